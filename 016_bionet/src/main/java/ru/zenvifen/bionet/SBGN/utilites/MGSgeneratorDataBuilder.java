/*
 * Converts one SBGN file into a model by reading it with JAXB, then walking its glyphs and arcs to
 * build the inputs for a StructuresBuilder. Glyphs are handled first: each is passed to the
 * builder, registered under its own id and its port ids, and, if it is a process-like glyph,
 * wrapped in a ProcessGlyphStructure. Arcs are handled second, because they are resolved to glyphs
 * through the id map the first pass fills. The maps are then handed to the builder and
 * SBGN2MGS_modelBuilder.makeModel runs on it, while problems gather in an error list that each
 * conversion clears first.
 */
package ru.zenvifen.bionet.SBGN.utilites;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import org.sbgn.GlyphClazz;
import org.sbgn.bindings.Arc;
import org.sbgn.bindings.Glyph;
import org.sbgn.bindings.Port;
import org.sbgn.bindings.Sbgn;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSubstance;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

/**
 * Each instance keeps its error list across calls, and startConvertation2way resets it at the
 * start of every run.
 */
public class MGSgeneratorDataBuilder {

    //input fields
    private String fileToParse = "";

    // work fields
    private ArrayList<String> ERRORS = null;

    private static final String ERROR_INPUT_EMPTY = "The input information is not set or empty";
    private static final String ERROR_INPUT_WRONG_OBJECT = "The input information is not supported";
    private static final String ERROR_INPUT_PARSE_ERROR = "Can't parse the GeneNet file";
    private static final String ERROR_INPUT_SBGN_FILE_STRUCTURE = "Can't parse the SBGN file (not supported structure, perhaps)";
    private static final String ERROR_INPUT_SBGN_FILE_CONTENT = "Found errors in SBGN file links. Or can not parse the file";
    private static final String ERROR_GENERATION_MATH = "Math model generating process with errors";
    private static final String ERROR_OUTPUT_FOLDER = "can't create or find an output folder";
    private static final String ERROR_DIALOG_MSG = "warnings and/or errors found";

    private static final String NEXT_LINE = System.getProperty("line.separator");

    private HashMap<String,IMMGSubstance> idToSubstance = null;
    
    private String modelName = ""; 
    
    /**
     * The name is kept and given to every StructuresBuilder this instance creates.
     */
    public MGSgeneratorDataBuilder(String name) {
        ERRORS = new ArrayList<String>();
        idToSubstance = new HashMap<String,IMMGSubstance>();
        modelName = name;
    }

    /**
     * When there are errors, the live internal list is returned rather than a copy, so the next
     * startConvertation2way call will empty it.
     */
    public List<String> getErrors() {
        if (ERRORS.size() == 0) {
            return Collections.<String>emptyList();
        }
        return ERRORS;
    }

    /**
     *
     * @param fileName SBGN input
     * @return structure with parsed data
     */
    private Sbgn readSBGN(String fileName)
            throws JAXBException {
        // A missing file throws nothing: sbgn stays null, the error below is recorded and null is
        // returned.
        File f = new File(fileName);
        Sbgn sbgn = null;
        if ( f.exists() ) {
            JAXBContext context = JAXBContext.newInstance("org.sbgn.bindings");
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // parse through a reader that does not resolve external entities
            SAXParserFactory spf = SAXParserFactory.newInstance();
            spf.setNamespaceAware(true);
            try {
                // SAXParserFactory.setFeature throws SAXNotRecognizedException, a SAXException,
                // when the parser does not know a feature, so an unsupported parser ends up as a
                // JAXBException.
                spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                spf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                // The file URI serves as the system id, so relative references resolve against the
                // file's folder.
                SAXSource source = new SAXSource(spf.newSAXParser().getXMLReader(),
                        new InputSource(f.toURI().toString()));
                sbgn = (Sbgn)unmarshaller.unmarshal(source);
            } catch (ParserConfigurationException | SAXException e) {
                // Wrapping lets the caller handle a single exception type for every read failure.
                throw new JAXBException(e);
            }
        }
        // The text matches ERROR_INPUT_SBGN_FILE_STRUCTURE with the file name appended.
        if (sbgn == null) {
				ERRORS.add("Can't parse the SBGN file (not supported structure, perhaps)[" + fileName + "]");
        }
        return sbgn;
    }

    
   
    /**
     * Parses the SBGN file and builds the model structures from it.
     *
     * @return the built structures, or null if the file could not be read
     */
    public StructuresBuilder startConvertation2way(String SBGNfile) {
    	// Stays true only if the file was read into a non-null Sbgn object.
    	boolean ret = true;
    	
    	StructuresBuilder outModel = null;
    	
        ERRORS.clear();
        Sbgn sbgnToParse = null;
        // try to parse
        try {
            sbgnToParse = readSBGN(SBGNfile);
            if (sbgnToParse == null){
            	ret = false;
            }
        } catch (JAXBException e) {
			// On this path readSBGN adds no message of its own, so this entry is the only record
			// of the failure.
			ERRORS.add(ERROR_INPUT_SBGN_FILE_CONTENT + " :" + e.getMessage());
			ret = false;
        }
        
        if (ret) 
        {
            //making the structures:
            
            // loading map
				outModel = new StructuresBuilder(modelName);

				// init the first stuff
				Map<String, Glyph> theConnectedGlyphes = new TreeMap<String, Glyph>();
				Map<Glyph, List<Arc>> theArcsConnectedToGlyphes = new HashMap<Glyph, List<Arc>>();
				Map<Glyph, ProcessGlyphStructure> theProcessGlyphes = new HashMap<Glyph, ProcessGlyphStructure>();

				// first the glyphes
				org.sbgn.bindings.Map sbgnMap = sbgnToParse.getMap();
				
				// getting the glyphes list
				List<Glyph> sbgnGlyphes = sbgnMap.getGlyph();
				// going on glyphes:
				for (Glyph currentGlyph : sbgnGlyphes) {
					// procssing glyph
					ProcessGlyphStructure processGlyphe = null;

					// The builder sees every glyph, whatever its class.
					outModel.parseAndAggregateGlyph(currentGlyph);

					// glyph attaching placing the glyphId + portIds
					ArrayList<String> idsArray = new ArrayList<String>();
					// id
					String id = currentGlyph.getId().trim();
					// The glyph's own id goes at index 0 and port ids follow in document order,
					// and the ProcessGlyphStructure call below depends on that layout.
					idsArray.add(id);
					// port ids:
					String[] partIDs = getAdditionalIDs(currentGlyph);
					for (String partId : partIDs) {
						idsArray.add(partId);
					}

					// and now we have id[0], then the port ids

					// preparation for process reconstruction
					for (String theId : idsArray) {
						// The first glyph to claim an id keeps it; a later duplicate is only
						// printed to stderr and cannot be reached through this map.
						if (!theConnectedGlyphes.containsKey(theId)) {
							// we add to common map:
							theConnectedGlyphes.put(theId, currentGlyph);
						} else {
							System.err
									.println("We have found glyph that has the copy of it self: "
											+ theId);
						}
					}
					// The class text is trimmed, uppercased and passed through changeAllSpacesOn_
					// before GlyphClazz.valueOf, which throws IllegalArgumentException, not caught
					// here, for a name outside the enum.
					String sbgnClass = MGSstringHelper
							.changeAllSpacesOn_(currentGlyph.getClazz().trim()
									.toUpperCase());
					GlyphClazz theGlyphClazz = GlyphClazz.valueOf(sbgnClass);
					switch (theGlyphClazz) {
						case PROCESS :
						case OMITTED_PROCESS :
						case UNCERTAIN_PROCESS :
						case ASSOCIATION :
						case DISSOCIATION : {
							// Only the first two ports are passed, and missing ones become "": for
							// ids [p1, p1.1], the second port argument is "".
							processGlyphe = new ProcessGlyphStructure(
									currentGlyph, idsArray.get(0), idsArray
											.size() > 1
											? idsArray.get(1)
											: "", idsArray.size() > 2
											? idsArray.get(2)
											: "");
							theProcessGlyphes.put(currentGlyph,
									processGlyphe);
							break;
						}
					}// end switch
				}// end glyph cycle

				// arc
				List<Arc> sbgnArcs = sbgnMap.getArc();
				for (Arc currentArc : sbgnArcs) {
					String unknown = "unknown";
					String src = "";
					// An endpoint that is neither a Glyph nor a Port gets the "unknown" marker, so
					// the loop below skips it.
					if (currentArc.getSource() instanceof Glyph) {
						src = ((Glyph) currentArc.getSource()).getId();
					} else if (currentArc.getSource() instanceof Port) {
						src = ((Port) currentArc.getSource()).getId();
					} else {
						src = unknown + ": "
								+ currentArc.getSource().toString();
					}
					String trg = "";
					if (currentArc.getTarget() instanceof Glyph) {
						trg = ((Glyph) currentArc.getTarget()).getId();
					} else if (currentArc.getTarget() instanceof Port) {
						trg = ((Port) currentArc.getTarget()).getId();
					} else {
						trg = unknown + ": "
								+ currentArc.getTarget().toString();
					}
					// cycle with 2 items
					String[] theConnect = new String[]{src, trg};

					for (String tmpStr : theConnect) {
						// The test looks for a substring, so any id containing the text unknown is
						// also skipped and printed.
						if (tmpStr.indexOf(unknown) < 0) {
							// A port id maps to the glyph that owns the port, so arcs that end on
							// ports are grouped under that glyph. An id missing from the map
							// yields null, which HashMap accepts as a key.
							Glyph TheGlyph = theConnectedGlyphes.get(tmpStr);
							if (!theArcsConnectedToGlyphes.containsKey(TheGlyph)) {
								theArcsConnectedToGlyphes
										.put(TheGlyph,
												new ArrayList<Arc>());
							}
							theArcsConnectedToGlyphes.get(TheGlyph).add(
									currentArc);

							// Example: an arc from g1 to port p1.2 of process p1 finds no process
							// for g1, then finds p1 through p1.2 and calls addArc(arc, "g1",
							// "p1.2").
							if (theProcessGlyphes.containsKey(TheGlyph)) {
								// we add supplementing entries:
								theProcessGlyphes.get(TheGlyph).addArc(
										currentArc,
										(src.indexOf(unknown) < 0)
												? src
												: "",
										(trg.indexOf(unknown) < 0)
												? trg
												: "");
							}
						}else{
							System.err.println(tmpStr);
						}
					}
				}

				// the second step: assigning the structure
				outModel.setTheProcesses(theProcessGlyphes);
				outModel.setTheIdToGlyphes(theConnectedGlyphes);
				// and "generating model"
				SBGN2MGS_modelBuilder.makeModel(outModel);
				// at this place we have got a full structure to make a model.
        }
        // Null means the file could not be read, and getErrors explains why.
        return outModel;
    }
    
    	/**
    	 * Port ids are trimmed and returned in document order, or as an empty array when the glyph
    	 * has no ports.
    	 */
    	private String[] getAdditionalIDs(Glyph currentGlyph) {
		ArrayList<String> ret = new ArrayList<String>();
		
		// ports :
		for (Port prt : currentGlyph.getPort()) {
			String prtId = prt.getId().trim();
			ret.add(prtId);
		}
		return ret.toArray(new String[0]);
	}
	
}
