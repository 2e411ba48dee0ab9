/*
 * Builds an SBML level 2 version 4 DOM document from an IMMGModel and writes it to an .xml file in
 * the given folder. Compartments, species and reactions are emitted in that order, and each pass
 * records the ids it assigned in a map that later passes read. Compartment ids feed species and
 * parent links, and species ids feed the reaction species references and the formula substitution.
 * Reaction kinetics are turned into MathML by MathML_generator, and the finished document is
 * serialized through MGSstringHelper and written through MGSfilesHelper.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.exportplugs.SBML_structure.internal;

import java.io.File;
import java.util.HashMap;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGConstant;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGLink;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGModel;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGReactionModel;
import ru.zenvifen.bionet.kazfdr.mgs.generator.utilites.MGSfilesHelper;
import ru.zenvifen.bionet.kazfdr.mgs.generator.utilites.MGSstringHelper;
import ru.zenvifen.bionet.kazfdr.mgs.generator.utilites.mathtree.MathML_generator;
import ru.zenvifen.bionet.kazfdr.mgs.generator.utilites.mathtree.SimpleMathWorker;

public class SBMLexportMachine 
{		
	/**
	 * Tab, space, comma, minus and plus; handed to MGSstringHelper.changeAllSpacesOn_ together
	 * with the model name, compartment names and ids, species names and reaction ids.
	 */
	private final String UNSUPPORTED_CHARACTERS = "\t ,-+";
	
	/**
	 * Any exception from building, serializing or writing is caught and only its message is
	 * printed, so the caller receives no failure signal.
	 */
	public void makeExportAsSBML_XML(IMMGModel model, String folder)
	{	
		  try {		  

			  //---- создание SBML документа -----------------
			  DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();//обьект фабрики данных
			  DocumentBuilder docBuilder = factory.newDocumentBuilder();
			  Document doc = docBuilder.newDocument();
			  
			  String modelName = model.getName();
			  modelName = MGSstringHelper.changeAllSpacesOn_(modelName, UNSUPPORTED_CHARACTERS);
			  
			  // CompartmentsLinks and SpeciesLinks map model objects to the SBML ids generated for
			  // them, so later sections can refer to them by id.
			  HashMap<IMMGCompartment, String> CompartmentsLinks = new HashMap<IMMGCompartment, String>();
			  HashMap<IMMGLink, String> SpeciesLinks = new HashMap<IMMGLink, String>();
			  HashMap<String, String> ConstantsLinks = new HashMap<String, String>();
			  
			  //--Корневой элемент - sbml-----------------------
			  Element root = doc.createElement("sbml");
			  root.setAttribute("xmlns","http://www.sbml.org/sbml/level2/version4");
			  root.setAttribute("level","2");
			  root.setAttribute("version","4");
			  doc.appendChild(root);
			  
			  Element xmlModel = doc.createElement("model");
			  xmlModel.setAttribute("id", modelName);		
			  root.appendChild(xmlModel);
			  
			  //---Компартменты---
			  Element compList = doc.createElement("listOfCompartments");
			  xmlModel.appendChild(compList);
			  //Формирование компартментов
			  {
				  IMMGCompartment[] compartments = model.getCompartments();
				  // Ids are numbered from 1 in array order, for example the third compartment gets
				  // "Cmp_3"; the compartment's own name goes into the separate name attribute.
				  int CompIdCounter = 0;
				  for(IMMGCompartment cmp : compartments)
				  {
					  CompIdCounter++;
					  Element newCmp = doc.createElement("compartment");
					  
					  String compartName = cmp.getName();
					  compartName = MGSstringHelper.changeAllSpacesOn_(compartName, UNSUPPORTED_CHARACTERS);
					  
					  newCmp.setAttribute("name", compartName);
					  
					  String cmpId = "Cmp_"+CompIdCounter;
					  cmpId = MGSstringHelper.changeAllSpacesOn_(cmpId, UNSUPPORTED_CHARACTERS);
					  
					  newCmp.setAttribute("id", cmpId);
					  newCmp.setAttribute("size", "1.0");
					  // The parent's id comes from CompartmentsLinks, which only holds
					  // compartments already visited, so a parent must appear before its children
					  // in getCompartments() to be found.
					  if (cmp.getParent() != null)
						  newCmp.setAttribute("outside",CompartmentsLinks.get(cmp.getParent()));
					  compList.appendChild(newCmp);
					  
					  CompartmentsLinks.put(cmp, cmpId);
				  }
				  
				  Element speciesList = doc.createElement("listOfSpecies");
				  xmlModel.appendChild(speciesList);
				  
				  int SpeciesIdCounter = 0;
				  {
					  IMMGLink[] reagents = model.getLinks();
					  for (IMMGLink reagent : reagents)
					  {
						  SpeciesIdCounter++;
						  Element newSpecies = doc.createElement("species");
						  String speciesName = reagent.getSubstance().getName();
						  speciesName = MGSstringHelper.changeAllSpacesOn_(speciesName, UNSUPPORTED_CHARACTERS);
						  newSpecies.setAttribute("name", speciesName);
						  // Combines a running 1-based counter with the substance type, for
						  // example the second link whose substance type is T becomes "s_id_2_T";
						  // the counter keeps ids distinct even when several substances share a
						  // type.
						  String speciesId = "s_id_"+SpeciesIdCounter+"_"+reagent.getSubstance().getType();
						  newSpecies.setAttribute("id", speciesId);
						  
						  {
							  // The compartment id was stored in the compartment pass, so each
							  // link's compartment is expected to be one of
							  // model.getCompartments().
							  String compID = CompartmentsLinks.get(reagent.getCompartment());
							  newSpecies.setAttribute("compartment", compID);
						  }
						  // Every species starts at concentration 0.0; no initial value is taken
						  // from the model.
						  newSpecies.setAttribute("initialConcentration", "0.0");
						  SpeciesLinks.put(reagent, speciesId);
						  speciesList.appendChild(newSpecies);
						  
					  }				  
				  }
				  
				  Element reactionList = doc.createElement("listOfReactions");
				  xmlModel.appendChild(reactionList);
				  {
					  IMMGReactionModel[] MathReactions = model.getMathReactions();
					  Integer reactionsIDcounter = 0;
					  // speciesRefCounter is not reset per reaction, so reference ids are unique
					  // across the whole document: a first reaction with two reactants and one
					  // product uses _spRef_1 to _spRef_3, and the next reaction starts at
					  // _spRef_4.
					  Integer speciesRefCounter = 0;
					  for (IMMGReactionModel react : MathReactions)
					  {
						  reactionsIDcounter++;
						  Element newReaction = doc.createElement("reaction");
						  
						  // For example, the second reaction whose type is T gets "R_ID_2_Type_T"
						  // before the character replacement.
						  String reactId = "R_ID_";
						  reactId += reactionsIDcounter;
						  reactId += "_Type_";
						  reactId += react.getReaction().getType();
						  reactId = MGSstringHelper.changeAllSpacesOn_(reactId, UNSUPPORTED_CHARACTERS);
						  newReaction.setAttribute("id", reactId);
						  newReaction.setAttribute("reversible", react.getReaction().isReversible()?"true":"false");
						  
						  //-подготовка моделей для реакций--------------
						  TreeMap<String, String> changeFormulaMap = new TreeMap<String, String>();
						  String[] substrateIndexes = react.getSubstratIndexes();
						  // An empty index array is skipped, so no empty listOfReactants,
						  // listOfProducts or listOfModifiers element is written.
						  if (substrateIndexes.length != 0)
						  {
							  Element substrList = doc.createElement("listOfReactants");
							  newReaction.appendChild(substrList);
							  
							  for(String indx : substrateIndexes)
							  {
								  speciesRefCounter++;
								  IMMGLink substance = react.getSubstanceByIndex(indx);
								  String SBMLspecId = SpeciesLinks.get(substance);
								  Element SBMLspecRef = doc.createElement("speciesReference");
								  SBMLspecRef.setAttribute("id", "_spRef_"+speciesRefCounter);
								  SBMLspecRef.setAttribute("species", SBMLspecId);
								  substrList.appendChild(SBMLspecRef);
								  changeFormulaMap.put(indx, SBMLspecId);
							  }
							  substrList=null;
						  }
						  
						  String[] productIndexes = react.getProductsIndexes();
						  if (productIndexes.length != 0)
						  {
							  Element productList = doc.createElement("listOfProducts");
							  newReaction.appendChild(productList);
							  
							  for(String indx : productIndexes)
							  {
								  speciesRefCounter++;
								  IMMGLink substance = react.getSubstanceByIndex(indx);
								  String SBMLspecId = SpeciesLinks.get(substance);
								  Element SBMLspecRef = doc.createElement("speciesReference");
								  SBMLspecRef.setAttribute("id", "_spRef_"+speciesRefCounter);
								  SBMLspecRef.setAttribute("species", SBMLspecId);
								  productList.appendChild(SBMLspecRef);
								  changeFormulaMap.put(indx, SBMLspecId);
							  }
							  productList = null;
						  }
						  
						  String[] regulatorIndexes = react.getRegulationIndexes();
						  if (regulatorIndexes.length != 0)
						  {
							  Element modifiersList = doc.createElement("listOfModifiers");
							  newReaction.appendChild(modifiersList);
							  
							  for(String indx : regulatorIndexes)
							  {
								  speciesRefCounter++;
								  IMMGLink substance = react.getSubstanceByIndex(indx);
								  String SBMLspecId = SpeciesLinks.get(substance);
								  // Regulators go into listOfModifiers as modifierSpeciesReference
								  // elements rather than speciesReference.
								  Element SBMLmodifSpecRef = doc.createElement("modifierSpeciesReference");
								  SBMLmodifSpecRef.setAttribute("id", "_spRef_"+speciesRefCounter);
								  SBMLmodifSpecRef.setAttribute("species", SBMLspecId);
								  modifiersList.appendChild(SBMLmodifSpecRef);
								  changeFormulaMap.put(indx, SBMLspecId);
							  }									 
							  modifiersList = null;
						  }
						  
						  //--подготовка модели кинетики реакции
						  String mathModel = react.getMathModel();
						  // The formula and changeFormulaMap go to
						  // SimpleMathWorker.changeAllElementsFor, and the returned string, not
						  // the original, is what MathML_generator converts. This must run after
						  // all three lists are built so that the map is complete.
						  mathModel = SimpleMathWorker.changeAllElementsFor(mathModel, changeFormulaMap);						  

						  
						  //--формирование элемнта узла кинетики для реакции
						  Element kineticLaw = doc.createElement("kineticLaw");
						  newReaction.appendChild(kineticLaw);
						  
						  // The MathML element is created from doc so it can be appended into this
						  // same document.
						  Element mathMLnode = MathML_generator.getMathMLofEquation(mathModel, doc);
						  
						  kineticLaw.appendChild(mathMLnode);
						  
						  Element parametersList = doc.createElement("listOfParameters");
						  kineticLaw.appendChild(parametersList);
						  
						  // Parameters are written locally inside each kinetic law: the index name
						  // becomes the id, the display name becomes the name, and the numeric
						  // value is written as text.
						  for(IMMGConstant param : react.getParameters())
						  {
							  Element parameter = doc.createElement("parameter");							  
							  parametersList.appendChild(parameter);
							  
							  parameter.setAttribute("id", param.getIndexName());
							  parameter.setAttribute("name", param.getName());
							  parameter.setAttribute("value",String.valueOf(param.getValue()));
						  }
						  reactionList.appendChild(newReaction);
					  }
				  }
				  
				// Преобразуем содержимое приёмника в готовый к записи в файл формат
					TransformerFactory tranFactory = TransformerFactory.newInstance();//фабрика  по преобразованию
					tranFactory.newTransformer();//конкретный преобразователь
				
					 // The file name uses model.getName() as returned, without the character
					 // replacement applied to modelName; for example, folder "out" and model "M1"
					 // give out/M1.xml on a system whose separator is '/'.
					 String fileName =model.getName();
					 fileName += '.';
					 fileName+="xml";
					 fileName = folder+File.separatorChar+fileName;
					 
					 // Serialization and the file write are both inside the try, so a failure here
					 // is reported only through the printed message.
					 String fileContent = MGSstringHelper.parseXMLToString(doc);
					 MGSfilesHelper.writeStringInFile(fileContent, fileName);
			  }
		  }
		  catch(Exception ex)
		  {
			  System.out.println(ex.getMessage());
		  }


		  
	}
	
	/**
	 * Prints a trace line when the garbage collector finalizes an instance.
	 */
	protected void finalize() throws Throwable
	{
		System.out.println("A garbage collected (SBML)");
	}
}
