/*
 * Checks a synonym file without keeping anything. Each non-blank line must be a quoted
 * '<SINONIM(...)>' entry until a quoted '<...(++++)>' line closes the list, and any non-blank line
 * after that is an error. Input that ends without a closing line passes. getModelObject returns
 * null.
 */
package ru.zenvifen.bionet.parsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SnmFileParser implements Parser {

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

                    if (isFinished)
                    	throw new ParseException("Лишняя стока", lineNum, line);
                    	
                    // The parentheses must hold at least one character; text after the closing
                    // quote is not checked.
                    Pattern p = Pattern.compile("'<SINONIM\\(.+\\)>'.*");
                    Matcher m = p.matcher(line);
                    if (!m.matches()){
                        // Tried only when the SINONIM form fails, so "'<SINONIM(++++)>'" counts as
                        // an entry and does not close the list.
                        p = Pattern.compile("'<.+\\(\\+\\+\\+\\+\\)>'.*");
                        m = p.matcher(line);
                        if (!m.matches()){ 
                            throw new ParseException("Неверная строка", lineNum, line);
                        } else
                        	isFinished = true;
                    }
                    
                    lineNum++;
                }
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
