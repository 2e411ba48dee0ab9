/*
 * Compiles a pattern for text of the form <NAME(...),NAME(...)>, tests it against a fixed sample
 * string, prints match positions, then searches a second sample for a name followed by parentheses
 * and prints each group. parseString returns null; main runs it once.
 */
package ru.zenvifen.bionet.sibml.parsers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;

/**
 * Parser for symbolic expression which can contain parameters
 * parses string in form:
 * <VALUE(PARAM1->newVal1,PARAM2->newVal2,PARAM3->newVal3etc),PARAM4,PARAM5,PARAMetc)>
 *
 */
public class SibMLParametricStringParser {
		
	/**
	 * Angle brackets around repeated "text(text)" items, each optionally followed by whitespace
	 * and a comma.
	 */
	private final static String STRINGPARSER = "\\<(.*\\(.*\\)\\s*\\,?)*\\>";
	
	public static ISibMLParametricString parseString(String instr ){
		Pattern ptrn = Pattern.compile(SibMLParametricStringParser.STRINGPARSER);
		String matchStr = "<B(1->1),J(4)>";
		Matcher mt = ptrn.matcher(matchStr); 
		if (mt.matches()){ 
			System.out.println("OK");
			System.out.println("string: "+ matchStr);
			System.out.println("len:"+matchStr.length());
			// For the sample "<B(1->1),J(4)>" the whole string matches, so start is 0 and end is
			// its length 14, printing '<' and '>'.
			System.out.println("Start:"+mt.start()+"="+matchStr.charAt(mt.start())+
						" end:"+mt.end()+"="+matchStr.charAt(mt.end()-1) );
			System.out.println(matchStr.substring(mt.start(), mt.end()));
			
			String search = "Bf(1->1),Jd(4)"; 
			mt = Pattern.compile(".+\\(.+\\)").matcher(search);
			if (mt.find()) {
				System.out.println(" found at "+ search +" groupcnt: "+ mt.groupCount());
				// The second pattern has no capturing groups, so groupCount() is 0 and only group
				// 0, the whole match, is printed.
				for (int i=0; (i<=mt.groupCount()); i++){
					System.out.println("Start:"+mt.start(i)+"="+search.charAt(mt.start(i))+
							" end:"+mt.end(i)+"="+search.charAt(mt.end(i)-1));
					System.out.println(mt.group(i));
				}
			}								
			else
				System.out.println("NO");
		}
		else
			System.out.println("NO");
		return null;				
	}
	
	public static void main(String[] args) {
		
		SibMLParametricStringParser.parseString("");
		
	}
}
