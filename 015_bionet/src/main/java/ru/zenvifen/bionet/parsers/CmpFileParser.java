/*
 * Checks a list file line by line without keeping anything. Each non-blank line must hold a quoted
 * string, and the text inside the quotes is parsed by ParsersUtils.parseAttributes. Somewhere in
 * the file there must be a record whose one attribute has the value "++++". getModelObject returns
 * null.
 */
package ru.zenvifen.bionet.parsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.zenvifen.bionet.parsers.model.ModRecord;

public class CmpFileParser implements Parser {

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

                    // Group 1 is greedy and runs to the last quote, so "'A(1)' x" yields "A(1)";
                    // the text after that quote may contain no further quote.
                    Pattern p = Pattern.compile("'(.*)'[^']*");
                    Matcher m = p.matcher(line);
                    if (m.matches()) 
                    	line = m.group(1);
                    else 
                        throw new ParseException("Пропущены '", lineNum, line);
                    
                    ModRecord record = ParsersUtils.parseAttributes(line);
                    // Lines after the closing record are still read and checked, so the closing
                    // record need not be the last line.
                    if (record.getAttrs().size() == 1 && record.getAttrs().containsValue("++++"))
                    	isFinished = true;              
                	lineNum++;
                }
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
