/*
 * Converts the SBGN structures collected by a StructuresBuilder into a math-model-generator model.
 * createMMGModel builds the model once, in a fixed order: the header compartment and the glyph
 * compartments first, then one substance with its link per species glyph, then one reaction per
 * process glyph, and finally the arcs. The two id maps filled by the species and process passes
 * are what parseArcs uses to resolve arc ends. So arcs must be parsed last. All substances and
 * reactions are placed in the header compartment.
 */
package ru.zenvifen.bionet.SBGN.utilites;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.sbgn.ArcClazz;
import org.sbgn.GlyphClazz;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSubstance;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGobjectsFabric;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.MMGobjectsFabric;

public class MGSmodelBuilder {
    private StructuresBuilder theSBGN;

    private IMMGModel theMMGmodel = null;
    /**
     * Maps every ";"-separated token of a species glyph id to that species' link, so any of the
     * tokens resolves to the same link.
     */
    private Map<String /* glyphID */, IMMGLink> idToLinkMap = null;
    /**
     * Maps every ";"-separated token of a process glyph id to one shared reaction.
     */
    private Map<String /*glyphID*/, IMMGReaction> idToReationMap = null;


    public MGSmodelBuilder(StructuresBuilder sourceSBGN){
	theSBGN = sourceSBGN;
	doInit();
    }//constructor

    private void doInit(){
	idToLinkMap = new HashMap<String, IMMGLink>();
	idToReationMap = new HashMap<String, IMMGReaction>();
    }//doInit

    private StructuresBuilder getTheSBGN(){ return theSBGN; }

    public IMMGModel createMMGModel(){
	// The model is built only on the first call; later calls return the same instance without
	// re-reading the SBGN lists.
	if (theMMGmodel == null) {
	    theMMGmodel =  MMGobjectsFabric.getFabric().makeModel("", null);
	    createCompartments();
	    createMoleculas();
	    createProcesses();
	    parseArcs();
	}

	return theMMGmodel;
    }//createMMGModel

    private IMMGModel getTheMMGmodel(){ return theMMGmodel; }

    private void parseArcs(){
	List<ISiBMLname> theArcs = getTheSBGN().getArcsList();
	IMMGReaction rct;
	IMMGLink link; 
	for (ISiBMLname currentArc: theArcs){
	    String  arcType = currentArc.getAttributeValue("sbgn_arc_type"),
			arcSrc = currentArc.getAttributeValue("sbgn_src"),
			arcTrg = currentArc.getAttributeValue("sbgn_trg");

	    // The arc type must name an ArcClazz constant once upper-cased and trimmed; classes not
	    // handled in the switch leave the arc without effect.
	    ArcClazz theArcClass = ArcClazz.valueOf(arcType.toUpperCase().trim());

	    rct = null;
	    String influenceType = "";
	    boolean regulationArc = false;
	    switch (theArcClass) {
		// For production the source is the process and the target is the species.
		case PRODUCTION:
		    rct = idToReationMap.get(arcSrc);
		    if (rct == null)
			System.err.println("ERROR of structure: do not support arc: "+ currentArc.getString());
		    else {
			link = idToLinkMap.get(arcTrg);
			String metaInf =  rct.getMetaInfo();
			metaInf = metaInf == null ? "" : metaInf;
			// The first production arc seen for a reaction stores the last two characters of its
			// source id as that reaction's meta info. For example, a source "pr1_b" stores "_b".
			if (metaInf.equals("")){
			    metaInf = arcSrc.substring(arcSrc.length()-2);
			    rct.setMetaInfo(metaInf);
			}//if
			// A later production arc whose source contains the stored suffix, such as "pr1_b",
			// adds an output. One from another token of the same process, such as "pr1_a", adds
			// its species as an input and marks the reaction reversible.
			if ( arcSrc.lastIndexOf(metaInf) >= 0){
			    rct.addOutput(link);
			} else {
			    rct.addInput(link);
			    rct.setReversible(true);
			}
		    }//else
		    break; 
		// For consumption the direction is reversed: the target is the process and the source
		// species becomes an input.
		case CONSUMPTION:
		    rct = idToReationMap.get(arcTrg);
		    if (rct == null)
			System.err.println("ERROR of structure: do not support arc: "+ currentArc.getString());
		    else {
			link = idToLinkMap.get(arcSrc);
			rct.addInput(link);
		    }//else
		    break; 
		// Catalysis maps to "on", modulation and stimulation both map to "activation", and
		// inhibition maps to "inhibition". The regulator itself is attached after the switch.
		case CATALYSIS:
			    influenceType = "on";
			    regulationArc = true;
		break; 
		case MODULATION:
			    influenceType = "activation";
			    regulationArc = true;
		break; 
		case STIMULATION:
			    influenceType = "activation";
			    regulationArc = true;
		break; 
		case INHIBITION:
			    influenceType = "inhibition";
			    regulationArc = true;
		break; 
		case LOGIC_ARC:
			System.err.println("ERROR of structure: do not support arc: "+ currentArc.getString());
		break; 
	    
	    }//switch

	    // Regulation arcs point from a species to a process, so the target selects the reaction
	    // and the source supplies the regulator link.
	    if (regulationArc){
		rct = idToReationMap.get(arcTrg);
		    if (rct == null)
			System.err.println("ERROR of structure: do not support arc: "+ currentArc.getString());
		    else {
			link = idToLinkMap.get(arcSrc);
			rct.addRegulator(link, true, influenceType);
		    }//else
	    }//if
	}//for all Arcs
    }//parseArcs

    private void checkProcesses(){
    }
    
    private void createProcesses(){
	IMMGReaction rct;
	IMMGobjectsFabric fabric = MMGobjectsFabric.getFabric();
	List<ISiBMLname> theProcesses = getTheSBGN().getProcessesList();
	for (ISiBMLname currentProces: theProcesses){
	    String  glyphID =  currentProces.getAttributeValue("sbgn_id"),
			type = currentProces.getAttributeValue("sbgn_type");
	    
	    type = type == null ? "" : type;
	    // Every reaction is created the same way and placed in the header compartment, which
	    // createCompartments must already have set.
	    rct = fabric.makeReaction(false, true, getTheMMGmodel().getHeaderCompartment());
	    getTheMMGmodel().addReaction(rct);
	    StringTokenizer strt = new StringTokenizer(glyphID, ";");
	    
	    while (strt.hasMoreTokens())
		idToReationMap.put(strt.nextToken(), rct);
	}// for all Processes
    }//createProcesses

    private void createMoleculas(){
	IMMGobjectsFabric fabric = MMGobjectsFabric.getFabric();
	List<ISiBMLname> theMoleculas = getTheSBGN().getMoleculasList();
	for (ISiBMLname currentMolecula: theMoleculas){
	    String  glyphID =  currentMolecula.getAttributeValue("sbgn_id"),
			label = currentMolecula.getAttributeValue("sbgn_lbl"),
			theState = currentMolecula.getAttributeValue("statevar"),
			type = currentMolecula.getAttributeValue("sbgn_type");
    
	    label = label == null ? "" : label;
	    theState = theState == null ? "" : theState;
	    type = type == null ? "" : type;

	    // The sbgn_type value must equal a GlyphClazz constant name exactly, since it is not
	    // upper-cased here.
	    GlyphClazz moleculeType = GlyphClazz.valueOf(type);
	    switch ( moleculeType) {
		case SIMPLE_CHEMICAL:
		    type = "substance";
		break;
		case MACROMOLECULE:
		    type = "protein";
		    // A macromolecule starts as "protein" and is refined by its ";"-separated state
		    // tokens. "mt:dna" and "ct:gene" give "gene", and "mt:rna" gives "rna". A later token
		    // overrides an earlier one.
		    if (!theState.equals("")){
			StringTokenizer strt = new StringTokenizer(theState, ";");
			while (strt.hasMoreTokens()){
			    String  smth = strt.nextToken();
			    if (smth.indexOf("mt:")>=0){
				switch(smth.substring(3)){
				case "prot": type = "protein";break;
				case "dna":  type = "gene";break;
				case "rna":  type = "rna";break;
				case "rad":					break;
				case "ion":					break;
				case "psac":					break;
				default: 
				break;
				}//switch
			    }//if mt:
			    else if (smth.indexOf("ct:")>=0){
				switch(smth.substring(3)){
				case "coding": 					break;
				case "gene":  type = "gene";break;
				case "mRNA": 					break;
				case "tss": 					break;
				case "grr": 					break;
				default: 
				break;
				}//switch
			    }//if ct:
			}//while
		    }// if  theState
		break;
		case COMPLEX:
		    type = "protein";
		break;
		// Other glyph classes keep the raw sbgn_type text as the substance type.
		default:
		break;
	    }//switch
	    
	    IMMGSubstance newSbst = fabric.makeSubstance(label, type);
	    // The full state string is stored unchanged, including the tokens used above for typing.
	    newSbst.setState(theState);
	    
	    IMMGLink theLink = fabric.makeLink(newSbst, getTheMMGmodel().getHeaderCompartment());

	    getTheMMGmodel().addSubstance(newSbst);
	    getTheMMGmodel().addLink(theLink);
	    StringTokenizer strt = new StringTokenizer(glyphID, ";");
	    
	    while (strt.hasMoreTokens())
		idToLinkMap.put(strt.nextToken(), theLink);

	}// for all Moleculas
    }//createMoleculas

    private void createCompartments(){
	IMMGobjectsFabric fabric = MMGobjectsFabric.getFabric();
	// The header compartment has no parent and serves as the parent of every glyph compartment.
	IMMGCompartment headerCmp = fabric.makeCompartment("HEADER", "TOP", null);
	getTheMMGmodel().addCompartment(headerCmp);
	getTheMMGmodel().setHeaderCompartment(headerCmp);

	List<ISiBMLname> theCMPs = getTheSBGN().getCompartmentsList();
	for (ISiBMLname currentCMP: theCMPs){
	    String  glyphID =  currentCMP.getAttributeValue("sbgn_id"),
			label = currentCMP.getAttributeValue("sbgn_lbl");
	 
	    IMMGCompartment newCmp = fabric.makeCompartment(label, glyphID, headerCmp);
	    getTheMMGmodel().addCompartment(newCmp);

	}// for all Compartments
    }//createCompartments


}//MGSmodelBuilder
