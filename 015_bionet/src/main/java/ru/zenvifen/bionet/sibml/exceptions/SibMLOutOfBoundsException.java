package ru.zenvifen.bionet.sibml.exceptions;

/**
 * Has only the default constructor, so the base message is always null and getMessage ends in
 * "null".
 */
public class SibMLOutOfBoundsException extends SibMLException {
	/**
	 * Return message about wrong position
	 * 
	 * @return Message to string
	 */
	public String getMessage() {
		return ("SibMLOutOfBoundsException:" + super.getMessage());
	}
}
