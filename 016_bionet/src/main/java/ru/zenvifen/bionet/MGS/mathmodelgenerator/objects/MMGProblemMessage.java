/*
 * Records one problem report: a message, a numeric status, a source object, an offset and a
 * length, all set once in the constructor. toString maps status 0, 1 and 2 to information, warning
 * and error, and any other value to unknown.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMG_ProblemMessage;

public class MMGProblemMessage implements IMMG_ProblemMessage {

	private Object source;
	/**
	 * Boxed Integer, so the offset may be null, in which case toString prints "null".
	 */
	private Integer offset;
	private int length;
	private String message;
	private int status;

	public MMGProblemMessage(String message, int status, Object source,
			Integer offset, int length) {
		this.source = source;
		this.offset = offset;
		this.length = length;
		this.message = message;
		this.status = status;
	}

	@Override
	public int getLength() {
		return length;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public Integer getOffset() {
		return offset;
	}

	@Override
	public Object getSource() {
		return source;
	}

	@Override
	public int getStatus() {
		return status;
	}

	@Override
	public String toString() {
		String out = "";
		String NEXT_LINE = System.getProperty("line.separator");
		String Status = "";
		switch (this.getStatus()) {
		case 0:
			Status = "information";
			break;
		case 1:
			Status = "warning";
			break;
		case 2:
			Status = "error";
			break;
		default:
			Status = "unknown";
			break;
		}
		out += "offset: " + this.getOffset();
		out += "\t";
		out += "Status: " + Status;
		out += "\t";
		// Calls toString on the source, so a null source throws NullPointerException here.
		String sourceText = this.getSource().toString();
		// Keeps at most ten characters: a source text "reaction_forward" prints as "reaction_f",
		// while shorter text is printed whole.
		out += "Source: " + sourceText.substring(0, Math.min(10, sourceText.length()));
		out += NEXT_LINE;
		out += "message: " + this.getMessage();
		return out;
	}

}
