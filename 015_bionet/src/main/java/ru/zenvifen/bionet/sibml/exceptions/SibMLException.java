/*
 * Base exception storing its own message and an optional related object; getMessage returns that
 * message as given, possibly null.
 */
package ru.zenvifen.bionet.sibml.exceptions;

public class SibMLException extends Exception {
	private String msg;
	protected Object askobj;
	public SibMLException() {
		msg = null;
		askobj = null;
	}
	
	public SibMLException(String setMsg) {
		msg = setMsg;
		askobj = null;
	}
	
	public SibMLException(String setMsg ,Object obj) {
		msg = setMsg;
		askobj = obj;
	}
	
	public String getMessage(){
	    return(msg);
	  }
}
