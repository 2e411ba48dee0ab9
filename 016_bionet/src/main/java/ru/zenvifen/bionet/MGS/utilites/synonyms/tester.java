/*
 * Console scratch program that runs one fixed rate formula through the math-tree utilities and
 * both MathML generators. It then checks a string digit test on three sample inputs and probes
 * operating-system detection, printing everything to standard output and standard error.
 */
package ru.zenvifen.bionet.MGS.utilites.synonyms;

import java.util.TreeMap;

import ru.zenvifen.bionet.MGS.utilites.MGSfilesHelper;
import ru.zenvifen.bionet.MGS.utilites.mathtree.SimpleMathTree;
import ru.zenvifen.bionet.MGS.utilites.mathtree.SimpleMathWorker;

public class tester{
  public static void main(String[] args){
    // The map stays empty, so the element-substitution call below receives no replacement pairs.
    TreeMap<String,String> chang = new TreeMap<>();
    
    String mathFla="Vx*(1-X/Kx)*X*(Cglc/(Kxs+Cglc))";
    
    mathFla=SimpleMathWorker.changeAllElementsFor(mathFla, chang);
    // The parsed tree is built from the formula as returned by the substitution call, not from the
    // literal above.
    SimpleMathTree MT=new SimpleMathTree(mathFla, 0, '+', null);
    System.out.println(mathFla);
    System.out.println(MT.toString());
    
    System.err.println("math:");
    System.err.println(ru.zenvifen.bionet.MGS.utilites.mathtree.MathML_generator.getMathMLofEquation(mathFla));
    
    System.err.println("Snurf:");
    System.err.println(ru.zenvifen.bionet.MGS.utilites.mathtree.MathML_generator.getMathMLofEquationSnurf(mathFla));
    
    System.err.println("Is digit b1:" + ru.zenvifen.bionet.MGS.utilites.MGSstringHelper.isDigit("b1"));
    System.err.println("Is digit 1b:" + ru.zenvifen.bionet.MGS.utilites.MGSstringHelper.isDigit("1b"));
    System.err.println("Is digit 11:" + ru.zenvifen.bionet.MGS.utilites.MGSstringHelper.isDigit("11"));
    
    System.err.println(System.getProperty("os.name"));
    System.err.println("isUnix: " +MGSfilesHelper.isUnixSystem());
    // String.indexOf is case-sensitive and yields -1 when "Win" is absent, so this prints a
    // position rather than a boolean; the next line repeats the test case-insensitively.
    System.err.println("isUnix: " +System.getProperty("os.name").indexOf("Win"));
    System.err.println(System.getProperty("os.name").toLowerCase().indexOf("win")>=0);
    
    
  }
}
