/*
 * Contract for file parsers: parse reads a stream, then getModelObject returns the built model or
 * null.
 */
package ru.zenvifen.bionet.parsers;

import java.io.InputStream;

public interface Parser {
	public void parse(InputStream is) throws ParseException;
	public Object getModelObject();
}
