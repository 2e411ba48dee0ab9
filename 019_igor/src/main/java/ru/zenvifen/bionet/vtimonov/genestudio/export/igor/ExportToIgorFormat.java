package ru.zenvifen.bionet.vtimonov.genestudio.export.igor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ILinkElement;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.services.Araneus;

/**
 * Implementation of wrapper for Araneus java API to format in PAJEK Format
 */

public class ExportToIgorFormat {

	//flags for format
	/** vertices string in PAJEK format */
	private static final String vertices = "*Vertices";
	/** arcs string in PAJEK format */
	private static final String arcs = "*Arcs";

	/**
	 * Thrown when the scheme iterator reports an invalid state during export. It carries no
	 * message.
	 */
	class BadExportException extends Exception {
		public void printStackTrace(){
			super.printStackTrace();
		}
	}

	private String savePath = "";

	/**
	 * returns string in PAJEK format.
	 * @return PAJEK format string
	 */
	private String parseScheme(IScheme scheme) throws BadExportException{
		String result = "";

		boolean unRootFlag = false;
		boolean unLeafFlag = false;

		// Holds the local id of every element written as a vertex. Arc endpoints are looked up
		// here, so an id not met during the vertex walk comes back null.
		HashMap<String, String> idTable = new HashMap<String, String>();

		try {
			//1.0 create the iterator over the scheme
			SchemeIterator iterator = new SchemeIterator(scheme);

			//1.1 calculate element amount
			Integer numberOfNodes = iterator.calculateNodes();
			Integer numberCounter = numberOfNodes.toString().length();
			numberCounter += 1;



			//1.3 append Vertices` identifier
			result += vertices + " " + numberOfNodes + "\r\n";
			//1.4 run over all root elements in scheme to print them
			int number = 0;
			// Each top-level element starts its own depth-first walk, in the same order
			// calculateNodes counts them, so the count in the header matches the vertex lines
			// written.
			for (String root: scheme.getSchemeElements().keySet()){
				unRootFlag = false;
				unLeafFlag = false;

				//1.4 process all elements we have
				//1.4.1 go to the root
				iterator.setIteratorToRoot(new SchemeElementStruct(root, scheme.getSchemeElements().get(root)));
				// print the root element

				number++;
				idTable.put(iterator.getElementID().toString(), iterator.getElementID().toString());
				String str = buildVertexString(iterator, iterator.getElementID().toString());
				result += str;

				// This loop ends only when goToParent reports that the root itself has been
				// popped.
				while (true){
					//1.4.2 find child object of current iteration
					unLeafFlag = iterator.goToUnmarkedChild();
					//1.4.3 if we have child - write them

					if (unLeafFlag){
						number ++;
						idTable.put(iterator.getElementID().toString(), iterator.getElementID().toString());
						str = buildVertexString(iterator, iterator.getElementID().toString());
						result += str;
					}
					//1.4.4 if we have no child (no child or all are processed) - mark node as used and go to tee Parent
					if (unLeafFlag == false){
						// Records this node's key hash in its parent, so the parent's next
						// goToUnmarkedChild skips it and every child sorted before it.
						iterator.markNode();
						//1.5 try to go higher to find other children
						unRootFlag = iterator.goToParent();
						if (unRootFlag == false) break;
					}
				}
			}

			//1.6 go for arcs
			result += arcs + "\r\n";
			// let`s build links between nodes from the link elements
			for (ILinkElement link : scheme.getLinkElements().values()){
				String sourceID = idTable.get(link.getAttributes().get("attribute*source").toString());
				String targetID = idTable.get(link.getAttributes().get("attribute*target").toString());



				String sourceType =  sourceID == null ? "" : scheme.findElement(sourceID).getAttribute("attribute*type").getValue().toString();

				String sourceName =  sourceID == null ? "" : scheme.findElement(sourceID).getAttribute("short name").getValue().toString();
				String targetName =  targetID == null ? "" : scheme.findElement(targetID).getAttribute("short name").getValue().toString();
				
				
				String edgeAbility = "";



				
				if (sourceID != null && targetID != null){
					String format = "%s %s %s %s\r\n";
					String output = "";

					// Arcs are undirected by default. They become "->" when the source type is
					// "reaction" or "gene", or the target short name is "regulatory event".
					String arcsFormat = "<->";

					if (sourceType.equals("reaction")){
						arcsFormat = "->";
					}
					if (targetName.equals("regulatory event")){
						arcsFormat = "->";
					}
					if (sourceType.equals("gene")){
						arcsFormat = "->";
					}	
					// Edge attributes come from a regulatory event or reaction endpoint. Later
					// checks overwrite earlier ones, so a reaction target wins unless the source
					// type is "reaction".
					if (sourceName.equals("regulatory event")){
						edgeAbility = getNeedsAttributes(scheme.findElement(sourceID).getAttributes());
					}
					if (targetName.equals("regulatory event")){
						edgeAbility = getNeedsAttributes(scheme.findElement(targetID).getAttributes());
					}
					if (sourceName.equals("reaction")){
						edgeAbility = getNeedsAttributes(scheme.findElement(sourceID).getAttributes());
					}
					if (targetName.equals("reaction")){
						if (!sourceType.equals("reaction"))
							edgeAbility = getNeedsAttributes(scheme.findElement(targetID).getAttributes());
					}

					// For source 12, target 34 and arrow "->" the line is "12" -> "34"  "e; a;
					// f;". The target piece carries a trailing space, so two spaces come before
					// the attributes.
					String[] args = {"\"" + sourceID.toString() + "\"", arcsFormat, "\"" + targetID.toString() + "\" ", "\"" + edgeAbility + "\""};
					output = String.format(format, args);
					result += output;
					continue;
				}
				else{
					System.out.println("There is no source or target objects - TRUBLE");
					continue;
				}
			}

			// return the string
			return result;

		} catch (SchemeIterator.IteratorCollapseException e) {
			// An iterator inconsistency is rethrown. Any other exception is printed and rethrown
			// as a runtime exception.
			throw new BadExportException();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}




	//get attributes 
	private String getNeedsAttributes(Map source){
		// Joins evidence, at and ef with "; ". A missing key shows up as the word null through
		// string concatenation.
		String temp = "";
		temp += source.get("evidence") + "; ";
		temp += source.get("at") + "; ";
		temp += source.get("ef") + ";";
		return temp;
	}



	/**
	 * builds the vertex part of document 
	 * @param iterator - is the iterator 
	 * @param id - is the id of the current element
	 * @return the vertex line for the current element
	 */
	private String buildVertexString(SchemeIterator iterator, String id) throws BadExportException, SchemeIterator.IteratorCollapseException {
		String result = "";

		// A short name containing "regulatory event" overrides the element's own type.
		String type = iterator.getElementType().toString();
		if (iterator.getElementShortName().toString().contains("regulatory event"))
			type = "regulatory event";

		try {

			//format: idOfNode - shortName - elementType - parentId
			String format = "%s%s%s%s\r\n";
			String output = "";
			// The quotes are split across the pieces so the format joins them into, for example,
			// "5" "lacZ" "gene" "1". For a root, the last field is the scheme's own localid.
			String[] args = {"\"" + id, "\" \"" + iterator.getElementShortName().toString(), "\" \"" + type, "\" \"" + iterator.getParentElementID() + "\""};
			output = String.format(format, args);
			result += output	;
			return result;
		} catch (SchemeIterator.IteratorCollapseException e) {
			throw new BadExportException();
		}
	}	

	/**
	 * sets the path for file save
	 * @param savePath
	 */
	public void setSavePath(String savePath) {
		this.savePath = savePath;
	}

	/**
	 * saves the string to file represented by buffer
	 * @param str - string to transfer
	 */
	private void saveToFile(String str) throws IOException{
		// Overwrites any existing file. The bytes use the platform default charset.
		File file = new File(savePath);
		FileOutputStream op = new FileOutputStream(file);
		op.write(str.getBytes());
		op.close();
	}

	/**
	 * entry function to start the parser
	 *
	 */
	public void run(){
		// A failure ends run with an exception, so the caller can tell that no file was written.
		try{
			//1.0 get the active scheme
			IScheme scheme = null ;
			scheme = Araneus.getInstance().getSchemeService().getActiveScheme();

			//1.1 parse the scheme into the string
			String strBuf = parseScheme(scheme);

			//1.2 save
			saveToFile(strBuf);

		} catch (Exception e){
			throw new RuntimeException(e);
		}		
	}
}
