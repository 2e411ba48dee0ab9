/*
 * Turns an attribute list such as "A(1),B(2)" into name/value pairs on a new ModRecord. It
 * alternates between reading a name up to '(' and a value up to ')'. Empty input gives an empty
 * record.
 */
package ru.zenvifen.bionet.parsers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.zenvifen.bionet.parsers.model.ModRecord;

public class ParsersUtils {
	
	public static ModRecord parseAttributes(String line) throws ParseException{		
		System.out.println(line);
		int state = 0;
		ModRecord record = new ModRecord();
		String name = null;
		String value = null;
		Matcher m;
		Pattern p;

		// A list wrapped whole in '<' and '>' is unwrapped first; the group is greedy, so "<A(1)>"
		// becomes "A(1)".
		p = Pattern.compile("<(.*)>");
		m = p.matcher(line);
		if (m.matches()) {
			System.out.println("BEFORE: " + line);
			line = m.group(1);
			System.out.println("AFTER: " + line);
		}
		
		while (line.length() > 0) {
	        
			line = line.trim();
			
			switch (state) {
				case 0:
					// Leading spaces are trimmed, but a name keeps any trailing ones: "A (1)"
					// stores the key "A ".
					p = Pattern.compile("([^\\)\\(<>]*)\\((.*)");
					m = p.matcher(line);
					if (m.matches()) {
						name = m.group(1);
						line = m.group(2);
						state = 1;
					} else
						throw new ParseException("Ошибка при разборе аттрибутов, возможно пропущена '('");
					break;
				case 1:
					p = Pattern.compile("([^\\)\\(]*)\\)(.*)"); 
					m = p.matcher(line);
					if (m.matches()) {
						value = m.group(1);
						line = m.group(2);
						state = 0;
						record.getAttrs().put(name, value);
						if (line.length() > 0){
							// One leading comma is dropped. Without a comma the rest is parsed
							// anyway, so "A(1)B(2)" also yields two pairs.
							p = Pattern.compile("," + "(.*)");
							m = p.matcher(line);
							if (m.matches())
								line = m.group(1);
						}
					}
					else
						throw new ParseException("Ошибка при разборе аттрибутов, возможно пропущена ')'");
						
					break;	
			}
		}
		return record;
	}
	
		
}
