/*
 * Converts an SBGN diagram, already gathered into glyph maps by StructuresBuilder, into a
 * math-model object graph built through MMGobjectsFabric. makeModel creates the model and a single
 * header compartment, then createMoleculas turns each molecule glyph into a substance and a link,
 * recording them in a glyph-to-link map. createProcesses then reads that map to wire each process
 * glyph into a reaction with inputs, outputs and regulators. The molecule pass must run first,
 * since reactions only find links for glyphs that pass registered. getArcEndID resolves an arc end
 * to the ID used as a key in the connected-glyph map.
 */
package ru.zenvifen.bionet.SBGN.utilites;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import org.sbgn.ArcClazz;
import org.sbgn.GlyphClazz;
import org.sbgn.bindings.Arc;
import org.sbgn.bindings.Glyph;
import org.sbgn.bindings.Port;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGCompartment;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSubstance;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGobjectsFabric;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.objects.MMGobjectsFabric;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

public class SBGN2MGS_modelBuilder {

	/**
	 * Every substance, link and reaction is placed in the one header compartment, which is also
	 * stored as the model's header.
	 */
	public static IMMGModel makeModel(StructuresBuilder theSBGNmodel) {
		
		Map<Glyph, IMMGLink> glyphToLinkMap = new HashMap<Glyph, IMMGLink>();
		Map<Glyph, IMMGReaction> glyphToReationMap = new HashMap<Glyph, IMMGReaction>();
		
		IMMGobjectsFabric fabric = MMGobjectsFabric.getFabric();
		IMMGModel theModel = fabric.makeModel( "The Model", null);
		IMMGCompartment headerCompartment = fabric.makeCompartment("HeaderCompartment", "", null);
		theModel.setHeaderCompartment( headerCompartment );
		theModel.addCompartment( headerCompartment );
	
		// Create Moleculas as a set of links
		createMoleculas( theSBGNmodel, theModel, glyphToLinkMap);
		
		// Create processes coonecting moleculas
		createProcesses(theSBGNmodel, theModel, glyphToReationMap, glyphToLinkMap);
		
		return theModel;
	}	
	
	/**
	 * Builds one substance and link per molecule glyph, except source-and-sink glyphs, which get
	 * nothing and so are absent from theLinks.
	 */
	private static void createMoleculas(	StructuresBuilder theSBGNmodel, 	IMMGModel theModel,	Map<Glyph, IMMGLink> theLinks){
		
		String label, type, theState, theUnitOfInfo;
		ISiBMLname currentMolecula;
		
		IMMGobjectsFabric fabric = MMGobjectsFabric.getFabric();
		
		for (Glyph theGlyph : theSBGNmodel.getGlyphToMoleculasMap().keySet()) {
			
			currentMolecula = theSBGNmodel.getGlyphToMoleculasMap().get(theGlyph);
			
			theGlyph.getId();
			
			// Missing attributes become empty strings so the equals("") checks and label
			// concatenation below never see null.
			label = currentMolecula.getAttributeValue("sbgn_lbl");
			if (label == null)
				label="";
			label = label.replace('\n', ' ');
			
			theState = currentMolecula.getAttributeValue("statevar");
			if (theState == null)
				theState="";
		
			theUnitOfInfo = currentMolecula.getAttributeValue("unitofinf");
			if (theUnitOfInfo == null)
				theUnitOfInfo="";
			
			// The glyph class is upper-cased and passed through changeAllSpacesOn_ to match a
			// GlyphClazz constant; valueOf throws IllegalArgumentException when no constant
			// matches, stopping the whole build.
			type = MGSstringHelper.changeAllSpacesOn_(theGlyph.getClazz().trim().toUpperCase());
			if (type == null)
				type="";
			String THE_SOURCE_AND_SINK = "SOURCE_AND_SINK";
			
			GlyphClazz moleculeType = GlyphClazz.valueOf(type);
			
			// Class values with no case here keep the upper-cased class string as their type.
			switch (moleculeType) {
				case SIMPLE_CHEMICAL:
					type = "substance";
					break;
					
				case MACROMOLECULE:
					type = "protein";
					// Unit-of-info is split on ';' and each matching token overrides the type, so
					// the last match wins: "mt:DNA;ct:mRNA" gives "gene" and then "rna".
					if ( !theUnitOfInfo.equals("") ){
						StringTokenizer strt = new StringTokenizer(theUnitOfInfo, ";");
						while (strt.hasMoreTokens()) {
							String smth = strt.nextToken();
							if ( smth.indexOf("mt:") >= 0 ){
								// substring(3) drops the first three characters; the "mt:" value
								// is lower-cased before matching, while the "ct:" switch below is
								// case-sensitive.
								switch (smth.substring(3).toLowerCase()) {	
								case "prot":
									type = "protein";
									break;
								case "dna":
									type = "gene";
									break;
								case "rna":
									type = "rna";
									break;
								case "rad":
									
									break;
								case "ion":
								
									break;
								case "psac":
							
									break;
								default:
									break;
								}
							}
							else if ( smth.indexOf("ct:") >= 0 ){
								switch (smth.substring(3)) {
								case "gene":
									type = "gene";
									break;
								case "coding":
								
									break;
								case "mRNA":
									 type = "rna";
									break;
								case "tss":
								
									break;
								case "grr":

									break;
								default:
									break;
								}
							}	
						}
					}
					break;
				case COMPLEX:
					type = "protein";
					break;
				case SOURCE_AND_SINK:
					type = THE_SOURCE_AND_SINK;
					break;	
			}
		
			if (! type.equals(THE_SOURCE_AND_SINK)) {
				
				// A non-empty state is appended after an underscore, e.g. label "ATP" with state
				// "P" gives "ATP_P".
				String theMoleculaLabel = label+(theState.equals("")? "" : "_"+theState);
				IMMGSubstance newSbst = fabric.makeSubstance(theMoleculaLabel, type);
				newSbst.setState(theState);
				
				// An equal substance or link already in the model is reused instead of added, so
				// several glyphs can map to the same link.
				IMMGSubstance checkSubst = theModel.containSubstance(newSbst);
				if (checkSubst != null)
					newSbst = checkSubst;
				else
					theModel.addSubstance(newSbst);
				
				IMMGLink theLink = fabric.makeLink( newSbst, theModel.getHeaderCompartment() );				
					
				IMMGLink checkLink = theModel.containLink(theLink);
				
				if (checkLink != null)
					theLink = checkLink;
				else
					theModel.addLink(theLink);
		
				theLinks.put(theGlyph, theLink);
				}
			
		}
	}
	
	/**
	 * Makes one reaction per process glyph; its direction is chosen by looking at which way the
	 * first arc on each port points.
	 */
	private static void createProcesses(	StructuresBuilder theSBGNmodel, IMMGModel theModel,
											Map<Glyph, IMMGReaction> glyphToReationMap, 
											Map<Glyph, IMMGLink> theLinks){
		
		// Create processes coonecting moleculas
		IMMGobjectsFabric fabric = MMGobjectsFabric.getFabric();
		for ( ProcessGlyphStructure theProcess : theSBGNmodel.getTheProcessGlyphes().values() ){
			
			IMMGReaction rct = fabric.makeReaction( false, true,  theModel.getHeaderCompartment() );
			
			boolean part1isInput = true;
			
			// If both first arcs have the process glyph as their source, both point outward and
			// the reaction is marked reversible. Otherwise port 2 becomes the input side when its
			// first arc starts elsewhere, i.e. it flows into the process.
			if (theProcess.getPort1Arcs().length > 0 && theProcess.getPort2Arcs().length > 0){
				//Define the type of a process (Reaction): simple, without splitting
				String leftArcSource = getArcEndID(theProcess.getPort1Arcs()[0], false);
				String rightArcSource = getArcEndID(theProcess.getPort2Arcs()[0], false);
				Glyph leftArcSourceGlyph = theSBGNmodel.getTheConnectedGlyphes().get(leftArcSource);
				Glyph rightArcSourceGlyph = theSBGNmodel.getTheConnectedGlyphes().get(rightArcSource);

				if ( leftArcSourceGlyph ==  rightArcSourceGlyph && rightArcSourceGlyph == theProcess.getGlyph()){  
					rct.setReversible(true);
				}
				else
					if (rightArcSourceGlyph != theProcess.getGlyph()) 	// from right to left
						part1isInput = false;	   
			}
						
						
			// Get all inputs and outputs of the process
			Arc[] theRctInput = null;
			Arc[] theRctOutput = null;
			
			if (part1isInput){
				theRctInput = theProcess.getPort1Arcs();
				theRctOutput = theProcess.getPort2Arcs();
			}
			else{
				theRctInput = theProcess.getPort2Arcs();
				theRctOutput = theProcess.getPort1Arcs();
			}
			
			for( Arc theArc : theRctInput ){
				// For a reversible reaction the input arcs also point away from the process, so
				// the molecule sits at the target end; otherwise it sits at the source end.
				String ArcSource = getArcEndID(theArc,rct.isReversible());
				Glyph theInputGlyph = theSBGNmodel.getTheConnectedGlyphes().get(ArcSource);
				
				String type = MGSstringHelper.changeAllSpacesOn_(theInputGlyph.getClazz().trim().toUpperCase());
				
				GlyphClazz theGlyphClass = GlyphClazz.valueOf(type);
				
				// A source-and-sink input adds no link; it only marks a non-reversible reaction as
				// "inflow".
				if (theGlyphClass == GlyphClazz.SOURCE_AND_SINK){
					if (! rct.isReversible())
						rct.setType("inflow");
				}
				else{
					IMMGLink link = theLinks.get(theInputGlyph);
					rct.addInput(link);
				}
			
			}
			
			for( Arc theArc : theRctOutput ){
				// Output arcs always point away from the process, so the target end names the
				// molecule.
				String ArcTarget = getArcEndID(theArc, true);
				Glyph theOutputGlyph = theSBGNmodel.getTheConnectedGlyphes().get(ArcTarget);
			
				String type = MGSstringHelper.changeAllSpacesOn_(theOutputGlyph.getClazz().trim().toUpperCase());
				
				GlyphClazz theGlyphClass = GlyphClazz.valueOf(type);
				
				// A sink output on a non-reversible reaction marks it as "degradation"; when both
				// ends are source-and-sink, this later assignment replaces "inflow".
				if (theGlyphClass == GlyphClazz.SOURCE_AND_SINK){
					if (! rct.isReversible())
						rct.setType("degradation");
				}
				else{
					IMMGLink link = theLinks.get( theOutputGlyph );
					rct.addOutput(link);
				}
				
			}
			
			// Add regulators to the process

			for(Arc theArc : theProcess.getModifierArcs() ){
				// The regulator is the glyph at the arc's source end. Catalysis maps to "on",
				// modulation and stimulation both map to "activation", and inhibition maps to
				// "inhibition". Other arc classes print a warning and keep the empty influence
				// type, so no regulator is added.
				String theClassVal = MGSstringHelper.changeAllSpacesOn_(theArc.getClazz().toUpperCase().trim());
				ArcClazz theArcClass =	ArcClazz.valueOf(theClassVal);
				String ArcSource = getArcEndID(theArc,false);
				Glyph theModifierGlyph = theSBGNmodel.getTheConnectedGlyphes().get(ArcSource);
				IMMGLink link = theLinks.get( theModifierGlyph );
				
				String influenceType = "";
				
				switch ( theArcClass  ){
				case CATALYSIS:
					influenceType = "on";
					break;
				case MODULATION:
					influenceType = "activation";
					break;
				
				case STIMULATION:
					influenceType = "activation";
					break;
				case INHIBITION:
					influenceType = "inhibition";
					break;
				default:
					System.err.println("Warning: Unsupported mofifiers link: "+theArcClass);	
				}
				
				if ( ! influenceType.equals(""))
					rct.addRegulator(link , true , influenceType );		
			}
			
			theModel.addReaction(rct);		
			glyphToReationMap.put(theProcess.getGlyph(), rct);
		}
	
	}
	
	/**
	 * Returns the ID of the chosen end whether it is a Glyph or a Port, and an empty string when
	 * it is neither.
	 */
	private static String getArcEndID( Arc theArc, boolean isTarget){
	String ret = "";	
		if( isTarget ){
			if (theArc.getTarget() instanceof Glyph)
				ret = ((Glyph)theArc.getTarget()).getId();
			else if (theArc.getTarget() instanceof Port)
				ret = ((Port)theArc.getTarget()).getId();
			
		}else{
			if (theArc.getSource() instanceof Glyph)
				ret = ((Glyph)theArc.getSource()).getId();
			else if (theArc.getSource() instanceof Port)
				ret = ((Port)theArc.getSource()).getId();
		}
		return ret;
	}
}
