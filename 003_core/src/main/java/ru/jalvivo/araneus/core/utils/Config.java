/*
 * Loads named colors from an XML file into a map, kept in a single shared instance that is built
 * on the first getConfig call. The constructor parses the file, looks for a top-level config
 * element and passes it to parseColors, which reads each color entry's name and r, g, b
 * attributes. If any step fails, the map is reset to three fixed default colors. Lookups for
 * unknown names return black.
 */
package ru.jalvivo.araneus.core.utils;

import java.io.File;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.runtime.Platform;
import org.eclipse.swt.graphics.Color;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Config {
	
	private static Config instance = null;
	public static Config getConfig() {
		// The path is under the platform location's .configuration folder and is read only once;
		// later calls reuse the loaded map even if the file changes.
		if(instance == null) instance = new Config(
				Platform.getLocation().toOSString() + File.separator + ".configuration" + File.separator + "constants_color.xml");
		return instance;
	}
	
	HashMap<String, Color> colors = new HashMap<String, Color>();
	
	private Config(String cfgPath)
	{
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setExpandEntityReferences(false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document document = builder.parse(new File(cfgPath));
			// Only the document's direct children are scanned, so config has to be the root
			// element.
			NodeList nodes = document.getChildNodes();
			Node config = null;
			for (int i = 0; i < nodes.getLength(); ++i) {
				Node node = nodes.item(i);
				if (Node.ELEMENT_NODE == node.getNodeType() && node.getNodeName().equals("config")){
					config = node;
					break;
				}
			}
			// Throwing here sends control to the catch below, which installs the defaults.
			if(config == null) throw new Exception("Bad config.");
			
			parseColors(config);
		}
		catch(Throwable e) {
			e.printStackTrace();
			colors.clear();
			addColor("Pure red", new Color(null, 255, 0, 0)); 
			addColor("Pure green", new Color(null, 0, 255, 0));
			addColor("Pure blue", new Color(null, 0, 0, 255));
		}
	}
	
	private void addColor(String name, Color color){
		colors.put(name, color);
	}
	
	public Color getColor(String name){
		Color color = colors.get(name);
		// Unknown names get a new black Color on each call, never null.
		if(color==null) return new Color(null, 0, 0, 0);
		return color;
	}
	
	public Object[] getColorNamesList()
	{
		// HashMap gives no fixed order, so the list order can differ between runs.
		return colors.keySet().toArray();
	}
	
	private void parseColors(Node config)
	{
		Node colors = XMLTools.findSubNode("colors", config);
		if(colors==null || !colors.hasChildNodes()) 
			throw new RuntimeException("Bad config document, colors section missing");
		NodeList nodes = colors.getChildNodes();
		for (int i = 0; i < nodes.getLength(); ++i) {
			Node color = nodes.item(i);
			// Text and other non-color children fail this name check and are skipped.
			if(!color.getNodeName().equals("color")) continue;
			if(color.getAttributes()==null) continue;
			Node name = color.getAttributes().getNamedItem("name");
			if(name==null) continue;
			Node rt = color.getAttributes().getNamedItem("r");
			Node gt = color.getAttributes().getNamedItem("g");
			Node bt = color.getAttributes().getNamedItem("b");
			// An entry that lacks any one of the three components is skipped silently.
			if(rt==null||gt==null||bt==null) continue;
			try{
				int ri = Integer.parseInt(rt.getNodeValue().trim());
				int gi = Integer.parseInt(gt.getNodeValue().trim());
				int bi = Integer.parseInt(bt.getNodeValue().trim());
				Color newColor = new Color(null, ri, gi, bi);
				// If two entries share a name, the later one replaces the earlier.
				addColor(name.getNodeValue(), newColor);
			} catch (NumberFormatException e){continue;}
		}
	}

}
