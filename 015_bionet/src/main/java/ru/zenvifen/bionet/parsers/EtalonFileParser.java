/*
 * Checks that each line from the fifth on is a run of numbers separated by whitespace, printing
 * each remainder as it goes. Numbers are taken off the front one at a time, using three patterns
 * (decimal, exponent and integer), until the rest is a single number. Nothing is kept;
 * getModelObject returns null.
 */
package ru.zenvifen.bionet.parsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EtalonFileParser implements Parser {

	public void parse(InputStream is) throws ParseException {
		try {
			int lineNum = 1;
			String line;
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(is)) ;
            try {
            	while ((line = reader.readLine()) != null) {
            		
            		if (lineNum>4){
            	
                    // consume the numeric values of the line one by one
                    while (line.length() != 0) {
    
                    System.out.println(line);
                    line = line.trim();
                   
                    
                    Pattern pe1 = Pattern.compile("[\\+,\\-]?[0-9]*\\.[0-9]*");
                    Matcher me1 = pe1.matcher(line);
                    Pattern pe2 = Pattern.compile("[\\+,\\-]?[0-9]*\\.[0-9]*E[\\+,\\-][0-9]*");
                    Matcher me2 = pe2.matcher(line);
                    Pattern pe3 = Pattern.compile("[\\+,\\-]?[0-9]*");
                    Matcher me3 = pe3.matcher(line);
                    // A remainder that is one whole number ends the line. A line of only spaces
                    // trims to empty and also ends here, since pe3 matches the empty string.
                    if (me1.matches() || me2.matches() || me3.matches())
                    	break; 
                    
                    // Example: "1.5 -2 3" matches p1 with group 2 "-2 3". Then "-2 3" matches p3
                    // with group 2 "3", and "3" ends the line at the check above.
                    Pattern p1 = Pattern.compile("([\\+,\\-]?[0-9]*\\.[0-9]*)\\s(.*)");
	                Matcher m1 = p1.matcher(line);
	                Pattern p2 = Pattern.compile("([\\+,\\-]?[0-9]*\\.[0-9]*E[\\+,\\-][0-9]*)\\s(.*)");
	                Matcher m2 = p2.matcher(line);
	                Pattern p3 = Pattern.compile("([\\+,\\-]?[0-9]*)\\s(.*)");
	                Matcher m3 = p3.matcher(line);
	                if (!(m1.matches() || m2.matches() || m3.matches()))
	                	throw new ParseException("Неверный формат значения константы", lineNum, line);
	
	
	                if (m1.matches()){
	                	System.out.println("m1");
	                	line = m1.group(2);
	                }
	                else
	                if (m2.matches()){
	                	System.out.println("m2");
	                	line = m2.group(2);
	                }
	                else
	                if (m3.matches()){
	                	System.out.println("m3");
	                	line = m3.group(2);
	                }
	                
                    }
                    }
                    
                // Counts every physical line, header lines included, so the numbers in errors
                // match the file.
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
