/*
 * Gives access to ontologies. It lists ontology file names from the settings' ontologies directory
 * and loads ontologies through the parser supplied by ExtensionsService. getOntologiesName calls
 * getOntology for each listed name to drop system ontologies. Simple graphic objects also come
 * from ExtensionsService, while createPlace and createOntologyElement return null.
 */
package ru.jalvivo.araneus.core.services;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import ru.jalvivo.araneus.core.ontology.IEmptyArea;
import ru.jalvivo.araneus.core.ontology.IOntology;
import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.ontology.IOntologyParser;
import ru.jalvivo.araneus.core.ontology.IOntologySimpleGraphicObject;

public class OntologyService {
	private static OntologyService instance;

	public static OntologyService getInstance() {
		if (instance == null) {
			instance = new OntologyService();
		}
		return instance;
	}

	private OntologyService() {
	}

	public IEmptyArea createPlace() {
		return null;
	}

	public IOntologyElement createOntologyElement() {
		return null;
	}

	public IOntologySimpleGraphicObject createSimpleObject() {
		return ExtensionsService.getInstance().getSimpleGraphicObject();
	}

	public String[] getOntologiesName() {
		File dir = new File(Araneus.getInstance().getSettingsService().getOntologiesPath());
		 
		// Only file names containing "Ontology" are accepted; String.contains uses the toString() value
		String[] sub =  dir.list(new FilenameFilter() {
		   @Override
		   public boolean accept(File dir, String name) {
		    // For example, baseOntology.xml is kept and base.xml is dropped; the match is
		    // case-sensitive.
		    return name.contains(new CharSequence() {
				
				public int length() {
					return 0;
				}
				
	
				@Override
				public char charAt(int index) {
					return 0;
				}
	
	
				public CharSequence subSequence(int start, int end) {
					return null;
				}
				
				@Override
				public String toString() {
					return "Ontology";
				}
			});
		   }
		});
		ArrayList<String> result=new ArrayList<String>();
		// Each listed name is parsed in full to read its system flag, so the cost of listing grows
		// with the number of ontology files.
		for(String o:sub){
			if(!getOntology(o).isSystem()) result.add(o);
		}
		return result.toArray(new String[0]);
	}

	/**
	 * Fetches the parser anew on each call and passes the ID to it; getOntologiesName passes file
	 * names here.
	 */
	public IOntology getOntology(String ontologyID){
		IOntologyParser parser =ExtensionsService.getInstance().getOntologyParser();
		return parser.getOntology(ontologyID);
	}
}
