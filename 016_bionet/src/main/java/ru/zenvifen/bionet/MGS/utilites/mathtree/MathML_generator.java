/*
 * Turns an equation string into Content MathML. The string is parsed into a SimpleMathTree, and
 * the tree is walked recursively. There are two ways to get the output: the DOM methods append
 * Elements created by a Document, and the String methods join markup text. In both, a node whose
 * prefix is '-' is wrapped in a unary minus. A '/' prefix is handled differently in each: the DOM
 * walk writes such a node as its reciprocal, while the string walk divides the node's other
 * siblings by it. The Snurf string walk also wraps every formula and every leaf in a ci element.
 */
package ru.zenvifen.bionet.MGS.utilites.mathtree;

import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

public class MathML_generator {

	private static final String MML_xmlns = "http://www.w3.org/1998/Math/MathML";
	private static final String Tag_mathStart = "math";
	private static final String tag_apply = "apply";
	private static final String tag_plus = "plus";
	private static final String tag_minus = "minus";
	private static final String tag_times = "times";
	private static final String tag_divide = "divide";
	private static final String tag_power = "power";
	private static final String Tag_ci = "ci";
	private static final String Tag_cn = "cn";

	/**
	 * The tree always starts from position 0 of the string, with '+' and a null last argument, the
	 * same as in the other entry points. The namespace here is a literal string, so a change to
	 * MML_xmlns does not reach this method or the next one.
	 */
	public static String getMathMLofEquationSnurf(String equat) {
		String retML = "";
		SimpleMathTree tree = new SimpleMathTree(equat, 0, '+', null);
		retML = getXmlForSnurf(tree);
		retML = "<math xmlns=\"http://www.w3.org/1998/Math/MathML\"> " + retML;
		retML += "</math>";
		return retML;
	}
	
	public static String getMathMLofEquation(String equat) {
		String retML = "";
		SimpleMathTree tree = new SimpleMathTree(equat, 0, '+', null);
		retML = getXmlFor(tree);
		retML = "<math xmlns=\"http://www.w3.org/1998/Math/MathML\"> " + retML;
		retML += "</math>";
		return retML;
	}

	/**
	 * The returned math element is created by doc but never attached to it, so the caller must
	 * insert it. The whole tree is appended under it.
	 */
	public static Element getMathMLofEquation(String equat, Document doc) {
		Element retML = doc.createElement(Tag_mathStart);
		retML.setAttribute("xmlns", MML_xmlns);
		SimpleMathTree tree = new SimpleMathTree(equat, 0, '+', null);
		getXmlFor(retML, doc, tree);
		return retML;
	}
	
	/**
	 * Appends the MathML for one subtree to parent. A node with the prefix '-' or '/', leaf or
	 * formula, is wrapped in a unary minus or in 1 / node.
	 */
	public static void getXmlFor(Element parent, Document doc, SimpleMathTree tree) {
		// Starts as parent. When the node has a '-' or '/' prefix, it is switched to the wrapping
		// apply, so the node's own markup lands inside that wrapper instead of directly in parent.
		Element toAddElem = parent;
		// A '-' node becomes a unary minus apply holding the value.
		if (tree.getNodePrefix() == '-') {
			Element appl = doc.createElement(tag_apply);
			parent.appendChild(appl);
			toAddElem = appl;
			Element min = doc.createElement(tag_minus);
			toAddElem.appendChild(min);
		}
		// A '/' node becomes its reciprocal 1 / x, with the value added after the cn holding
		// 1.
		if (tree.getNodePrefix() == '/') {
			Element appl = doc.createElement(tag_apply);
			parent.appendChild(appl);
			toAddElem = appl;
			Element div = doc.createElement(tag_divide);
			toAddElem.appendChild(div);
			Element digit_one = doc.createElement(Tag_cn);
			digit_one.setTextContent("1");
			toAddElem.appendChild(digit_one);
		}
		if (tree.isFormula()) {
			Element apply = doc.createElement(tag_apply);
			toAddElem.appendChild(apply);
			// For an operation other than these five, no operator element is added, and the apply
			// then holds only the children.
			switch (tree.getOperation()) {
				case '+':
					Element p = doc.createElement(tag_plus);
					apply.appendChild(p);
					break;
				case '-':
					Element m = doc.createElement(tag_minus);
					apply.appendChild(m);
					break;
				case '*':
					Element t = doc.createElement(tag_times);
					apply.appendChild(t);
					break;
				case '/':
					Element d = doc.createElement(tag_divide);
					apply.appendChild(d);
					break;
				case '^':
					Element pw = doc.createElement(tag_power);
					apply.appendChild(pw);
					break;
			}
			// Each child is handled at its own level, so a child's prefix wraps only that child
			// inside this apply.
			for (SimpleMathTree child : tree.getChildren()) {
				getXmlFor(apply, doc, child);
			}
		} else {
			// not formula: node

			String nodeName = tree.getNodeName();
			// MGSstringHelper.isDigit chooses between a number element (cn) and an identifier
			// element (ci).
			if (MGSstringHelper.isDigit(nodeName)) {
				Element digit = doc.createElement(Tag_cn);
				toAddElem.appendChild(digit);
				Node text = doc.createTextNode(nodeName);
				digit.appendChild(text);
				text = null;
			} else {
				Element variable = doc.createElement(Tag_ci);
				variable.setTextContent(nodeName);
				toAddElem.appendChild(variable);
			}
		}
	}

	/**
	 * Children with the prefix '/' are collected as divisors and not written in place. The
	 * remaining operands form one apply, which is then divided by each divisor in turn. For
	 * example, a '*' node with children a, b, /c, /d gives "<apply> <divide/> <apply> <divide/>
	 * <apply> <times/> a b </apply> c </apply> d </apply>".
	 */
	public static String getXmlFor(SimpleMathTree tree) {
		String nodeXml = "";
		String nodeXmlContent = "";
		SimpleMathTree divideChild = null;
		ArrayList<SimpleMathTree> divideChildren=null;
		if (tree.isFormula()) {
			nodeXml += "<apply> ";
			switch (tree.getOperation()) {
				case '+':
					nodeXml += "<plus/> ";
					break;
				case '-':
					nodeXml += "<minus/> ";
					break;
				case '*':
					nodeXml += "<times/> ";
					break;
				case '/':
					nodeXml += "<divide/> ";
					break;
				case '^':
					nodeXml += "<power/> ";
					break;
			}
			for (SimpleMathTree child : tree.getChildren()) {
				if(child.getNodePrefix()=='/'){
					// The first divisor is held in divideChild. When a second one appears, the
					// list is created holding both, so after the loop the list, if it exists,
					// contains every divisor in child order.
					if(divideChild!=null){
						if(divideChildren==null){
							divideChildren=new ArrayList<SimpleMathTree>();
							divideChildren.add(divideChild);
						}
						divideChildren.add(child);
						
					} else{
						divideChild=child;
					}
				} else{
					nodeXmlContent += getXmlFor(child);
				}
			}
			// If exactly one non-divisor child remains, its markup stands alone and the operator
			// apply is dropped. For example, children x and /y give sz = 2 - 1 = 1, and the result
			// is just x divided by y.
			boolean isSingle=false;
			if(divideChild!=null){
				int sz=tree.getChildren().length;
				sz=sz-(divideChildren==null?1:divideChildren.size());
				if (sz==1){
					isSingle=true;
				}
			}
			if(isSingle){
				nodeXml=nodeXmlContent;
			}
			else{
				nodeXml+=nodeXmlContent;
				nodeXml+=" </apply>";
			}
			// The divisor itself is rendered by a recursive call, and that call ignores the '/'
			// prefix, so the divisor's plain value becomes the denominator. Each pass of the loop
			// nests the previous result as the numerator.
			if(divideChild!=null){
				if(divideChildren==null){
					String NewEquation="<apply> <divide/> ";
					NewEquation+=nodeXml;
					NewEquation+=getXmlFor(divideChild);
					NewEquation+="</apply> ";
					nodeXml=NewEquation;
				}	else{
					for(SimpleMathTree child:divideChildren){
						String NewEquation="<apply> <divide/> ";
						NewEquation+=nodeXml;
						NewEquation+=getXmlFor(child);
						NewEquation+="</apply> ";
						nodeXml=NewEquation;
					}
				}
		}
	}
		else {
			// not formula: node
			String nodeName=tree.getNodeName();
			if(MGSstringHelper.isDigit(nodeName)){
				nodeXml += "<cn> ";
				nodeXml += nodeName;
				nodeXml += " </cn>";
			}
			else{
				nodeXml += "<ci> ";
				nodeXml += nodeName;
				nodeXml += " </ci>";
			}
		}
		// The minus is applied last, so it also wraps any division built above.
		if (tree.getNodePrefix() == '-') {
			nodeXml = "<apply> <minus/> " + nodeXml + " </apply>";
		}
		return nodeXml;
	}
	
	/**
	 * Builds the same element structure as the DOM getXmlFor, including the unary minus and
	 * reciprocal wrappers, but it recurses only into itself.
	 */
	public static void getXmlForSnurf(Element parent, Document doc, SimpleMathTree tree) {
		Element toAddElem = parent;
		if (tree.getNodePrefix() == '-') {
			Element appl = doc.createElement(tag_apply);
			parent.appendChild(appl);
			toAddElem = appl;
			Element min = doc.createElement(tag_minus);
			toAddElem.appendChild(min);
		}
		if (tree.getNodePrefix() == '/') {
			Element appl = doc.createElement(tag_apply);
			parent.appendChild(appl);
			toAddElem = appl;
			Element div = doc.createElement(tag_divide);
			toAddElem.appendChild(div);
			Element digit_one = doc.createElement(Tag_cn);
			digit_one.setTextContent("1");
			toAddElem.appendChild(digit_one);
		}
		if (tree.isFormula()) {
			Element apply = doc.createElement(tag_apply);
			toAddElem.appendChild(apply);
			switch (tree.getOperation()) {
				case '+':
					Element p = doc.createElement(tag_plus);
					apply.appendChild(p);
					break;
				case '-':
					Element m = doc.createElement(tag_minus);
					apply.appendChild(m);
					break;
				case '*':
					Element t = doc.createElement(tag_times);
					apply.appendChild(t);
					break;
				case '/':
					Element d = doc.createElement(tag_divide);
					apply.appendChild(d);
					break;
				case '^':
					Element pw = doc.createElement(tag_power);
					apply.appendChild(pw);
					break;
			}
			for (SimpleMathTree child : tree.getChildren()) {
				getXmlForSnurf(apply, doc, child);
			}
		} else {
			// not formula: node

			String nodeName = tree.getNodeName();
			if (MGSstringHelper.isDigit(nodeName)) {
				
				Element digit = doc.createElement(Tag_cn);
				toAddElem.appendChild(digit);
				Node text = doc.createTextNode(nodeName);
				digit.appendChild(text);
				text = null;
			} else {
				Element variable = doc.createElement(Tag_ci);
				variable.setTextContent(nodeName);
				toAddElem.appendChild(variable);
			}
		}
	}

	/**
	 * Follows the same divisor collection and nesting as the String getXmlFor. The difference is
	 * that each formula's apply, each division and each leaf is also enclosed in a ci element.
	 */
	public static String getXmlForSnurf(SimpleMathTree tree) {
		SimpleMathTree divideChild = null;
		ArrayList<SimpleMathTree> divideChildren=null;
		String nodeXml = "";
		String nodeXmlContent = "";
		if (tree.isFormula()) {
			nodeXml += "<ci> ";
			nodeXml += "<apply> ";
			switch (tree.getOperation()) {
				case '+':
					nodeXml += "<plus/> ";
					break;
				case '-':
					nodeXml += "<minus/> ";
					break;
				case '*':
					nodeXml += "<times/> ";
					break;
				case '/':
					nodeXml += "<divide/> ";
					break;
				case '^':
					nodeXml += "<power/> ";
					break;
			}
			for (SimpleMathTree child : tree.getChildren()) {
				if(child.getNodePrefix()=='/'){
					if(divideChild!=null){
						if(divideChildren==null){
							divideChildren=new ArrayList<SimpleMathTree>();
							divideChildren.add(divideChild);
						}
						divideChildren.add(child);
						
					} else{
						divideChild=child;
					}
				} else{
					nodeXmlContent += getXmlForSnurf(child);
				}
			}
			boolean isSingle=false;
			if(divideChild!=null){
				int sz=tree.getChildren().length;
				sz=sz-(divideChildren==null?1:divideChildren.size());
				if (sz==1){
					isSingle=true;
				}
			}
			// In the single-operand case, nodeXml is replaced outright, so the ci and the apply
			// opened above are discarded along with the operator.
			if(isSingle){
				nodeXml=nodeXmlContent;
			}
			else{
				nodeXml+=nodeXmlContent;
				nodeXml+=" </apply>";
				nodeXml+="</ci> ";
			}
			if(divideChild!=null){
				if(divideChildren==null){
					// Every division step gets its own ci wrapper, so with two divisors the result
					// nests two ci levels around the divisions.
					String NewEquation="<ci> <apply> <divide/> ";
					NewEquation+=nodeXml;
					NewEquation+=getXmlForSnurf(divideChild);
					NewEquation+="</apply> </ci> ";
					nodeXml=NewEquation;
				}	else{
					for(SimpleMathTree child:divideChildren){
						String NewEquation="<ci> <apply> <divide/> ";
						NewEquation+=nodeXml;
						NewEquation+=getXmlForSnurf(child);
						NewEquation+="</apply> </ci> ";
						nodeXml=NewEquation;
					}
				}
		}
	}
		else {
			// not formula: node
			String nodeName=tree.getNodeName();
			// A number still gets a cn element, but it sits inside a ci.
			if(MGSstringHelper.isDigit(nodeName)){
				nodeXml += "<ci> ";
				nodeXml += "<cn> ";
				nodeXml += nodeName;
				nodeXml += " </cn>";
				nodeXml += " </ci>";
			}
			else{
				nodeXml += "<ci> ";
				nodeXml += nodeName;
				nodeXml += " </ci>";
			}
		}
		// The unary minus goes outside the ci wrapper and is not enclosed in one itself.
		if (tree.getNodePrefix() == '-') {
			nodeXml = "<apply> <minus/> " + nodeXml + " </apply>";
		}
		return nodeXml;
	}
}
