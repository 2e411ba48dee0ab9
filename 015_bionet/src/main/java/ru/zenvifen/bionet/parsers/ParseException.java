/*
 * Checked exception for parse failures that can carry the number and text of the offending line;
 * toString joins the message, the number and the text.
 */
package ru.zenvifen.bionet.parsers;

public class ParseException extends Exception {
	/**
	 * Stays 0, and errorLine stays null, when only a message is given.
	 */
	private int line;
	private String errorLine;
	public ParseException(String message) {
		super(message);
	}
	
	public ParseException(String message, int line, String err) {
		super(message);
		this.line = line;
		this.errorLine = err;
	}

	public ParseException(Exception e, int line, String err) {
		super(e);
		this.line = line;
		this.errorLine = err;
	}
	
	public int getLine(){
		return line;
	}
	
	public String getErrorLine(){
		return errorLine;
	}

	public String toString(){
		return this.getMessage() + ". Строка " + line + "(" + errorLine + ").";
	}
}
