/*
 * Turns SBGN glyphs and arcs into SiBML name objects and sorts them into lists and glyph-keyed
 * maps by kind. Callers pass glyphs one at a time to parseAndAggregateGlyph, which picks
 * entity-pool or process handling from the glyph class. Each name gets an "sbgn_id" attribute that
 * joins related ids with ";": the glyph id plus its child ids, or a placeholder plus port ids.
 * doPreWork later splits those joined ids back into id lookups, so it must run after parsing, and
 * printStructure reports what was collected.
 */
package ru.zenvifen.bionet.SBGN.utilites;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.sbgn.GlyphClazz;
import org.sbgn.bindings.Arc;
import org.sbgn.bindings.Glyph;
import org.sbgn.bindings.Port;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnameAttribute;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.SiBML_Fabric;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

public class StructuresBuilder {

	private List<ISiBMLname> processesList = null;
	/**
	 * Keys are the source glyph objects, so the same name can be found both from this map and from
	 * processesList.
	 */
	private Map<Glyph, ISiBMLname> GlyphToProcessMap = null;
	private Map<Glyph, ProcessGlyphStructure> theProcessGlyphes = null;

	/**
	 * Starts empty and is only replaced by setTheIdToGlyphes; nothing in this class reads it.
	 */
	private Map<String, Glyph> theConnectedGlyphes = null;

	
	private List<ISiBMLname>  arcsList = null;
	private Map<Arc, ISiBMLname> GlyphToArcsMap = null;

	
	private List<ISiBMLname> moleculasList = null;
	private Map<Glyph, ISiBMLname> GlyphToMoleculasMap = null;
	private List<ISiBMLname> CompartmentsList = null;
	private List<ISiBMLname> unsupportedList = null;
	private String theName;

	/**
	 * All collections are created empty here, so the getters and printStructure find no null
	 * unless a setter later passes one.
	 */
	public StructuresBuilder(final String name){
		super();
		this.theName = name;
		
		this.processesList = new ArrayList<ISiBMLname>();
		this.GlyphToProcessMap = new HashMap<Glyph, ISiBMLname>();
				
		this.arcsList = new ArrayList<ISiBMLname>();
		this.GlyphToArcsMap = new HashMap<Arc, ISiBMLname>();
		
		this.moleculasList = new ArrayList<ISiBMLname>();
		this.GlyphToMoleculasMap = new HashMap<Glyph, ISiBMLname>();

		// not implemented yet
		this.CompartmentsList = new ArrayList<ISiBMLname>();

		// glyphs that are not supported
		this.unsupportedList = new ArrayList<ISiBMLname>();

		// map of IDs and glyphes
		this.theConnectedGlyphes = new HashMap<String, Glyph>(); 
		this.theProcessGlyphes = new HashMap<Glyph, ProcessGlyphStructure>();
		
	}


	public void parseAndAggregateGlyph(Glyph currentGlyph){

		// The class text is trimmed, upper-cased and normalised so it can match a constant name;
		// GlyphClazz.valueOf throws IllegalArgumentException when no constant matches.
		String sbgnClass = currentGlyph.getClazz().trim().toUpperCase();
		sbgnClass = MGSstringHelper.changeAllSpacesOn_(sbgnClass);
		GlyphClazz theGlyphClazz = GlyphClazz.valueOf(sbgnClass); // get the enum

		// Category code: 1 for entity pools, 2 for nodes with ports, 4 for compartments, 0
		// otherwise; it is read only by the second switch.
		int glyphType = 0; // bad
		switch (theGlyphClazz) {

		// Entity Pool nodes
		case SIMPLE_CHEMICAL: glyphType = 1; parseSubstance(currentGlyph, false); break;
		case MACROMOLECULE: glyphType = 1; parseSubstance(currentGlyph, false); break;
		case NUCLEIC_ACID_FEATURE: glyphType = 1; parseSubstance(currentGlyph, false); break;
		case SIMPLE_CHEMICAL_MULTIMER: glyphType = 1; parseSubstance(currentGlyph, false); break;
		case MACROMOLECULE_MULTIMER: glyphType = 1; parseSubstance(currentGlyph, false); break;
		// Only COMPLEX passes true, so its label is built from its children; COMPLEX_MULTIMER
		// keeps its own label text.
		case COMPLEX: glyphType = 1; 
						parseSubstance(currentGlyph, true); break; // parse all
		case COMPLEX_MULTIMER: glyphType = 1; parseSubstance(currentGlyph, false); break;
		case SOURCE_AND_SINK: glyphType = 1; parseSubstance(currentGlyph, false); break;
		// Compartments are only classified here; no name is made, so CompartmentsList is not
		// filled by this path.
		case COMPARTMENT: glyphType = 4; break;

		// nodes with ports
		case PROCESS: glyphType = 2; parseProcessGlyph(currentGlyph); break;
		case OMITTED_PROCESS: glyphType = 2; parseProcessGlyph(currentGlyph); break;
		case UNCERTAIN_PROCESS: glyphType = 2; parseProcessGlyph(currentGlyph); break;
		// Association and dissociation glyphs produce no name and reach no list or map.
		case ASSOCIATION: glyphType = 2; break; // not implemented
		case DISSOCIATION: glyphType = 2; break; // not implemented
		case AND: glyphType = 0; break; // not supported yet
		case OR: glyphType = 0; break; // not supported yet
		// Reached by enum constants not listed above, for example a top-level STATE_VARIABLE; only
		// a message is printed and unsupportedList is unchanged.
		default:
			System.err.println("glyph: "+theGlyphClazz.getClazz()+" is not supported");
			break;
		}

		// branch
		switch (glyphType) {
		case 1:
			break;
		case 2: 
			break;
		case 3:
			break;
		case 4: break; // compartments
		default: break;
		}

	}


	/**
	 * The getters return the internal collections themselves, so changes made by a caller are seen
	 * by this builder.
	 */
	public List<ISiBMLname> getUnsupportedList() {
		return unsupportedList;
	}

	public String getTheName() {
		return theName;
	}

	public void setTheName(String theName) {
		this.theName = theName;
	}

	public List<ISiBMLname> getProcessesList() {
		return processesList;
	}

	public List<ISiBMLname> getArcsList() {
		return arcsList;
	}

	public List<ISiBMLname> getMoleculasList() {
		return moleculasList;
	}

	public List<ISiBMLname> getCompartmentsList() {
		return CompartmentsList;
	}

	/**
	 * Prints the five counts first, then each entry's getString, in the order unsupported,
	 * compartments, molecules, processes, arcs.
	 */
	public void printStructure(){

		System.out.println("=========================");
		System.out.println("====    statistic    ====");
		System.out.println("=========================");
		System.out.println("compartments: "+this.getCompartmentsList().size());
		System.out.println("moleculas   : "+this.getMoleculasList().size());
		System.out.println("proceses    : "+this.getProcessesList().size());
		System.out.println("arcs        : "+this.getArcsList().size());
		System.out.println("unsupported : "+this.getUnsupportedList().size());
		System.out.println("=========================");

		System.out.println("= unsupported: "+this.getUnsupportedList().size());
		System.out.println("|");
		for (ISiBMLname currName : this.getUnsupportedList()) {
			System.out.println("|- "+currName.getString());
		}
		System.out.println("=========================");

		System.out.println("= compartments: "+this.getCompartmentsList().size());
		System.out.println("|");
		for (ISiBMLname currName : this.getCompartmentsList()) {
			System.out.println("|- "+currName.getString());
		}
		System.out.println("=========================");

		System.out.println("= moleculas: "+this.getMoleculasList().size());
		System.out.println("|");
		for (ISiBMLname currName : this.getMoleculasList()) {
			System.out.println("|- "+currName.getString());
		}
		System.out.println("=========================");

		System.out.println("= proceses: "+this.getProcessesList().size());
		System.out.println("|");
		for (ISiBMLname currName : this.getProcessesList()) {
			System.out.println("|- "+currName.getString());
		}
		System.out.println("=========================");

		System.out.println("= arcs: "+this.getArcsList().size());
		System.out.println("|");
		for (ISiBMLname currName : this.getArcsList()) {
			System.out.println("|- "+currName.getString());
		}
		System.out.println("=========================");


	}

	/**
	 * For every ";"-separated token of a name's sbgn_id, the token maps to that name; a molecule
	 * with id "m1;sv1;u1" gives three keys for the same name. A later name with an equal token
	 * replaces the earlier entry.
	 */
	public void doPreWork(){

		Map<String, ISiBMLname> idToMolecules = new HashMap<String, ISiBMLname>();
		Map<String, ISiBMLname> idToPocesses = new HashMap<String, ISiBMLname>();
		Map<ISiBMLname, String> PocessesToDescription = new HashMap<ISiBMLname, String>();

		// 0. get unique ID collections

		// collect ids
		// molecules
		for (ISiBMLname currName : this.getMoleculasList()) {
			String IDs = currName.getAttributeValue("sbgn_id");
			if(IDs == null){
				System.err.println("Molecule ERROR : "+currName.getString());
			}else{
				// parse ids
				StringTokenizer strt = new StringTokenizer(IDs, ";");
				while(strt.hasMoreTokens()){
					String ID = strt.nextToken();
					idToMolecules.put(ID, currName);
				}
			}
		}

		// procceses
		for (ISiBMLname currName : this.getProcessesList()) {
			String IDs = currName.getAttributeValue("sbgn_id");
			// Each process gets an empty description even when its sbgn_id is missing.
			PocessesToDescription.put(currName, ""); // assigning empty description
			if(IDs == null){
				System.err.println("Process ERROR : "+currName.getString());
			}else{
				// parse ids
				StringTokenizer strt = new StringTokenizer(IDs, ";");
				while(strt.hasMoreTokens()){
					String ID = strt.nextToken();
					idToPocesses.put(ID, currName);
				}
			}
		}

		// 1. arcs
		for (ISiBMLname theArc : this.getArcsList()) {
			String src = theArc.getAttributeValue("sbgn_src");
			String trg = theArc.getAttributeValue("sbgn_trg");

			src = (src == null)?"":src.trim();

			trg = (trg == null)?"":trg.trim();
		}

	}



	/**
	 * Builds one name for an entity-pool glyph, with its label, the states and units of
	 * information from its child glyphs, and a joined id; it is stored in both moleculasList and
	 * GlyphToMoleculasMap.
	 */
	private void parseSubstance(Glyph currentGlyph, boolean isComplex){

		ISiBMLname sibmlIdent = SiBML_Fabric.getFabric().makeSiBMLname();

		String lbl = "";
		String theClass = currentGlyph.getClazz().trim().toUpperCase();
		theClass = MGSstringHelper.changeAllSpacesOn_(theClass);
		if(!isComplex){

			// A missing label or label text leaves lbl as "", and then no sbgn_lbl attribute is
			// added.
			if(currentGlyph.getLabel()!=null){
				lbl =currentGlyph.getLabel().getText();
				lbl = (lbl==null)?"":lbl;
			}
		}else{
			// is the COMPLEX, look up inside
			lbl = this.getComplexMoleculaLabel(currentGlyph);
		}

		String id = "";
		id = currentGlyph.getId();
		id = (id==null)?"":id;

		if(!lbl.equals("")){
			sibmlIdent.addAttribute(
					SiBML_Fabric.getFabric().makeSiBMLnameAttribute(
							"sbgn_lbl", new String[]{}, lbl, true)
					);
		}

		// init partIds
		String partIds = id;

		// get inner glyphs: state variables and/or units of information
		for (Glyph subGlyph : currentGlyph.getGlyph()) {

			String subGlID = subGlyph.getId();

			String subGlClass = subGlyph.getClazz();

			subGlClass = MGSstringHelper.changeAllSpacesOn_(subGlClass.trim().toUpperCase());

			partIds+=";"+subGlID;

			// Child classes are normalised like the parent's, so an unmatched child class also
			// throws from valueOf.
			switch (GlyphClazz.valueOf(subGlClass)) {
			case STATE_VARIABLE:
				String subGlStateVariable = ""; // value & Label
				String subGlStateValue = ""; // value & Label

				if(subGlyph.getState()!=null){
					subGlStateVariable = subGlyph.getState().getVariable();
					subGlStateValue = subGlyph.getState().getValue();
					subGlStateVariable = (subGlStateVariable==null)?"":subGlStateVariable.trim();
					subGlStateValue = (subGlStateValue==null)?"":subGlStateValue.trim();
				}

				// A state with neither value nor variable adds no attribute, though its child id
				// is already in partIds.
				if(subGlStateVariable.equals("") && subGlStateValue.equals("")){
					break;
				}

				// add attribute or append
				String newVal = sibmlIdent.getAttributeValue("statevar");
				newVal = (newVal==null)?"":newVal+";";
				newVal+=subGlStateValue+"@"+subGlStateVariable;
				sibmlIdent.addAttribute(
						SiBML_Fabric.getFabric().makeSiBMLnameAttribute(
								"statevar", new String[]{}, newVal, true)
						);
				break;

			case UNIT_OF_INFORMATION:

				String subGlLabel = "";

				if(subGlyph.getLabel()!=null){
					subGlLabel = subGlyph.getLabel().getText();
					subGlLabel = (subGlLabel==null)?"":subGlLabel;
				}

				// Unlike statevar, no earlier value is read back; each non-empty label is passed
				// on its own as a "unitofinf" attribute.
				if(!subGlLabel.equals("")){
					// add attribute
					sibmlIdent.addAttribute(
							SiBML_Fabric.getFabric().makeSiBMLnameAttribute(
									"unitofinf", new String[]{}, subGlLabel, true)
							);
				}

				break;

			default:
				break;
			}
		}

		// Added after the loop so the id list includes every child glyph.
		sibmlIdent.addAttribute(
				SiBML_Fabric.getFabric().makeSiBMLnameAttribute(
						"sbgn_id", new String[]{}, partIds, true)
				);

		// store uniq ident
		this.GlyphToMoleculasMap.put(currentGlyph, sibmlIdent);
		this.moleculasList.add(sibmlIdent);


	}

	/**
	 * Wraps the child labels in "_c_" markers and joins children with "_". Children A and B give
	 * "_c_A_B_c_". Child A followed by a nested complex holding B gives "_c_A___c_B_c___c_",
	 * because the recursive label is framed by an extra "_" on each side.
	 */
	private String getComplexMoleculaLabel(Glyph theGlyph){
		String ret = "_c_";

		boolean isFirst = true;

		for (Glyph theChildGlyph : theGlyph.getGlyph()) {
			
			String sbgnClass = theChildGlyph.getClazz().trim().toUpperCase();
			sbgnClass = MGSstringHelper.changeAllSpacesOn_(sbgnClass);

			// separator between children
			if(!isFirst){
				ret+="_";
			}else{
				isFirst = false;
			}

			GlyphClazz theGlyphClazz = GlyphClazz.valueOf(sbgnClass);

			switch (theGlyphClazz) {
			
			case SIMPLE_CHEMICAL:
			case MACROMOLECULE:
			case SIMPLE_CHEMICAL_MULTIMER:
			case MACROMOLECULE_MULTIMER:
				
				String theLbl = (theChildGlyph.getLabel()!=null)?theChildGlyph.getLabel().getText():null;
				theLbl = (theLbl==null)?"":theLbl;
				ret+=theLbl;
				break;
			case COMPLEX:
				ret+="_"+this.getComplexMoleculaLabel(theChildGlyph)+"_";
				break;
				
			default: break;
			
			}
		}

		ret+="_c_";
		return ret;
	}

	/**
	 * Appends every port id to the name's existing sbgn_id, so "g1" with ports p1 and p2 becomes
	 * "g1;p1;p2"; with no ports the value stays the same. The name must already carry an sbgn_id
	 * attribute, as the result of getAttribute is used directly.
	 */
	private void parseLogicClause(final Glyph currentGlyph, ISiBMLname sibmlIdent){

		String partIds = "";

		// collect port ids
		for (Port prt : currentGlyph.getPort()) {
			String prtId = prt.getId();
			partIds+=";"+prtId;

		}

		ISiBMLnameAttribute idAtr = sibmlIdent.getAttribute("sbgn_id");

		idAtr.setValue(idAtr.getValue()+partIds);		

	}

	/**
	 * Copies the label text into sbgn_lbl only when a label element exists; its text is passed on
	 * even if it is null.
	 */
	private void parseCompartmentGlyph(final Glyph currentGlyph, ISiBMLname sibmlIdent){

		if(currentGlyph.getLabel()!=null){
			String label = currentGlyph.getLabel().getText();
			sibmlIdent.addAttribute(
					SiBML_Fabric.getFabric().makeSiBMLnameAttribute(
							"sbgn_lbl", new String[]{}, label, true)
					);

		}
	}

	/**
	 * Makes one name per process glyph. Its sbgn_id is the fixed first token followed by the port
	 * ids, for example "theID;p1;p2". Arcs point at those ports, so doPreWork can map port ids
	 * back to the process.
	 */
	private void parseProcessGlyph(final Glyph currentGlyph){

		String theID = currentGlyph.getId();

		ISiBMLname sibmlIdent = SiBML_Fabric.getFabric().makeSiBMLname();
		String partIds = "theID"; // first element is a placeholder and must be ignored

		// get all ports connected to this glyph
		for (Port prt : currentGlyph.getPort()) {
			String prtId = prt.getId();
			partIds+=";"+prtId;
		}

		sibmlIdent.addAttribute(
				SiBML_Fabric.getFabric().makeSiBMLnameAttribute(
						"sbgn_id", new String[]{}, partIds, true)
				);

		partIds = ""; // reuse
		// sbgn_type keeps the raw trimmed class text, such as "omitted process", not the
		// normalised enum name.
		partIds = currentGlyph.getClazz();
		partIds = (partIds==null)?"":partIds.trim();

		sibmlIdent.addAttribute(
				SiBML_Fabric.getFabric().makeSiBMLnameAttribute(
						"sbgn_type", new String[]{}, partIds, true)
				);

		// store uniq ident
		this.GlyphToProcessMap.put(currentGlyph, sibmlIdent);
		this.processesList.add(sibmlIdent);

	}

	/**
	 * Records the arc's source and target as glyph or port ids. Any other kind of endpoint becomes
	 * "unknown" followed by its toString. The name is stored only in GlyphToArcsMap, keyed by the
	 * arc object.
	 */
	private void parseArc(final Arc currentArc){

		ISiBMLname sibmlIdent = SiBML_Fabric.getFabric().makeSiBMLname();

		// get source & target if glyph
		String src = "";
		if(currentArc.getSource() instanceof Glyph){
			src = ((Glyph)currentArc.getSource()).getId();
		}else if(currentArc.getSource() instanceof Port){
			src = ((Port)currentArc.getSource()).getId();
		}else{
			src = "unknown: "+currentArc.getSource().toString();
		}

		String trg = "";
		if(currentArc.getTarget() instanceof Glyph){
			trg = ((Glyph)currentArc.getTarget()).getId();
		}else if(currentArc.getTarget() instanceof Port){
			trg = ((Port)currentArc.getTarget()).getId();
		}else{
			trg = "unknown"+currentArc.getTarget().toString();
		}

		String arcId = currentArc.getId(); // just ignore

		sibmlIdent.addAttribute(
				SiBML_Fabric.getFabric().makeSiBMLnameAttribute(
						"sbgn_src", new String[]{}, src, true)
				);
		sibmlIdent.addAttribute(
				SiBML_Fabric.getFabric().makeSiBMLnameAttribute(
						"sbgn_trg", new String[]{}, trg, true)
				);

		// add to arc map
		this.GlyphToArcsMap.put(currentArc, sibmlIdent);


	}


	/**
	 * Replaces the map made in the constructor; this class only stores and returns it.
	 */
	public void setTheProcesses(Map<Glyph, ProcessGlyphStructure> theProcessGlyphes) {
		this.theProcessGlyphes = theProcessGlyphes;
	}

	public Map<Glyph, ProcessGlyphStructure> getTheProcessGlyphes() {
		return theProcessGlyphes;
	}

	public Map<Glyph, ISiBMLname> getGlyphToProcessMap() {
		return GlyphToProcessMap;
	}

	public Map<Arc, ISiBMLname> getGlyphToArcsMap() {
		return GlyphToArcsMap;
	}

	public Map<Glyph, ISiBMLname> getGlyphToMoleculasMap() {
		return GlyphToMoleculasMap;
	}

	public void setTheIdToGlyphes(Map<String, Glyph> theConnectedGlyphes) {
		this.theConnectedGlyphes = theConnectedGlyphes;
	}

	public Map<String, Glyph> getTheConnectedGlyphes() {
		return theConnectedGlyphes;
	}



}
