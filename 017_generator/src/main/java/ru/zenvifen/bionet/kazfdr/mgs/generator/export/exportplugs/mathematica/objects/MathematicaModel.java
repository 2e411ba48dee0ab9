/*
 * Turns a reaction model into a system of rate equations and renders it as plain text or as
 * Mathematica notebook text. The constructor does all the work through makeModel. It names each
 * reaction parameter k1, k2, … and each reaction V1, V2, …, then builds for each link a sum of
 * signed reaction names. Each link with terms becomes a variable aN[t] with its own inflow and
 * degradation constants, and each link without terms becomes a constant of value 1.0. Only after
 * every name exists are the reaction formulas rewritten with those names through modifyMathTree.
 * getAsString and writeItToFolder only read the shared lists and maps; writeItToFolder splices the
 * parameter, equation and initial-value blocks between fixed IMathematicaHelper text parts into
 * one .nb file.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.exportplugs.mathematica.objects;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.TreeMap;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.DriverForMathModelGenerator;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGConstant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReactionModel;
import ru.zenvifen.bionet.MGS.utilites.MGSfilesHelper;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;
import ru.zenvifen.bionet.MGS.utilites.mathtree.SimpleMathTree;
import ru.zenvifen.bionet.MGS.utilites.mathtree.SimpleMathWorker;

public class MathematicaModel 
{
	/**
	 * Appended to each variable name, giving names such as a1[t]; writeVarIni relies on the '[' to
	 * cut the name back to a1.
	 */
	final String VAR_POSTFIX="[t]";
	/**
	 * Prefixes for generated names: parameters become k1, k2, …, variables a1, a2, … and reactions
	 * V1, V2, …; the counters keep each series unique across the whole model.
	 */
	final String paramPrefix = "k";
	final String varPrefix = "a";
	final String openBorder = "";
	final String closeBorder ="";
	final String reactionPrefix = "V";
	final String reactOpenB = "";
	final String reactCloseB = "";
	// must stay sorted: searched with Arrays.binarySearch
	final String[] NONSIMPLE_REACTION_TYPES = 
		new String[]{"replication", "revers_transcription", "splicing", "transcription", "transcription_translation", "translation"};
	
	//----------
	// True Fields
	private String MODEL_NAME;	
	/**
	 * Reported as the number of differential equations: the number of links with at least one
	 * term, or the total number of links when none has any.
	 */
	private int DIF_EQUATION_SIZE;
	/**
	 * Links that became variables, in the order they were numbered a1, a2, …; list index plus one
	 * equals that number.
	 */
	private ArrayList<IMMGLink> Variables;
	private HashMap<String,IMMGLink> mathNamesToVariables;
	/**
	 * Math name of every link: aN[t] for a variable, or the kN name of the constant that replaced
	 * it; modifyMathTree reads this to rewrite formulas.
	 */
	private HashMap<IMMGLink,String> variablesToMathNames;
	/**
	 * Every constant in kN order: reaction parameters first, then inflow/degradation pairs, then
	 * constants that replaced term-less links.
	 */
	private ArrayList<IMMGConstant> Parameters;
	private HashMap<String,IMMGConstant> mathConstantsToParameters;
	private HashMap<IMMGConstant,String> parametersToMathConstants;
	/**
	 * Text printed beside each constant: the reaction summary for reaction parameters, or the
	 * compartment, name and type of the link for generated ones.
	 */
	private HashMap<IMMGConstant,String> ParametersInformation;
	/**
	 * Reaction formula after names were substituted, keyed by reaction.
	 */
	private HashMap<IMMGReactionModel,String> mathReactionsEquations;
	/**
	 * Right-hand side per link as a space-separated sum such as ' +V1 -V2', later prefixed with
	 * inflow and degradation terms for variables.
	 */
	private HashMap<IMMGLink,String> difEquations;
	/**
	 * Name Vn assigned to each reaction.
	 */
	private HashMap<IMMGReactionModel, String> equationMathNames;
	//--- source Model
	private IMMGModel sourceModel;
	
	//----------
	// TechnoFields
	private int parametersCounter = 0;
	/**
	 * Both counters are reset by makeModel and keep running across its loops, so numbering
	 * continues without gaps.
	 */
	private int reactionsCounter = 0;
	
	
	public MathematicaModel(String modelName, IMMGModel model)
	{
		MODEL_NAME=modelName;
		sourceModel=model;
		Variables = new ArrayList<IMMGLink>();
		mathNamesToVariables = new HashMap<String, IMMGLink>();
		variablesToMathNames = new HashMap<IMMGLink, String>();
		Parameters = new ArrayList<IMMGConstant>();
		mathConstantsToParameters=new HashMap<String, IMMGConstant>();
		parametersToMathConstants = new HashMap<IMMGConstant, String>();
		ParametersInformation = new HashMap<IMMGConstant, String>();
		equationMathNames= new HashMap<IMMGReactionModel, String>();
		difEquations=new HashMap<IMMGLink, String>();
		mathReactionsEquations = new HashMap<IMMGReactionModel, String>();
	
		// All names and equations are computed here once; the other methods only read the filled
		// lists and maps.
		makeModel();
	}
	
	//------------------------------------------------------------------
	//------------------------------------------------------------------
	public String getModelname() {
		return MODEL_NAME;
	}
	
	
	/**
	 * Information string about the reaction, used for its parameters
	 */
	private String getInformationForReaction(IMMGReaction react)
	{
		// Builds text like C(path) I(typeA_nameA + typeB_nameB -> typeC_nameC): inputs and outputs
		// as type_name joined by ' + ', with <-> for reversible reactions.
		String out = "";
		out += "C(";
		out +=	react.getCompartment().getPathToCompartment();
		out += ") ";
		
		out += "I(";
		boolean firstFlag = true;
		for (IMMGLink substr : react.getInputs())
		{
			if (firstFlag) 
				firstFlag=false;
			else
				out += " + ";
			out += substr.getSubstance().getType();
			out += "_";
			out += substr.getSubstance().getName();				
		}
		
		out +=" ";
		out +=react.isReversible()?"<->":"->";
		out +=" ";
		
		
		firstFlag = true;
		for (IMMGLink prods : react.getOutputs())
		{
			if (firstFlag) 
				firstFlag=false;
			else
				out += " + ";
			out += prods.getSubstance().getType();
			out += "_";
			out += prods.getSubstance().getName();				
		}
		
		out +=")";
		return out;
	}
	
	private void makeModel()
	{
		parametersCounter=0;
		reactionsCounter=0;
		//fill DIF_EQUATION
		// fill all difEquations to "";
		IMMGLink[] variables = sourceModel.getLinks();
		// Every link starts with an empty right-hand side; if it is still empty at the end, no
		// reaction changes the link and it is later turned into a constant.
		for (IMMGLink currentVar : variables)
			difEquations.put(currentVar,"");
		
		// MathReactions part
		IMMGReactionModel[] reactions = sourceModel.getMathReactions();
		for (IMMGReactionModel currentReact : reactions)
		{
			// Computed once per reaction and shared by all of that reaction's parameters.
			String reactInfo = getInformationForReaction(currentReact.getReaction());
			//-- for parameters
			IMMGConstant[] params = currentReact.getParameters();
			for (IMMGConstant currConst : params)
			{
				// The pre-increment makes the first name k1; for example, two parameters in the
				// first reaction and one in the second give k1, k2 and k3.
				++parametersCounter;
				Parameters.add(currConst);
				String paramName = paramPrefix+parametersCounter;
				
				mathConstantsToParameters.put(paramName,currConst);
				parametersToMathConstants.put(currConst,paramName);
				ParametersInformation.put(currConst, reactInfo); 
			}
			//-- for reactions
			reactionsCounter++;
			String equatName=reactionPrefix+reactionsCounter;
			equationMathNames.put(currentReact, equatName);	
			// check on simple reaction
			
			String reactType = currentReact.getReaction().getType();
			
			
			boolean nonSimpleReaction = false;
			
			// A non-negative index means the type is one of the listed template-based types; a
			// negative result means it is not.
			int ind = Arrays.binarySearch(NONSIMPLE_REACTION_TYPES, 0, NONSIMPLE_REACTION_TYPES.length, reactType);
			if (ind>=0)
				nonSimpleReaction=true;
			
			//-- for difEquations
			// minus
			for (IMMGLink input:currentReact.getReaction().getInputs())
			{
				// Inputs normally get a consumption term; the checks below drop it when the input
				// only serves as a template.
				boolean doDifEq = true;
				if (nonSimpleReaction)
				{
					String substType = input.getSubstance().getType();
					if (substType.equals("gene"))
					{
						// Gene inputs of replication, transcription and transcription_translation,
						// and rna inputs of revers_transcription, translation and splicing, are
						// not used up, so they get no minus term; inputs of any other substance
						// type keep it.
						if (reactType.equals("replication")|reactType.equals("transcription")|reactType.equals("transcription_translation"))
							doDifEq=false;
					}
					else if (substType.equals("rna"))
					{
						if (reactType.equals("revers_transcription")|reactType.equals("translation")|reactType.equals("splicing"))
							doDifEq = false;
					}
				}
				
				if (doDifEq)
				{
					// For example, with V1 turning A into B and V2 consuming B, A ends with ' -V1'
					// and B with ' +V1 -V2'.
					String equat = difEquations.get(input);
					equat+=" -"+equatName;
					difEquations.put(input,equat);		
				}
			}
			
			//plus
			for (IMMGLink output:currentReact.getReaction().getOutputs())
			{
				// Every output gets a production term; there is no template exception on this
				// side.
				String equat = difEquations.get(output);
				equat+=" +"+equatName;
				difEquations.put(output,equat);
			}
				
		}// end of for (IMMGReactionModel currentReact : reactions)
		
		//----------------------
		// Let's Prepare output variables lists
		// because of changes for parameters
		//
		ArrayList<IMMGLink> nonZeroVar=new ArrayList<IMMGLink>();
		
		ArrayList<IMMGLink> ZeroVar=new ArrayList<IMMGLink>();
		
		// Splits the links in their original order; a link counts as zero only if no reaction
		// added a term to it.
		for (IMMGLink currentVar : variables)
			if (difEquations.get(currentVar).equals(""))
				ZeroVar.add(currentVar);
			else 
				nonZeroVar.add(currentVar);
		
		// Falls back to the total link count when no link has terms, so the count is zero only for
		// a model without links.
		DIF_EQUATION_SIZE = nonZeroVar.size()==0?
				variables.length
				:
				nonZeroVar.size();
		
		//-------------------------
		// for nonZeroVar
		int counter = 0;
		for (IMMGLink currentVar : nonZeroVar)
		{
			++counter;
			// Variables are numbered a1[t], a2[t], … in nonZeroVar order, independently of the
			// parameter counter.
			String varName = varPrefix+counter+VAR_POSTFIX; 
			
			Variables.add(currentVar);
			mathNamesToVariables.put(varName, currentVar);
			variablesToMathNames.put(currentVar, varName);
			
			// prepare information
			String variableInfo = "";
			variableInfo += "C(";
			variableInfo +=	currentVar.getCompartment().getPathToCompartment();
			variableInfo += ") ";
			variableInfo += "I(";
			variableInfo +=	currentVar.getSubstance().getName();
			variableInfo += ") ";
			variableInfo += "T(";
			variableInfo += currentVar.getSubstance().getType();
			variableInfo += ")";
			
			// add inflow const
			++parametersCounter;
			// Each variable gets its own inflow constant (value 0.0, mM/s) and degradation
			// constant (value 0.0, 1/s), numbered right after the existing parameters.
			IMMGConstant inflowConst = DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("k_inflow");
			inflowConst.setValue(0.0);
			inflowConst.setUnits("mM/s");			
			Parameters.add(inflowConst);
			String inflowParamName = paramPrefix+parametersCounter;
			mathConstantsToParameters.put(inflowParamName,inflowConst);
			parametersToMathConstants.put(inflowConst,inflowParamName);
			ParametersInformation.put(inflowConst, variableInfo);	
			//add degrad Const
			++parametersCounter;
			IMMGConstant degradConst = DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant("k_degrad");
			degradConst.setValue(0.0);
			degradConst.setUnits("1/s");
			Parameters.add(degradConst);
			String degradParamName = paramPrefix+parametersCounter;
			mathConstantsToParameters.put(degradParamName,degradConst);
			parametersToMathConstants.put(degradConst,degradParamName);
			ParametersInformation.put(degradConst, variableInfo);
			
			// changing difEq
			
			String inflDegrSubString = "";
			inflDegrSubString += "+";
			inflDegrSubString += parametersToMathConstants.get(inflowConst);
			inflDegrSubString += "-";
			inflDegrSubString += parametersToMathConstants.get(degradConst);
			inflDegrSubString += "*";
			inflDegrSubString += variablesToMathNames.get(currentVar);
			
			String difEqString =  difEquations.get(currentVar);
			// The inflow and degradation terms go in front; for variable a2[t] with constants k5
			// and k6, ' +V1 -V2' becomes '+k5-k6*a2[t] +V1 -V2'.
			difEqString = inflDegrSubString + difEqString;
			difEquations.put(currentVar,difEqString);
		}
		//-----------------------------
		// for ZeroVar variables have 
		// to be changed on constants
		for (IMMGLink currentVar : ZeroVar)
		{
			// prepare information
			String variableInfo = "";
			variableInfo += "C(";
			variableInfo +=	currentVar.getCompartment().getPathToCompartment();
			variableInfo += ") ";
			variableInfo += "I(";
			variableInfo +=	currentVar.getSubstance().getName();
			variableInfo += ") ";
			variableInfo += "T(";
			variableInfo += currentVar.getSubstance().getType();
			variableInfo += ")";
			
			++parametersCounter;
			// A term-less link becomes a constant named after its substance, with value 1.0 and no
			// units set, so it enters reaction formulas as a fixed amount.
			IMMGConstant newVarAsConst = DriverForMathModelGenerator.getMMGobjectsFabric().makeConstant(currentVar.getSubstance().getName());
			newVarAsConst.setValue(1.0);
			Parameters.add(newVarAsConst);
			String paramName = paramPrefix+parametersCounter;
			mathConstantsToParameters.put(paramName,newVarAsConst);
			parametersToMathConstants.put(newVarAsConst,paramName);
			ParametersInformation.put(newVarAsConst, variableInfo);
			// Pointing the link at the constant's kN name makes modifyMathTree write that constant
			// wherever the link appears in a formula.
			variablesToMathNames.put(currentVar, parametersToMathConstants.get(newVarAsConst));
			newVarAsConst = null;
		}
		
		// ----------------
		// let's fill mathReactionsEquations
		for (IMMGReactionModel currentReact:reactions)
		{
				
			// Formulas are rewritten only now, after every link and parameter has its final math
			// name; rewriting inside the first reaction loop would miss names assigned later.
			String equation = currentReact.getMathModel();	
			SimpleMathTree mathTree = new SimpleMathTree(equation, 0, '+', null);
			modifyMathTree(mathTree,currentReact);
			mathReactionsEquations.put(currentReact, mathTree.toString());
		}
		
		
	}// end of makeModel()
		
	private void modifyMathTree(SimpleMathTree mathTree, IMMGReactionModel currentReact) 
	{
		// Walks the tree depth-first; only leaves are renamed.
		if (mathTree.isFormula())
			for (SimpleMathTree child: mathTree.getChildren())
				modifyMathTree(child,currentReact);
		else
		{
			// try to substitute
			String nodeName = mathTree.getNodeName();
			// A leaf is first looked up as a substance of this reaction, then as one of its
			// parameters; names matching neither stay as they are.
			IMMGLink link = currentReact.getSubstanceByIndex(nodeName);
			if (link!=null)
				mathTree.modifyName(variablesToMathNames.get(link));
			else
			{
				IMMGConstant currConst = currentReact.getParameterByIndex(nodeName);
				if (currConst!=null)
					mathTree.modifyName(parametersToMathConstants.get(currConst));
			}
		}
	}

	/**
	 * get model as string
	 */
	public String getAsString()
	{
		// Produces four text blocks, for variables, parameters, reactions and differential
		// equations, each headed by its count.
		String outStr="";
		// Variables
		outStr += "Variables: "+Variables.size();
		outStr +=MGSstringHelper.NEXT_LINE;
		for (IMMGLink currVa : Variables)
		{
			outStr +=" ";
			
			// Every variable is listed with initial value 0.0, followed by its math name and
			// descriptive fields.
			outStr += "0.0";
			outStr +=" '";
			
			outStr +=" ";
			outStr +=variablesToMathNames.get(currVa);
			
			//information
			outStr += " - ";
			
			outStr +=" ";
			outStr += "C(";
			outStr +=	currVa.getCompartment().getPathToCompartment();
			outStr += "), ";
			
			outStr +=" ";
			outStr += "I(";
			outStr +=	currVa.getSubstance().getName();
			outStr += "), ";
			
			outStr +=" ";
			outStr += "T(";
			outStr += currVa.getSubstance().getType();
			outStr += "), ";
			
			outStr +=" ";
			outStr += "S(";
			
			// Synonyms
			boolean flag = true;
			// Synonyms are joined with ', '; the flag suppresses the separator before the first
			// one.
			for (String syn:currVa.getSubstance().getSynonyms())
			{
				if (!flag)
					outStr +=", ";
				else
					flag = false;
				outStr +=syn;
			}
			outStr +=")";
			outStr +=MGSstringHelper.NEXT_LINE;
		}
		
		outStr += MGSstringHelper.NEXT_LINE;
		
		// parameters
		outStr += "Parameters: "+Parameters.size();
		outStr +=MGSstringHelper.NEXT_LINE;
		
		for (IMMGConstant currConst : Parameters)
		{
			String infoPart = "";
			infoPart+=" (";
			infoPart+=currConst.getUnits();
			infoPart+=") ";
			
			infoPart+=parametersToMathConstants.get(currConst);
			
			//information
			infoPart += " - ";
			
			infoPart += "K(";
			infoPart += currConst.getIndexName();
			infoPart += ") ";
			
			infoPart += ParametersInformation.get(currConst);
			
			infoPart += " - ";
			infoPart += currConst.getMetaInfo();
			
			outStr +=" ";
			outStr += currConst.getValue();
			outStr +=" '";
			outStr += infoPart;
			outStr +=MGSstringHelper.NEXT_LINE;
		}
		
		outStr += MGSstringHelper.NEXT_LINE;
		outStr += "Reactions: "+equationMathNames.size();
		outStr +=MGSstringHelper.NEXT_LINE;
		
		// Iterates the source model rather than the HashMap so reactions appear in source order.
		for (IMMGReactionModel currReact:sourceModel.getMathReactions())
		{
			
			outStr +=" ";
			outStr += equationMathNames.get(currReact);
			outStr +=" = ";
			
			outStr += mathReactionsEquations.get(currReact);
			outStr +="  # ";
			outStr +="type: ";
			outStr +=currReact.getReaction().getType();
			outStr +=MGSstringHelper.NEXT_LINE;
						 
		}
		
		outStr +=MGSstringHelper.NEXT_LINE;
		
		outStr += "difEquations: "+DIF_EQUATION_SIZE;
		outStr += MGSstringHelper.NEXT_LINE;
		// difEquations
		for (IMMGLink currVa : Variables)
		{
			outStr +=" df[";
			// indexOf plus one reproduces the number in the variable's aN name.
			outStr +=1+Variables.indexOf(currVa);
			outStr +="] ";
			
			outStr += " = ";
			String val = difEquations.get(currVa);
			// An empty right-hand side prints as 0.
			outStr += val.equals("")?0:val;
			outStr +=MGSstringHelper.NEXT_LINE;
		}
		
		
		return outStr;
	}
	
	public void writeItToFolder(String folder)
	{
		String ret = "";
		
		// Assembled in a fixed order: part 1, parameter assignments, part 2, differential
		// equations, initial values, part 3, the comma-separated variable list, part 4, plot
		// commands.
		ret += IMathematicaHelper.PART_1_PRE_PARAM; 
		ret += writeParamIni(folder);
		ret += IMathematicaHelper.PART_2_POST_PARAM_PRE_DIF;
		ret += writeDifPart(folder);
		
		String[] tmpR = writeVarIni(folder);
		ret += tmpR[0];
		ret += IMathematicaHelper.PART_3_POST_INITIAL_PRE_ALLVAR;
		ret += tmpR[1].toString()+MGSstringHelper.NEXT_LINE;
		
		ret += IMathematicaHelper.PART_4_POST_ALLVAR_PRE_PLOT;
		ret += tmpR[2].toString()+MGSstringHelper.NEXT_LINE;
		
		// Written as <folder>/<model name>.nb through MGSfilesHelper.
		MGSfilesHelper.writeStringInFile(ret,folder+File.separator+getModelname()+".nb");
	}
	
	/**
	 * 0 - string,
	 * 1 - all,
	 * 2-plots
	 */
	private String[] writeVarIni(String folder)
	{
		String[] ret = new String[]{"","",""};
		String outStr="";
		String infoPart="";
		boolean isFirst=true;
		// Builds all three strings in one pass over Variables, so their entries appear in the same
		// order.
		for (IMMGLink currVa : Variables)
		{
					
			String nme =variablesToMathNames.get(currVa) ;
			
			if (isFirst)
				isFirst=false;
			else
				ret[1]+=", ";
			
			ret[1]+=nme;
			
			//Part 3 plots
			ret[2]+="Plot[";
			ret[2]+=nme;
			ret[2]+=" /. qrtt";
			ret[2]+=", {t, 0, timl}] ";
			ret[2]+=MGSstringHelper.NEXT_LINE;
			
			
			// Each variable's comment is held in infoPart and written before the next variable, so
			// the separating comma lands after each initial value, e.g. ' a1[0] ==  0.0, (* … *)'
			// followed by ' a2[0] ==  0.0'.
			outStr+=infoPart;
			outStr+=" ";
			// Cuts the name at '[' and indexes time zero, so a1[t] becomes a1[0]; Variables only
			// holds aN[t] names, which always contain '['.
			outStr += nme.substring(0, nme.indexOf("["))+"[0]";
			
			//information
			outStr += " == ";
					
			outStr += " 0.0";
			
			infoPart = ", (*  C(";
			infoPart +=	currVa.getCompartment().getPathToCompartment();
			infoPart += "), ";
			
			infoPart +=" I(";
			infoPart +=	currVa.getSubstance().getName();
			infoPart += "), ";
			
			infoPart +=" T(";
			infoPart += currVa.getSubstance().getType();
			infoPart += "), ";
			infoPart +=" S(";
			
			// Synonyms
			boolean flag = true;
			for (String syn:currVa.getSubstance().getSynonyms())
			{
				if (!flag)
					infoPart +=", ";
				else
					flag = false;
				infoPart +=syn;
			}
			infoPart +=") *) ";
			
			infoPart +=MGSstringHelper.NEXT_LINE;
			
		}
		// The last comment has no following entry, so its leading comma is dropped; with no
		// variables infoPart stays empty and is left as is.
		if (!infoPart.isEmpty())
			infoPart = infoPart.substring(1);
		
		outStr+=infoPart;		
		ret[0]=outStr;
		return ret;
	}
	
	
	private String writeParamIni(String folder)
	{
		String outStr="";
		
		// One line per constant, as ' kN = value; (* (units) kN - K(index) info - meta *)', in kN
		// order.
		for (IMMGConstant currConst : Parameters)
		{
			
			String infoPart = "";
			infoPart+=" (";
			infoPart+=currConst.getUnits();
			infoPart+=") ";
			
			infoPart+=parametersToMathConstants.get(currConst);
			
			//information
			infoPart += " - ";
			
			infoPart += "K(";
			infoPart += currConst.getIndexName();
			infoPart += ") ";
			
			infoPart += ParametersInformation.get(currConst);
			
			infoPart += " - ";
			infoPart += currConst.getMetaInfo();
			
			outStr +=" ";
			
			outStr +=parametersToMathConstants.get(currConst);			
			outStr +=" = ";
			
			outStr += currConst.getValue();
			outStr +=";";
			
			outStr +=" (* ";
			outStr += infoPart;
			outStr +=" *)";
			outStr +=MGSstringHelper.NEXT_LINE;
		}
		return outStr;
	}
	
	
	/**
	 *  difEquations
	 */
	private String writeDifPart(String folder)
	{
		// prepare equations
		String outStr="";
		// Maps each reaction name Vn to its substituted formula wrapped in parentheses, so the
		// formula stays grouped as one unit wherever it is placed in another expression.
		TreeMap<String, String> mapForEquation = new TreeMap<String, String>();
		
 		for (IMMGReactionModel currReact:sourceModel.getMathReactions())
		{
 			mapForEquation.put(equationMathNames.get(currReact), "("+mathReactionsEquations.get(currReact)+")");
		}
 		
 		
		outStr += " (* difEquations: "+DIF_EQUATION_SIZE+" *) ";
		outStr += MGSstringHelper.NEXT_LINE;
		
		for (IMMGLink currVa : Variables)
		{
			String difEquatVal = difEquations.get(currVa);
			// A leading '#' marks an equation with an empty right-hand side, whose value is then
			// written as 0.
			outStr +=difEquatVal.equals("")?"#":"";
			
			outStr +=" "+varPrefix;
			// Derivative names follow the variable numbering, e.g. a1'[t] for a1[t].
			outStr +=1+Variables.indexOf(currVa);
			outStr +="'[t] ";
			
			outStr +=" == ";
			// A non-empty right-hand side is passed, together with the Vn-to-formula map, to
			// SimpleMathWorker.changeAllElementsFor, and that call's result is written.
			outStr +=difEquatVal.equals("")?0:SimpleMathWorker.changeAllElementsFor(difEquatVal,mapForEquation) ;
			
			outStr +=",";
			outStr +=MGSstringHelper.NEXT_LINE;
		}
		return outStr;
	}
	
	private static void doMathematica_format(String folder, MathematicaModel model)
	{
		String folderName=folder+File.separator+"Mathematica"+File.separator;
		
		
		
		String[] uselessElements = new String[]{"C"};
		
		// make equations for simply parse
		ArrayList<String> equationsElements=new ArrayList<String>();
		// Gathers each distinct element returned by getAllElementsFor across all equations, in
		// first-seen order; the contains check keeps duplicates out.
		for (String eq : model.difEquations.values())
			for (String el : SimpleMathWorker.getAllElementsFor(eq))
				if (!equationsElements.contains(el))
					equationsElements.add(el);
		
		
		
	}
}
