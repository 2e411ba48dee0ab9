/*
 * Signals that an element's search name is already taken; its message prefixes a class label and
 * the stored object.
 */
package ru.zenvifen.bionet.sibml.exceptions;

public class SibMLAllReadyExistException extends SibMLException {
	public SibMLAllReadyExistException(String setMsg ,Object obj) {
		super(setMsg, obj);
	}
	
	public String getMessage(){
	    String ret = "SibMLAllReadyExistException:\n";
	    ret = ret + "object : " + askobj + "\n";
	    ret = ret + super.getMessage();
	    return ret; 
	  }
}
