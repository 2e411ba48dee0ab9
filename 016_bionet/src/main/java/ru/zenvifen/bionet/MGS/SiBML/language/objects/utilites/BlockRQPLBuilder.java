/*
 * Converts a formula string into a SiBML model built from RQPL blocks. The formula is parsed into
 * a SimpleMathTree and copied into a tree of RQPL_treeNode objects, each holding a name, power,
 * multiplier, divider, operation and sign prefix. That tree is rewritten so '-' and '/' prefixes
 * become multipliers, dividers and powers of -1, its subformulas are numbered, and each node is
 * turned into block parameters and names. The caller's variables map is shared state: a power
 * given as an expression is stored there as a new variable carrying its text, and block generation
 * later finds it, replaces the entry and builds a nested RQPL model for it. The node tree's text
 * form feeds the diagnostic lines printed to standard error.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.utilites;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_ObjectsFabric;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmodel;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnameAttribute;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnamesContainer;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.SiBML_Fabric;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;
import ru.zenvifen.bionet.MGS.utilites.mathtree.SimpleMathTree;

/**
 * Instances keep no per-formula state besides the lists of unit strings, so the one instance from
 * getRQPLBuilder serves every call; all tree state lives in RQPL_treeNode objects built for each
 * call.
 */
public class BlockRQPLBuilder {
	
	/**
	 * Parts of the name given to a new variable that holds a power expression;
	 * makeOptimizationForRQPL joins them with '_' and the variables map size.
	 */
	private static final String SIBML_POWER_SUB_FORMULA_NAME_PREFIX="VLCT";
	private static final String SIBML_POWER_SUB_FORMULA_NAME="PW";
	
	/**
	 * Attribute key under which names and parameters record their identifying text, such as a
	 * subformula name or the ng and mp_ markers.
	 */
	private static final String SIBML_ATR_SP="sp";
	/**
	 * Marks a variable whose value is a power expression still waiting for its own RQPL block;
	 * create_PowerRQPL_BlocksFor leaves it out when it rewrites that variable, which also keeps
	 * the variable from being processed twice.
	 */
	private static final String SIBML_POWER_TMP_ATTRIBUTE_NAME="_TMP_POWER_PARAMETER";
	/**
	 * Left out, together with the temporary power attribute, when create_PowerRQPL_BlocksFor
	 * copies a variable's attributes into a velocity name.
	 */
	private static final String SIBML_POWER_TMP_ATTRIBUTE_NAME_CHECKED="_TMP_POWER_PARAMETER_CHECKED";
	
	/**
	 * Non-static so getAsString can read the outer CHECK_ONES list. A node is either a leaf whose
	 * Name is a variable, constant or number, or a subformula whose children are joined by
	 * Operation ('+' or '*'). Either way it prints as Multiplier*(base)^Power, with Divider
	 * applied inside the base, and PrefixOp holds the '-' or '/' that the parent applies to it.
	 */
	private class RQPL_treeNode{
		private static final String CONST_ONE="1";
		/**
		 * Number of subformula nodes in this subtree, itself included; setNamesForSubFormulas
		 * fills it in, and until then it is zero.
		 */
		private int subFormulasCounter;
		
		private String Name;
		private String Power;
		private String Multiplier;
		private String Divider;
		private char Operation;
		private char PrefixOp;
		private int Deep;
		private boolean isSubFormula;
		private ArrayList<RQPL_treeNode> children;
		
		/**
		 * Used by the rewrite steps to create helper nodes such as the constants "1" and "-1";
		 * multiplier and divider start at one and the node is a leaf.
		 */
		public RQPL_treeNode(String Nm,String Pwr,char Opr,int Dp){
			makeIni();
			setName(Nm);
			setPower(Pwr);
			setSubFormulaFlag(false);
			setOperation(Opr);
			setPrefixOp(' ');
			subFormulasCounter=0;
		}
		
		/**
		 * Copies a SimpleMathTree recursively. '+' and '*' formulas keep their operation and get
		 * one child per tree child. A '^' formula is folded into this node as a '*' node whose
		 * Power holds the exponent text, so no '^' node survives the copy. A formula with any
		 * other operation stays flagged as a formula with an empty name and no children.
		 */
		public RQPL_treeNode(SimpleMathTree inTree){
			makeIni();
			setOperation(inTree.getOperation());
			setPrefixOp(inTree.getNodePrefix());
			setSubFormulaFlag(inTree.isFormula());
			if(!inTree.isFormula()){
				setName(inTree.getNodeName());
			}else{
				SimpleMathTree[] childrenOfTree=inTree.getChildren();
				switch(inTree.getOperation()){
					case '+':
					case '*':{
						setName("Formula_");
						setSubFormulaFlag(true);
						for(SimpleMathTree chld: childrenOfTree){
							RQPL_treeNode rqplChld;
							rqplChld=new RQPL_treeNode(chld);
							addChild(rqplChld);
						}
					}  break;	
					case '^':{
						 // The exponent is kept as text. A formula or a negated leaf is stored
						 // through getAsString so makeOptimizationForRQPL can later move it into a
						 // separate variable, while a plain leaf keeps only its name.
						 if (childrenOfTree[1].isFormula()) {
							 // if power is a sub-expression set is a subformula
							setPower(childrenOfTree[1].getAsString()); 
						}else{
							if (childrenOfTree[1].getNodePrefix() == '-') {
								setPower(childrenOfTree[1].getAsString()); 
							} else setPower(childrenOfTree[1].getNodeName()); 
						} 
						 setOperation('*'); 
						 // A plain, unsigned base becomes this node's own name, so x^2 gives a
						 // leaf x with power 2. A negated base is wrapped as the only child, so
						 // the power covers the sign: (-x)^2 stays the square of (-x) rather than
						 // -(x^2).
						 if (!childrenOfTree[0].isFormula())
						 {
							 if (childrenOfTree[0].getNodePrefix() == '-') {
								 setName("Formula_"); 
								 setSubFormulaFlag(true);
								 RQPL_treeNode rqplChld=new RQPL_treeNode(childrenOfTree[0]);
								 addChild(rqplChld);
							 } else {
								 setName(childrenOfTree[0].getNodeName());
								 setSubFormulaFlag(false);
							 }
						 } else {
							 // A formula base, including another power, is wrapped as the only
							 // child in either branch, and the recursive constructor call folds
							 // any nested '^'.
							 if ((childrenOfTree[0].getOperation() == '^')||(childrenOfTree[0].getNodePrefix() == '-'))
							 {
								 setName("Formula_");
								 setSubFormulaFlag(true);
								 RQPL_treeNode rqplChld=new RQPL_treeNode(childrenOfTree[0]);
								 addChild(rqplChld);
							 }else{
								 setName("Formula_"); 
								 setSubFormulaFlag(true);
								 setSubFormulaFlag(true);
								 RQPL_treeNode rqplChld=new RQPL_treeNode(childrenOfTree[0]);
								 addChild(rqplChld);
							 } 
						 }
					} break;
				}
			}
		}
		
		/**
		 * Resets every field to a neutral value: empty name, power, multiplier and divider "1",
		 * blank operation and prefix, no children. Both constructors call it first, so their
		 * setters only override what the source provides.
		 */
		private void makeIni(){
			children=new ArrayList<RQPL_treeNode>();
			setName("");
			setPower(CONST_ONE);
			setMultiplier(CONST_ONE);
			setDivider(CONST_ONE);
			setOperation(' ');
			setPrefixOp(' ');
			setDeep(0);
			setSubFormulaFlag(false);
		}

		public int getSubFormulasCounter() {
			return subFormulasCounter;
		}

		protected void setSubFormulasCounter(int subFormulasCounter) {
			this.subFormulasCounter = subFormulasCounter;
		}

		/**
		 * Returns a new array, so callers can add or remove children while looping over the result
		 * without disturbing the loop; the rewrite methods that move children between nodes rely
		 * on this.
		 */
		public RQPL_treeNode[] getChildren() {
			return children.toArray(new RQPL_treeNode[0]);
		}
		
		public void addChild(RQPL_treeNode child) {
			this.children.add(child);
		}
		/**
		 * Removes by equals, which for nodes means identity because the class defines no equals.
		 */
		public void removeChild(RQPL_treeNode child){
			this.children.remove(child);
		}
		public boolean isSubFormula() {
			return isSubFormula;
		}
		public void setSubFormulaFlag(boolean isSubFormula) {
			this.isSubFormula = isSubFormula;
		}

		public String getName() {
			return Name;
		}

		public void setName(String name) {
			Name = name;
		}

		public String getPower() {
			return this.Power;
		}

		public void setPower(String power) {
			Power = power;
		}

		public String getMultiplier() {
			return Multiplier;
		}

		public void setMultiplier(String multiplier) {
			this.Multiplier = multiplier;
		}

		public String getDivider() {
			return Divider;
		}

		public void setDivider(String divider) {
			this.Divider = divider;
		}

		public char getOperation() {
			return Operation;
		}

		public void setOperation(char operation) {
			this.Operation = operation;
		}

		public char getPrefixOp() {
			return PrefixOp;
		}

		public void setPrefixOp(char prefixOp) {
			this.PrefixOp = prefixOp;
		}

		public int getDeep() {
			return Deep;
		}

		public void setDeep(int deep) {
			this.Deep = deep;
		}
		
		public boolean hasChild(){
			if(this.children.size()>0) return true;
			return false;
		}
		
		/**
		 * True for '-' and '/', the two prefixes that the rewrite steps turn into a multiplier or
		 * a power of -1; a blank or '+' prefix gives false.
		 */
		public boolean isNegativePrfix(){
			if("/-".indexOf(getPrefixOp())!=-1) return true;
			return false;
		}
		
		public String toString(){
			return this.getAsString();
		}

		/**
		 * Renders Multiplier*(base)^Power, dropping a multiplier or power that is textually one.
		 * For example, a leaf x with multiplier "-3" and power "2" prints as (-3)*(x)^2. In a
		 * subformula the first child shows only a negative prefix, each later child shows its own
		 * negative prefix or else the node's operation, and the divider is appended after every
		 * child.
		 */
		public String getAsString() {
			String ret = "";
			String multK = "";
			String divK = "";
			if (Collections.frequency(CHECK_ONES, getMultiplier()) == 0) { 
				multK= multK+ getMultiplier(); 
				// A negative multiplier is parenthesized so the following '*' is not read as part
				// of its sign.
				if (multK.charAt(0) == '-') multK = "("+multK+")"; 
			} 
			if (Collections.frequency(CHECK_ONES, getDivider()) == 0) { 
				divK = getDivider(); 
				 if (divK.charAt(0) == '-') divK ="("+divK+")"; 
			} 
			String baseValue = ""; 
			if (!isSubFormula()) { 
				if (MGSstringHelper.isDigit(getName())) {
					if (Double.valueOf(getName()) < 0) {
						baseValue = baseValue + "(" + getName() +")";
					} else baseValue = baseValue + getName(); 
				} else baseValue = baseValue + getName(); 
				if (!baseValue.equals("") && !divK.equals("")) baseValue = baseValue + "/" + divK;
			}else{ 
				RQPL_treeNode[] children=getChildren(); 
				if (children.length != 0) { 
					boolean isFirst=true; 
					for(RQPL_treeNode child:children){ 
						if(isFirst){ 
							isFirst = false; 
							baseValue = baseValue + ((child.isNegativePrfix())?child.getPrefixOp():""); 
						}else{ 
							baseValue = baseValue + ((child.isNegativePrfix())?child.getPrefixOp(): getOperation()); 
						} 
						baseValue = baseValue + child.getAsString() + ((divK.equals(""))?divK:"/"+divK); 
					} 
				}else{ 
					// Before checkFormulaAfterOptimization has run, a subformula can still have no
					// children; it then prints as 1 after a warning.
					System.err.println("RQPL ERROR print: no chilgren for subformula '"+getName()+"'"); 
					baseValue = baseValue + "1" + ((divK.equals(""))?divK:"/"+divK);
				}
				baseValue="("+baseValue+")";
			}
			 ret=ret+baseValue;
			 String powervalue="";
			 if (Collections.frequency(CHECK_ONES, getPower()) == 0) {
			 	if(MGSstringHelper.isDigit(getPower())){
			 		double val=Double.valueOf(getPower());
			 		if(val<0) powervalue ="("+ getPower()+ ")"; 
			 		else powervalue = getPower(); 
			 	}else{ 
			 		powervalue = getPower(); 
			 	} 
			 } 
			 ret=((multK.equals(""))?"":multK+"*")+"("+ret+")"+((powervalue.equals(""))?"":("^"+powervalue)); 
			 return ret;
		}
	
	}//end of tree node for RQPL tree restoration
	/**
	 * Shared instance, created on the first call to getRQPLBuilder.
	 */
	private static BlockRQPLBuilder currentInstance=null;
	
	/**
	 * Spellings of one that mark a multiplier, divider or power as neutral. The test is an exact
	 * string match, so "1.00" or " 1" counts as a real value.
	 */
	ArrayList<String> CHECK_ONES =new ArrayList<String>();
	ArrayList<String> CHECK_MINUS_ONES;
	public BlockRQPLBuilder(){
		Collections.addAll(CHECK_ONES, "1","1.0");
		CHECK_MINUS_ONES =new ArrayList<String>();
		Collections.addAll(CHECK_MINUS_ONES, "-1","-1.0");
	}
	/**
	 * Creates the shared builder lazily; later calls return the same object.
	 */
	public static BlockRQPLBuilder getRQPLBuilder(){
		if (currentInstance==null) currentInstance=new BlockRQPLBuilder();
		return currentInstance;
	}
	
	/**
	 * Entry point, also called recursively for power expressions. The variables map is changed:
	 * makeOptimizationForRQPL may add VLCT_PW variables and create_PowerRQPL_BlocksFor replaces
	 * their entries, so the caller sees both changes afterwards. velocityName becomes the first
	 * name in the RQPL block's variable part and lends its C attribute to any new power variable.
	 */
	public ISiBMLmodel generateRQPLBlock(String mathFormula,Map<String,ISiBMLname> variables,Map<String,ISiBMLname> constants,ISiBMLname extensionName,ISiBMLname velocityName){
		SimpleMathTree defaultTreeStructure=new SimpleMathTree(mathFormula,0,' ',null);
		System.err.println("fla: " + defaultTreeStructure.getAsString());
		// 1. create a new RQPL tree from a  default (simple sum minus multiplication) tree
		RQPL_treeNode RQPL = generateRQPLfromSimpleTree(defaultTreeStructure);
		//2. optimize RQPL tree to have variables separated from sub-formulas
		System.err.println("non optim: " + RQPL.getAsString());
		// Must come before naming: it creates and removes subformula nodes, and
		// setNamesForSubFormulas numbers whatever nodes exist afterwards.
		makeOptimizationForRQPL(0,RQPL,variables,constants,velocityName);
		// Turns remaining '-' and '/' prefixes into multipliers, dividers or powers of -1;
		// addRQPLsubformula never reads a prefix, so a prefix left here would be lost in the
		// blocks.
		checkFormulaAfterOptimization(RQPL,variables,constants);
		System.err.println("is optim: " + RQPL.getAsString());
		//4. set ids for sub-formulas
		setNamesForSubFormulas(RQPL,"Formula",0);
			//5. make model blocks
		return generateRQPLBlockForCorrectTree(RQPL, variables,constants,extensionName,velocityName);
	}
	
	private RQPL_treeNode generateRQPLfromSimpleTree(SimpleMathTree inTree){
		return new RQPL_treeNode(inTree);
	}
	/**
	 * Post-order pass: each child is handled first, then each subformula child is merged again at
	 * this level, then the node itself. A subformula child therefore goes through
	 * optimizeRQPLsubFormula twice, once in its own call and once here. subFormulaCounter is only
	 * passed along and returned unchanged.
	 */
	private int makeOptimizationForRQPL(int subFormulaCounter,RQPL_treeNode header,Map<String,ISiBMLname> variables,Map<String,ISiBMLname> constants, ISiBMLname velocityName){
		if((variables!=null)&&(constants!=null)){
			for(RQPL_treeNode child:header.getChildren()){
				subFormulaCounter=makeOptimizationForRQPL(subFormulaCounter, child, variables,constants,velocityName);
			}
			for(RQPL_treeNode child:header.getChildren()){
				if(child.isSubFormula()){
					optimizeRQPLsubFormula(child,variables,constants);	
				}
			}
			optimizeRQPLsubFormula(header,variables,constants);
		}else{
			System.err.println("there no map for variables or constants");
		}
		// A power that is neither a constant name nor a number counts as an expression when an
		// operator has at least one character after it. So "a+b" and "-k" qualify, while a bare
		// name is left as written. An expression moves into a new variable named from the
		// current map size, for example VLCT_PW_3 when three variables exist. Its text stays in
		// the temporary attribute until create_PowerRQPL_BlocksFor builds a block for it.
		String subName=header.getPower().trim();
		if((constants.get(subName)==null)&&(!MGSstringHelper.isDigit(subName))){
			System.err.println("power in node is not a constant or digit: "+subName);
			
			System.err.println("is formula: "+subName.matches(".*([\\+\\-\\*\\/\\^]+).+"));
			boolean isFormula;
			// create new variable (parameter of a specific block (C:= P))
			// find it whether it is simple expression or not 
			isFormula=subName.matches(".*([\\+\\-\\*\\/\\^]+).+");
			
			if (isFormula) {
				//generate subformula name for power
				String doEnotherRqpl=subName;
				// The map size is read before the new entry is put, so the name counts only the
				// variables that already exist.
				subName=SIBML_POWER_SUB_FORMULA_NAME_PREFIX+"_"+SIBML_POWER_SUB_FORMULA_NAME+"_"+variables.size();
				// create new temp variable (a parameter for another specific block (C:= P))
				ISiBMLname subPowerName=SiBML_Fabric.getFabric().makeSiBMLname();
				subPowerName.addAttribute(SiBML_Fabric.getFabric().makeSiBMLnameAttribute("I", new String[]{}, subName, true));
				// create new variable as is type (deterministic/stochastic) like source [variables] variable
				String CMP=velocityName.getAttributeValue("C");
				if(CMP!=null){
					subPowerName.addAttribute(SiBML_Fabric.getFabric().makeSiBMLnameAttribute("C", new String[]{}, CMP, true));
				}
				// add to it a temp field with an expression (sub-formula) for power.  
				subPowerName.addAttribute(SiBML_Fabric.getFabric().makeSiBMLnameAttribute(SIBML_POWER_TMP_ATTRIBUTE_NAME, new String[]{}, doEnotherRqpl, true));
				// Registering it in the shared map lets create_PowerRQPL_BlocksFor find the
				// expression later and lets create_C_P_BlocksForRQPL treat this node's power as a
				// variable.
				variables.put(subName, subPowerName);
				header.setPower(subName);
			}
			
		}
		// Dividers and multipliers that are neither constants nor numbers are only reported and
		// stay as they are.
		subName=header.getDivider().trim();
		if((constants.get(subName)==null)&&(!MGSstringHelper.isDigit(subName))){
			System.err.println("divider in node is not a constant or digit: "+subName);
		}
		subName=header.getMultiplier().trim();
		if((constants.get(subName)==null)&&(!MGSstringHelper.isDigit(subName))){
			System.err.println("multiplier in node is not a constant or digit: "+subName);
		}
		return subFormulaCounter;
	}
	
	
	/**
	 * Replaces a '-' or '/' prefix on a leaf constant or number with values. With '-' and power
	 * one, a number is negated in place and a named constant c becomes a '*' subformula worth
	 * c*(-1), with any other multiplier kept outside. With '-' and power p, the node becomes -1
	 * times a c-holder raised to p. With '/' and power one, c becomes a divider over a child "1";
	 * with power p, the node inverts a c-holder raised to p.
	 */
	private void checkNegativePrefixOfConstant(RQPL_treeNode constant){
		if(!constant.isSubFormula){
			
			switch(constant.getPrefixOp()){
			case '-':{
				// Power one lets the sign join the value itself; with another power it has to stay
				// outside, since -c^p differs from (-c)^p.
				if (Collections.frequency(CHECK_ONES,constant.getPower())>0){
					if(MGSstringHelper.isDigit(constant.getName())){
						// For example, name "3" becomes "-3.0", because the negated Double is
						// turned back into text.
						Double digitVal=Double.valueOf(constant.getName())*(-1);
						constant.setName(""+digitVal);
					}else {
						if (Collections.frequency(CHECK_ONES,constant.getMultiplier())>0){
							constant.setMultiplier(constant.getName());
							constant.setName("Formula_");
							RQPL_treeNode new_One=new RQPL_treeNode("-1","1",'*',0);
							constant.addChild(new_One);
							constant.setSubFormulaFlag(true);
							constant.setOperation('*');
						}else{
							RQPL_treeNode new_One=new RQPL_treeNode("-1","1",'*',0);
							RQPL_treeNode secondMult=new RQPL_treeNode("1","1",'*',0);
							secondMult.setMultiplier(constant.getName());
							
							constant.setName("Formula_");
							constant.addChild(new_One);
							constant.addChild(secondMult);
							constant.setSubFormulaFlag(true);
							constant.setOperation('*');
						}
					}
				}else{ // if power
					RQPL_treeNode newOne=new RQPL_treeNode("1","1",'*',0);
					newOne.setMultiplier(constant.getName());
					newOne.setSubFormulaFlag(true);
					constant.setName("Formula_");
					constant.setSubFormulaFlag(true);
					constant.setMultiplier("-1");
					constant.addChild(newOne);
					constant.setPrefixOp(' ');
					constant.setOperation('*');
				}
				
				// Cleared after both '-' branches so the later passes do not apply the sign a
				// second time.
				constant.setPrefixOp(' ');
			} break;
			case '/': {
				if (Collections.frequency(CHECK_ONES,constant.getPower())>0){
					if (Collections.frequency(CHECK_ONES,constant.getDivider())>0){
						constant.setDivider(constant.getName());
						constant.setName("Formula");
						constant.setPrefixOp(' ');
						RQPL_treeNode new_One=new RQPL_treeNode("1","1",'*',0);
						constant.addChild(new_One);
						constant.setSubFormulaFlag(true);
						constant.setOperation('*');
					}else {
						RQPL_treeNode newOne=new RQPL_treeNode("1","1",'*',0);
						newOne.setDivider(constant.getName());
						constant.setName("Formula_");
						constant.setSubFormulaFlag(true);
						constant.addChild(newOne);
						constant.setPrefixOp(' ');
						constant.setOperation('*');
					}
				}else{
					// newSecond raises the c-holder to the old power and this node's power of -1
					// inverts it, so c^p under '/' becomes (c^p)^-1, with this node's multiplier
					// and divider reset to one.
					constant.setPrefixOp(' ');
					RQPL_treeNode newOne=new RQPL_treeNode("1","1",'*',0);
					newOne.setName("Formula_");
					newOne.setSubFormulaFlag(true);
					newOne.setMultiplier(constant.getName());
					RQPL_treeNode newSecond=new RQPL_treeNode("1","1",'*',0);
					newSecond.setSubFormulaFlag(true);
					newSecond.setPower(constant.getPower());
					newSecond.setName("Formula_");
					newSecond.addChild(newOne);
					
					constant.setName("Formula_");
					constant.setSubFormulaFlag(true);
					constant.addChild(newSecond);
					constant.setMultiplier("1");
					constant.setDivider("1");
					constant.setPower("-1");
					constant.setPrefixOp(' ');
					constant.setOperation('*');
				}
			} break;
			
			}
		} 
	}
	
	/**
	 * A named constant c with multiplier one and power one becomes a childless subformula with multiplier c.
	 * checkFormulaAfterOptimization later gives it a single child "1", which reads as c*(1). With
	 * another multiplier m or power, it becomes a product of a node holding m and the divider and a node
	 * holding c. Numbers are left unchanged.
	 */
	private void checkSingleConstantInSum(RQPL_treeNode plusChld){
		if(!MGSstringHelper.isDigit(plusChld.getName())){
			if((Collections.frequency(CHECK_ONES,plusChld.getMultiplier())!=0)&&(Collections.frequency(CHECK_ONES,plusChld.getPower())!=0)){
				plusChld.setMultiplier(plusChld.getName());
				plusChld.setName("1");
				plusChld.setSubFormulaFlag(true);
			}else{
				RQPL_treeNode copyOfIt=new RQPL_treeNode("1","1",'*',0);	
				RQPL_treeNode new_One=new RQPL_treeNode("1","1",'*',0);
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
	 * With '-', x^p moves into a new child and the node gets multiplier -1, giving -1*(x^p) with
	 * the sign outside the power. With '/' and power one, only the power becomes -1. With '/' and
	 * another power, m*x^p/d moves into a child and the node inverts it with power -1.
	 */
	private void checkNegativePrefixOfVariable(RQPL_treeNode variable){
		if(!variable.isSubFormula){
			if(variable.isNegativePrfix()){
				switch(variable.getPrefixOp()){
				case '-':{
					RQPL_treeNode copyOfIt=new RQPL_treeNode(variable.getName(),variable.getPower(),'*',0);
					variable.setName("Formula_");
					variable.setMultiplier("-1");
					variable.setPower("1");
					variable.addChild(copyOfIt);
					variable.setSubFormulaFlag(true);
					variable.setOperation('*');
					variable.setPrefixOp(' ');
				} break;
				case '/':
					if(Collections.frequency(CHECK_ONES, variable.getPower())>0){
					variable.setPower("-1");
					variable.setPrefixOp(' ');
				}else{
					RQPL_treeNode copyOfIt=new RQPL_treeNode(variable.getName(),variable.getPower(),'*',0);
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
				break;
				}
			}
		}
		
	}
	/**
	 * Only subformulas change. A '*' node lifts at most one plain constant factor into its
	 * multiplier and at most one '/'-prefixed constant into its divider. A '+' node passes each
	 * leaf constant or number summand to checkNegativePrefixOfConstant or
	 * checkSingleConstantInSum.
	 */
	private void optimizeRQPLsubFormula(RQPL_treeNode formula, Map<String, ISiBMLname> variables, Map<String, ISiBMLname> constants){
		if (formula.isSubFormula) {
			RQPL_treeNode[] children = formula.getChildren();
			switch(formula.getOperation()){
			// The constructor turns every '^' into '*', so this case only reports.
			case '^':
				System.err.println("there should be no such node: \"^\"");
			break;
			case '*':
				// merge all divider if possible
				int dividerPosition=-1;
				int multiplierPosition=-1;
				// The search runs only while the node lacks a multiplier or a divider; a side that
				// is already set, meaning not textually one, is never replaced.
				boolean dividerIsSet=(Collections.frequency(CHECK_ONES, formula.getDivider())==0);
				boolean multiplierIsSet=(Collections.frequency(CHECK_ONES, formula.getMultiplier())==0);
				if((!dividerIsSet)||(!multiplierIsSet)){
					for(int pos=0;pos<children.length;){ 
						RQPL_treeNode checkChild=children[pos];
						// A candidate is a leaf constant or number without a '-' prefix, with
						// power, multiplier and divider all one. Once a multiplier is found this
						// test fails for every later child, so a '/' constant counts only if it
						// comes earlier: for [2, x, /k] only 2 is lifted, while for [/k, 3, x]
						// both are found.
						if((!checkChild.isSubFormula())&&((constants.get(checkChild.getName())!=null)||
								(MGSstringHelper.isDigit(checkChild.getName())))
								&&(checkChild.getPrefixOp()!='-')&&(multiplierPosition<0)){
							//skip multiplier if power!=1 
							if(Collections.frequency(CHECK_ONES, checkChild.getPower())>0){
								if(Collections.frequency(CHECK_ONES, checkChild.getMultiplier())>0){
									if(Collections.frequency(CHECK_ONES, checkChild.getDivider())>0){
										if(!multiplierIsSet){//set multiplier//
											if(multiplierPosition<0){
												if(checkChild.getPrefixOp()!='/'){
													multiplierPosition=pos;
													multiplierIsSet=true;
												}
											}
										}
										if(!dividerIsSet){// set divider
											if(dividerPosition<0){
												if(checkChild.getPrefixOp()=='/'){
													dividerPosition=pos;
													dividerIsSet=true;
												}
											}
										}
										if(dividerIsSet&&multiplierIsSet) break;
									}
								}
							}
						}
						pos++;
					}// end search positions
					if((dividerPosition!=-1)||(multiplierPosition!=-1)){
						// The multiplier moves only at power one, because under power p lifting c
						// would give c*(...)^p instead of (c*...)^p.
						if((multiplierPosition!=-1)&&(Collections.frequency(CHECK_ONES, formula.getPower())>0)){
							// children is the array taken before any removal, so the stored
							// positions remain valid after the multiplier child is removed.
							RQPL_treeNode setMult=children[multiplierPosition];
							formula.setMultiplier(setMult.getName());
							formula.removeChild(setMult);
						}
						if(dividerPosition!=-1){
							//optimize simple two children formula with constants only
							if((formula.getChildren().length==2)||(formula.getChildren().length==1)){
								RQPL_treeNode setDiv=children[dividerPosition];
								formula.setDivider(setDiv.getName());
								formula.removeChild(setDiv);
							}
							
						}
					}//end merge multiplier and divider constants if possible
				}
				break;
			case '+':
				// sum node SHOULD has a default EQUAL to 1 multiplier  
				for(RQPL_treeNode plusChld:children){
					// Variable summands and subformulas are skipped here;
					// checkFormulaAfterOptimization handles their prefixes later.
					if(!plusChld.isSubFormula){
						if((constants.get(plusChld.getName())!=null)||
							(MGSstringHelper.isDigit(plusChld.getName()))){
							if(plusChld.isNegativePrfix()){
								checkNegativePrefixOfConstant(plusChld);
							}else{
								checkSingleConstantInSum(plusChld);
							}
						}
					}
					
				}
				break;
			}
		}
	}
	
	/**
	 * With '-' and power one, the multiplier becomes -1 if it was one; otherwise a child "-1" is
	 * added. With '-' and another power, the children, operation, multiplier and divider move into
	 * a new child, and the node becomes that child times -1. With '/', power one and multiplier
	 * one, the power simply becomes -1; otherwise the content moves into a child that keeps the
	 * old power and operation, and the node inverts it.
	 */
	private void checkNegativePrefixOfFormula(RQPL_treeNode formula){
		if( (formula.isSubFormula()) ) {
			if(formula.isNegativePrfix()){
				switch( formula.getPrefixOp()){
					case '-':
						if(Collections.frequency(CHECK_ONES, formula.getPower())>0){
							
							if(Collections.frequency(CHECK_ONES, formula.getMultiplier())>0) {
								formula.setMultiplier("-1");
							}else{
								RQPL_treeNode new_One=new RQPL_treeNode("-1","1",'*',0);
								new_One.setSubFormulaFlag(false);
								formula.addChild(new_One);
							}
						}else{
							RQPL_treeNode copyOfIt=new RQPL_treeNode("Formula_",formula.getPower(),formula.getOperation(),0);
							copyOfIt.setSubFormulaFlag(true);
							// Looping over the array from getChildren lets each child be removed
							// from this node's list while it is moved into the copy.
							for(RQPL_treeNode child:formula.getChildren()){
								copyOfIt.addChild(child);
								formula.removeChild(child);
							}
							copyOfIt.setMultiplier(formula.getMultiplier());
							copyOfIt.setDivider(formula.getDivider());
							formula.setMultiplier("1");
							formula.setDivider("1");
							formula.setPower("1");
							formula.setOperation('*');
							formula.addChild(copyOfIt);
							copyOfIt=null;
							copyOfIt=new RQPL_treeNode("-1","1",'*',0);
							formula.addChild(copyOfIt);
						}
						formula.setPrefixOp(' ');
						break;
					case '/':
						if((Collections.frequency(CHECK_ONES, formula.getPower())>0)&&
								(Collections.frequency(CHECK_ONES, formula.getMultiplier())>0)){
							formula.setPower("-1");
						}else{
							RQPL_treeNode copyOfIt=new RQPL_treeNode("Formula_",formula.getPower(),formula.getOperation(),0);
							copyOfIt.setSubFormulaFlag(true);
							// The copy was built with the old power above, so this line must
							// follow its construction.
							formula.setPower("-1");
							for(RQPL_treeNode child:formula.getChildren()){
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
					break;
				}
			}
		}
	}
	
	/**
	 * Second pass over the merged tree. A subformula left without children becomes the leaf "1"
	 * when its multiplier, divider and power are all one; otherwise it gets a single child "1", so
	 * it still reads as m*(1/d)^p. Children are checked before the node itself. A leaf takes the
	 * variable path only if its name is a key in variables; numbers and unknown names take the
	 * constant path.
	 */
	private void checkFormulaAfterOptimization(RQPL_treeNode formula, Map<String,ISiBMLname> variables, Map<String,ISiBMLname> constants ){
		if(formula.isSubFormula()){
			// The array is read before the child "1" may be added, so that new child is not
			// visited; it carries no prefix.
			RQPL_treeNode[] children=formula.getChildren();
			if(children.length==0){
				formula.setName("1");
				if(		(Collections.frequency(CHECK_ONES,formula.getMultiplier())>0)&&
						(Collections.frequency(CHECK_ONES,formula.getDivider())>0)&&
						(Collections.frequency(CHECK_ONES,formula.getPower())>0)
						)
				{
					formula.setSubFormulaFlag(false);
				}else{
					formula.setOperation('*');
					RQPL_treeNode new_One=new RQPL_treeNode("1","1",'*',0);
					formula.addChild(new_One);
					formula.setSubFormulaFlag(true);
				}
			}
			for(RQPL_treeNode child:children){
				checkFormulaAfterOptimization(child, variables, constants);
			}
			checkNegativePrefixOfFormula(formula);
		}else{
			if(variables.get(formula.getName())!=null){
				checkNegativePrefixOfVariable(formula);
			}else{
				checkNegativePrefixOfConstant(formula);
			}
		}
	}
	
	/**
	 * Numbers subformulas in post-order, so children get lower numbers than their parent and the
	 * root gets the highest; placeholder names such as "Formula_" or "1" are overwritten here.
	 * Example: a root with two subformula children that have none of their own gives Formula_1 and
	 * Formula_2, each with count 1, and Formula_3 for the root, with count 3. A leaf root keeps
	 * its name, and its count stays zero.
	 */
	private int setNamesForSubFormulas(RQPL_treeNode inTREE, String numberPrefix,
			int formulCounter) {
		int subFormulCntr=0;
		if((inTREE.isSubFormula())){
			subFormulCntr++;
			for(RQPL_treeNode child:inTREE.getChildren()){
				if((child.isSubFormula())){
					formulCounter=setNamesForSubFormulas(child,numberPrefix,formulCounter);
					subFormulCntr+=child.getSubFormulasCounter();
				}
			}
			formulCounter++;
			inTREE.setName(numberPrefix+"_"+formulCounter);
			inTREE.setSubFormulasCounter(subFormulCntr);
			return formulCounter;
		}
		return formulCounter;
	}

	/**
	 * Blocks are added in this order: nested RQPL models for power expressions, then C:=P blocks
	 * for powers that name variables, then this tree's RQPL block with header B=RQPL, J=5. Its
	 * parameter list starts with two SP_0 values and ng, followed by the entries from
	 * addRQPLsubformula; its variable part starts with the velocity name at position 0.
	 */
	private ISiBMLmodel generateRQPLBlockForCorrectTree(RQPL_treeNode inTree,Map<String, ISiBMLname> variables,Map<String, ISiBMLname> constants,ISiBMLname extensionName,ISiBMLname vlctName){
		ISiBML_ObjectsFabric fabric=SiBML_Fabric.getFabric();
		ISiBMLmodel ret=fabric.makeSiBMLmodel("","");
		ISiBMLnamesContainer variablePartOfBlock=fabric.makeSiBMLnamesContainer();
		ArrayList<ISiBMLvariable> parametersOfBlock=new ArrayList<ISiBMLvariable>();
		ISiBMLname velocityName=vlctName;
		variablePartOfBlock.addName(velocityName, 0);
		// create for each variale used in power a specific RQPL block (look up parameters list generator!!)
		ISiBMLblock[] PowerRQPLblocks=create_PowerRQPL_BlocksFor(variables,constants,extensionName);
		if(PowerRQPLblocks.length!=0){
			ret.addBlocks(PowerRQPLblocks);
		}
		// create for each power used an C:=P block (look up parameters list generator!)
		ISiBMLblock[] CPblocks=create_C_P_BlocksForRQPL(inTree,variables,new ArrayList<String>(),extensionName);
		if(CPblocks.length!=0){
			ret.addBlocks(CPblocks);
		}
		ISiBMLvariable oneParameter=fabric.makeSiBMLvariable_SP_0();//generate Concentr. parameter for velocity of block
		parametersOfBlock.add(oneParameter);
		oneParameter=null;
		oneParameter=fabric.makeSiBMLvariable_SP_0();//generate Concentr. for R parameter
		parametersOfBlock.add(oneParameter);
		oneParameter=null;
		// The subformula count from setNamesForSubFormulas; zero when the whole formula is a
		// single leaf.
		oneParameter=fabric.makeSiBMLvariable("",inTree.getSubFormulasCounter());
		oneParameter.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{}, "ng", false));
		parametersOfBlock.add(oneParameter);
		oneParameter=null;
		addRQPLsubformula(inTree,variablePartOfBlock,parametersOfBlock, variables, constants,extensionName);
		ISiBMLblock RQPLblock=fabric.makeSiBMLblock();
		ISiBMLname[] header=new ISiBMLname[1];
		header[0]=fabric.makeSiBMLname();
		header[0].addAttribute(fabric.makeSiBMLnameAttribute("B", new String[]{}, "RQPL", false));
		header[0].addAttribute(fabric.makeSiBMLnameAttribute("J", new String[]{}, "5", false));
		RQPLblock.setHeaderOfBlock(header);
		RQPLblock.setVariablePartOfBlock(variablePartOfBlock);
		RQPLblock.addExtension(extensionName);
		RQPLblock.setParametersForExtensionOfBlock(extensionName, parametersOfBlock.toArray(new ISiBMLvariable[0]));
		ret.addBlock(RQPLblock);
		return ret;
	}
	
	/**
	 * Iterates over a copy of the keys because the loop replaces entries and the recursive
	 * generateRQPLBlock call can add new VLCT_PW variables to the same map. Each entry is replaced
	 * before the recursive call, so nested calls, which scan the same map, no longer see its
	 * temporary attribute and do not build its block again.
	 */
	private ISiBMLblock[] create_PowerRQPL_BlocksFor(Map<String, ISiBMLname> variables, Map<String, ISiBMLname> constants, ISiBMLname extensionName) {
		ArrayList<ISiBMLblock> ret=new ArrayList<ISiBMLblock>();
		ISiBML_ObjectsFabric fabric=SiBML_Fabric.getFabric();
		for(String key:new ArrayList<String>(variables.keySet())){
			ISiBMLname name=variables.get(key);
			String powerEquat=name.getAttributeValue(SIBML_POWER_TMP_ATTRIBUTE_NAME);
			if(powerEquat!=null){
				// velocity name keeps the variable's attributes and gets sp = "<key>, <t of extension>"
				ISiBMLname vlctName=fabric.makeSiBMLname();
				String extVal=extensionName.getAttributeValue("t");
				for(ISiBMLnameAttribute atr: name.getAttributesAsIs()){
					if((!atr.isItSame(SIBML_POWER_TMP_ATTRIBUTE_NAME))&&(!atr.isItSame(SIBML_POWER_TMP_ATTRIBUTE_NAME_CHECKED))) vlctName.addAttribute(atr);
				}
				vlctName.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{}, key+", "+extVal, false));
				variables.put(key, vlctName);
				// The stored expression becomes a full RQPL model of its own, with the rewritten
				// name as its velocity; its blocks are returned so they come before the caller's
				// blocks.
				ISiBMLmodel powerMod=generateRQPLBlock( powerEquat, variables, constants, extensionName,vlctName);
				for (ISiBMLblock bl:powerMod.getBlocks()){
					ret.add(bl);
				}
			}
		}
		return ret.toArray(new ISiBMLblock[0]);
	}
	
	/**
	 * Walks the whole tree, leaves included, and builds a C:=P block (J=3) for each node whose
	 * power is a key in variables. The third parameter copies that variable's attributes onto a
	 * value of 1.0.
	 */
	private ISiBMLblock[] create_C_P_BlocksForRQPL(RQPL_treeNode inTree, Map<String, ISiBMLname> variables,List<String> alreadyDone, ISiBMLname extName) {
		ArrayList<ISiBMLblock> ret=new ArrayList<ISiBMLblock>();
		//11. Set Power blocks for variables
		ISiBML_ObjectsFabric fabric=SiBML_Fabric.getFabric();
		ISiBMLname powerVar=variables.get(inTree.getPower());
		if(powerVar!=null){
			// alreadyDone is shared through the recursion, so a power name that repeats anywhere
			// in the tree gets only its first block.
			if(Collections.frequency(alreadyDone, inTree.getPower())==0){
				alreadyDone.add(inTree.getPower());
				ISiBMLblock CP_Block=fabric.makeSiBMLblock();
				ISiBMLname[] header=new ISiBMLname[1];
				header[0]=fabric.makeSiBMLname();
				header[0].addAttribute(fabric.makeSiBMLnameAttribute("B", new String[]{}, "C:=P", false));
				header[0].addAttribute(fabric.makeSiBMLnameAttribute("J", new String[]{}, "3", false));
				CP_Block.setHeaderOfBlock(header);
				CP_Block.getVariablePartOfBlock().addName(powerVar, -1);
				CP_Block.addExtension(extName);
				ISiBMLvariable[] parameters=new ISiBMLvariable[3];
				parameters[0]=fabric.makeSiBMLvariable_SP_0();
				parameters[1]=fabric.makeSiBMLvariable_SP_1();
				parameters[2]=fabric.makeSiBMLvariable("",1.0);
				for(ISiBMLnameAttribute atr:powerVar.getAttributesAsIs()){
					parameters[2].addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), atr.getFlags(), atr.getValue(), false));
				}
				CP_Block.setParametersForExtensionOfBlock(extName, parameters);
				ret.add(CP_Block);
			}
		}
		// set it for all sub-terms, too
		for(RQPL_treeNode child:inTree.getChildren()){
			Collections.addAll(ret, create_C_P_BlocksForRQPL(child,variables,alreadyDone,extName));
		}
		return ret.toArray(new ISiBMLblock[0]);
	}

	/**
	 * Appends one node's encoding after those of its subformula children, so deeper subformulas
	 * come first in both lists. The parameters are, in order: ng_, operation, multiplier, divider,
	 * one power per child (or one SP_1 value for a childless node) and the node's own power. The
	 * variable part gets the node's name, then one entry per child, or the node itself when it has
	 * no children. The order of these steps therefore defines the layout of both lists.
	 */
	private void addRQPLsubformula(
			RQPL_treeNode subformula, 
			ISiBMLnamesContainer variablePartOfBlock, 
			ArrayList<ISiBMLvariable> parametersOfBlock, 
			Map<String, ISiBMLname> variables, 
			Map<String, ISiBMLname> constants,
			ISiBMLname extension
			) {
		for(RQPL_treeNode child:subformula.getChildren()){
			if(child.isSubFormula()){
				addRQPLsubformula(child, variablePartOfBlock, parametersOfBlock, variables, constants,extension);
			}
		}
		ISiBML_ObjectsFabric fabric=SiBML_Fabric.getFabric();
		ISiBMLname inFormName=fabric.makeSiBMLname();
		inFormName.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{}, subformula.getName(), false));
		
		for(ISiBMLnameAttribute atr:extension.getAttributesAsIs()){
			inFormName.addAttribute(atr);
		}
		variablePartOfBlock.addName(inFormName, -1);
		
		// The value is the child count plus one.
		ISiBMLvariable parNg=fabric.makeSiBMLvariable("", subformula.getChildren().length+1);
		// The suffix is the text after the last '_': Formula_3 gives ng_3, and a name without '_'
		// is used whole, so x gives ng_x.
		parNg.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{}, "ng_"+subformula.getName().substring(subformula.getName().lastIndexOf('_')+1), false));
		parametersOfBlock.add(parNg);
		
		ISiBMLvariable cnstOper=fabric.makeSiBMLvariable("", subformula.getChildren().length+1);
		// A sum starts from 0 and a product from 1; for any other operation the parameter gets no
		// sp attribute.
		switch(subformula.getOperation()){
		case '+':
			cnstOper.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{}, "mp_Sum", false));
			cnstOper.setInitialConcentr(0);
			break;
		case '*':
			cnstOper.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{}, "mp_Mult", false));
			cnstOper.setInitialConcentr(1);
			break;
		}
		parametersOfBlock.add(cnstOper);
		
		ISiBMLvariable multiplierParam=fabric.makeSiBMLvariable("",1.0);
		// A non-numeric multiplier is looked up in constants and its attributes are copied. A
		// number gets the "##" flag, written as "1" or "-1" for those values and through
		// Double.toString otherwise, so "2" becomes "2.0".
		if(!MGSstringHelper.isDigit(subformula.getMultiplier())){
			ISiBMLname mult=constants.get(subformula.getMultiplier());
			 for(ISiBMLnameAttribute atr:mult.getAttributesAsIs()){
				 multiplierParam.addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), atr.getFlags(), atr.getValue(), false));
			 }
		}else{
			double val=Double.valueOf(subformula.getMultiplier());
			if((val==1)||(val==-1.0)){
				if(val==1){
					multiplierParam.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, "1", false));
					multiplierParam.setInitialConcentr(1);
				}else{
					multiplierParam.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, "-1", false));
					multiplierParam.setInitialConcentr(-1);
				}
			}else{
				multiplierParam.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, Double.toString(val), false));
				multiplierParam.setInitialConcentr(val);
			}
			
		}
		parametersOfBlock.add(multiplierParam);
		
		// The divider follows the same rules as the multiplier.
		ISiBMLvariable dividerParam=fabric.makeSiBMLvariable("", 1.0);
		if(!MGSstringHelper.isDigit(subformula.getDivider())){
			ISiBMLname div=constants.get(subformula.getDivider());
			 for(ISiBMLnameAttribute atr:div.getAttributesAsIs()){
				dividerParam.addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), atr.getFlags(), atr.getValue(), false));
			}
		}else{
			double val=Double.valueOf(subformula.getDivider());
			if((val==1)||(val==-1.0)){
				if(val==1){
					dividerParam.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, "1", false));
					dividerParam.setInitialConcentr(1);
				}else{
					dividerParam.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, "-1", false));
					dividerParam.setInitialConcentr(-1);
				}
			}else{
				dividerParam.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, Double.toString(val), false));
				dividerParam.setInitialConcentr(val);
			}
		}
		parametersOfBlock.add(dividerParam);
		if(subformula.getChildren().length!=0){
			for(RQPL_treeNode child:subformula.getChildren()){
				ISiBMLvariable powerForElemParam=fabric.makeSiBMLvariable("", 1.0);
				// A subformula child contributes power 1 here, because its own power is written as
				// the last parameter of its own entry.
				if(child.isSubFormula()){
					powerForElemParam.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, "1", false));
				}else{
					if(!MGSstringHelper.isDigit(child.getPower())){
						// A named power is looked up in constants first and then in variables,
						// which covers the VLCT_PW variables created for power expressions.
						ISiBMLname powerName=constants.get(child.getPower());
						if(powerName==null) powerName=variables.get(child.getPower());
						 for(ISiBMLnameAttribute atr:powerName.getAttributesAsIs()){
	 						 powerForElemParam.addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), atr.getFlags(), atr.getValue(), false));
						}
					}else{
						double val=Double.valueOf(child.getPower());
						if((val==1)||(val==-1.0)){
							if(val==1){
								powerForElemParam.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, "1", false));
							}
							if(val==-1){
								powerForElemParam.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, "-1", false));
							}
						}else{
							powerForElemParam.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, Double.toString(val), false));
						}
						powerForElemParam.setInitialConcentr(val);
					}
				}
				parametersOfBlock.add(powerForElemParam);
				if(child.isSubFormula()){
					//Formula_i & #out(Formula_i) not yet come 
					ISiBMLname formName=fabric.makeSiBMLname();
					formName.addAttribute(fabric.makeSiBMLnameAttribute(SIBML_ATR_SP, new String[]{}, child.getName(), false));
					 for(ISiBMLnameAttribute atr:extension.getAttributesAsIs()){
						 formName.addAttribute(atr);
					}
					variablePartOfBlock.addName(formName, -1);
				}else{
					ISiBMLname variableName=fabric.makeSiBMLname();
					if(MGSstringHelper.isDigit(child.getName())){
						double val=Double.valueOf(child.getName());
						if((val==1)||(val==-1.0)){
							if(val==1){
								variableName.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, "1", false));
							}else{
								variableName.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, "-1", false));
							}
						}else{
							variableName.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, Double.toString(val), false));
						}	
					}else{
						ISiBMLname nameVal=constants.get(child.getName());
						if(nameVal!=null){
							variableName=nameVal;
							System.err.println("Warning: need \"TRAM\" block for: "+variableName);
						}else{
							nameVal=variables.get(child.getName());
							if(nameVal==null){
								nameVal=fabric.makeSiBMLname();
								nameVal.addAttribute(fabric.makeSiBMLnameAttribute("I",new String[]{},child.getName(),false));
							}
							variableName=nameVal;
						}
					}
					variablePartOfBlock.addName(variableName,-1);
				}
			}//end of for(RQPL_treeNode child:subformula.getChildren()){
		}else{
			// A node without children, such as a leaf root, is encoded as a single element with
			// power one, and that element is the node itself.
			ISiBMLvariable powerForElemParam=fabric.makeSiBMLvariable_SP_1();
			parametersOfBlock.add(powerForElemParam);
			ISiBMLname variableName=fabric.makeSiBMLname();
			if(MGSstringHelper.isDigit(subformula.getName())){
				double val=Double.valueOf(subformula.getName());
				if((val==1)||(val==-1.0)){
					if(val==1){
						variableName.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, "1", false));
					}else{
						variableName.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, "-1", false));
					}
				}else{
					variableName.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, Double.toString(val), false));
				}	
			}else{
				ISiBMLname nameVal=constants.get(subformula.getName());
				if(nameVal!=null){
					variableName=nameVal;
				}else{
					nameVal=variables.get(subformula.getName());
					if(nameVal==null){
						nameVal=fabric.makeSiBMLname();
						nameVal.addAttribute(fabric.makeSiBMLnameAttribute("I",new String[]{},subformula.getName(),false));
					}
					variableName=nameVal;
				}
			}
			variablePartOfBlock.addName(variableName, -1);
		}
		// The node's own power closes its entry; a power name found in neither map is reported on
		// standard error.
		ISiBMLvariable powerParam=fabric.makeSiBMLvariable("", 1.0);
		if(!MGSstringHelper.isDigit(subformula.getPower())){
			ISiBMLname pwr=constants.get(subformula.getPower());
			if(pwr==null) pwr=variables.get(subformula.getPower());
			if(pwr==null){
				System.err.println("found power, which set in no one list (constants or variables): "+subformula.getPower());
			}
			 for(ISiBMLnameAttribute atr:pwr.getAttributesAsIs()){
				powerParam.addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), atr.getFlags(), atr.getValue(), false));
			}
		}else{
			double val=Double.valueOf(subformula.getPower());
			if((val==1)||(val==-1.0)){
				if(val==1){
					powerParam.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, "1", false));
					powerParam.setInitialConcentr(1);
				}else{
					powerParam.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, "-1", false));
					powerParam.setInitialConcentr(-1);
				}
			}else{
				powerParam.addAttribute(fabric.makeSiBMLnameAttribute("sp", new String[]{"##"}, Double.toString(val), false));
				powerParam.setInitialConcentr(val);
			}
			
		}
		parametersOfBlock.add(powerParam);
	}


}
