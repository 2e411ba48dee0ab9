/*
 * Turns a source model into an ODE system description in a single pass started by the constructor.
 * Each link becomes a variable x(n), each reaction parameter becomes a constant k(n), and each
 * reaction becomes a rate formula Vn whose local names are rewritten to those x and k names. For
 * every variable it also collects the signed rate terms as DifIndex objects: minus for reactions
 * that consume it and plus for reactions that produce it. The getters then return the variable
 * rows, parameter rows, formulas with their descriptions, and the per-variable term lists built
 * here.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.math;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGConstant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReactionModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.math.IMMG_ODESubPart;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.math.IMMG_ODESystem;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

/**
 * The real view of model as ODE- model for MGS   
 */
public class MGS_ODESystem implements IMMG_ODESystem {
	
	private String name = "";
	
	private String information = "";
	
	/**
	 * Rows of [math name, readable description, link name], one per link, in getLinks order.
	 */
	private List<String[]> variables;
	
	/**
	 * Rows of [running number, k name, value, units, reaction description, meta information].
	 */
	private List<String[]> parameters;
	
	
	/**
	 * Rate formulas keyed by V1, V2 and so on; a TreeMap orders keys as strings, so V10 comes
	 * before V2 when read back.
	 */
	private Map<String, String> subFormulas;
	
	/**
	 * Reaction description for each formula name, keyed the same way as subFormulas.
	 */
	private Map<String, String> subFormulasInformation;
	
	/*
	 * Strukturnoe predstavlenie matematicheskoy sistemy uravneniy. V- kodi func V, X - kodi simvolov
	 * <X1,<v1,v4,v5>>
	 * <X2,<v2,-v3>>
	 */
	private Map<String, List<IMMG_ODESubPart>> difSystem = new TreeMap<String, List<IMMG_ODESubPart>>(); 
	
	public MGS_ODESystem(IMMGModel srcModel){
		subFormulas = new TreeMap<String, String>();
		subFormulasInformation = new TreeMap<String, String>();
		
		variables = new ArrayList<String[]>();
		parameters = new ArrayList<String[]>();
		
		
		// All fields are filled here, and the getters return them as built, with nothing
		// recomputed later.
		fillData(srcModel);
	}
	
	/**
	 * Builds the one-line description used for both parameters and formulas. For compartment path
	 * P, inputs A and B, one output C and a reversible reaction, it yields C(P) I(tA_A + tB_B <->
	 * tC_C), with each species written as type_name.
	 */
	private String getInformationForReaction(IMMGReaction react){
		String out = "";
		
		//Compartment
		out+="C(";
			out+=react.getCompartment().getPathToCompartment();
		out+=")";
		
		//Inputs
		out+=" ";
		out+="I(";
			boolean firstFlag = true;
			for(IMMGLink substr:react.getInputs()){
				if(firstFlag) 
					firstFlag = false;
				else
					out+=" + ";
				out += substr.getSubstance().getType()+"_"+substr.getSubstance().getName();
			}
		out+=" ";
		//reversible
		out+=react.isReversible()?"<->":"->";
		
		//Outputs
		out+=" ";
		out+="";
			firstFlag = true;
			for(IMMGLink prods:react.getOutputs()){
				if(firstFlag) 
					firstFlag = false;
				else
					out+=" + ";
				out += prods.getSubstance().getType()+"_"+prods.getSubstance().getName();
			}
		out+=")";		
		
		return out;
	}
	
	//***********************************************************************************************************************************************************
	//Filling data***********************************************************************************************************************************************
	private  void fillData(IMMGModel srcModel){
		
		String paramPrefix = "k"; 
		String varPrefix = "x";
		
		String VAR_POSTFIX = "[t]";
		
		String openBorder = "(";
		String closeBorder = ")";
		String reactionPrefix = "V";
		
		String reactOpenB = "";
		String reactCloseB = "";
		
		IMMGModel sourceModel = srcModel;
		
		HashMap<String, IMMGLink> mathNamesToVariables = new HashMap<String, IMMGLink>();
		HashMap<IMMGLink, String> variablesToMathNames = new HashMap<IMMGLink, String>();
		
		ArrayList<IMMGConstant> Parameters = new ArrayList<IMMGConstant>();
		HashMap<String, IMMGConstant > mathConstantsToParameters = new HashMap<String, IMMGConstant>();
		HashMap<IMMGConstant, String> parametersToMathConstants = new HashMap<IMMGConstant, String>();
		HashMap<IMMGConstant, String> ParametersInformation = new HashMap<IMMGConstant, String>();
		
		
		
		int parametersCounter = 0;
		int reactionsCounter = 0;
		
		/*Variables*/
		IMMGLink[] variablesLinks = sourceModel.getLinks();
		{
			int counter = 0;

			// Variables are numbered from 1 in getLinks order, and each gets an empty term list up
			// front, so a species in no reaction keeps an empty list.
			for(IMMGLink currentVar:variablesLinks){
				counter++;
				String varName = "x"+openBorder+counter+closeBorder;
				
				// The state part is appended only when the substance's state is not the empty
				// string.
				variables.add(new String[]{varName,(currentVar.getSubstance().getType()+": \t"+(currentVar.getName())+
				(currentVar.getSubstance().getState().equals("")?"":(" state:"+currentVar.getSubstance().getState()))) + " \tcmp: "+
				currentVar.getCompartment().getName(),currentVar.getName()});
				
				mathNamesToVariables.put(varName, currentVar);
				variablesToMathNames.put(currentVar, varName);
				
				difSystem.put(varName, new ArrayList<IMMG_ODESubPart>());
				}
		}
		
	////Заполняем подформулы (V) и ДУ по веществам
	{
		IMMGReactionModel[] reactions = sourceModel.getMathReactions();
		
		//Промежуточная переменная: соответствие имен в уравнении реакции именам k(i) и x(i).
		Map<String, String> theReplaceNamesMap = new TreeMap<String, String>();
		for(IMMGReactionModel currentReact:reactions){
			// The rename map is cleared for each reaction because index names are local to a
			// reaction, so the same local name in two reactions maps to different x and k names.
			theReplaceNamesMap.clear();
			
			String reactInfo = getInformationForReaction(currentReact.getReaction());
			
			//Параметры: номер, имя, значение, единицы, информация о реакции, метаинформация
			IMMGConstant[] params  = currentReact.getParameters();
			for(IMMGConstant currConst : params){
				// The parameter counter is not reset per reaction, so k numbers run across the
				// whole model: reactions with 2 and 3 parameters give k(1),k(2) and k(3) to k(5).
				parametersCounter++;
				Parameters.add(currConst);
				String paramName = "k"+openBorder+parametersCounter+closeBorder;
				mathConstantsToParameters.put(paramName, currConst);
				parametersToMathConstants.put(currConst, paramName);
				theReplaceNamesMap.put(currConst.getIndexName(), paramName);
				
				ParametersInformation.put(currConst, reactInfo);
				
				parameters.add(
						new String[]{parametersCounter+"",paramName,currConst.getValue()+"",currConst.getUnits(),reactInfo,currConst.getMetaInfo() }
						);
			}

			reactionsCounter++;
			// With both border strings empty, the name is plain V plus the reaction's number, for
			// example V2 for the second reaction.
			String equatName = 
				(reactOpenB+reactionPrefix+(
					   reactionsCounter)
					   +reactCloseB);
			//Заполняем ДУ по веществам
		    //ВХОДЫ
			for(IMMGLink in: currentReact.getReaction().getInputs()){
				// Each input adds a -V term with factor 1 to its variable's list, and each output
				// adds a +V term. For a second reaction consuming x(1) and producing x(3), x(1)
				// gets -V2 and x(3) gets +V2.
				String theXname = variablesToMathNames.get(in);
				theReplaceNamesMap.put(currentReact.getIndexnameForReagent(in), theXname);
				
				IMMG_ODESubPart V_i_part = new DifIndex('-',1,equatName);
				
				difSystem.get(theXname).add(V_i_part);
			}
			//ВЫХОДЫ
			for(IMMGLink out: currentReact.getReaction().getOutputs()){
				String theXname = variablesToMathNames.get(out);
				theReplaceNamesMap.put(currentReact.getIndexnameForReagent(out), theXname);
				
				IMMG_ODESubPart V_i_part = new DifIndex('+',1,equatName);
				
				difSystem.get(theXname).add(V_i_part);
			}
			//РЕГУЛЯТОРЫ
			for(IMMGLink rgl: currentReact.getReaction().getRegulators()){
				// Regulators are renamed in the formula text only; they add no term to any
				// variable's list.
				String theXname = variablesToMathNames.get(rgl);
				theReplaceNamesMap.put(currentReact.getIndexnameForReagent(rgl), theXname);
			}
						
			String theEquation = currentReact.getMathModel();
			// Replacement runs after the inputs, outputs and regulators are all in the map, so
			// every local name known for this reaction is rewritten in one call.
			theEquation = MGSstringHelper.replaceElementsOfEquation(theEquation,theReplaceNamesMap);
			subFormulas.put(equatName,  theEquation);
			subFormulasInformation.put(equatName, reactInfo);
		}
	}
	
	
	

	}
	
	
	@Override
	public String getName() {return name;}
	@Override
	public String getInformation() {return information;}

	@Override
	public List<String[]> getVariablesNames() {return variables;}
	@Override
	public int getVariablesSize() {return variables.size();}

	@Override
	public List<String[]> getParametersNames() {return parameters;}
	@Override
	public int getParametersSize() {return parameters.size();}

	@Override
	public List<String[]> getSubFormulas() {
		// Builds fresh rows of [formula name, formula text, reaction description] in the key order
		// of subFormulas.
		ArrayList<String[]> ret = new ArrayList<String[]>();
		
		for(Map.Entry<String, String> ent: subFormulas.entrySet()){
			ret.add(new String[]{ent.getKey(),ent.getValue(),subFormulasInformation.get(ent.getKey())});
		}
		
		return ret;
		}
	@Override
	public List<String[]> getDifEquations() {return null;}
	@Override
	public List<String[]> getDifEquationsInLine() {return null;}
	
	/**
	 * Возвращает составленные для каждой Xi вектор-список из слагаемых типа IMMG_ODESubPart
	 * :
	 * Если вещество не участвует во входе или выходах ни какой реакции, то список из IMMG_ODESubPart будет пустым!
	 * <X1,<v1,v4,v5>>
	 * <X2,<v2,-v3>>
	*/
	@Override
	public Map<String, List<IMMG_ODESubPart>> getDifEquationsAsStruct() {
		// The internal map itself is returned, so changes a caller makes show up in later calls.
		return difSystem;
	}
	
	
	
}
