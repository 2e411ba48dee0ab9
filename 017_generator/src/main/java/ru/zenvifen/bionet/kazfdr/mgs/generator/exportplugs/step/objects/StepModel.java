package ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.step.objects;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.DriverForMathModelGenerator;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGConstant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReactionModel;
import ru.zenvifen.bionet.MGS.utilites.MGSfilesHelper;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;
import ru.zenvifen.bionet.MGS.utilites.mathtree.SimpleMathTree;

/**
 * Converts an IMMGModel into step format: variables x[k], parameters p[k], reaction rates Vn and
 * derivatives f[k], written as text files.
 */
public class StepModel {
	final String paramPrefix = "p";
	final String varPrefix = "x";
	final String openBorder = "[";
	final String closeBorder = "]";
	final String reactionPrefix = "V";
	final String reactOpenB = "";
	final String reactCloseB = "";
	final String[] NONSIMPLE_REACTION_TYPES={
			"replication",
			"revers_transcription",
			"splicing",
			"transcription",
			"translation",
			"transcription_translation"
	};
	/**
	 * Name of generated model.
	 */
	private String MODEL_NAME;
	/**
	 * Number of differential equations.
	 */
	private int DIF_EQUATION_SIZE;
	/**
	 * List of model variables with fixed index
	 * x[1] ... x[Variables.size()]
	 */
	private ArrayList<IMMGLink> Variables;
	
	private HashMap<String,IMMGLink> stepNamesToVariables;
	private HashMap<IMMGLink,String> VariablesToStepNames;
	
	private ArrayList<IMMGConstant> Parameters;
	private HashMap<String,IMMGConstant> stepConstantsToParameters;
	private HashMap<IMMGConstant,String> ParametersToStepConstants;
	private HashMap<IMMGConstant,String> ParametersInformation;
	
	private HashMap<IMMGReactionModel,String> stepReactionsEquations;
	
	private HashMap<IMMGLink,String> difEquations;
	
	private HashMap<IMMGReactionModel,String> EquationStepNames;
	/**
	 * source model of reactions
	 */
	private IMMGModel sourceModel; 
	/** Auxiliary counters. */
	private int parametersCounter=0;
	private int reactionsCounter=0;
	
	
	/**
	 * Class constructor.
	 * @param name name of new model
	 * @param model model - source of data
	 */
	public StepModel(String name, IMMGModel model) {
		super();
		MODEL_NAME=name;
		sourceModel=model;
		Variables = new ArrayList<IMMGLink>();
		stepNamesToVariables = new HashMap<String,IMMGLink>();
		VariablesToStepNames = new HashMap<IMMGLink,String>();

		Parameters = new ArrayList<IMMGConstant>();
		stepConstantsToParameters = new HashMap<String,IMMGConstant>();
		ParametersToStepConstants = new HashMap<IMMGConstant,String>();
		ParametersInformation = new HashMap<IMMGConstant,String>();
		
		EquationStepNames=new HashMap<IMMGReactionModel, String>();
		difEquations=new HashMap<IMMGLink,String>();
		stepReactionsEquations=new HashMap<IMMGReactionModel, String>();
		// All mappings are built once here. The getAsString and write methods only read them.
		makeModel();
	}
	/** 
	 * Method caption information for MathReaction 
	 * @param react - instance of reaction
	 * @return caption
	 */
	private String getInformationForReaction(IMMGReaction react)
	{
		// Builds a caption such as "C(path) I(type_name + type_name -> type_name)", with "<->" for
		// reversible reactions.
		String out="";
		out+="C(";
		out+=react.getCompartment().getPathToCompartment();
		out+=") ";
		out+="I(";
		
		boolean firstFlag=true;
		for(IMMGLink input : react.getInputs())
		{
			if(firstFlag) firstFlag=false;
					else
						out+=" + ";
			out+=input.getSubstance().getType();
			out+="_";
			out+=input.getSubstance().getName();
		}
		out+=" ";
		out+=react.isReversible()?"<->":"->";
		out+=" ";
		firstFlag=true;
		for(IMMGLink output : react.getOutputs())
		{
			if(firstFlag) firstFlag=false;
					else
						out+=" + ";
			out+=output.getSubstance().getType();
			out+="_";
			out+=output.getSubstance().getName();
		}
		
		out+=")";
		
		return out;
	}
	/**
	 * Method to generate a model.
	 */
	private void makeModel() {
		parametersCounter=0;
		reactionsCounter=0;
		IMMGLink[] variables = sourceModel.getLinks();
		//Initializing equation arrays
		for (IMMGLink currentVar : variables)
		{
			// Every link starts with an empty equation so that terms can be appended and empty
			// ones detected later.
			difEquations.put(currentVar, "");
		}
		
		IMMGReactionModel[] reactions = sourceModel.getMathReactions();
		for (IMMGReactionModel currentReact : reactions)
		{
			//make parameters for current reaction
			String reactInfo=getInformationForReaction(currentReact.getReaction());
			for (IMMGConstant currConst : currentReact.getParameters())
			{
				parametersCounter++;
				
					Parameters.add(currConst);
					// Parameter numbering is global and 1-based. Reaction constants come first,
					// then an inflow and degradation pair per variable, then the links turned into
					// constants. The same constant object in two reactions is added twice, and the
					// maps keep only its last name.
					String paramName = paramPrefix+openBorder+parametersCounter+closeBorder;
					stepConstantsToParameters.put(paramName, currConst);
					ParametersToStepConstants.put(currConst, paramName);
					ParametersInformation.put(currConst, reactInfo);
				
			}
			//set names to a reactions
			reactionsCounter++;
			// Reaction rates are named V1, V2, ... in the order of getMathReactions().
			String equatName=reactionPrefix+reactionsCounter;
			EquationStepNames.put(currentReact, equatName);
			//add\change difEquations for variables
			
			//check reaction type
			String reactType = currentReact.getReaction().getType();
			
			//check if reaction is NOT Simple
			boolean NONSIMPLE_REACTION=false;
			// A type outside the list, including null, gives -1, so the reaction is treated as
			// simple and every input is consumed.
			int ind = Arrays.asList(NONSIMPLE_REACTION_TYPES).indexOf(reactType);
			if (ind>=0) NONSIMPLE_REACTION=true;
			
			//for reactants
			for (IMMGLink in :currentReact.getReaction().getInputs())
			{
				boolean doDifEq=true;
				//if reactType is Nonsimple - process deeper
				if (NONSIMPLE_REACTION)
				{
					String substType = in.getSubstance().getType();
					
					//gene type
					if(substType.equals("gene"))
					{
						// A gene input of replication, transcription or transcription_translation
						// is not consumed, so it gets no "-Vn" term. The single "|" evaluates
						// every equals call, which gives the same result here.
						if(
								reactType.equals("replication")	|
								reactType.equals("transcription") |
								reactType.equals("transcription_translation")
								) doDifEq=false;
					}
					//rna type
					else if (substType.equals("rna"))
					{
						// Likewise, an rna input of revers_transcription, translation or splicing
						// keeps its amount and gets no "-Vn" term.
						if(
								reactType.equals("revers_transcription") |
								reactType.equals("translation") |
								reactType.equals("splicing")
								) doDifEq=false;
					}
				}
				//if not - continue calculate different
				if(doDifEq){
					// Every input and output link must be one of sourceModel.getLinks(), which
					// were seeded with "" above, so that the terms are appended to an empty
					// string.
					String equat = difEquations.get(in);
					equat += " -"+equatName;
					difEquations.put(in, equat);
				}
				

			}
			//for products
			for (IMMGLink out:currentReact.getReaction().getOutputs())
			{
				// Products always get a "+Vn" term, whatever the reaction or substance type.
				String equat = difEquations.get(out);
				equat += " +"+equatName;
				difEquations.put(out, equat);
			}
			
			
			
		}
		
		
		//Split variables into those with and without differential equations
		ArrayList<IMMGLink> nonZeroVar = new ArrayList<IMMGLink>();
		ArrayList<IMMGLink> ZeroVar = new ArrayList<IMMGLink>();
		for (IMMGLink currentVar : variables)
		{
			// A link that only appears as a non-consumed template gets no terms. It stays "" here
			// and is turned into a constant below.
			if (difEquations.get(currentVar).equals(""))
				ZeroVar.add(currentVar);
			else
				nonZeroVar.add(currentVar);
		}
		
		//Add non-Zero variables as a X-Variables
		int counter = 0;
		// When no link gets a reaction term, the count falls back to the number of all links, even
		// though Variables then stays empty and no f[k] lines are written. Neq.mpl and the
		// difEquations header report this value, not Variables.size().
		DIF_EQUATION_SIZE = nonZeroVar.size()==0?variables.length:nonZeroVar.size();
		for(IMMGLink currentVar : nonZeroVar)
		{
			counter++;
			// x[k] numbering follows the order of nonZeroVar, so Variables.indexOf(v)+1 equals k
			// for every variable.
			String varName = varPrefix+openBorder+counter+closeBorder;
			Variables.add(currentVar);
			stepNamesToVariables.put(varName, currentVar);
			VariablesToStepNames.put(currentVar, varName);
			
			//construct information string			
			String variableInfo="";
			
			variableInfo+="C(";
			variableInfo+=currentVar.getCompartment().getPathToCompartment();
			variableInfo+=") ";
			variableInfo+="I(";
			variableInfo+=currentVar.getSubstance().getName();
			variableInfo+=") ";
			variableInfo+="T(";
			variableInfo+=currentVar.getSubstance().getType();
			variableInfo+=")";
			
			//add inflow and degradation constants with value 0.0
				
				//++ Inflow constant
				parametersCounter++;
				IMMGConstant inflowConst = DriverForMathModelGenerator.
							getMMGobjectsFabric().makeConstant("k_inflow");
				// Inflow and degradation start at 0.0, so they leave the dynamics unchanged until
				// their values are edited in the parameter file.
				inflowConst.setValue(0.0);
				inflowConst.setUnits("mM/s");
				Parameters.add(inflowConst);
				String inflowParamName = paramPrefix+openBorder+parametersCounter+closeBorder;
				stepConstantsToParameters.put(inflowParamName, inflowConst);
				ParametersToStepConstants.put(inflowConst, inflowParamName);
				
				ParametersInformation.put(inflowConst, variableInfo);
				
				//++Degradation Constant
				parametersCounter++;
				IMMGConstant degradConst = DriverForMathModelGenerator.
						getMMGobjectsFabric().makeConstant("k_degrad");
				degradConst.setValue(0.0);
				degradConst.setUnits("1/s");
				Parameters.add(degradConst);
				String degradParamName = paramPrefix+openBorder+parametersCounter+closeBorder;
				stepConstantsToParameters.put(degradParamName, degradConst);
				ParametersToStepConstants.put(degradConst, degradParamName);
				
				ParametersInformation.put(degradConst, variableInfo);
				
				//create inflowing and degradation substitution
				String inflDegrSubString = "";
				
				//Inflowing
				inflDegrSubString+="+"+ParametersToStepConstants.get(inflowConst);
				
				//Degradation
				inflDegrSubString+="-"+ParametersToStepConstants.get(degradConst);
				
				//Variable for pointed Constants
				inflDegrSubString+="*"+VariablesToStepNames.get(currentVar);
				
				String difEqString = difEquations.get(currentVar);
				// The inflow and degradation terms go in front of the reaction terms. For x[2]
				// with p[7] and p[8], terms " -V1 +V3" become "+p[7]-p[8]*x[2] -V1 +V3".
				difEqString = inflDegrSubString+difEqString;
				difEquations.put(currentVar, difEqString);
						
		}
		//Process ZeroVariables - Make it a parameters
		for(IMMGLink currentVar : ZeroVar)
		{
			//construct information string			
			String variableInfo="";
			
			variableInfo+="C(";
			variableInfo+=currentVar.getCompartment().getPathToCompartment();
			variableInfo+=") ";
			variableInfo+="I(";
			variableInfo+=currentVar.getSubstance().getName();
			variableInfo+=") ";
			variableInfo+="T(";
			variableInfo+=currentVar.getSubstance().getType();
			variableInfo+=")";
			parametersCounter++;
			IMMGConstant newVarAsConst = DriverForMathModelGenerator.
					getMMGobjectsFabric().makeConstant(currentVar.getSubstance().getName());
			// Links turned into constants get the value 1.0 and no units.
			newVarAsConst.setValue(1.0);
			Parameters.add(newVarAsConst);
			String paramName = paramPrefix+openBorder+parametersCounter+closeBorder;
			stepConstantsToParameters.put(paramName, newVarAsConst);
			ParametersToStepConstants.put(newVarAsConst, paramName);
			ParametersInformation.put(newVarAsConst, variableInfo);
			// A link without an equation is named by its parameter p[k]. This lets modifyMathTree
			// write p[k] wherever the reaction formulas use it, so this must run before the
			// formulas are rebuilt below.
			VariablesToStepNames.put(currentVar, ParametersToStepConstants.get(newVarAsConst));
			newVarAsConst=null;
		}
		//Make equations for reactions
		for(IMMGReactionModel currentReact : reactions)
		{
			String equation=currentReact.getMathModel();
			SimpleMathTree mathTree = new SimpleMathTree(equation, 0, '+', null);
			//find and replace names
			modifyMathTree(mathTree, currentReact);
			//make string from tree
			stepReactionsEquations.put(currentReact,mathTree.toString());
		}
	}
	
	/**
	 * Recursive method to change name in mathTree by new (to work with step format)
	 * If node is in step variables or parameters - change name in node to new
	 * @param mathTree - current full tree (or full subtree)
	 * @param currentReact - current reaction
	 */
	private void modifyMathTree(SimpleMathTree mathTree, IMMGReactionModel currentReact)
	{
		//if this node is a formula, process its children
		if (mathTree.isFormula()) 
		{
			for(SimpleMathTree child : mathTree.getChildren())
				modifyMathTree(child, currentReact);
		}
		//otherwise it is a single name
		else
		{
			//get name
			String nodeName = mathTree.getNodeName();
			//check if link is in variables
			IMMGLink var = currentReact.getSubstanceByIndex(nodeName);
			// A node name is looked up first as a substance index and then as a parameter index. A
			// name matching neither keeps its text.
			if(var!=null)
				mathTree.modifyName(VariablesToStepNames.get(var));
			else
			{
				//check if node in constants
				IMMGConstant currConst = currentReact.getParameterByIndex(nodeName);
				if(currConst!=null)
				mathTree.modifyName(ParametersToStepConstants.get(currConst));
			}
		}
	}
	/** Method to have a string representation of the model. */
	public String getAsString() {
		String outStr = "";
		//Variables List
		outStr+="Variables: "+Variables.size();
		outStr+=MGSstringHelper.NEXT_LINE;
		for (IMMGLink currVa : Variables)
		{
			outStr+=" 0.0";
			outStr+=" \'";
			outStr+=" ";
			outStr+=VariablesToStepNames.get(currVa);
			outStr+=" - ";
			outStr+=" C(";
			outStr+=currVa.getCompartment().getPathToCompartment();
			outStr+="), ";
			outStr+=" I(";
			outStr+=currVa.getSubstance().getName();
			outStr+="), ";
			outStr+=" T(";
			outStr+=currVa.getSubstance().getType();
			outStr+="), ";
			outStr+=" S(";
			boolean flag=true;
			for(String syn : currVa.getSubstance().getSynonyms())
			{
				if(!flag) outStr+=", "; else flag=false;
				outStr+=syn;
			}
			outStr+=((")"));
			
			outStr+=MGSstringHelper.NEXT_LINE;
		}
		outStr+=MGSstringHelper.NEXT_LINE;
		//Parameters list
		outStr+="Parameters: "+Parameters.size();
		outStr+=MGSstringHelper.NEXT_LINE;
		for (IMMGConstant currConst : Parameters)
		{
			//make information part
			String infoPart="";
			infoPart+=" (";
			infoPart+=currConst.getUnits();
			infoPart+=") ";
			infoPart+=ParametersToStepConstants.get(currConst);
			infoPart+=" - ";
			infoPart+="K(";
			infoPart+=currConst.getIndexName();
			infoPart+=") ";
			infoPart+=ParametersInformation.get(currConst);
			infoPart+=" - ";
			infoPart+=currConst.getMetaInfo();
			
			
			outStr+=" ";
			outStr+=currConst.getValue();
			outStr+=" '";
			outStr+=infoPart;
			outStr+=MGSstringHelper.NEXT_LINE;
		}
		outStr+=MGSstringHelper.NEXT_LINE;
		//Reactions List
		outStr+="Reactions: "+EquationStepNames.size();
		outStr+=MGSstringHelper.NEXT_LINE;
		// Reactions are listed in source order, which matches V numbering only if
		// getMathReactions() returns the same order as in makeModel.
		for (IMMGReactionModel currReact : sourceModel.getMathReactions() )
		{
			outStr+=" ";
			outStr+=EquationStepNames.get(currReact);
			outStr+=" = ";
			outStr+=stepReactionsEquations.get(currReact);
			outStr+="  # ";
			outStr+="type: ";
			outStr+=currReact.getReaction().getType();
			
			outStr+=MGSstringHelper.NEXT_LINE;
		}
		outStr+=MGSstringHelper.NEXT_LINE;
		//difEquations List
		outStr+="difEquations: "+DIF_EQUATION_SIZE;
		outStr+=MGSstringHelper.NEXT_LINE;
		for (IMMGLink currVa : Variables)
		{
			
			outStr+=" df[";
			// Gives the 1-based index, matching the variable's x[k] name.
			outStr+=1+Variables.indexOf(currVa);
			outStr+="] ";
			outStr+=" = ";
			String val = difEquations.get(currVa);
			outStr+=val.equals("")?0:val;
			
			
			outStr+=MGSstringHelper.NEXT_LINE;
		}
		
		return outStr;
	}
	
	/**
	 * Method to save this model by files.
	 * @param folder
	 */
	public void writeItToFolder(String folder) {
		// Writes Neq.mpl, Nparam.mpl, Parm.prm, Comp.cmp and Fcn.mpl into the folder. All of them
		// are derived from state built in the constructor.
		writeNeq(folder);
		writeNparam(folder);
		writeParamIni(folder);
		writeVarIni(folder);
		writeFcn(folder);
	}
	
	/**
	 * Internal method to write info about variables in model.
	 * @param folder String value of target folder for this model.
	 */
	private void writeVarIni(String folder) {
		String outStr = "";
		for (IMMGLink currVa : Variables)
		{
			outStr+=" 0.0";
			outStr+=" \'";
			outStr+=" ";
			outStr+=VariablesToStepNames.get(currVa);
			outStr+=" - ";
			outStr+=" C(";
			outStr+=currVa.getCompartment().getPathToCompartment();
			outStr+="), ";
			outStr+=" I(";
			outStr+=currVa.getSubstance().getName();
			outStr+="), ";
			outStr+=" T(";
			outStr+=currVa.getSubstance().getType();
			outStr+="), ";
			outStr+=" S(";
			boolean flag=true;
			for(String syn : currVa.getSubstance().getSynonyms())
			{
				if(!flag) outStr+=", "; else flag=false;
				outStr+=syn;
			}
			outStr+=((")"));
			
			outStr+=MGSstringHelper.NEXT_LINE;
		}
		MGSfilesHelper.writeStringInFile(outStr, folder+File.separator+"Comp.cmp");
	}
	/**
	 * Internal method to write info about parameters in model.
	 * @param folder String value of target folder for this model.
	 */
	private void writeParamIni(String folder) {
		String outStr = "";
		String outStrNam = "";
		try 
		{
			FileWriter	FW = new FileWriter(new File(folder+File.separator+"Parm.prm"));
			for (IMMGConstant currConst : Parameters)
			{
				//make information part
				String infoPart="";
				infoPart+=" (";
				infoPart+=currConst.getUnits();
				infoPart+=") ";
				infoPart+=ParametersToStepConstants.get(currConst);
				infoPart+=" - ";
				infoPart+="K(";
				infoPart+=currConst.getIndexName();
				infoPart+=") ";
				infoPart+=ParametersInformation.get(currConst);
				infoPart+=" - ";
				infoPart+=currConst.getMetaInfo();
				
				
				outStr+=" ";
				outStr+=currConst.getValue();
				outStr+=" '";
				outStr+=infoPart;
				outStr+=MGSstringHelper.NEXT_LINE;
				
				outStrNam+=infoPart;
				outStrNam+=MGSstringHelper.NEXT_LINE;
				
				FW.write(infoPart+MGSstringHelper.NEXT_LINE);
				
			}
			FW.flush();
			FW.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		MGSfilesHelper.writeStringInFile(outStr, folder+File.separator+"Parm.prm");
		
		
	}
	/**
	 * Internal method to write count of parameters.
	 * @param folder String value of target folder for this model.
	 */
	private void writeNparam(String folder) {
		// This count includes every entry of Parameters, so a constant added twice is counted
		// twice.
		String outStr = Parameters.size()+MGSstringHelper.NEXT_LINE;
		MGSfilesHelper.writeStringInFile(outStr, folder+File.separator+"Nparam.mpl");
	}
	/**
	 * Internal method to write count of equations.
	 * @param folder String value of target folder for this model.
	 */
	private void writeNeq(String folder) {
		String outStr = DIF_EQUATION_SIZE+MGSstringHelper.NEXT_LINE;
		MGSfilesHelper.writeStringInFile(outStr, folder+File.separator+"Neq.mpl");
	}
	/**
	 * Internal method to describe model as all 
	 * equations for variables in it, as all equations for reactions in it.
	 * @param folder String value of target folder for this model.
	 */
	private void writeFcn(String folder) {
		String outStr = "";
		
		outStr+="# model: "+sourceModel.getName();
		outStr+=MGSstringHelper.NEXT_LINE;
		outStr+="#";
		// Each line of the model information is prefixed with "#" so that multi-line text stays
		// commented. replaceAll reads NEXT_LINE as a regular expression.
		outStr+=(sourceModel.getInformation().replaceAll(MGSstringHelper.NEXT_LINE, MGSstringHelper.NEXT_LINE+"# "));
		outStr+=MGSstringHelper.NEXT_LINE;
		
		outStr+="#================================================" ;
		outStr+=MGSstringHelper.NEXT_LINE;
		
		
		//reactions List
		outStr+="# Reactions: "+EquationStepNames.size();
		outStr+=MGSstringHelper.NEXT_LINE;
		for (IMMGReactionModel currReact : sourceModel.getMathReactions() )
		{
			outStr+=" ";
			outStr+=EquationStepNames.get(currReact);
			outStr+=" := ";
			
			outStr+=stepReactionsEquations.get(currReact);
					
			outStr+=";";
			
			outStr+=MGSstringHelper.NEXT_LINE;
		}
		outStr+=MGSstringHelper.NEXT_LINE;
		
		outStr+="#================================================" ;
		outStr+=MGSstringHelper.NEXT_LINE;
		
		//difEquations List
		outStr+="# difEquations: "+DIF_EQUATION_SIZE;
		outStr+=MGSstringHelper.NEXT_LINE;
		outStr+="# ";
		outStr+=MGSstringHelper.NEXT_LINE;
		for (IMMGLink currVa : Variables)
		{
			String difEquatVal = difEquations.get(currVa);
			outStr+=difEquatVal.equals("")?"#":"";
			outStr+=" f[";
			// This index matches the x[k] name of the same variable, so f[k] is the derivative of
			// x[k].
			outStr+=1+Variables.indexOf(currVa);
			outStr+="] ";
			outStr+=" := ";
			outStr+=difEquatVal.equals("")?0:difEquatVal;
			outStr+=";";
			
			
			outStr+=MGSstringHelper.NEXT_LINE;
		}
				
		MGSfilesHelper.writeStringInFile(outStr, folder+File.separator+"Fcn.mpl");
	}
	
}
