/*
 * Turns a formula string into SiBML blocks that evaluate it. SimpleMathTree parses the text, and
 * the result is copied into RQPL_treeNode objects. Each node is a leaf or a subformula whose
 * children are joined by one operation, and it carries its own multiplier, divider and power.
 * generateRQPLBlock then rewrites the tree in a fixed order: it folds constants into multipliers
 * and dividers, turns negative prefixes into -1 factors or -1 powers, and numbers the subformulas.
 * It then emits blocks for powers given as formulas, C:=P blocks for powers that are variables,
 * and one RQPL block. The caller's variables map is shared, mutable state: temporary power
 * variables are added to it here and replaced later.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.sibml.tools.blocks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.sibml.tools.SimpleMathTree;
import ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.sibml.tools.StringWorker;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBML_ObjectsFabric;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBMLmodel;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBMLnameAttribute;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBMLnamesContainer;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.objects.SiBML_Fabric;

public class BlockRQPLBuilder 
{		
	/**
	 * Together with the next constant, forms the name "VLCT_PW_<n>" given to the temporary
	 * variable that stands for a power written as a formula.
	 */
	private static final String SIBML_POWER_SUB_FORMULA_NAME = "PW";
	private static final String SIBML_POWER_SUB_FORMULA_NAME_PREFIX = "VLCT";
	
	/**
	 * Attribute key on a temporary power variable; its value is the power formula text, which
	 * create_PowerRQPL_BlocksFor reads to build a separate RQPL block for it.
	 */
	private static final String SIBML_POWER_TMP_ATTRIBUTE_NAME = "_TMP_POWER_PARAMETER";
	/**
	 * Only filtered out, together with the key above, when create_PowerRQPL_BlocksFor copies the
	 * attributes of a power variable.
	 */
	private static final String SIBML_POWER_TMP_ATTRIBUTE_NAME_CHECKED = "_TMP_POWER_PARAMETER_CHECKED";
	
	/**
	 * Attribute key under which subformula names, parameter labels and literal numbers are written
	 * into the SiBML objects.
	 */
	private static final String SIBML_ATR_SP = "sp";
	
	
	/**
	 * Shared builder, created on the first call to getRQPLBuilder and reused afterwards.
	 */
	private static BlockRQPLBuilder currentInstance = null;
	/**
	 * Inner, non-static class, so getAsString can read CHECK_ONES of the enclosing builder. A node
	 * stands for (Multiplier/Divider) * base ^ Power, where the base is the name for a leaf, or
	 * the children joined by Operation for a subformula. All three factors are text and default to
	 * "1".
	 */
	private class RQPL_treeNode
	{
		/**
		 * Number of subformula nodes in this subtree, this node included; only
		 * setNamesForSubFormulas sets it, and the root's value becomes the "ng" parameter.
		 */
		private int subFormulasCounter;
		private final static String CONST_ONE = "1";
		public int getSubFormulasCounter() 
		{
			return subFormulasCounter;
		}
		protected void setSubFormulasCounter(int subFormulasCounter) 
		{
			this.subFormulasCounter = subFormulasCounter;
		}
		public RQPL_treeNode(String Nm, String Pwr, char Opr, int Dp)
		{
			makeIni();
			setName(Nm);
			setPower(Pwr);
			setSubFormulaFlag(false);
			setOperation(Opr);
			setPrefixOp(' ');
			subFormulasCounter = 0;
		}
		
		/**
		 * Resets every field to a neutral value, so both constructors can override only what they
		 * know; it must run before the setters.
		 */
		private void makeIni() 
		{
			children = new ArrayList<RQPL_treeNode>();

			setName("");
			setPower(CONST_ONE);
			setMultiplier(CONST_ONE);
			setDivider(CONST_ONE);
			setOperation(' ');
			setPrefixOp(' ');
			setDeep(0);
			setSubFormulaFlag(false);
		}
		/**
		 * Builds a node from a parsed tree. A '^' is folded into this node: the exponent becomes
		 * the power text, the base gives the name or the children, and the operation is set to
		 * '*', or to the base's operation when the base is a formula. Operations other than '+',
		 * '*' and '^' leave a formula node with an empty name and
		 * no children.
		 */
		public RQPL_treeNode(SimpleMathTree inTree) 
		{
			makeIni();
			setOperation(inTree.getOperation());
			setPrefixOp(inTree.getNodePrefix());
		
			// The parser's formula flag decides between a leaf, which keeps the node name, and a
			// subformula, which copies its children.
			setSubFormulaFlag(inTree.isFormula());
			if(inTree.isFormula() == false)
			{
				setName(inTree.getNodeName());
			}
			else
			{
				// For '+' and '*', each parsed child becomes a child node in the same order, so
				// the operands keep their written order in the text and in the block parameters.
				SimpleMathTree[] childrenOfTree = inTree.getChildren();
				switch (inTree.getOperation())
				{
					case '+' :
					case '*':
					{
						setName("Formula_");
						setSubFormulaFlag(true);
						for(SimpleMathTree chld : childrenOfTree)
						{
							RQPL_treeNode rqplChld = new RQPL_treeNode(chld);
							addChild(rqplChld);
						}
					}
					break;
					// For '^', child 0 is the base and child 1 the exponent. "x^k" gives the leaf
					// x with power "k", and "(a+b)^2" gives a '+' subformula with children a and b
					// and power "2".
					case '^':
					{
						// An exponent that is itself a formula is kept as its text;
						// makeOptimizationForRQPL later replaces that text with a temporary
						// variable.
						if(childrenOfTree[1].isFormula())
						{
							setPower(childrenOfTree[1].getAsString());
						}
						else
						{
							setPower(childrenOfTree[1].getNodeName());
						}
						
						setOperation('*');
						if(childrenOfTree[0].isFormula() == false)
						{
							setName(childrenOfTree[0].getNodeName());
							setSubFormulaFlag(false);
						}
						else
						{
							setName("Formula_");
							setSubFormulaFlag(true);
							// When the base is a formula, its own operation replaces the '*' set
							// above, so the node combines the base's children directly.
							setOperation(childrenOfTree[0].getOperation());
							for(SimpleMathTree chld : childrenOfTree[0].getChildren())
							{
								RQPL_treeNode rqplChld = new RQPL_treeNode(chld);
								addChild(rqplChld);
							}
						}
					}
					break;
				}
			}
		}
		/**
		 * Operand order in this list is the order used by getAsString and by addRQPLsubformula
		 * when it writes the block.
		 */
		private ArrayList<RQPL_treeNode> children;
		private String Name;
		private String Power;
		private String Multiplier;
		private String Divider;
		private char  Operation;
		/**
		 * Sign or operator that came before this operand; '/' and '-' mark it as negative (see
		 * isNegativePrfix), and the check methods clear it to ' ' once it is rewritten.
		 */
		private char PrefixOp;
		private int Deep;
		private boolean isSubFormula;
		
		/**
		 * Returns a new array, so callers can add or remove children while looping over it, as
		 * checkNegativePrefixOfFormula and optimizeRQPLsubFormula do.
		 */
		public RQPL_treeNode[] getChildren() 
		{
			return children.toArray(new RQPL_treeNode[0]);
		}
		public void addChild(RQPL_treeNode child)
		{
			children.add(child);
		}
		/**
		 * RQPL_treeNode does not override equals, so the exact node instance is removed.
		 */
		public void removeChild(RQPL_treeNode child)
		{
			children.remove(child);
		}
		public boolean isSubFormula() {
			return isSubFormula;
		}
		public void setSubFormulaFlag(boolean isSubFormula) {
			this.isSubFormula = isSubFormula;
		}
		public String getName() 
		{
			return Name;
		}
		public void setName(String name)
		{
			Name = name;
		}
		public String getPower() 
		{
			return Power;
		}
		public void setPower(String power) 
		{
			Power = power;
		}		
		public String getMultiplier()
		{
			return Multiplier;
		}
		public void setMultiplier(String multiplier) 
		{
			Multiplier = multiplier;
		}
		public String getDivider() 
		{
			return Divider;
		}
		public void setDivider(String divider) 
		{
			Divider = divider;
		}
		public char getOperation()
		{
			return Operation;
		}
		public void setOperation(char operation)
		{
			Operation = operation;
		}
		public char getPrefixOp() 
		{
			return PrefixOp;
		}
		public void setPrefixOp(char prefixOp) 
		{
			PrefixOp = prefixOp;
		}
		public int getDeep()
		{
			return Deep;
		}
		public void setDeep(int deep) 
		{
			Deep = deep;
		}
		public boolean hasChild()
		{
			if(children.size() > 0)
				return true;
			return false;
		}
		
		/**
		 * '/' and '-' count as negative prefixes; ' ', '+' and '*' do not.
		 */
		public boolean isNegativePrfix()
		{
			if("/-".indexOf(getPrefixOp()) != -1)
				return true;
			return false;
		}
		
		@Override
		public String toString()
		{
			return getAsString();
		}
		
		/**
		 * Builds a readable form: an optional "(m/d)*" prefix, then the base, and the whole is
		 * wrapped as "((...)^p)" when the power is not one. Multiplier "2", divider "k", name "x"
		 * and power "3" give "(((2/k)*x)^3)".
		 */
		public String getAsString()
		{
			String ret = "";
			
			String multK = "";
			// CHECK_ONES holds text, so only "1" and "1.0" count as one; "1.00" would be printed.
			if(Collections.frequency(CHECK_ONES, getMultiplier()) == 0)
				multK += getMultiplier();
			if(Collections.frequency(CHECK_ONES, getDivider()) == 0)
			{
				// A divider without a multiplier gets a numerator of 1: divider "k" alone gives
				// "(1/k)*".
				if(multK.equals(""))
					multK = "1";
				multK += "/";
				multK += getDivider();				
			}
			
			if(!multK.equals(""))
			{
				ret += "(" + multK + ")";
				ret += "*";
			}
			
			String baseValue = "";
			if(isSubFormula() == false)
			{
				if(StringWorker.isDigit(getName()))
				{
					// Negative numbers are bracketed, so "-2" prints as "(-2)" and cannot merge
					// with a preceding operator.
					if(Double.valueOf(getName()) < 0)
						baseValue += "(" + getName() + ")";
					else
						baseValue += getName();
				}
				else
				{				
					baseValue += getName();
				}
			}
			else
			{
				RQPL_treeNode[] children = getChildren();
				if(children.length != 0)
				{
					// The first child writes only its negative prefix. Later children write their
					// negative prefix or else the node's operation. Children a and b with prefix
					// '-' under '+' give "(a-b)".
					boolean isFirst = true;
					for(RQPL_treeNode child : children)
					{
						if(isFirst)
						{
							isFirst = false;
						
							baseValue += child.isNegativePrfix() ? child.getPrefixOp() : "";
						}
						else // <= operation
						{
							baseValue += child.isNegativePrfix() ? child.getPrefixOp() : getOperation();
						}
						baseValue += child.getAsString();
					}
				} // --- else --- there in no children in sub formula
				else
				{
					// A subformula with no children prints its name, which makes the empty-node
					// cases visible.
					baseValue += getName();
				}
				baseValue = "(" + baseValue + ")";
			}
			
			ret += baseValue;						
		

			// Negative numeric powers are bracketed like negative bases, so "-1" prints as
			// "^(-1)".
			if(Collections.frequency(CHECK_ONES, getPower()) == 0)
			{
				String powervalue = "";
				if(StringWorker.isDigit(getPower()))
				{					
					double val = Double.valueOf(getPower());
					if(val < 0)
						powervalue = "(" + getPower() + ")";
					else
						powervalue = getPower();
				}
				else
				{
					powervalue = getPower();
				}
				if(!powervalue.equals(""))
				{
					ret = ("((" + ret);  
					ret += ")";
					ret += "^";
					ret += powervalue;
					ret += ")";
				}
			}
			
			return ret;		
		}
	}
	
	/**
	 * The field initializer of CHECK_ONES runs before this body, so the list already exists when
	 * it is filled.
	 */
	public BlockRQPLBuilder()
	{
		Collections.addAll(CHECK_ONES, "1", "1.0");
		
		CHECK_MINUS_ONES = new ArrayList<String>();
		Collections.addAll(CHECK_MINUS_ONES, "-1", "-1.0");				
	}
	
	/**
	 * Returns the one shared builder, creating it on first use.
	 */
	public static BlockRQPLBuilder getRQPLBuilder()
	{
		if(currentInstance == null)
			currentInstance = new BlockRQPLBuilder();
		return currentInstance;
	}

	/**
	 * Textual values that mean one. Collections.frequency(CHECK_ONES, x) == 0 is used everywhere
	 * as "x is set to something other than one".
	 */
	ArrayList<String> CHECK_ONES = new ArrayList<String>();
	ArrayList<String> CHECK_MINUS_ONES;
	
	/**	
	 * method which generate RQPL blocks
	 */
	public ISiBMLmodel generateRQPLBlock(String mathFormula, Map<String, ISiBMLname> variables, Map<String, ISiBMLname> constants, ISiBMLname extensionName, ISiBMLname velocityName )
	{
		/**
		 * сначала надо построить дерево, чтобы разобраться в порядке выполнения операций в самой то формуле
		 */
		
		SimpleMathTree defaultTreeStructure = new SimpleMathTree(mathFormula, 0, ' ', null);
		// The parsed tree is copied into RQPL nodes; the whole chain that follows works only on
		// these nodes.
		RQPL_treeNode RQPL = generateRQPLfromSimpleTree(defaultTreeStructure);	
		
		// A root that is a single name or number becomes the only child of a product, so the
		// block always has a subformula group.
		if(RQPL.isSubFormula() == false)
		{
			RQPL_treeNode root = new RQPL_treeNode("Formula_", "1", '*', 0);
			root.setSubFormulaFlag(true);
			root.addChild(RQPL);
			RQPL = root;
		}
		// The order matters. Optimization first folds constants and may add temporary power
		// variables to variables. The check then rewrites negative prefixes, which can add new
		// subformulas. Naming must come last, because block generation reads the "_N" suffix of
		// each subformula name. The maps passed in are changed by these steps.
		makeOptimizationForRQPL(0, RQPL, variables, constants, velocityName);
		checkFormulaAfterOptimization(RQPL, variables, constants);
		setNamesForSubFormulas(RQPL, "Formula", 0);		
		return generateRQPLBlockForCorrectTree(RQPL, variables, constants, extensionName, velocityName);	
	}
	
	private RQPL_treeNode generateRQPLfromSimpleTree( SimpleMathTree inTree )
	{
		return new RQPL_treeNode(inTree);
	}
	
	/**
	 * method is needed to optimize RQPL:
	 * moves constant multipliers and dividers of sub formulas into the formula nodes
	 * and checks powers, dividers and multipliers of the nodes
	 */
	
	private int makeOptimizationForRQPL(int subFormulaCounter, RQPL_treeNode header, Map<String, ISiBMLname> variables, Map<String, ISiBMLname> constants, ISiBMLname velocityName) 
	{
		// If a map is missing, only the message is printed and no child is visited.
		if(variables == null || constants == null)
			System.err.println("there no map for variables or constants");
		else
		{
			// Post-order traversal: the deepest subformulas are optimized before their parents, so
			// a parent sees its children already reduced.
			for(RQPL_treeNode child : header.getChildren())
			{
				subFormulaCounter = makeOptimizationForRQPL(subFormulaCounter, child, variables, constants, velocityName);
			}
			
			// Child subformulas are run through the subformula optimization once more from the
			// parent, after all of their own descendants have been done.
			for(RQPL_treeNode child : header.getChildren())
			{
				if(child.isSubFormula())
					optimizeRQPLsubFormula(child, variables, constants);
			}
			
			optimizeRQPLsubFormula(header, variables, constants);	
		}
		
		// степень, которая не является ни числом, ни константой, а формулой, заменяется временной переменной;
		// формула сохраняется в её атрибуте и позже вычисляется отдельным RQPL блоком
		String subName = header.getPower().trim();
		if(constants.get(subName) == null && StringWorker.isDigit(subName) == false)
		{
			System.err.println("power in node is not a constant or digit: " + subName);
			System.err.println("is formula: " + subName.matches(".*([\\+\\-\\*\\/\\^]+).+"));
			// The pattern needs at least one character after an operator, so "a+b", "k^2" and
			// "-k" count as a formula.
			boolean isFormula = subName.matches(".*([\\+\\-\\*\\/\\^]+).+");
			if(isFormula)
			{
				String doEnotherRqpl = subName;				
				// A power such as "a+b" gets a name like "VLCT_PW_3" when variables holds three
				// entries. Putting the new entry into variables right afterwards makes the next
				// such power take the next number.
				subName = SIBML_POWER_SUB_FORMULA_NAME_PREFIX + "_" + SIBML_POWER_SUB_FORMULA_NAME + "_" + variables.size();
				
				ISiBMLname subPowerName = SiBML_Fabric.getFabric().makeSiBMLname();
				subPowerName.addAttribute(SiBML_Fabric.getFabric().makeSiBMLnameAttribute("I", new String[0], subName, true));
				// The C attribute of velocityName, when present, is copied, so the temporary
				// variable shares it with the block's first name.
				String CMP = velocityName.getAttributeValue("C");
				if(CMP != null)
					subPowerName.addAttribute(SiBML_Fabric.getFabric().makeSiBMLnameAttribute("C", new String[0], CMP, true));
				
				
				subPowerName.addAttribute(SiBML_Fabric.getFabric().makeSiBMLnameAttribute(SIBML_POWER_TMP_ATTRIBUTE_NAME, new String[0], doEnotherRqpl, true));
				
				// The formula text stays on the temporary variable under
				// SIBML_POWER_TMP_ATTRIBUTE_NAME until create_PowerRQPL_BlocksFor turns it into
				// its own block.
				variables.put(subName, subPowerName);
				
				header.setPower(subName);
			}
		}
		// Dividers and multipliers that are neither constants nor numbers are only reported; they
		// are left unchanged.
		subName = header.getDivider().trim();
		if(constants.get(subName) == null && StringWorker.isDigit(subName) == false)
		{
			System.err.println("divider in node is not a constant or digit: " + subName);			
		}
		subName = header.getMultiplier().trim();
		if(constants.get(subName) == null && StringWorker.isDigit(subName) == false)
		{
			System.err.println("multiplier in node is not a constant or digit: " + subName);			
		}
		return subFormulaCounter;
	}
	
	/**
	 * Rewrites a constant or number leaf with a '/' or '-' prefix into a form with no prefix.
	 * Leaves that are already subformulas and other prefixes are left as they are.
	 */
	private void checkNegativePrefixOfConstant(RQPL_treeNode constant) 
	{
		if(!constant.isSubFormula)
		{
			switch(constant.getPrefixOp())
			{
				case '/':
				{
					// With a free divider, "/k" becomes a product whose divider is k and whose
					// only child is "1", which is 1/k.
					if(Collections.frequency(CHECK_ONES, constant.getDivider()) > 0)
					{
						constant.setDivider(constant.getName());
						// Names set here are only placeholders; setNamesForSubFormulas overwrites
						// the name of every subformula.
						constant.setName("Formula");
						constant.setPrefixOp(' ');
						
						RQPL_treeNode new_One = new RQPL_treeNode("1", "1", '*', 0);
						constant.addChild(new_One);
						constant.setSubFormulaFlag(true);
						constant.setOperation('*');
					}
					else
					{
						// делитель уже занят -- константа уходит делителем в новый дочерний узел
						RQPL_treeNode newOne = new RQPL_treeNode("1", "1", '*', 0);
						// The node's divider is already used, so the constant becomes the divider
						// of a new child "1" and the node keeps its own factors.
						newOne.setDivider(constant.getName());
						constant.setName("Formula_");
						constant.setSubFormulaFlag(true);
						constant.addChild(newOne);
						
						constant.setPrefixOp(' ');
						constant.setOperation('*');						
					}
				}
				break;
				// Three ways to express the minus sign: a powered value is split off, a plain
				// number is negated in place, and a constant is moved into a multiplier next to a
				// -1 factor.
				case '-':
				{
					if(Collections.frequency(CHECK_ONES, constant.getPower()) == 0)
					{
						// A powered constant or number keeps its power in a child, so the sign
						// stays outside: "-2^2" becomes (-1)*(2^2).
						RQPL_treeNode new_One = new RQPL_treeNode("-1", "1", '*', 0);
						RQPL_treeNode copyOfIt = new RQPL_treeNode(constant.getName(), constant.getPower(), '*', 0);
						constant.setPower("1");
						constant.setName("Formula_");
						constant.addChild(new_One);
						constant.addChild(copyOfIt);
						constant.setSubFormulaFlag(true);
						constant.setOperation('*');
					}
					else if(StringWorker.isDigit(constant.getName()))
					{						
						// A numeric leaf is negated in place through Double, so "2" becomes
						// "-2.0".
						Double digitVal = Double.valueOf(constant.getName()) * -1;
						constant.setName(digitVal + "");
					}
					else if(Collections.frequency(CHECK_ONES, constant.getMultiplier()) > 0)
					{
						// With a free multiplier, "-k" becomes a product with multiplier k and a
						// single child -1.
						constant.setMultiplier(constant.getName());
						constant.setName("Formula_");
						
						RQPL_treeNode new_One = new RQPL_treeNode("-1", "1", '*', 0);
						constant.addChild(new_One);
						constant.setSubFormulaFlag(true);
						constant.setOperation('*');
					}
					else
					{
						// When the multiplier is taken, both -1 and a "1" carrying k as its
						// multiplier become children, so the existing multiplier stays on the
						// node.
						RQPL_treeNode new_One = new RQPL_treeNode("-1", "1", '*', 0);
						RQPL_treeNode secondMult = new RQPL_treeNode("1", "1", '*', 0);
						secondMult.setMultiplier(constant.getName());
						constant.setName("Formula_");
						constant.addChild(new_One);
						constant.addChild(secondMult);
						constant.setSubFormulaFlag(true);
						constant.setOperation('*');
					}
					constant.setPrefixOp(' ');
				}
				break;
			}
		}
	}
	
	/**
	 * Runs for constants that appear as positive operands of a sum, so the constant ends up in a
	 * multiplier slot; numbers are left as they are.
	 */
	private void checkSingleConstantInSum(RQPL_treeNode plusChld) 
	{
		if(StringWorker.isDigit(plusChld.getName()) == false)
		{
			// The node becomes a subformula with multiplier k, name "1" and no children.
			// checkFormulaAfterOptimization later gives it a child "1" and the '*' operation, so
			// it evaluates to k*1.
			if(Collections.frequency(CHECK_ONES, plusChld.getMultiplier()) != 0)
			{
				// множитель свободен -- константа просто становится множителем
				plusChld.setMultiplier(plusChld.getName());
				plusChld.setName("1");
				plusChld.setSubFormulaFlag(true);
			}
			else
			{
				// The node's own multiplier and divider move to a child "1". A second child "1"
				// gets the constant as its multiplier, and the node becomes the product of the
				// two.
				RQPL_treeNode copyOfIt = new RQPL_treeNode("1", "1", '*', 0);
				RQPL_treeNode new_One = new RQPL_treeNode("1", "1", '*', 0);
				new_One.setMultiplier(plusChld.getName());
				
				new_One.setSubFormulaFlag(true);
				new_One.setOperation('*');
				
				copyOfIt.setMultiplier(plusChld.getMultiplier());
				copyOfIt.setDivider(plusChld.getDivider());
				
				plusChld.setMultiplier("1");
				plusChld.setDivider("1");
				plusChld.setName("Formula_");
				
				plusChld.addChild(copyOfIt);
				plusChld.addChild(new_One);
				plusChld.setSubFormulaFlag(true);
				plusChld.setOperation('*');
				
			}
		}
	}
	
	/**
	 * Rewrites a variable leaf with a '/' or '-' prefix; variables cannot be folded into
	 * multipliers, so the sign becomes a power or a factor.
	 */
	private void checkNegativePrefixOfVariable(RQPL_treeNode variable)
	{
		if(!variable.isSubFormula )
		{			
			if(variable.isNegativePrfix())
			{				
				switch(variable.getPrefixOp())
				{			
					case '/':
					{
						// "/x" with power one just becomes x^-1.
						if(Collections.frequency(CHECK_ONES, variable.getPower()) > 0)
						{
							variable.setPower("-1");				
							variable.setPrefixOp(' ');
						}
						else
						{
							// "/x^2" becomes ((x^2))^-1: the variable with its power, multiplier
							// and divider moves to a child, and the node gets power -1.
							RQPL_treeNode copyOfIt = new RQPL_treeNode(variable.getName(), variable.getPower(), '*', 0);
							copyOfIt.setDivider(variable.getDivider());
							copyOfIt.setMultiplier(variable.getMultiplier());
							
							variable.setDivider("1");
							variable.setMultiplier("1");
							variable.setPower("-1");
							
							variable.addChild(copyOfIt);
							
							variable.setPrefixOp(' ');
							variable.setSubFormulaFlag(true);
							variable.setOperation('*');							
						}
					}
					break;
					
					case '-':
					{											
						if(Collections.frequency(CHECK_ONES, variable.getMultiplier()) > 0)
						{
							// The variable and its power move to a child, so the multiplier -1
							// set below belongs to a product node and stays outside the power.
							RQPL_treeNode copyOfIt = new RQPL_treeNode(variable.getName(), variable.getPower(), '*', 0);
							variable.setPower("1");
							variable.setName("Formula_");
							variable.addChild(copyOfIt);
							variable.setSubFormulaFlag(true);
							variable.setOperation('*');
						}
						// After the first branch the multiplier is still one, so "-x^2" ends as a
						// product with multiplier -1 and child x^2.
						if(Collections.frequency(CHECK_ONES, variable.getMultiplier()) > 0)
						{											
							variable.setMultiplier("-1");						
						}
						else
						{																
							// The multiplier is already set, so the node becomes a product of -1
							// and a copy of the name with power 1; its own power, multiplier and
							// divider stay on the node.
							RQPL_treeNode copyOfIt = new RQPL_treeNode(variable.getName(), "1", '*', 0);
							RQPL_treeNode new_One =  new RQPL_treeNode("-1", "1", '*', 0);
							{
								variable.setName("Formula_");
								variable.addChild(new_One);
								variable.addChild(copyOfIt);
								variable.setSubFormulaFlag(true);
								variable.setOperation('*');
							}
						}	
						variable.setPrefixOp(' ');
					}
				}
			}
		}
	}

	/**
	 * Works on one subformula node only: in sums it rewrites constant operands, in products it
	 * folds constants into the multiplier and divider slots.
	 */
	private void optimizeRQPLsubFormula(RQPL_treeNode formula, Map<String, ISiBMLname> variables, Map<String, ISiBMLname> constants) 
	{
		/**
		 * осуществляет - подбор множителя и делителя для обрабатываемой формулы
		**/
		if(formula.isSubFormula != true)
		{
			return;
		}
		RQPL_treeNode[] children = formula.getChildren();
		switch (formula.getOperation())
		{
			case '+':
			{
				for(RQPL_treeNode plusChld : children)
				{
					// Subformulas and names that are neither constants nor numbers, which are
					// variables, are skipped.
					if( plusChld.isSubFormula == true || (constants.get(plusChld.getName()) == null && StringWorker.isDigit(plusChld.getName()) == false))
						continue;
					
					if(plusChld.isNegativePrfix())
					{
						checkNegativePrefixOfConstant(plusChld);
					}
					else
						checkSingleConstantInSum(plusChld);					
				}
			}
			break;
			case '*':
			{
				// Positions index the children array taken above, which is a copy, so removing one
				// child does not shift the other index.
				int dividerPosition = -1;
				int multiplierPosition = -1;
				
				// A slot counts as taken when it holds anything other than a textual one.
				boolean dividerIsSet = Collections.frequency(CHECK_ONES, formula.getDivider()) == 0;
				boolean multiplierIsSet = Collections.frequency(CHECK_ONES, formula.getMultiplier()) == 0;
				
				if(dividerIsSet && multiplierIsSet)
					break; // если оба не равны единице
				for(int pos = 0; pos < children.length; pos++)
				{
					RQPL_treeNode checkChild = children[pos];
					
					if(checkChild.isSubFormula() == true || (constants.get(checkChild.getName()) == null && StringWorker.isDigit(checkChild.getName()) == false))
						continue;
					
					// пока не все позиции найдены
					if(multiplierPosition < 0 || dividerPosition < 0 )
						if(Collections.frequency(CHECK_ONES, checkChild.getPower()) > 0 && Collections.frequency(CHECK_ONES, checkChild.getMultiplier()) > 0
							&& Collections.frequency(CHECK_ONES, checkChild.getDivider()) > 0)
						{
							// The first plain constant or number without a '/' prefix fills a free
							// multiplier slot. Only operands whose power, multiplier and divider
							// are all one qualify, so no factor is lost.
							if(!multiplierIsSet && multiplierPosition < 0 && checkChild.getPrefixOp() != '/')
							{
								multiplierPosition = pos;
								multiplierIsSet = true;
							}
							// The first plain constant or number with a '/' prefix fills a free
							// divider slot. In 2*x/c, with both slots free, the multiplier becomes
							// "2", the divider becomes "c" and only x stays a child.
							if(!dividerIsSet && dividerPosition < 0 && checkChild.getPrefixOp() == '/')
							{
								dividerPosition = pos;
								dividerIsSet = true;
							}
							
							if(dividerIsSet && multiplierIsSet) // и если найдены позиции для множителя и делителя
								break;
						}
				}
				
				
				//если хоть одна из ожидаемых позиций не отрицательная то выставляем
				if(dividerPosition !=-1 || multiplierPosition != -1)
				{
					// The absorbed leaves are removed from the children, so each factor is counted
					// only once.
					if(dividerPosition != -1)
					{
						RQPL_treeNode setDiv = children[dividerPosition];
						formula.setDivider(setDiv.getName());						
						formula.removeChild(setDiv);
					}
					if(multiplierPosition != -1)
					{
						RQPL_treeNode setMult = children[multiplierPosition];
						formula.setMultiplier(setMult.getName());						
						formula.removeChild(setMult);
					}					
				}				
			}
			break;
			case '^':
			{
				// A '^' operation is only reported here; the node constructor folds '^' into a
				// power.
				System.err.println("thereShould be not such node: \"^\"");
			}
			break;
			default:
			break;
		}
	}

	/**
	 * 
	 * method made special check which needed to fix negative prefix sub formulas - negative power in formula and etc
	 * @param formula
	 */
	private void checkNegativePrefixOfFormula(RQPL_treeNode formula) 
	{
		//если это подформула и если она имеет отрицательный префикс в каком-то виде (или и делимое и делитель)
		if(formula.isSubFormula() && formula.isNegativePrfix())
		{			
			// Subformula counterpart of the leaf checks: '/' becomes a -1 power and '-' becomes a
			// -1 multiplier or factor.
			switch(formula.getPrefixOp())
			{			
				case '/':
				{
					// "/(a+b)" with power one becomes (a+b)^-1.
					if(Collections.frequency(CHECK_ONES, formula.getPower()) > 0)
					{
						formula.setPower("-1");				
						formula.setPrefixOp(' ');
					}
					else
					{
						// When the power is set, the children and all factors move to a new child
						// that keeps the power, and the node gets power -1: "/(a+b)^2" becomes
						// ((a+b)^2)^-1.
						RQPL_treeNode copyOfIt = new RQPL_treeNode("Formula_", formula.getPower(), formula.getOperation(), 0);
						copyOfIt.setSubFormulaFlag(true);
						formula.setPower("-1");
						
						for(RQPL_treeNode child : formula.getChildren())
						{
							copyOfIt.addChild(child);
							formula.removeChild(child);
						}
						
						copyOfIt.setMultiplier(formula.getMultiplier());
						formula.setMultiplier("1");
						copyOfIt.setDivider(formula.getDivider());
						formula.setDivider("1");
						formula.addChild(copyOfIt);
					}
					formula.setPrefixOp(' ');
				}
				break;
				
				case '-':
				{			
					if(Collections.frequency(CHECK_ONES, formula.getPower()) > 0)
					{
						if(Collections.frequency(CHECK_ONES, formula.getMultiplier()) > 0)
						{
							formula.setMultiplier("-1");
						}
						else
						{
							// With the multiplier taken, a leaf -1 is appended as one more operand
							// under the node's own operation.
							RQPL_treeNode new_One = new RQPL_treeNode("-1", "1", '*', 0);
							new_One.setSubFormulaFlag(false);
							formula.addChild(new_One);
						}
					}
					else  // если степень формулы не равна 1
					{
						// "-(a+b)^2" becomes the product of the copy (a+b)^2 and -1, so the sign
						// stays outside the power.
						RQPL_treeNode copyOfIt = new RQPL_treeNode("Formula_", formula.getPower(), formula.getOperation(), 0);
						copyOfIt.setSubFormulaFlag(true);
						
						for(RQPL_treeNode child : formula.getChildren())
						{
							copyOfIt.addChild(child);
							formula.removeChild(child);
						}
						
						copyOfIt.setMultiplier(formula.getMultiplier());
						copyOfIt.setDivider(formula.getDivider());
						
						formula.setMultiplier("1");
						formula.setDivider("1");
						formula.setPower("1");
						
						// The node is now a product of its copy and -1, whatever operation it had
						// before.
						formula.setOperation('*');
						
						formula.addChild(copyOfIt);
						copyOfIt = null;
						
						copyOfIt = new RQPL_treeNode("-1", "1", '*', 0);
						formula.addChild(copyOfIt);
						
					}
					formula.setPrefixOp(' ');
				}
				break;
			}
		}		
	}
	
	/**
	 * Runs after optimization and visits every subformula, so each negative leaf or subformula is
	 * rewritten before naming.
	 */
	private void checkFormulaAfterOptimization(RQPL_treeNode formula, Map<String, ISiBMLname> variables, Map<String, ISiBMLname> constants) 
	{
		if(formula.isSubFormula() == true)
		{
			RQPL_treeNode[] children = formula.getChildren();
			
			// The children array was taken before this step, so a child "1" added below is not
			// visited in the loop that follows.
			if(children.length == 0)
			{
				formula.setName("1");
				// An empty subformula with all factors one collapses into the leaf "1". Otherwise
				// it becomes a product with a single child "1", which keeps its factors; this
				// completes what checkSingleConstantInSum started.
				if(Collections.frequency(CHECK_ONES, formula.getMultiplier()) > 0 && Collections.frequency(CHECK_ONES, formula.getDivider()) > 0 && Collections.frequency(CHECK_ONES, formula.getPower()) > 0)
				{
					formula.setSubFormulaFlag(false);
				}
				else
				{
					formula.setOperation('*');
					RQPL_treeNode new_One = new RQPL_treeNode("1", "1", '*', 0);
					formula.addChild(new_One);
					formula.setSubFormulaFlag(true);
				}
			}
			
			// Names found in variables and names found in neither map are treated as variables.
			// Constants and numbers go through the constant rules.
			for(RQPL_treeNode child : children)
			{
				// Nested subformulas are checked before this node, and the node's own prefix is
				// handled last at the end of the method.
				if(child.isSubFormula())
				{
					checkFormulaAfterOptimization(child, variables, constants);
				}
				else if( variables.get(child.getName()) != null || (constants.get(child.getName()) == null && StringWorker.isDigit(child.getName()) == false))
				{
					checkNegativePrefixOfVariable(child);
				}
				else
				{
					checkNegativePrefixOfConstant(child);	
				}
				
			}			
			checkNegativePrefixOfFormula(formula);		
		}
	}	
	
	/**
	 * Numbers subformulas in post-order with one counter that runs through the whole tree. For a
	 * product of (a+b) and (c+d), the two sums become Formula_1 and Formula_2, the root becomes
	 * Formula_3, and the root's counter is 3.
	 */
	private int setNamesForSubFormulas(RQPL_treeNode inTREE, String numberPrefix, int formulCounter) 
	{
		/* определяет имя каждой подформулы по рекурсивному принципу */
		int subFormulCntr = 0;
		// Leaves keep their names and add nothing to the count.
		if(inTREE.isSubFormula() == true)
		{
			subFormulCntr ++;
			for(RQPL_treeNode child : inTREE.getChildren())
			{		
				if(child.isSubFormula() == true)
				{
					formulCounter = setNamesForSubFormulas(child, numberPrefix, formulCounter);
					subFormulCntr += child.getSubFormulasCounter();					
				}
			}
			
			// The counter grows only after all children are named, so a parent always gets a
			// higher number than its nested subformulas.
			formulCounter ++;
			inTREE.setName(numberPrefix + "_" + formulCounter);
			inTREE.setSubFormulasCounter(subFormulCntr);
		}
		return formulCounter;
	}
	
	
	/**
	 * method which generate Rqpl block for correct RQPL tree
	 * @param inTree --RQPL header
	 * @return - @link ISiBMLmodel with RQPL block in it
	 */
	private ISiBMLmodel generateRQPLBlockForCorrectTree(RQPL_treeNode inTree, Map<String, ISiBMLname> variables, Map<String, ISiBMLname> constants, ISiBMLname extensionName, ISiBMLname vlctName)
	{
		ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();
		ISiBMLmodel ret = fabric.makeSiBMLmodel("", "");
		ISiBMLnamesContainer variablePartOfBlock = fabric.makeSiBMLnamesContainer();
		ArrayList<ISiBMLvariable> parametersOfBlock = new ArrayList<ISiBMLvariable>();
		
		ISiBMLname velocityName = vlctName;
		// The velocity name is added first, at position 0 of the variable part, before any
		// subformula names.
		variablePartOfBlock.addName(velocityName, 0);
		
		/*
		 * сначала генерируем блоки для степеней, заданных формулами
		 * */
		ISiBMLblock[] PowerRQPLblocks = create_PowerRQPL_BlocksFor(variables, constants, extensionName);
		// Power formula blocks are added to the model before the C:=P blocks and the RQPL block.
		if(PowerRQPLblocks.length != 0)
		{
			ret.addBlocks(PowerRQPLblocks);
		}
		
		// A fresh list of done names is passed, so each variable power gets one C:=P block for
		// this tree.
		ISiBMLblock[] CPblocks = create_C_P_BlocksForRQPL(inTree, variables, new ArrayList<String>(), extensionName);
		if(CPblocks.length != 0)
		{
			ret.addBlocks(CPblocks);
		}
		
		
		// The fixed head of the parameter list: two SP_0 variables, then the "ng" count of
		// subformulas taken from the root's counter.
		ISiBMLvariable oneParameter = fabric.makeSiBMLvariable_SP_0();
		parametersOfBlock.add(oneParameter);
		
		oneParameter = null;
		oneParameter = fabric.makeSiBMLvariable_SP_0();
		parametersOfBlock.add(oneParameter);
		
		oneParameter = null;
		oneParameter = fabric.makeSiBMLvariable("", inTree.getSubFormulasCounter());
		oneParameter.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[0], "ng", false));
		parametersOfBlock.add(oneParameter);
		oneParameter = null;
		
		// Appends the parameters and names of every subformula, deepest first, after the fixed
		// head.
		addRQPLsubformula(inTree, variablePartOfBlock, parametersOfBlock, variables, constants);
		
		
		ISiBMLblock RQPLblock = fabric.makeSiBMLblock();		
		ISiBMLname[] header = new ISiBMLname[1];
		header[0] = fabric.makeSiBMLname();
		// The header marks the block type as RQPL with the J attribute "5".
		header[0].addAttribute(fabric.makeSiBMLnameAttribute("B", new String[0], "RQPL", false));
		header[0].addAttribute(fabric.makeSiBMLnameAttribute("J", new String[0], "5", false));
		
		RQPLblock.setHeaderOfBlock(header);
		RQPLblock.setVariablePartOfBlock(variablePartOfBlock);
		RQPLblock.addExtension(extensionName);
		
		RQPLblock.setParametersForExtensionOfBlock(extensionName, parametersOfBlock.toArray( new ISiBMLvariable[0]));
		
		ret.addBlock(RQPLblock);
		
		return ret;
	}

	/**
	 * Builds one nested RQPL model for each variable that still carries a power formula, and
	 * returns the blocks of those models.
	 */
	private ISiBMLblock[] create_PowerRQPL_BlocksFor(Map<String, ISiBMLname> variables, Map<String, ISiBMLname> constants, ISiBMLname extensionName) 
	{
		ArrayList<ISiBMLblock> ret = new ArrayList<ISiBMLblock>();
		ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();
		
		// Loops over a copy of the keys, because entries are replaced and nested calls may add new
		// temporary variables to the same map.
		for(String key : new ArrayList<String>(variables.keySet()))
		{
			// The entry is read again on each pass. A variable already handled by a nested call
			// has lost its formula attribute by then and is skipped.
			ISiBMLname name = variables.get(key);
			String powerEquat = name.getAttributeValue(SIBML_POWER_TMP_ATTRIBUTE_NAME);
			if(powerEquat != null)
			{  
				// IT IS POWER OF ONE SIGNEL => so we need make make RQPL block for it
				// need to set new attribute for this signal -- name -- it will be C componetns
				ISiBMLname vlctName = fabric.makeSiBMLname();
				
				// The extension's "t" attribute is appended to the key in the new name's sp
				// attribute, as "key, t".
				String extVal = extensionName.getAttributeValue("t");
				for(ISiBMLnameAttribute atr : name.getAttributesAsIs())
				{
					if(!atr.isItSame(SIBML_POWER_TMP_ATTRIBUTE_NAME) && !atr.isItSame(SIBML_POWER_TMP_ATTRIBUTE_NAME_CHECKED))
						vlctName.addAttribute(atr);
				}
				
				vlctName.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[0], key + ", " + extVal, false));				
				// Replacing the entry before the recursive call removes the formula attribute, so
				// the nested run's own power pass does not process this variable again.
				variables.put(key, vlctName);
				
				// The new name is passed as velocityName, so it becomes the first name of the
				// nested block. Its power formula may itself contain formula powers, which are
				// handled by that nested run.
				ISiBMLmodel powerMod = generateRQPLBlock(powerEquat, variables, constants, extensionName, vlctName);
				
				for(ISiBMLblock bl : powerMod.getBlocks())
				{
					ret.add(bl);	
				}
			}
			
		}
		
		return ret.toArray(new ISiBMLblock[0]);
	}

	/**
	 * Walks the tree in pre-order and emits a C:=P block the first time a node's power names an
	 * entry of variables; alreadyDone is shared by all recursive calls.
	 */
	private ISiBMLblock[] create_C_P_BlocksForRQPL(RQPL_treeNode inTree, Map<String, ISiBMLname> variables,  List<String> alreadyDone, ISiBMLname extName) 
	{
		/* рекурсивно генерирует C:=P блок для каждой степени, которая является переменной
		*/
		ArrayList<ISiBMLblock> ret = new ArrayList<ISiBMLblock>();
		ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();
		
		// Numeric powers and constant powers are not found in variables and produce no block here.
		ISiBMLname powerVar = variables.get(inTree.getPower());
		if(powerVar != null)
		if(Collections.frequency(alreadyDone, inTree.getPower()) == 0)
		{
			// The name is recorded before the block is built, so a power used by several nodes
			// gives only one block.
			alreadyDone.add(inTree.getPower());
			ISiBMLblock CP_Block = fabric.makeSiBMLblock();
			ISiBMLname[] header = new ISiBMLname[1];
			header[0] = fabric.makeSiBMLname();
			header[0].addAttribute(fabric.makeSiBMLnameAttribute("B", new String[0], "C:=P", false));
			header[0].addAttribute(fabric.makeSiBMLnameAttribute("J", new String[0], "3", false));
			CP_Block.setHeaderOfBlock(header);
			
			CP_Block.getVariablePartOfBlock().addName(powerVar, -1);
			
			CP_Block.addExtension(extName);
			
			// The parameters are SP_0, SP_1 and a variable with value 1.0 that carries copies of
			// all attributes of the power variable.
			ISiBMLvariable[] parameters = new  ISiBMLvariable[3];
			parameters[0] = fabric.makeSiBMLvariable_SP_0();
			parameters[1] = fabric.makeSiBMLvariable_SP_1();
			parameters[2] = fabric.makeSiBMLvariable("", 1.0);
			
			for(ISiBMLnameAttribute atr : powerVar.getAttributesAsIs())
			{
				parameters[2].addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), atr.getFlags(), atr.getValue(), false));
			}
					
			CP_Block.setParametersForExtensionOfBlock(extName, parameters);
			
			ret.add(CP_Block);
		}
		
		
		// Children are visited after their parent, and their blocks are appended after the
		// parent's block.
		for(RQPL_treeNode child : inTree.getChildren())
		{
			Collections.addAll(ret, create_C_P_BlocksForRQPL(child, variables, alreadyDone, extName));
		}
		
		return ret.toArray(new ISiBMLblock[0]);
	}	
	
	/**
	 * Writes one subformula group. The values are: ng (children + 1), operation, multiplier and
	 * divider. Each child then gives its power and its element name, and the subformula's own
	 * power comes last. Nested subformulas are written first, so a group only refers to groups
	 * already written.
	 */
	private void addRQPLsubformula(RQPL_treeNode subformula, ISiBMLnamesContainer variablePartOfBlock, ArrayList<ISiBMLvariable> parametersOfBlock, Map<String, ISiBMLname> variables, Map<String, ISiBMLname> constants) 
	{
		
		/* сначала добавляются вложенные подформулы, затем для самой подформулы:
		 * её имя, число элементов, операция, множитель, делитель,
		 * степени и имена элементов и в конце её степень
		 */
		ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();
		RQPL_treeNode[] children = subformula.getChildren();
		for(RQPL_treeNode child : children)
		{
			if(child.isSubFormula() == true)
				addRQPLsubformula(child, variablePartOfBlock, parametersOfBlock, variables, constants);
		}
		 
		// The subformula's own name opens its group in the variable part.
		ISiBMLname inFormName = fabric.makeSiBMLname();
		inFormName.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[0], subformula.getName(), false));
		variablePartOfBlock.addName(inFormName, -1);
		
		// The label takes the "_N" suffix of the name: Formula_3 with two children gives "ng_3"
		// with the value 3.
		ISiBMLvariable parNg = fabric.makeSiBMLvariable("", children.length + 1);
		parNg.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[0], 
							"ng" + subformula.getName().substring(subformula.getName().lastIndexOf('_'))
							, false));
		
		parametersOfBlock.add(parNg);
		
		// A product is labelled mp_Mult with an initial value of 1, and a sum mp_Sum with 0; any
		// other operation leaves the parameter without a label.
		ISiBMLvariable cnstOper = fabric.makeSiBMLvariable("", children.length + 1);
		
		switch (subformula.getOperation()) {
		case '*':
			cnstOper.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[0], "mp_Mult", false));
			cnstOper.setInitialConcentr(1d);
			break;
		case '+':
			cnstOper.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[0], "mp_Sum", false));
			cnstOper.setInitialConcentr(0d);
			break;
		}		
		parametersOfBlock.add(cnstOper);
		
				
		// A non-numeric multiplier is looked up in constants only, and its attributes are copied.
		// A number is written under sp with the "##" flag, so 2 gives "2.0", while one and minus
		// one give "1" and "-1".
		ISiBMLvariable multiplierParam = fabric.makeSiBMLvariable("", 1.0);		
		if(StringWorker.isDigit(subformula.getMultiplier()) == false)
		{
			ISiBMLname mult = constants.get(subformula.getMultiplier());
			for(ISiBMLnameAttribute atr : mult.getAttributesAsIs())
			{
				multiplierParam.addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), atr.getFlags(), atr.getValue(), false));
			}
		}
		else
		{
			double val = Double.valueOf(subformula.getMultiplier());
			if(val != 1d && val != -1d)
			{
				multiplierParam.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, Double.toString(val), false));
				multiplierParam.setInitialConcentr(val);
			}
			else if(val == 1d)
			{
				multiplierParam.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, "1",  false));
				multiplierParam.setInitialConcentr(1d);
			}
			else
			{
				multiplierParam.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, "-1",  false));
				multiplierParam.setInitialConcentr(-1d);
			}
		}
		
		parametersOfBlock.add(multiplierParam);
				
		ISiBMLvariable dividerParam = fabric.makeSiBMLvariable("", 1.0);
		// Divider values are written the same way as multiplier values.
		if(StringWorker.isDigit(subformula.getDivider()) == false)
		{
			
			ISiBMLname div  = constants.get(subformula.getDivider());
			for(ISiBMLnameAttribute atr : div.getAttributesAsIs())
			{
				dividerParam.addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), atr.getFlags(), atr.getValue(), false));
			}
		}
		else
		{	
			double val = Double.valueOf(subformula.getDivider());
			if(val != 1d && val != -1d)
			{
				dividerParam.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, Double.toString(val), false));
				dividerParam.setInitialConcentr(val);
			}
			else if(val == 1d)
			{
				dividerParam.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, "1",  false));
				dividerParam.setInitialConcentr(1d);
			}
			else
			{
				dividerParam.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, "-1",  false));
				dividerParam.setInitialConcentr(-1d);
			}
		}
		parametersOfBlock.add(dividerParam);
		
		
		if(children.length != 0)
		{
			for(RQPL_treeNode child :  children)
			{
				ISiBMLvariable powerForElemParam = fabric.makeSiBMLvariable("", 1.0);
				// A child subformula gets power 1 here, because its real power is written at the
				// end of its own group.
				if(child.isSubFormula() == true)
						powerForElemParam.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, "1",  false));
				else	
					if( StringWorker.isDigit(child.getPower()) == false)
				{
					// A non-numeric element power is looked up in constants first, then in
					// variables, which includes temporary power variables.
					ISiBMLname powerName = constants.get(child.getPower());					
					if(powerName == null)
					{
						powerName = variables.get(child.getPower());
					}						
					
					for(ISiBMLnameAttribute atr : powerName.getAttributesAsIs())
					{
						powerForElemParam.addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), atr.getFlags(), atr.getValue(), false));
					}
				}
				else // это будет чистая степень!
				{
					// A numeric element power is written as its text and also set as the initial
					// value; for example, 3 gives "3.0".
					double val = Double.valueOf(child.getPower());
					if(val != 1d && val != -1d)
					{
						powerForElemParam.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, Double.toString(val),  false));
					}
					else
					{
						if(val == 1d)
							powerForElemParam.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, "1",  false));
						if(val == -1d)
							powerForElemParam.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, "-1",  false));							
					}
					powerForElemParam.setInitialConcentr(val);
				}
					
				parametersOfBlock.add(powerForElemParam);
				// степень записана, теперь имя элемента
				if(child.isSubFormula() == true)
				{
					// A child subformula is referenced by the name setNamesForSubFormulas gave it.
					ISiBMLname formName = fabric.makeSiBMLname();
					formName.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[0], child.getName(), false));
					variablePartOfBlock.addName(formName, -1);
				}
				else
				{
					ISiBMLname variableName = fabric.makeSiBMLname();
					ISiBMLname nameVal;
					// A numeric element gets a new name holding its value under sp with the "##"
					// flag.
					if(StringWorker.isDigit(child.getName()))
					{
						double val = Double.valueOf(child.getName());
						if(val != 1d && val != -1d)
							variableName.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, Double.toString(val), false));							
						else if(val == 1d)
							variableName.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, "1", false));
						else
							variableName.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, "-1", false));
					}
					else
					{					
						// A constant element reuses the constants' own name object. A variable
						// element reuses the variables entry or gets a new name with the element
						// text as its "I" attribute.
						nameVal = constants.get(child.getName());
						if(nameVal != null)
						{
							variableName = nameVal;						
							System.err.println("Warning: need \"TRAM\" block for: " + variableName);
						}
						else // ищем в списке переменных и если нету создаем
						{
							nameVal = variables.get(child.getName());
							if(nameVal == null)
							{
								nameVal = fabric.makeSiBMLname();
								nameVal.addAttribute(fabric.makeSiBMLnameAttribute("I", new String[0], child.getName(), false));
							}
							variableName = nameVal;
						}
					}
					variablePartOfBlock.addName(variableName, -1);
				}
			}
		}
		else
		{
			// такой ситуации в принципе не должно быть
			System.err.println("situation 'no childrens in sub formula' happend");
			// A subformula with no children gets an SP_1 power and an element built from its own
			// name, the same way as a leaf element.
			ISiBMLvariable powerForElemParam = fabric.makeSiBMLvariable_SP_1();
			parametersOfBlock.add(powerForElemParam);
			
			ISiBMLname variableName = fabric.makeSiBMLname();
			ISiBMLname nameVal;
			if(StringWorker.isDigit(subformula.getName()))
			{
				double val = Double.valueOf(subformula.getName());
				if(val != 1d && val != -1d)
					variableName.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, Double.toString(val), false));							
				else if(val == 1d)
					variableName.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, "1", false));
				else
					variableName.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, "-1", false));
			}
			else
			{
				// проверяем имя на присутствие в списке констант
				nameVal = constants.get(subformula.getName());
				if(nameVal != null)
				{
					variableName = nameVal;
				}
				else // ищем в списке переменных и если нету создаем
				{
					nameVal = variables.get(subformula.getName());
					if(nameVal == null)
					{
						nameVal = fabric.makeSiBMLname();
						nameVal.addAttribute(fabric.makeSiBMLnameAttribute("I", new String[0], subformula.getName(), false));
					}
					variableName = nameVal;
				}
			}
			variablePartOfBlock.addName(variableName, -1);
		}
		// последним идет параметр степени
		ISiBMLvariable powerParam = fabric.makeSiBMLvariable("", 1.0);
		
		if(StringWorker.isDigit(subformula.getPower()) == false)
		{
			// A subformula power that is a temporary power variable is found here in variables, so
			// its attributes link this group to the power block.
			ISiBMLname pwr  = constants.get(subformula.getPower());
			if(pwr == null)
				pwr = variables.get(subformula.getPower());
			
			if(pwr == null)
			{
				System.err.println("found power, which set in no one list (constants or variables): " + subformula.getPower());
				// As for elements, such a power gets a new name whose "I" attribute is the text itself.
				pwr = fabric.makeSiBMLname();
				pwr.addAttribute(fabric.makeSiBMLnameAttribute("I", new String[0], subformula.getPower(), false));
			}
			
			for(ISiBMLnameAttribute atr : pwr.getAttributesAsIs())
			{
				powerParam.addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), atr.getFlags(), atr.getValue(), false));
			}
		}
		else
		{	
			// A numeric subformula power is written like the multiplier; for example, -1 from a
			// '/' rewrite gives "-1" with an initial value of -1.
			double val = Double.valueOf(subformula.getPower());
			if(val != 1d && val != -1d)
			{
				powerParam.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, Double.toString(val), false));
				powerParam.setInitialConcentr(val);
			}
			else if(val == 1d)
			{
				powerParam.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, "1",  false));
				powerParam.setInitialConcentr(1d);
			}
			else
			{
				powerParam.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{"##"}, "-1",  false));
				powerParam.setInitialConcentr(-1d);
			}
		}
		
		parametersOfBlock.add(powerParam);		
	}	
}
