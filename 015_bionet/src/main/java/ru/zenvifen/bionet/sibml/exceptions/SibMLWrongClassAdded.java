/*
 * Exception for a rejected addition; its message joins a class label, the stored object (printed
 * as null when none was given) and the base message.
 */
package ru.zenvifen.bionet.sibml.exceptions;

public class SibMLWrongClassAdded extends SibMLException {
	public SibMLWrongClassAdded() {
		super();
	}

	public SibMLWrongClassAdded(String setMsg, Object obj) {
		super(setMsg, obj);
	}

	public SibMLWrongClassAdded(String setMsg) {
		super(setMsg);
	}

	public String getMessage() {
		String ret = "SibMLWrongClassAdded:\n";
		ret = ret + "object : " + askobj + "\n";
		ret = ret + super.getMessage();
		return ret;
	}
}
