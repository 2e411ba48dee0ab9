/*
 * Turns reaction descriptions from a math model into SiBML modules, models and blocks, all built
 * through the shared factory returned by SiBML_Fabric.getFabric(). makeSiBMLmodFor(IMMGModel)
 * walks every reaction model and asks makeBlocksFor for one SiBML model per reaction. Unregulated
 * reactions go through generateSimpleR3TSModelFor, once forward and once more in reverse when the
 * reaction is reversible. Reactions with regulators go through generateModelByRQPL, which pairs a
 * velocity block from BlockRQPLBuilder with a white-noise block. The degradation and inflow
 * helpers build one block per given name, and the class keeps no state beyond its attribute-key
 * constants.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.sibml.tools.blocks;

import java.util.HashMap;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.IMMG_generatorAssistant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGConstant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReactionModel;
import ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.sibml.tools.SiBMLmodelSource;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_ObjectsFabric;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmod;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmodel;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnameAttribute;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnamesContainer;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.SiBML_Fabric;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.utilites.BlockRQPLBuilder;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

/**
 * Every method is static and builds fresh objects on each call, so callers own what is returned.
 */
public class BlocksBuilder {

	/**
	 * Attribute key that carries the reaction text on constants, velocity names and per-reaction
	 * rate parameters.
	 */
	private static final String NAME_ATRIBUTE = "I";

	private static final String TYPE_ATRIBUTE = "T";

	/**
	 * Attribute key for a compartment path, attached to variables, extensions and parameters so
	 * that equal substance names in different compartments stay apart.
	 */
	private static final String COMPARTMENT_ATRIBUTE = "C";

	
	/**
	 * Builds one module holding a single submodel named "-", with one degradation block per name
	 * taken in container order. addCompAssociation is passed through to makeDegradationBlockFor
	 * unchanged.
	 */
	public static ISiBMLmod makeSiBMLdegradationFor(ISiBMLnamesContainer inNames,
																									boolean addCompAssociation) {
		ISiBMLmod outMod = SiBML_Fabric.getFabric().makeSiBMLmod(" degradation blocks");
		
		ISiBMLmodel subMod = SiBML_Fabric.getFabric().makeSiBMLmodel("-", "automaticaly generated");
		// The loop stops as a whole at the first name whose "e" attribute equals "++++", so that
		// name and every name after it get no block.
		for (ISiBMLname currName:inNames.getNames()) {
			// The lowercase "e" attribute wins; "E" is read only when "e" is absent.
			String evalValue = currName.getAttributeValue("e");
			if (evalValue == null) {
				evalValue = currName.getAttributeValue("E");
			}
			if (evalValue != null) {
				if (evalValue.equals("++++")) {
					break;
				}
			}
			// Every name that is not the marker gets its own block through
			// makeDegradationBlockFor, so the block count equals the number of names before the
			// marker.
			subMod.addBlock(makeDegradationBlockFor(currName, addCompAssociation));
		}
		outMod.addSubModel(subMod);
			
		return outMod;
	}

	/**
	 * Builds a degradation block that is not tied to any substance: its variable part holds a
	 * single empty name, and only the extension label varies between calls.
	 */
	public static ISiBMLblock makeTemplateDegradationBlock(String extensionLabel) {
		ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();		
		ISiBMLblock block = fabric.makeSiBMLblock();
		
		ISiBMLname blockHeader = fabric.makeSiBMLname();
		// Header "B" = "1->0" with "J" = "4", the same header makeDegradationBlockFor writes, so
		// template and per-substance blocks share one header.
		blockHeader.addAttribute(fabric.makeSiBMLnameAttribute("B", new String[] {}, "1->0", false));
		blockHeader.addAttribute(fabric.makeSiBMLnameAttribute("J", new String[] {}, "4", false));			
		block.getHeaderOfBlock().addName(blockHeader, -1);
		
		// The empty name takes the variable slot, keeping the block's layout the same as a
		// per-substance degradation block.
		block.getVariablePartOfBlock().addName(fabric.makeSiBMLname(), -1);
		
		ISiBMLname blockExtension = SiBML_Fabric.getFabric().makeSiBMLname();
		blockExtension.addAttribute(fabric.makeSiBMLnameAttribute("t", new String[] {"#"}, extensionLabel, false));
		block.addExtension(blockExtension);

		// A single rate parameter in 1/s, starting at 0.0, labelled "k" = "k_degr".
		ISiBMLvariable[] paramK = new ISiBMLvariable[1];
		paramK[0] = fabric.makeSiBMLvariable("1/s", 0.0);
		paramK[0].addAttribute(fabric.makeSiBMLnameAttribute("k", new String[] {}, "k_degr", false));

		// The parameter array is bound to the same extension object added just above, so lookups
		// by that extension find it.
		block.setParametersForExtensionOfBlock(blockExtension, paramK);
		
		return block;
	}
		
	
	/**
	 * Same layout as the template block, but every attribute of inName is copied onto the variable
	 * name, the extension and the rate parameter, so all three carry the substance's identity.
	 * addCompAssociation is not read.
	 */
	public static ISiBMLblock makeDegradationBlockFor(ISiBMLname inName, 																										
																										boolean addCompAssociation) {
		
		String extension = "degradation";
		ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();		
		ISiBMLblock block = fabric.makeSiBMLblock();
		
		ISiBMLname blockHeader = fabric.makeSiBMLname();
		blockHeader.addAttribute(fabric.makeSiBMLnameAttribute("B", new String[] {}, "1->0", false));
		blockHeader.addAttribute(fabric.makeSiBMLnameAttribute("J", new String[] {}, "4", false));			
		block.getHeaderOfBlock().addName(blockHeader, -1);
		
		ISiBMLname varName = fabric.makeSiBMLname();
		ISiBMLname blockExtension = fabric.makeSiBMLname();
		ISiBMLvariable[] paramK = new ISiBMLvariable[1];
		paramK[0] = fabric.makeSiBMLvariable("1/s", 0.0);
		paramK[0].addAttribute(fabric.makeSiBMLnameAttribute("k", new String[] {}, "k_degr", false));
		blockExtension.addAttribute(fabric.makeSiBMLnameAttribute("t", new String[] {"#"}, extension, false));
		// Only each attribute's name and value are carried over; the copies are all made with an
		// empty string array and false, whatever settings the source attribute had. For a name
		// with I=X and C=cell, each of the three objects gains I=X and C=cell.
		for (ISiBMLnameAttribute atr:inName.getAttributesAsIs()) {
			varName.addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), new String[] {}, atr.getValue(), false));
			blockExtension.addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), new String[] {}, atr.getValue(), false));
			paramK[0].addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), new String[] {}, atr.getValue(), false));
		}
		block.getVariablePartOfBlock().addName(varName, -1);
		
		block.addExtension(blockExtension);
		block.setParametersForExtensionOfBlock(blockExtension, paramK);
		
		return block;
	}

	/**
	 * Builds an inflow block with header "1=>1" and a "k_inflow" rate in 1/s starting at 0.0.
	 * inName's attributes are copied onto the variable, the extension and the parameter the same
	 * way makeDegradationBlockFor does.
	 */
	public static ISiBMLblock makeInflowBlockFor(ISiBMLname inName,
																							boolean addCompAssociation) {
		String extension = "inflow";
		ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();		
		ISiBMLblock block = fabric.makeSiBMLblock();
		
		ISiBMLname blockHeader = fabric.makeSiBMLname();
		blockHeader.addAttribute(fabric.makeSiBMLnameAttribute("B", new String[] {}, "1=>1", false));
		blockHeader.addAttribute(fabric.makeSiBMLnameAttribute("J", new String[] {}, "4", false));			
		block.getHeaderOfBlock().addName(blockHeader, -1);
		
		// The factory's SP_1 name is placed first in the variable part; the copied substance name
		// is appended after it.
		ISiBMLname spName = fabric.makeSiBMLname_SP_1();
		block.getVariablePartOfBlock().addName(spName, -1);

		ISiBMLvariable[] paramK = new ISiBMLvariable[1];
		paramK[0] = fabric.makeSiBMLvariable("1/s", 0.0);
		paramK[0].addAttribute(fabric.makeSiBMLnameAttribute("k", new String[] {}, "k_inflow", false));
				
		ISiBMLname blockExtension = fabric.makeSiBMLname();
		blockExtension.addAttribute(fabric.makeSiBMLnameAttribute("t", new String[] {"#"}, extension, false));
		
		ISiBMLname varName = fabric.makeSiBMLname();
		for (ISiBMLnameAttribute atr:inName.getAttributesAsIs()) {
			varName.addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), new String[] {}, atr.getValue(), false));
			blockExtension.addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), new String[] {}, atr.getValue(), false));
			paramK[0].addAttribute(fabric.makeSiBMLnameAttribute(atr.getName(), new String[] {}, atr.getValue(), false));
		}
		
		// Appending at -1 leaves the variable order as [SP_1 name, substance name].
		block.getVariablePartOfBlock().addName(varName, -1);
		block.addExtension(blockExtension);
		block.setParametersForExtensionOfBlock(blockExtension, paramK);		
		
		return block;
	}
	
	public static ISiBMLmod makeSiBMLmodFor(IMMG_generatorAssistant inModel, SiBMLmodelSource modelSource) {
		return null;
	}

	/**
	 * Builds one SiBML module for a whole model, adding one submodel per reaction that a builder
	 * supports and printing a message for each one that no builder covers.
	 */
	public static ISiBMLmod makeSiBMLmodFor(IMMGModel model, SiBMLmodelSource modelSource) {
		ISiBMLmod outMod = SiBML_Fabric.getFabric().makeSiBMLmod(model.getMetaInfo());
		// Module metadata becomes the model's meta info, a blank line, a "name:" line and the
		// model name on its own line.
		outMod.setMetaInformation(outMod.getMetaInformation()+
															MGSstringHelper.NEXT_LINE+
															MGSstringHelper.NEXT_LINE+"name:"+
															MGSstringHelper.NEXT_LINE+
															model.getName());

		ISiBMLmodel newBl = null;
		// getRegulationIndexes on the reaction model selects the branch. The builders themselves
		// test getRegulators on the underlying reaction, which is a separate check.
		for (IMMGReactionModel reactM:model.getMathReactions()) {
			// With no regulation indexes, the plain reaction builder is tried first; an exception
			// there is printed and treated as a null result.
			if (reactM.getRegulationIndexes().length == 0) {
				newBl = null;
				try {
					newBl = makeBlocksFor(reactM.getReaction(), modelSource);
				} catch (Exception e) {
					System.err.println("errors in BlocksBuilder class:\"makeSiBMLmodFor\" method ");
				}				
				// A null result falls back to the reaction-model builder. That builder returns
				// null unless the reaction has regulators, and this fallback call sits outside the
				// try, so an exception from it reaches the caller.
				if (newBl != null) {
					outMod.addSubModel(newBl);
				} else {
					// When the fallback also gives null, the reaction's meta info is printed to
					// stderr and the reaction is left out of the module.
					newBl = makeBlocksFor(reactM, modelSource);							
	 				if (newBl == null) {	 				
						System.err.println("not support it: "+reactM.getReaction().getMetaInfo());
					} else {
						outMod.addSubModel(newBl);
					}
				}
			} else {
				// reaction-regulation
				newBl = null;
				try {
					// Regulated reactions go straight to the reaction-model builder. An exception
					// here is reported and ends in the same "not support it" message.
					newBl = makeBlocksFor(reactM, modelSource);
				} catch (Exception e) {					
					System.err.println("errors in BlocksBuilder class:\"makeSiBMLmodFor\" method: "+e);
				}
				
				if (newBl == null) {
					System.err.println("not support it: "+reactM.getReaction().getMetaInfo());
				} else {
					outMod.addSubModel(newBl);
				}
			}
		}

		return outMod;
	}

	/**
	 * Handles only reactions whose underlying reaction lists regulators, delegating them to
	 * generateModelByRQPL; any other reaction yields null.
	 */
	public static ISiBMLmodel makeBlocksFor(IMMGReactionModel inReact, SiBMLmodelSource modelSource) {
		ISiBMLmodel ret = null;		
		if (inReact.getReaction().getRegulators().length > 0) {
			return generateModelByRQPL(inReact, modelSource);		
		}
		
		return ret;
	}
	
	/**
	 * Handles only unregulated reactions and returns null for regulated ones. The model is named
	 * after the reaction type, and null is also returned when the forward block cannot be built.
	 */
	public static ISiBMLmodel makeBlocksFor(IMMGReaction inReact, SiBMLmodelSource modelSource) {
		ISiBMLmodel ret = null;
		if (inReact.getRegulators().length == 0) {
			// normal case
			ret = SiBML_Fabric.getFabric().makeSiBMLmodel(inReact.getType(), inReact.getMetaInfo());
			ret.addInformation(" type: "+inReact.getType());
			// The forward block decides success: if generateSimpleR3TSModelFor gives null here,
			// nothing is returned even for a reversible reaction.
			ISiBMLblock newBlock = generateSimpleR3TSModelFor(false, inReact, modelSource);
			
			if (newBlock == null) {				
				return null;
			} else {
				ret.addBlock(newBlock);
				
				// The info line reuses the "t" attribute of the block's first extension, which is
				// the reaction text such as "protein_A -> protein_B".
				String extVal = newBlock.getAvailableExtensionsOfBlock()[0].getAttributeValue("t");
				ret.addInformation(" reaction: "+extVal);
			}
			// generate for opposite order of substances
			newBlock = null;
			// Reversible reactions get a second block with the substance order swapped; if that
			// one comes back null it is skipped without any message.
			if (inReact.isReversible()) {
				newBlock = generateSimpleR3TSModelFor(true, inReact, modelSource);
				if (newBlock != null) {
					ret.addBlock(newBlock);
				}
			}
		} else {
			// regulated reactions are not supported here
			return null;
		}
		
		return ret;
	}
	
	/**
	 * Builds a velocity model for a regulated reaction from its math model through
	 * BlockRQPLBuilder, then adds a white-noise block that ties that velocity to each substrate
	 * and product. extBlock and vlctName are shared between the two blocks as the same objects.
	 */
	private static ISiBMLmodel generateModelByRQPL(IMMGReactionModel currReact,
																								SiBMLmodelSource modelSource) {
		ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();
		ISiBMLmodel ret = null;
		
		HashMap<String, ISiBMLname> variables = new HashMap<String, ISiBMLname>();// key is index from mathML
		HashMap<String, ISiBMLname> constants = new HashMap<String, ISiBMLname>();// key is index from mathML

		IMMGLink[] substrates = currReact.getReaction().getInputs();
		IMMGLink[] products = currReact.getReaction().getOutputs();
		
		// create block

		ISiBMLname extBlock = fabric.makeSiBMLname();
		// The reaction text joins "type_name" terms with " + " and places "->", or "<->" when
		// reversible, between the two sides. Substrates of type protein named X and type gene
		// named Y with product type complex named Z give "protein_X + gene_Y -> complex_Z".
		String extVal = "";
		boolean firstFlag = true;
		for (IMMGLink substr:substrates) {
			if (firstFlag) 
					firstFlag = false; else extVal += " + ";
			extVal += substr.getSubstance().getType() + "_" + substr.getSubstance().getName();
		}
		extVal += " ";
		extVal += currReact.getReaction().isReversible() ? "<->" : "->";
		extVal += " ";
		firstFlag = true;
		for (IMMGLink prods:products) {
			if (firstFlag) 
				firstFlag = false; else extVal += " + ";
			extVal += prods.getSubstance().getType() + "_" + prods.getSubstance().getName();
		}

		extBlock.addAttribute(fabric.makeSiBMLnameAttribute("t", new String[] {"#"}, extVal, false));
		extBlock.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {}, 
			    																								currReact.getReaction().getCompartment().getPathToCompartment(), false));


		// Each reagent index of the math model maps to a substance name from modelSource plus the
		// compartment of that link; BlockRQPLBuilder looks variables up by these indexes.
		for (String ind:currReact.getReagentsIndexes()) {
			IMMGLink subst = currReact.getSubstanceByIndex(ind);
			ISiBMLname val = modelSource.getCopyOfSiBMLnameFor(subst.getSubstance());
			val.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {}, 
					subst.getCompartment().getPathToCompartment(), false));
			variables.put(ind, val);
		}

		// Each math-model parameter becomes a constant keyed by its index name, carrying
		// I=reaction text, k=index name and C=the reaction's compartment. A duplicate index name
		// overwrites the earlier entry in the map.
		for (IMMGConstant cnst:currReact.getParameters()) {
			String ind = cnst.getIndexName();
			ISiBMLname val = fabric.makeSiBMLname();
			val.addAttribute(fabric.makeSiBMLnameAttribute(NAME_ATRIBUTE, new String[] {}, extVal, false));
			val.addAttribute(fabric.makeSiBMLnameAttribute("k", new String[] {}, ind, false));
			val.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {},
					currReact.getReaction().getCompartment().getPathToCompartment(), false));
			constants.put(ind, val);
		}
		
		// The velocity name is "Vlct, " followed by the reaction text, for example "Vlct,
		// protein_X -> complex_Z", in the reaction's compartment.
		ISiBMLname vlctName = fabric.makeSiBMLname();
		vlctName.addAttribute(fabric.makeSiBMLnameAttribute(NAME_ATRIBUTE, new String[] {}, "Vlct, "+extVal, false));
		vlctName.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {},
																								currReact.getReaction().getCompartment().getPathToCompartment(), false));
		
		// The returned model becomes ret; the white-noise block and the info lines below are added
		// to it, so it must not be null here.
		ret = BlockRQPLBuilder.getRQPLBuilder().generateRQPLBlock(currReact.getMathModel(), variables,
																															constants, 
																															extBlock, vlctName);
		
		// white noise block
		
		ISiBMLblock wnBlock = fabric.makeSiBMLblock();
		// Header "B" = "W=>N" with "J" = "4".
		ISiBMLname headerWNblock = fabric.makeSiBMLname();
		
		headerWNblock.addAttribute(fabric.makeSiBMLnameAttribute("B", new String[] {}, "W=>N", false));
		headerWNblock.addAttribute(fabric.makeSiBMLnameAttribute("J", new String[] {}, "4", false));			
		wnBlock.getHeaderOfBlock().addName(headerWNblock, -1);
		
		// Variable order is fixed: the velocity first, then every substrate, then every product,
		// each with the compartment of its own link. The parameter array below follows the same
		// order.
		wnBlock.getVariablePartOfBlock().addName(vlctName, -1);
		
		for (IMMGLink sbst:substrates) {
			ISiBMLname variableName = modelSource.getCopyOfSiBMLnameFor(sbst.getSubstance());
			variableName.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {}, 
					sbst.getCompartment().getPathToCompartment(), false));
			wnBlock.getVariablePartOfBlock().addName(variableName, -1);
			variableName = null;
		}
		
		for (IMMGLink prod:products) {
			ISiBMLname variableName = modelSource.getCopyOfSiBMLnameFor(prod.getSubstance());
			variableName.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {}, 
					prod.getCompartment().getPathToCompartment(), false));
			wnBlock.getVariablePartOfBlock().addName(variableName, -1);
			variableName = null;
		}
		
		// Parameter layout is [SP_1, SP_0, one entry per substrate, one entry per product]. Two
		// substrates and one product give five entries.
		ISiBMLvariable[] parameters = new ISiBMLvariable[2+substrates.length+products.length];
		
		parameters[0] = fabric.makeSiBMLvariable_SP_1();
		parameters[1] = fabric.makeSiBMLvariable_SP_0();
		
		// Substrate entries are SP_minus_1, except for translation, replication,
		// revers_transcription, transcription and transcription_translation reactions, which get
		// SP_0. For a "binding" reaction with two substrates and one product the array is [SP_1,
		// SP_0, SP_-1, SP_-1, SP_1].
		for (int i = 2; i < substrates.length+2; i++) {
			String sValue = "-1";
			String currRctType=currReact.getReaction().getType();
			if("translation".equals(currRctType) || "replication".equals(currRctType) 
					||"revers_transcription".equals(currRctType) || "transcription".equals(currRctType) 
					|| "transcription_translation".equals(currRctType))
			{sValue="0";}
			
 			parameters[i] = sValue.equals("0")?
															fabric.makeSiBMLvariable_SP_0():
															fabric.makeSiBMLvariable_SP_minus_1();
		}
		
		// Every product entry is SP_1.
		for (int i = 2+substrates.length; i < parameters.length; i++ ) {
			parameters[i] = fabric.makeSiBMLvariable_SP_1();
		}
	
		// The extension object that was given to BlockRQPLBuilder is reused here, so both blocks
		// share one reaction text and compartment.
		wnBlock.addExtension(extBlock);
		wnBlock.setParametersForExtensionOfBlock(extBlock, parameters);		
		ret.addBlock(wnBlock);		
		
		// Info lines are added in a fixed order: meta info, type, reaction text, then the math
		// model's string form.
		ret.addInformation(currReact.getReaction().getMetaInfo());
		ret.addInformation(" type: "+currReact.getReaction().getType());
		ret.addInformation(" reaction: "+extVal);		
		ret.addInformation(" reaction velocity: "+currReact.getMathModel());

		return ret;
	}
	
	/**
	 * Builds one block for an unregulated reaction, or returns null. The reaction must be
	 * one-to-one with a supported type, or a multimerisation with exactly one product.
	 * forReversible changes only the variable order and the parameters, while the reaction text
	 * always reads substrates to products.
	 */
	private static ISiBMLblock generateSimpleR3TSModelFor(boolean forReversible,
																											IMMGReaction currReact,
																											SiBMLmodelSource modelSource) 
	{
		ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();		
		ISiBMLblock retBlock = null;
		
		IMMGLink[] regulation = currReact.getRegulators();
		if (regulation.length == 0) {
			// normal case
			IMMGLink[] substrates = currReact.getInputs();
			IMMGLink[] products = currReact.getOutputs();
			retBlock = fabric.makeSiBMLblock();
			
			// The one-to-one case: the substrate goes in first, then the product is appended at -1
			// for the forward block or inserted at 0 for the reverse block. The variable order is
			// therefore [substrate, product] forward and [product, substrate] in reverse.
			if ((substrates.length == 1) && (products.length == 1)) {
				// first substance
				ISiBMLname variableName = modelSource.getCopyOfSiBMLnameFor(substrates[0].getSubstance());
				
				variableName.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {},
																	substrates[0].getCompartment().getPathToCompartment(), false));				
				retBlock.getVariablePartOfBlock().addName(variableName, -1);
				variableName = null;
				// second substance
				int setPosition = forReversible ? 0 : -1; // the reverse block puts the product first
					
				// Position 0 puts the product ahead of the substrate that is already in place.
				ISiBMLname variableName2 =	modelSource.getCopyOfSiBMLnameFor(products[0].getSubstance());
				variableName2.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {}, 
												products[0].getCompartment().getPathToCompartment(), false));
				retBlock.getVariablePartOfBlock().addName(variableName2, setPosition);
				variableName2 = null;
				
				// generate extension
				ISiBMLname extBlock = fabric.makeSiBMLname();
				// Reaction text of the form "type_name -> type_name" with "<->" for reversible
				// reactions, placed in the reaction's compartment.
				String extVal = substrates[0].getSubstance().getType() + "_" + substrates[0].getSubstance().getName();
				extVal += " ";
				extVal += currReact.isReversible() ? "<->" : "->";
				extVal += " ";
				extVal += products[0].getSubstance().getType() + "_" + products[0].getSubstance().getName();

				extBlock.addAttribute(fabric.makeSiBMLnameAttribute("t", new String[] {"#"}, extVal, false));
				extBlock.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {},
																			currReact.getCompartment().getPathToCompartment(), false));
				retBlock.addExtension(extBlock);
				
				// generate block header
				ISiBMLname headerBlock = fabric.makeSiBMLname();
				// The block type comes from the reaction type: the five template-type reactions
				// get "1=>1", splicing and transport get "1->1", and any other type drops the
				// block already built and returns null.
				if ((currReact.getType().equals("replication"))||
				   (currReact.getType().equals("transcription"))||
				   (currReact.getType().equals("transcription_translation"))||
				   (currReact.getType().equals("translation"))||
				   (currReact.getType().equals("revers_transcription")))
				{
					headerBlock.addAttribute(fabric.makeSiBMLnameAttribute("B", new String[] {}, "1=>1", false));
					headerBlock.addAttribute(fabric.makeSiBMLnameAttribute("J", new String[] {}, "4", false));			
					retBlock.getHeaderOfBlock().addName(headerBlock, -1);
					
					// constant
					ISiBMLvariable const1 = fabric.makeSiBMLvariable("1/s", 1.0);
					String constName = "k";
					// Each of the three branches adds one rate parameter in 1/s with value 1.0,
					// named "k0" for the forward block and "kp" for the reverse block.
					constName = constName + (forReversible ? "p" : "0");
							
					const1.addAttribute(fabric.makeSiBMLnameAttribute(NAME_ATRIBUTE, new String[] {}, extVal, false));
					const1.addAttribute(fabric.makeSiBMLnameAttribute("k", new String[] {}, constName, false));
					const1.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {},
																																			currReact.getCompartment().getPathToCompartment(), false));
					ISiBMLvariable[] param = new ISiBMLvariable[1];
					param[0] = const1;
					retBlock.setParametersForExtensionOfBlock(extBlock, param);
				} else if (currReact.getType().equals("splicing"))
				{
					// Splicing uses the "1->1" header, with the same single-parameter layout as
					// the template types.
					headerBlock.addAttribute(fabric.makeSiBMLnameAttribute("B", new String[] {}, "1->1", false));
					headerBlock.addAttribute(fabric.makeSiBMLnameAttribute("J", new String[] {}, "4", false));			
					retBlock.getHeaderOfBlock().addName(headerBlock, -1);
					
					// constant
					ISiBMLvariable const1 = fabric.makeSiBMLvariable("1/s", 1.0);
					String constName = "k";
					constName = constName + (forReversible ? "p" : "0");
							
					const1.addAttribute(fabric.makeSiBMLnameAttribute(NAME_ATRIBUTE, new String[] {}, extVal, false));
					const1.addAttribute(fabric.makeSiBMLnameAttribute("k", new String[] {}, constName, false));
					const1.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {}, 
																							currReact.getCompartment().getPathToCompartment(), false));
					ISiBMLvariable[] param = new ISiBMLvariable[1];
					param[0] = const1;
					retBlock.setParametersForExtensionOfBlock(extBlock, param);
					
				} else if (currReact.getType().equals("transport"))
				{
					// Transport is built the same way as splicing.
					headerBlock.addAttribute(fabric.makeSiBMLnameAttribute("B", new String[] {}, "1->1", false));
					headerBlock.addAttribute(fabric.makeSiBMLnameAttribute("J", new String[] {}, "4", false));			
					retBlock.getHeaderOfBlock().addName(headerBlock, -1);
					
					// constant
					ISiBMLvariable const1 = fabric.makeSiBMLvariable("1/s", 1.0);
					String constName = "k";
					constName = constName + (forReversible ? "p" : "0");
								
					const1.addAttribute(fabric.makeSiBMLnameAttribute(NAME_ATRIBUTE, new String[] {}, extVal, false));
					const1.addAttribute(fabric.makeSiBMLnameAttribute("k", new String[] {}, constName, false));
					const1.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {},
																																			currReact.getCompartment().getPathToCompartment(), false));
					ISiBMLvariable[] param = new ISiBMLvariable[1];
					param[0] = const1;
					retBlock.setParametersForExtensionOfBlock(extBlock, param);
	 			} else { retBlock = null;}
			} else {
				// Reached whenever the reaction is not exactly one substrate and one product. Only
				// multimerisation with exactly one output continues, so one substrate with two
				// products, for example, gives null.
				if (!currReact.getType().equals("multimerisation") || (currReact.getOutputs().length != 1)) {
					retBlock = null;
				} else {
					// n to 1
					ISiBMLname headerBlock = fabric.makeSiBMLname();
					// Header "B" = "SBP2" with "J" = "4" for the n-to-1 block.
					headerBlock.addAttribute(fabric.makeSiBMLnameAttribute("B", new String[] {}, "SBP2", false));
					headerBlock.addAttribute(fabric.makeSiBMLnameAttribute("J", new String[] {}, "4", false));			
					retBlock.getHeaderOfBlock().addName(headerBlock, -1);
					
					ISiBMLname extBlock = fabric.makeSiBMLname();
					// Reaction text lists the substrates joined by " + ", for example "protein_A +
					// protein_B -> complex_C".
					String extVal = "";
					boolean firstFlag = true;
					for (IMMGLink sbst:substrates) {
						if (firstFlag) {
							firstFlag = false;
						} else {
							extVal += " + ";						
						}
						extVal += sbst.getSubstance().getType() + "_" + sbst.getSubstance().getName();
					}
					
					extVal += " ";
					extVal += currReact.isReversible() ? "<->" : "->";
					extVal += " ";
					extVal += products[0].getSubstance().getType() + "_" + products[0].getSubstance().getName();
	
					extBlock.addAttribute(fabric.makeSiBMLnameAttribute("t", new String[] {"#"}, extVal, false));
					extBlock.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {},
																												currReact.getCompartment().getPathToCompartment(), false));
					retBlock.addExtension(extBlock);
	
					// parameters
					int constIndex = 0;
					ISiBMLvariable[] param;
					// Forward blocks take 2+2n+1 parameters and reverse blocks take 4+n, where n
					// is the substrate count. For n=3 that is 9 forward and 7 reverse.
					if (forReversible) {
						param = new ISiBMLvariable[4 + substrates.length];
					} else {
						param = new ISiBMLvariable[2 + 2*substrates.length + 1];                                   
					} 
					// The first parameter has no unit and holds n forward and 1 in reverse, so for
					// n=3 it is 3 forward and 1 in reverse.
					int constVal = forReversible ? 1 : substrates.length; 
					ISiBMLvariable const1 = fabric.makeSiBMLvariable("", constVal);
					param[constIndex++] = const1;
					const1 = null;
					// The second parameter is a rate of 1.0 labelled "k0_direct" or "k0_reverse",
					// carrying the reaction text and the reaction's compartment.
					String constName = forReversible ? "reverse" : "direct";
					const1 = fabric.makeSiBMLvariable("", 1.0);
					const1.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {},
																																				currReact.getCompartment().getPathToCompartment(), false));
					const1.addAttribute(fabric.makeSiBMLnameAttribute("k", new String[] {}, "k0_" + constName, false));
					const1.addAttribute(fabric.makeSiBMLnameAttribute(NAME_ATRIBUTE, new String[] {}, extVal, false));
					const1.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {},
																							currReact.getCompartment().getPathToCompartment(), false));
					param[constIndex++] = const1;
					const1 = null;
					// Every remaining slot is SP_1. For n=3 forward this gives [3, k0_direct, SP_1
					// x7].
					for (int i = constIndex; i < param.length; i++ ) {
						const1 = fabric.makeSiBMLvariable_SP_1();
						param[i] = const1;
						const1 = null;
					}
					retBlock.setParametersForExtensionOfBlock(extBlock, param);
	
					constIndex = 0;
					// Substrates are appended in input order, each with the compartment of its own
					// link.
					for (IMMGLink sbst:substrates) {
						constIndex++;
						ISiBMLname variableName = modelSource.getCopyOfSiBMLnameFor(sbst.getSubstance());
						
						variableName.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {}, 
																					sbst.getCompartment().getPathToCompartment(), false));				
						retBlock.getVariablePartOfBlock().addName(variableName, -1);
						variableName = null;
					}
					// product
					ISiBMLname variableName = modelSource.getCopyOfSiBMLnameFor(products[0].getSubstance());
					
					variableName.addAttribute(fabric.makeSiBMLnameAttribute(COMPARTMENT_ATRIBUTE, new String[] {}, 
																products[0].getCompartment().getPathToCompartment(), false));								
					
					// The product goes last in the forward block and first in the reverse block,
					// giving [product, substrates...] for the reverse direction.
					if (forReversible) {
						retBlock.getVariablePartOfBlock().addName(variableName, 0);
					} else {
						retBlock.getVariablePartOfBlock().addName(variableName, -1);						
					}
					
					variableName = null;	
				}
			}
		}
		
		return retBlock;
	}
	
}
