/*
 * Checks a map file without keeping anything. Each non-blank line must start with a quoted
 * '<...>', whose inner text is parsed as attributes, until a record whose one attribute has the
 * value "++++" closes the list. The first non-blank line after that stops the scan, and nothing
 * from there on is checked. getModelObject returns null.
 */
package ru.zenvifen.bionet.parsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.zenvifen.bionet.parsers.model.ModRecord;

public class MapFileParser implements Parser {

	public void parse(InputStream is) throws ParseException {
		try {
			int lineNum = 1;
			String line;
			boolean isFinished = false;
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(is)) ;
            try {
            	while ((line = reader.readLine()) != null) {
                    line = line.trim();
                    if (line.length() == 0) {
                        lineNum++;
                        continue;
                    }

                    // Example: "'<A(1),B(2)>' note" gives "A(1),B(2)"; the content between the
                    // brackets may not contain a quote.
                    Pattern p = Pattern.compile("'<([^']*)>'.*");
                    Matcher m = p.matcher(line);
                    if (m.matches()) 
                    	line = m.group(1);
                    else 
                    	if (!isFinished)
                    		throw new ParseException("Пропущены '", lineNum, line);
                    
                    if (isFinished)
                    	break;
                    
                    try {
	                    	ModRecord record = ParsersUtils.parseAttributes(line);
	                        if (record.getAttrs().size() == 1 && record.getAttrs().containsValue("++++"))
	                        	isFinished = true;              
                    } catch (ParseException e){
                    	// Rethrown so the message carries this line's number and text, which
                    	// parseAttributes does not know.
                    	throw new ParseException(e.getMessage(), lineNum, line);
                    }
                	lineNum++;
            	}
            	// line is null here, since the loop only ends this way at end of input.
            	if (!isFinished)
            		throw new ParseException("Отсутствует строка, закрывающая список", lineNum, line);
            } finally {
            	reader.close();
            }
		} catch (IOException e) {
			throw new ParseException (e.getMessage());
		}
	}

	public Object getModelObject() {
		return null;
	}

}
