/*
 * Parses a simple arithmetic string into a SimpleMathTree and walks it recursively, either to list
 * its non-numeric leaf names, to rename leaves through a map, or to rebuild the expression as Java
 * or C++ source in which '^' nodes become Math.pow(...) or pow(...) calls. Each public method
 * builds a fresh tree whose root has operation '+' and no parent, then hands it to a private
 * recursive helper. Renaming changes that tree in place before getAsString prints it back.
 */
package ru.zenvifen.bionet.MGS.utilites.mathtree;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

public class SimpleMathWorker {
	
	public static String changeAllElementsFor(String inMath, Map<String, String> changer) {
		String ret = "";
		SimpleMathTree mathTree = new SimpleMathTree(inMath,0,'+',null);
		changeAllNames(mathTree, changer);
		ret = mathTree.getAsString();
		return ret;
	}
	
	public static String[] getAllElementsFor(String inMath) {
		String ret = "";
		SimpleMathTree mathTree = new SimpleMathTree(inMath,0,'+',null);
		
		ArrayList<String> elemsList = new ArrayList<String>(); 
		getNames(mathTree,elemsList);
		
		return elemsList.toArray(new String[0]);
	}

	/**
	 * Depth-first walk over leaves. Each name is trimmed, names that MGSstringHelper.isDigit
	 * accepts are skipped, and the contains check drops repeats, so the list keeps
	 * first-appearance order.
	 */
	private static void getNames(SimpleMathTree mathTree, List<String> elemsList) {
		if (mathTree.isFormula()){
			for(SimpleMathTree child : mathTree.getChildren()){
				getNames(child,elemsList);
			}
		}else{
			String elemName=mathTree.getNodeName().trim();
			if(!MGSstringHelper.isDigit(elemName) && !elemsList.contains(elemName)){
				elemsList.add(elemName);

			}
		}
	}
	
	/**
	 * Unlike getNames, the lookup uses the untrimmed node name, so a map key must match the name
	 * exactly, including any surrounding whitespace. Leaves with no entry keep their name.
	 */
	private static void changeAllNames(SimpleMathTree mathTree,	Map<String, String> changer) {
		if (mathTree.isFormula()){
			for(SimpleMathTree child : mathTree.getChildren()){
				changeAllNames(child,changer);
			}
		}else{
			String elemName=mathTree.getNodeName();
			String changeVal=changer.get(elemName);
			if (changeVal!=null){
				mathTree.modifyName(changeVal);
			}
		}
	}

	/**
	 * 
	 * @param math supported simple signs +,-,*,/
	 * @return Java supported Math string
	 */
	public static String getJavaSupportedMath(String math){
		SimpleMathTree mathTree = new SimpleMathTree(math,0,'+',null);
		return getJavaSupportedMath(mathTree);
	}
	
	/**
	 * 
	 * @param math supported simple signs +,-,*,/
	 * @return C++ supported Math string
	 */
	public static String getCPPsupportedMath(String math){
		SimpleMathTree mathTree = new SimpleMathTree(math,0,'+',null);
		return getCPPsupportedMath(mathTree);
	}
	
	private static String getJavaSupportedMath(SimpleMathTree mathTree) {
		String ret = "";
		
		if(mathTree.hasChild()){
			boolean isFirst = true;
			boolean isNotFirst = false;
			for(SimpleMathTree child : mathTree.getChildren()){
				// Only the child's own prefix decides parenthesising and whether an operator is
				// written between children.
				boolean hasMinus = child.getNodePrefix() == '-';
				boolean hasDelimiter = child.getNodePrefix() == '/'; 
				String element = "";
				element += child.isNegativePrefix() ? child.getNodePrefix() : "";
				
				if (child.isFormula()){
					element += "(" + getJavaSupportedMath(child) + ")";
				}else{
					element += child.getNodeName();
				}

				// Under '*' or '^', a child with a '-' prefix is wrapped, so that a*-b is written
				// as a*(-b).
				switch (mathTree.getOperation()) {
				    case '*':
				    case '^':
				    	if (hasMinus){
				    		element = "("+element+")";
				    	}
				    break;  
				}

				if (isFirst) {
				    isFirst = false;
				    if (mathTree.getOperation() == '^'){
				    	ret += "Math.pow(";
				    }
				}else{
					isNotFirst = true;
					// For '+' with a '-' child, or '*' with a '/' child, no operator is written.
					// The child's prefix, already added to element when isNegativePrefix holds,
					// acts as the separator.
					if (mathTree.getOperation() == '+' && hasMinus || mathTree.getOperation() == '*' && hasDelimiter){
						ret += "";
					}else{
						if (mathTree.getOperation() != '^'){
							ret += mathTree.getOperation();
						}else{
							ret += ",";
						}
					}
				}

				ret += element;
				
				// With children a and b under '^', the loop builds "Math.pow(" + "a", then "," +
				// "b" + ")", which gives Math.pow(a,b).
				if (mathTree.getOperation() == '^'){
					if (isNotFirst){
						ret += ")";
					}
				}
			}
		}else{
			// A child's prefix is added by its parent's loop, so a leaf prints its own prefix only
			// when it is a parentless root.
			if(mathTree.getParent() == null && mathTree.isNegativePrefix() ){
				ret += mathTree.getNodePrefix();
			}
			ret += mathTree.getNodeName();
		}
		return ret;
	}
	
	/**
	 * Follows the same rules as the Java writer, but emits pow( instead of Math.pow(.
	 */
	private static String getCPPsupportedMath(SimpleMathTree mathTree) {
		String ret = "";

		if(mathTree.hasChild()){
			boolean isFirst = true;
			boolean isNotFirst = false;
			for(SimpleMathTree child : mathTree.getChildren()){
				boolean hasMinus = child.getNodePrefix() == '-';
				boolean hasDelimiter = child.getNodePrefix() == '/'; 
				String element = "";
				element += child.isNegativePrefix() ? child.getNodePrefix() : "";
				
				if (child.isFormula()){
					element += "(" + getCPPsupportedMath(child) + ")";
				}else{
					element += child.getNodeName();
				}
				
				
				switch (mathTree.getOperation()) {
				    case '*':
				    case '^':
				    	if (hasMinus){
				    		element = "("+element+")";
				    	}
				    break;  
				}

				if (isFirst) {
				    isFirst = false;
				    if (mathTree.getOperation() == '^'){
				    	ret += "pow(";
				    }
				}else{
					isNotFirst = true;
					if (mathTree.getOperation() == '+' && hasMinus || mathTree.getOperation() == '*' && hasDelimiter){
						ret += "";
					}else{
						if (mathTree.getOperation() != '^'){
							ret += mathTree.getOperation();
						}else{
							ret += ",";
						}
					}
				}
				
				ret += element;
				
				if (mathTree.getOperation() == '^'){
					if (isNotFirst){
						ret += ")";
					}
				}
			}
		}else{
			// As in the Java writer, only a parentless root leaf adds its own prefix here, since
			// the parent's loop adds the prefix for every child.
			if(mathTree.getParent() == null && mathTree.isNegativePrefix() ){
				ret += mathTree.getNodePrefix();
			}
			ret += mathTree.getNodeName();
		}
		return ret;
	}	
}
