package ru.zenvifen.bionet.MGS.mathmodelgenerator.exportplugs.SBML_structure.internal;

import java.io.File;
import java.util.HashMap;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGConstant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReactionModel;
import ru.zenvifen.bionet.MGS.utilites.MGSfilesHelper;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;
import ru.zenvifen.bionet.MGS.utilites.mathtree.MathML_generator;
import ru.zenvifen.bionet.MGS.utilites.mathtree.SimpleMathWorker;

/**
 * Exporting chemical model (<i>IMMGModel</i>) to SBML <i>XML</i> file.
 * <p><b>Do not use this class directly!</b>
 * Use <i>makeExport(...)</i> method from <i>SBMLexportPlug</i> class.
 * Using IMMGModel model structures to make Document Object Model and next 
 * translating DOM to valid XML file <br> 
 * </p>
 */
public class SBMLexportMachine {
	/**
	 * Characters passed to changeAllSpacesOn_ for names and ids, since an SBML id may hold only
	 * letters, digits and "_".
	 */
	private final String UNSUPPORTED_CHARACTERS = "\t"+" "+","+"-"+"+";
	/**
	 * Builds the DOM in the order compartments, species, reactions, because species need
	 * compartment ids and reactions need species ids from the maps filled earlier. Any exception
	 * is caught at the end and only its message printed.
	 * @return whether the file was written
	 */
	public boolean makeExportAsSBML_XML(IMMGModel model, String folder)
	{
		try {
			String Tag_sbml = "sbml";
			String Tag_model = "model";
			String Tag_list_compartments = "listOfCompartments";
			String Tag_list_species = "listOfSpecies";
			String Tag_list_reactions = "listOfReactions";
			String Tag_reaction = "reaction";
			String Tag_species = "species";
			String Tag_compartment = "compartment";
			String atr_xmlns = "xmlns";
			// Must agree with the level and version attributes below.
			String atr_xmlnsValue = "http://www.sbml.org/sbml/level2/version4";
			String atr_level = "level";
			String atr_version = "version";
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			DocumentBuilder docBuilder = factory.newDocumentBuilder();
			// document should be created from <sbml> tag ************
			Document doc = docBuilder.newDocument();
			String modelName = model.getName();
			modelName = MGSstringHelper.changeAllSpacesOn_(modelName, UNSUPPORTED_CHARACTERS);
			HashMap<IMMGCompartment, String> CompartmentsLinks = new HashMap<IMMGCompartment, String>();
			HashMap<IMMGLink, String> SpeciesLinks = new HashMap<IMMGLink, String>();
			HashMap<IMMGLink, Double> consentrations = new HashMap<IMMGLink, Double>();
			// root element
			//----------------------making ROOT Element <sbml>--------------------------
			Element root = doc.createElement(Tag_sbml);
			root.setAttribute(atr_xmlns, atr_xmlnsValue);
			root.setAttribute(atr_level, "2");
			root.setAttribute(atr_version, "4");
			doc.appendChild(root);
			//----------------------making ROOT Element <model>--------------------------
			Element xmlModel =  doc.createElement(Tag_model);
			// Id uses the cleaned name; the file name below uses the raw one.
			xmlModel.setAttribute("id", modelName);
			root.appendChild(xmlModel);//end of root making 
			//------------------------------making list of Compartments <listOfCompartments>---------------------------
			Element compList = doc.createElement(Tag_list_compartments);
			xmlModel.appendChild(compList);
			IMMGCompartment[] cmpts = model.getCompartments();
			int CompIdCounter = 0;
			//*************writing Compartments(<compartment> tag) in list    ***************************	
			for (IMMGCompartment cmp : cmpts){
				// Incremented before use, so ids start at Cmp_1.
				CompIdCounter++;
				Element newCmp = doc.createElement(Tag_compartment);
				String compartName = cmp.getName();
				compartName = MGSstringHelper.changeAllSpacesOn_(compartName, UNSUPPORTED_CHARACTERS);
				newCmp.setAttribute("name", compartName);
				//we will generate oun compartment ID with "Cmp_" Prefix
				String cmpId = "Cmp_"+CompIdCounter;
				cmpId = MGSstringHelper.changeAllSpacesOn_(cmpId, UNSUPPORTED_CHARACTERS);
				newCmp.setAttribute("id", cmpId);
				newCmp.setAttribute("size", "1.0");
				//if compartment has parent
				if (cmp.getParent() != null)
					newCmp.setAttribute("outside", CompartmentsLinks.get(cmp.getParent()));	
				compList.appendChild(newCmp);
				// Species below read their compartment id from this map.
				CompartmentsLinks.put(cmp,cmpId); // all compartment contain by the model was saved in map for other needs
			}//end of checking Compartments and making <Compartment> tags
			//*************making list of species                         ***************************	
			//------------------------------making list of Species <listOfSpecies>-------------------------------
			Element speciesList = doc.createElement(Tag_list_species);
			xmlModel.appendChild(speciesList);
			int SpeciesIdCounter = 0;
			IMMGLink[] reagents = model.getLinks();
			//*************+writing species(<species> tag) in list    ***************************	
			for (IMMGLink reagent : reagents){
				SpeciesIdCounter++;
				Element newSpecies = doc.createElement(Tag_species);
				String speciesName = reagent.getSubstance().getName();
				speciesName = MGSstringHelper.changeAllSpacesOn_(speciesName, UNSUPPORTED_CHARACTERS);
				newSpecies.setAttribute("name", speciesName);
				// E.g. the third link of type "Substance" gives "s_id_3_Substance"; the type is
				// not passed through changeAllSpacesOn_.
				String speciesId = "s_id_"+SpeciesIdCounter+"_"+ reagent.getSubstance().getType();
				newSpecies.setAttribute("id", speciesId);
				// The link's compartment must be one from getCompartments(), or no id is found.
				String compID = CompartmentsLinks.get(reagent.getCompartment());
				newSpecies.setAttribute("compartment", compID);
				// Every species starts at 0.0.
				newSpecies.setAttribute("initialConcentration", "0.0");
				// Keyed by link, so reactions must hand back the same links for their lookups to
				// hit.
				SpeciesLinks.put(reagent, speciesId);
				speciesList.appendChild(newSpecies);
			}//end of <species> writing
			//*************+making list of reactions                        ***************************	
			//------------------------------making list of Reactions <listOfReactions>-------------------------------
			Element reactionList = doc.createElement(Tag_list_reactions);
			xmlModel.appendChild(reactionList);
			IMMGReaction[] MathReactions = model.getReactions();
			Integer reactionsIDcounter = 0;
			// Shared by all reactions so every _spRef_ id is unique in the document.
			Integer speciesRefCounter = 0;
			//*************+writing reactions(<reaction> tag) in list    ***************************	
			for(IMMGReaction react : MathReactions)
			{
				reactionsIDcounter++;
				Element newReaction = doc.createElement(Tag_reaction);
				// E.g. the second reaction of type "x" gives "R_ID_2_Type_x" before cleaning.
				String reactId = "R_ID_";
				reactId += reactionsIDcounter;
				reactId += "_Type_";
				reactId+=react.getType();
				reactId = MGSstringHelper.changeAllSpacesOn_(reactId, UNSUPPORTED_CHARACTERS);
				newReaction.setAttribute("id", reactId);
				newReaction.setAttribute("reversible", react.isReversible()? "true" : "false");
				//math model of the reaction, if the model has one
				IMMGReactionModel mathReact = model.getMathReactionFor(react);
				
				// With a math model, species come from its indexes and a kineticLaw is written;
				// without, only the reaction's inputs, outputs and regulators are listed.
				if (mathReact != null){
					//getting Kinetic low from math reaction. Kinetic low is inside IMMGReactionModel
					TreeMap<String, String> changeFormulaMap = new TreeMap<String, String>();
					String[] substIndxs = mathReact.getSubstratIndexes();
					// Each list is written only when non-empty.
					if (substIndxs.length != 0){
						Element substrList = doc.createElement("listOfReactants");
						newReaction.appendChild(substrList);
						for (String indx : substIndxs){
							speciesRefCounter++;
							IMMGLink substance = mathReact.getSubstanceByIndex(indx);
							String SBMLspecId = SpeciesLinks.get(substance);
							Element SBMLspecRef = doc.createElement("speciesReference");
							SBMLspecRef.setAttribute("id", "_spRef_"+speciesRefCounter);
							SBMLspecRef.setAttribute("species", SBMLspecId);
							substrList.appendChild(SBMLspecRef);
							changeFormulaMap.put(indx, SBMLspecId);
						}
						substrList = null;
					}
					String[] productIndxs = mathReact.getProductsIndexes();
					if (productIndxs.length != 0){
						Element productList = doc.createElement("listOfProducts");
						newReaction.appendChild(productList);
						for (String indx : productIndxs){
							speciesRefCounter++;
							IMMGLink substance = mathReact.getSubstanceByIndex(indx);
							String SBMLspecId = SpeciesLinks.get(substance);
							Element SBMLspecRef = doc.createElement("speciesReference");
							SBMLspecRef.setAttribute("id", "_spRef_"+speciesRefCounter);
							SBMLspecRef.setAttribute("species", SBMLspecId);
							productList.appendChild(SBMLspecRef);
							changeFormulaMap.put(indx, SBMLspecId);
						}
						productList = null;
					}
					String[] regulatorIndxs = mathReact.getRegulationIndexes();
					if (regulatorIndxs.length != 0){
						Element modifiersList = doc.createElement("listOfModifiers");
						newReaction.appendChild(modifiersList);
						for (String indx : regulatorIndxs){
							speciesRefCounter++;
							IMMGLink substance = mathReact.getSubstanceByIndex(indx);
							String SBMLspecId = SpeciesLinks.get(substance);
							Element SBMLmodifSpecRef = doc.createElement("modifierSpeciesReference");
							SBMLmodifSpecRef.setAttribute("id", "_spRef_"+speciesRefCounter);
							SBMLmodifSpecRef.setAttribute("species", SBMLspecId);
							modifiersList.appendChild(SBMLmodifSpecRef);
							changeFormulaMap.put(indx, SBMLspecId);
						}
						modifiersList = null;
					}
					String mathModel = mathReact.getMathModel();
					// Runs only after all three lists have filled the map.
					mathModel = SimpleMathWorker.changeAllElementsFor(mathModel, changeFormulaMap);
					Element kineticLaw = doc.createElement("kineticLaw");
					newReaction.appendChild(kineticLaw);
					kineticLaw.appendChild(MathML_generator.getMathMLofEquation(mathModel, doc));
					Element parametersList = doc.createElement("listOfParameters"); 
					kineticLaw.appendChild(parametersList);
					for (IMMGConstant param : mathReact.getParameters()){
						Element parameter = doc.createElement("parameter");
						parametersList.appendChild(parameter);
						// Parameters keep their index names as ids, since only species indexes
						// were put in the map.
						parameter.setAttribute("id", param.getIndexName());
						parameter.setAttribute("name", param.getName());
						parameter.setAttribute("value", String.valueOf(param.getValue()));
					}
				}else{
					// just write inputs,products and etc
					//if it is not math reaction
					//writing input substances
					IMMGLink[] inputs = react.getInputs();
					if (inputs.length != 0){
						Element substrList = doc.createElement("listOfReactants");
						newReaction.appendChild(substrList);
						for (IMMGLink link : inputs){
							speciesRefCounter++;
							String SBMLspecId = SpeciesLinks.get(link);
							Element SBMLspecRef = doc.createElement("speciesReference");
							SBMLspecRef.setAttribute("id", "_spRef_"+speciesRefCounter);
							SBMLspecRef.setAttribute("species", SBMLspecId);
							substrList.appendChild(SBMLspecRef);
						}
						substrList = null;
					}
					//writing product substances
					IMMGLink[] outputs = react.getOutputs();
					if (outputs.length != 0){
						Element productList = doc.createElement("listOfProducts");
						newReaction.appendChild(productList);
						for (IMMGLink link : outputs){
							speciesRefCounter++;
							String SBMLspecId = SpeciesLinks.get(link);
							Element SBMLspecRef = doc.createElement("speciesReference");
							SBMLspecRef.setAttribute("id", "_spRef_"+speciesRefCounter);
							SBMLspecRef.setAttribute("species", SBMLspecId);
							productList.appendChild(SBMLspecRef);
						}
						productList = null;
					}
					//writing regulatory substances
					IMMGLink[] regulators = react.getRegulators();
					if (regulators.length != 0){
						Element modifiersList = doc.createElement("listOfModifiers");
						newReaction.appendChild(modifiersList);
						for (IMMGLink link : regulators){
							speciesRefCounter++;
							String SBMLspecId = SpeciesLinks.get(link);
							Element SBMLmodifSpecRef = doc.createElement("modifierSpeciesReference");
							SBMLmodifSpecRef.setAttribute("id", "_spRef_"+speciesRefCounter);
							SBMLmodifSpecRef.setAttribute("species", SBMLspecId);
							modifiersList.appendChild(SBMLmodifSpecRef);
						}
						modifiersList = null;
					}
				}//end of else - writing reaction without math model
				reactionList.appendChild(newReaction);
			}//end of writing reactions ************************************************
			TransformerFactory tranFactory = TransformerFactory.newInstance();
			Transformer aTransformer = tranFactory.newTransformer();
			// E.g. folder "out" and model "m" give "out/m.xml" on Unix, "out\m.xml" on Windows.
			String fileName = model.getName();fileName+=".";fileName+="xml";
			fileName = folder + File.separatorChar + fileName;
			String fileContent = MGSstringHelper.parseXMLToString(doc);
			return MGSfilesHelper.writeStringInFile(fileContent, fileName);
		} catch (Exception e) {System.out.println(e.getMessage()); return false;}
	}//end of makeExportAsSBML_XML(IMMGModel model, String folder) method
	
	/**
	 * Prints when the machine is collected, the event SBMLexportPlug asks for with System.gc().
	 */
	@Override
	protected void finalize() throws Throwable {
	      System.out.println("A garbage collected (SBML)");
	   }
	
}
