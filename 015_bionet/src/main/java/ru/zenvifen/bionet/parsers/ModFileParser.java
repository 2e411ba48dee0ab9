/*
 * Parses a block-structured model file into a ModFile, kept in a field for getModelObject. A state
 * machine reads the non-blank, non-comment lines in order: a block header that must carry a B
 * attribute, then dynamic-variable lines, then extension lines, then pairs of a constant-name line
 * followed by a numeric value line. Each section is closed by a '.' after its last '>'. After a
 * block, a "++++" record leads to the next header, while any other record begins a copy of the
 * block; a "++++" record in header position ends the file. Attribute lists go through
 * ParsersUtils.parseAttributes.
 */
package ru.zenvifen.bionet.parsers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.zenvifen.bionet.parsers.model.ModBlock;
import ru.zenvifen.bionet.parsers.model.ModFile;
import ru.zenvifen.bionet.parsers.model.ModRecord;

public class ModFileParser implements Parser{
	/**
	 * A marker string that changes with each run, such as "magic0.42…", spliced into lines so that
	 * a regex can find where an attribute list ends.
	 */
	public final static String magic = "magic" + Math.random();
	/**
	 * Parser states. The values 0 to 4 also index errorMap; END_FILE (5) and CC_VALUE (6) never
	 * reach that lookup.
	 */
	public final static int STATE_PARSE_BB = 0;
	public final static int STATE_PARSE_PP = 1;
	public final static int STATE_PARSE_EE = 2;
	public final static int STATE_PARSE_CC_NAME = 3;
	public final static int STATE_PARSE_CC_VALUE = 6;
	public final static int STATE_PARSE_END_BLOCK = 4;
	public final static int STATE_PARSE_END_FILE = 5;
	public final static String[] errorMap = {"имени блока", "динамической переменной", "экстеншена", "имени константы", "конца блока"};
	
	/**
	 * Replaced by each parse call, so read it after parse and before the next parse on the same
	 * instance.
	 */
	private ModFile modFile;
	
	public void parse(InputStream is) throws ParseException {
		try {
			String line = null;
			Matcher m = null;
			Pattern p = null;
			Matcher mr = null;
			Pattern pr = null;
			int state = 0;
			int lineNum = 1;
            
            BufferedReader reader = new BufferedReader(new InputStreamReader(is)) ;
            modFile = new ModFile(); 
            ModBlock modBlock = null;
            ModRecord modRecord = null;
            // Records whether the last attribute line had a '.' after its closing '>'. In CC_NAME
            // it is kept until the value line has been read.
            boolean isEnded = true;
            boolean toRead = true;
            try {
            	while (true) {
            		if (toRead){
            			line = reader.readLine();
            			if (line == null)
            				break;
            		}
            		else
            			toRead = true;
                    p = Pattern.compile(" /\\*.*");
	                m = p.matcher(line);
	                
	                pr = Pattern.compile(" \\*/.*");
	                mr = pr.matcher(line);
	                
	                if (m.matches() || mr.matches()) {
	                	lineNum++;
	                	continue;
	                }
	                
	               
	                System.out.println("Line: " + line + ":" + state);
	                
                    line = line.trim();
                    if (line.length() == 0) {
                        lineNum++; 
                        continue;
                    }
                    
                    // After the final "++++" header, the next non-blank line ends parsing and the
                    // rest of the input is ignored.
                    if (state == STATE_PARSE_END_FILE)
                    {   
                    	System.out.println("END FILE");
                    	break;
                    }
	                
	                if (state != STATE_PARSE_CC_VALUE) {
                    // p1 needs a '.' after the last '>', with no '<', '>' or ';' in between, to
                    // mark the end of a section. Example: "'<B(blk)>'." gives the group "B(blk)"
                    // with isEnded true. Without the '.', only p2 matches and isEnded is false.
                    Pattern p1 = Pattern.compile("[^<>]*<(.*)>[^><;]*\\..*");
	                Matcher m1 = p1.matcher(line);
	                Pattern p2 = Pattern.compile("[^<>]*<(.*)>.*");
	                Matcher m2 = p2.matcher(line);
	                // Dynamic-variable and constant-name lines may hold several <...> lists. The
	                // marker placed after the first ")>" and inside the first "<>" lets group 1
	                // stop there rather than at the last '>', leaving the rest of the line in
	                // group 2.
	                if (state == STATE_PARSE_CC_NAME
	                		||state == STATE_PARSE_PP) {
	                	// the marker pins the end of the attribute list for the greedy group
	                	p1 = Pattern.compile("[^<>]*<(.*)" + magic + ">([^;]*)\\..*");
		                m1 = p1.matcher(line.replaceFirst("\\)>","\\)" + magic + ">").replaceFirst("<>", "<" + magic + ">"));
		                p2 = Pattern.compile("[^<>]*<(.*)" + magic + ">(.*)");
		                m2 = p2.matcher(line.replaceFirst("\\)>","\\)" + magic + ">").replaceFirst("<>", "<" + magic + ">"));
	                }
	             
	                String subLine = null;
	                if (m1.matches()) {
	                	subLine = m1.group(1);
	                	isEnded = true;
	                }
	                else 
	                if (m2.matches()) {
	                	subLine = m2.group(1);
	                	isEnded = false;
	                }
	                else throw new ParseException("Возникла ошибка во время разбора " + errorMap[state] + ", невозможно найти открывающую '<' и закрывающую '>'", lineNum, line);
	                try {
	                	modRecord = ParsersUtils.parseAttributes(subLine);
	                	if (state == STATE_PARSE_CC_NAME
	                			|| state == STATE_PARSE_PP) {
			                // Only the first list becomes modRecord; later lists are parsed just
			                // to validate them. Example: "'<X(a)>' '<Y(b)>'." gives X(a) first.
			                // The remainder "' '<Y(b)>'" then matches p2, so Y(b) is checked, and
			                // the final "'" matches neither pattern, which stops the loop.
			                while (m1.matches() || m2.matches()) {
			                	String sub = null;
			                	if (m1.matches()) {
			                		sub = m1.group(2);
			                		m1 = p1.matcher(sub.replaceFirst("\\)>","\\)" + magic + ">").replaceFirst("<>", "<" + magic + ">"));
				                	m2 = p2.matcher(sub.replaceFirst("\\)>","\\)" + magic + ">").replaceFirst("<>", "<" + magic + ">"));
		                		}
			                	else {
			                		sub = m2.group(2);
			                		m1 = p1.matcher(sub.replaceFirst("\\)>","\\)" + magic + ">").replaceFirst("<>", "<" + magic + ">"));
				                	m2 = p2.matcher(sub.replaceFirst("\\)>","\\)" + magic + ">").replaceFirst("<>", "<" + magic + ">"));
			                	}
			                	
			                	if (m1.matches()) {
			                		ParsersUtils.parseAttributes(m1.group(1));
			                	}
			                	else {
				                	if (m2.matches()) {
				                		ParsersUtils.parseAttributes(m2.group(1));
				                	}
			                	}
			                }
	                	}
                	} catch (ParseException e){
                		throw new ParseException(e.getMessage(), lineNum, line);
                	}
	                
	                switch (state) {
	                	case STATE_PARSE_BB: 
	                		if (!isEnded)
	                			throw new ParseException("Объявление должно заканчиваться '.'", lineNum, line);
	                		// A lone "++++" record where a header is expected ends the file.
	                		if (modRecord.getAttrs().size() == 1 && modRecord.getAttrs().containsValue("++++"))
	                        {
	                        	state = STATE_PARSE_END_FILE;
	                        	break;
	                        }
	                		
                	        if (!modRecord.getAttrs().containsKey("B")) 
                	        	throw new ParseException("Имя блока (B) не найдено", lineNum, line);
						    
                	        modBlock = new ModBlock();
		                	modBlock.getBb().add(modRecord);
						    state = STATE_PARSE_PP;
	                		break;
	                	case STATE_PARSE_PP: 
							modBlock.getPp().add(modRecord);
							if (isEnded)
								state = STATE_PARSE_EE;
							break;
	                	case STATE_PARSE_EE: 
							modBlock.getEe().add(modRecord);
							if (isEnded)
								state = STATE_PARSE_CC_NAME;
							break;
	                	// The name record stays in modRecord until the next line supplies its
	                	// value.
	                	case STATE_PARSE_CC_NAME: 	        			
							state = STATE_PARSE_CC_VALUE;
							break;
	                	case STATE_PARSE_END_BLOCK:
	                		modFile.addBlock(modBlock);
	                		if (modRecord.getAttrs().size() == 1 
								&& modRecord.getAttrs().containsValue("++++"))
							{
								state = STATE_PARSE_BB;
	                			break;
							}
	                		// Any other record starts a further variant: a copy of the block made
	                		// by ModBlock.clone, with the same line reprocessed as its first
	                		// extension.
	                		state = STATE_PARSE_EE;
	                		modBlock = (ModBlock)modBlock.clone();
	                		toRead = false;
	                		break;
	                }
	                }
	                else {
			        // p1 is tried before p2 because p2 would also match "1.5E-3", taking only
			        // "1.5" and leaving "E-3" in group 2. Any text after the number is ignored.
			        Pattern p1 = Pattern.compile("([\\+,\\-]?[0-9]*\\.[0-9]*E[\\+\\-]?[0-9]+)(.*)");
	                Matcher m1 = p1.matcher(line);
	                Pattern p2 = Pattern.compile("([\\+,\\-]?[0-9]*\\.[0-9]*)(.*)");
	                Matcher m2 = p2.matcher(line);
	                Pattern p3 = Pattern.compile("([\\+,\\-]?[0-9]+)(.*)");
	                Matcher m3 = p3.matcher(line);
	                if (!(m1.matches() || m2.matches() || m3.matches()))
	                	throw new ParseException("Неверный формат значения константы", lineNum, line);


	                if (m1.matches()){
	                	modRecord.setValue(Double.parseDouble(m1.group(1)));
	                	modBlock.getCc().add(modRecord);
	                }
	                else
	                if (m2.matches()){
	                	modRecord.setValue(Double.parseDouble(m2.group(1)));
	                	modBlock.getCc().add(modRecord);
	                }
	                else
	                if (m3.matches()){
	                	modRecord.setValue(Double.parseDouble(m3.group(1)));
	                	modBlock.getCc().add(modRecord);
	                }
	                
                    // isEnded still comes from the name line, so a '.' on that line closes the
                    // block after this value.
                    if (isEnded)
                    	state = STATE_PARSE_END_BLOCK;
                    else 
                    	state = STATE_PARSE_CC_NAME;
	                }
        		// A line that will be reprocessed is not counted, so it keeps its number when read
        		// again.
        		if (toRead)
        			lineNum++;
            }	
            
            
            
            if (state != STATE_PARSE_END_FILE)
            	throw new ParseException("Неожиданный конец файла", lineNum, line);
            
            } finally {
            	reader.close();
            }
        } catch (IOException e) {
        	e.printStackTrace();
			throw new ParseException (e.getMessage());
		}
	}
 
	
	public Object getModelObject() {
		return modFile;
	}



}
