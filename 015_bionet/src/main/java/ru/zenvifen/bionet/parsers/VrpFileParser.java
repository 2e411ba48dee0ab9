/*
 * Validates a stream of constant lines: each non-blank line needs a leading number and a quoted
 * attribute list, which ParsersUtils.parseAttributes then checks. A record whose only attribute is
 * "++++" closes the list, and later lines are skipped but still counted. A stream without that
 * record fails. Errors become a ParseException with the line number and text, and the parse stores
 * no result.
 */
package ru.zenvifen.bionet.parsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.zenvifen.bionet.parsers.model.ModRecord;

public class VrpFileParser implements Parser {

	public void parse(InputStream is) throws ParseException {
		String line;
		int lineNum = 1;
		boolean isFinished = false; 
		ModRecord modRecord; 
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			try {
				while((line = reader.readLine()) != null) {
					line = line.trim(); 
					
					if(line.length() != 0 && !isFinished) {
							
						//проверка строки на формат <число> '.........'
						Pattern p1 = Pattern.compile("[\\+,\\-]?[0-9]*\\.[0-9]*\\s(.*)");  
						Matcher m1 = p1.matcher(line);
						Pattern p2 = Pattern.compile("[\\+,\\-]?[0-9]*\\.[0-9]*E[\\+,\\-][0-9]*\\s(.*)");  
						Matcher m2 = p2.matcher(line);
						Pattern p3 = Pattern.compile("[\\+,\\-]?[0-9]*\\s(.*)");  
						Matcher m3 = p3.matcher(line);
						// Accepted forms are decimal "1.5 'A B'", exponent "1.0E+5 'A'" and
						// integer "-3 'A'". Each needs whitespace after the number, so a trimmed
						// line that starts with the quote fails all three.
						if(!m1.matches() && !m2.matches() && !m3.matches()) {						
							throw new ParseException("Неверный формат значения константы", lineNum, line);
						}
						//отбрасываем числовое значение
						if(m1.matches()) 
							line = m1.group(1).trim();
						else if(m2.matches())
							line = m2.group(1).trim();
						else if(m3.matches())
							line = m3.group(1).trim();
						//выделяем список атрибутов, заключённый в '
						Pattern p = Pattern.compile("'([^']*)'.*");
						Matcher m = p.matcher(line);
						if(!m.matches()) 
							//значит в строке одно или два ', т.е. должно быть четное количетво ' в списке атрибутов.
							throw new ParseException("Пропущены '", lineNum, line);
						// Only the text between the first pair of quotes is kept, so "'A B' x"
						// gives "A B".
						line = m.group(1);
						
						//далее проверка списка атрибутов
						try {
							modRecord = ParsersUtils.parseAttributes(line);						
							//единственный атрибут "++++" закрывает список
							if(modRecord.getAttrs().size() == 1 && 
									modRecord.getAttrs().containsValue("++++")) { 
								isFinished = true;
							}
						} catch (ru.zenvifen.bionet.parsers.ParseException pe) {
							// Rethrown so the message gains the line number; line here holds the
							// attribute text, not the whole line.
							throw new ParseException(pe.getMessage(), lineNum, line);
						}
					}
					
					lineNum++;
				}
				if(!isFinished)
					throw new ParseException("Отсутствует строка, закрывающая список", lineNum, line);
			} finally {
				// Closing the reader also closes the caller's stream.
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw new ParseException(e.getMessage());
		}
	}

	public Object getModelObject() {
		return null;
	}
}
