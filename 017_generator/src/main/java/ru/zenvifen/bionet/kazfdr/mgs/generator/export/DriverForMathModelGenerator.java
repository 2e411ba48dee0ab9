/*
 * Finds math-model export and import plugins through the Eclipse extension registry and hands out
 * generator assistants, the object fabric and one shared default assist container. Each calculate
 * method reads the configuration elements of its extension point and creates the class named by
 * the "class" attribute. It stores the plugin, short name and info in three static maps keyed by
 * the "id" attribute. The lookup and info methods only see what an earlier calculate call stored.
 * Because calculate skips IDs that are already present, the matching empty method must run first
 * if a new scan should replace old entries.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGobjectsFabric;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.objects.MMG_generatorAssistant;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.objects.MMGobjectsFabric;

public class DriverForMathModelGenerator {
	
	/**
	 * Extension point queried by calculateExportInformation; IMPORT_PLUG_ID plays the same role
	 * for calculateImportInformation.
	 */
	private static final String EXPORT_PLUG_ID = "ru.zenvifen.bionet.MGS.mathmodelgenerator.ExportPlug";
	private static final String IMPORT_PLUG_ID = "ru.zenvifen.bionet.MGS.mathmodelgenerator.ImportPlug";
	
	// INSTANCE GENERATION
	public static IMMG_generatorAssistant giveAssistant(String name, String info, String ID) {
		// Each call builds a new assistant; nothing is cached or registered here.
		return new MMG_generatorAssistant( name,  info,  ID); 
	}
	
	public static IMMGobjectsFabric getMMGobjectsFabric() {
		// The same fabric also builds DEFAULT_ASSISTANTS_CONTAINER when the class is initialized.
		return MMGobjectsFabric.getFabric();
	}
	
//	 GET EXPORT PLUGINS LIST
	private static HashMap<String, IMMG_MathModelGenerator_exportPlug> exportPlugins = new HashMap<String, IMMG_MathModelGenerator_exportPlug>();
	/**
	 * Parallel to exportPlugins and keyed by the same ID; only calculateExportInformation writes
	 * all three maps, and it writes them together.
	 */
	private static HashMap<String, String> exportPluginsShortNames = new HashMap<String, String>();
	private static HashMap<String, String> exportPluginsInfo = new HashMap<String, String>();

	/**
	 * Clears all three maps together so that the info lookups never find a short name or info
	 * without a plugin.
	 */
	protected static void emptyExportInformation() {
		exportPlugins.clear();
		exportPluginsShortNames.clear();
		exportPluginsInfo.clear();
	}
	
	/**
	 * Entries are only added here, never replaced, so a second call without emptyExportInformation
	 * keeps the first plugin for every known ID.
	 */
	protected static void calculateExportInformation() {
		IConfigurationElement[] confElements = Platform.getExtensionRegistry().
				getConfigurationElementsFor(EXPORT_PLUG_ID);
		System.out.println(" EXPORT ");
		
		IMMG_MathModelGenerator_exportPlug expPlug;
		for (IConfigurationElement elem : confElements) {
			System.out.println();

			String ID = elem.getAttribute("id");
			String info = elem.getAttribute("info");
			String shortName = elem.getAttribute("shortName");

			System.out.println("==============");
			for (String atr : elem.getAttributeNames())
				System.out.println("atr: "+atr+" = "+elem.getAttribute(atr));
			
			// load an extension; the first plugin registered under an ID is kept
			try
			{
				expPlug = (IMMG_MathModelGenerator_exportPlug) elem.createExecutableExtension("class");
				// The first element with a given ID wins; a later duplicate is still instantiated
				// but then dropped, along with its info and short name.
				if (exportPlugins.get(ID) == null) {
					exportPlugins.put(ID, expPlug);
					exportPluginsInfo.put(ID, info);
					exportPluginsShortNames.put(ID, shortName);
					}
				}
			catch (CoreException ex) {
				// A failed element is logged and skipped, and the loop goes on with the rest.
				System.err.println("can not load: "+elem);
				}	
			}		
		}
	
	public static IMMG_MathModelGenerator_exportPlug getExportPluginByID(String ID) {
		// Returns null for an unknown ID or before any calculate call.
		return exportPlugins.get(ID);
		}
	
	public static String[] getExportPluginInfo(String ID) {
		// An unknown ID yields an empty array rather than null, so callers test the length; for
		// example, an ID never loaded gives length 0.
		if ( !(exportPlugins.keySet().contains(ID))) return new String[]{};
		// Row layout is ID, short name, info; the last two are null when the extension gave no
		// such attribute.
		String[] row = new String[3];
		row[0] = ID;
		row[1] = exportPluginsShortNames.get(ID);
		row[2] = exportPluginsInfo.get(ID);
		return row;
	}
	
	/**
	 *  
	 * @return rows of ID, short name and extended information
	 */
	public static List<String[]> getExportPluginsInfo () {
		ArrayList<String[]> out = new ArrayList<String[]>();
		String[] row;
		// Iterates the HashMap keys, so row order is unspecified; every key comes from
		// exportPlugins itself, so each row passes the length check.
		for (String id : exportPlugins.keySet()) {
			row = getExportPluginInfo(id);
			if (row.length > 0) out.add(row);			
		}
		
		
		return out;
	}

	
	
//	 GET IMPORT PLUGINS LIST
	private static HashMap<String, IMMG_MathModelGenerator_ImportPlug> importPlugins = new HashMap<String, IMMG_MathModelGenerator_ImportPlug>();
	private static HashMap<String, String> importPluginsShortNames = new HashMap<String, String>();
	private static HashMap<String, String> importPluginsInfo = new HashMap<String, String>();

	protected static void emptyImportInformation() {
		importPlugins.clear();
		importPluginsShortNames.clear();
		importPluginsInfo.clear();
	}
	
	protected static void calculateImportInformation() {
		IConfigurationElement[] confElements = Platform.getExtensionRegistry().
				getConfigurationElementsFor(IMPORT_PLUG_ID);
		System.out.println(" IMPORT ");
		
		IMMG_MathModelGenerator_ImportPlug importPlug;
		for (IConfigurationElement elem : confElements) {
			String ID = elem.getAttribute("id");
			String info = elem.getAttribute("info");
			String shortName = elem.getAttribute("shortName");

			System.out.println("ID: "+ID);
			System.out.println("info: "+info);
			System.out.println("shortName: "+shortName);
			System.out.println("==============");
			for (String atr : elem.getAttributeNames())
				System.out.println("atr: "+atr+" = "+elem.getAttribute(atr));
			
			// load an extension; the first plugin registered under an ID is kept
			try
			{
				importPlug = (IMMG_MathModelGenerator_ImportPlug) elem.createExecutableExtension("class");
				// Same first-wins rule as the export side: a duplicate ID's plugin is created and
				// then discarded.
				if (importPlugins.get(ID) == null) {
					importPlugins.put(ID, importPlug);
					importPluginsInfo.put(ID, info);
					importPluginsShortNames.put(ID, shortName);
					}
				}
			catch (CoreException ex) {
				System.err.println("can not load: "+elem);
				}	
			}		
		}
	
	public static IMMG_MathModelGenerator_ImportPlug getImportPluginByID(String ID) {
		return importPlugins.get(ID);
	}
	
	public static String[] getImportPluginInfo(String ID) {
		// Empty array for an unknown ID, matching getExportPluginInfo.
		if ( !(importPlugins.keySet().contains(ID))) return new String[]{};
		String[] row = new String[3];
		row[0] = ID;
		row[1] = importPluginsShortNames.get(ID);
		row[2] = importPluginsInfo.get(ID);
		return row;
	}
	
	/**
	 *  
	 * @return rows of ID, short name and extended information
	 */
	public static List<String[]> getImportPluginsInfo () {
		ArrayList<String[]> out = new ArrayList<String[]>();
		String[] row;
		// Row order follows HashMap iteration and is unspecified.
		for (String id : importPlugins.keySet()) {
			row = getImportPluginInfo(id);
			if (row.length > 0) out.add(row);			
		}
		return out;
	}

	
	
	// DEFAULT ASSISTANT CONTAINER
	private static IMMG_AssistContainer DEFAULT_ASSISTANTS_CONTAINER =
			DriverForMathModelGenerator.getMMGobjectsFabric().
				makeAssistContainer("default", "default", "default");
	
	/**
	 * Every caller gets the same instance, created once at class initialization, so changes to its
	 * assistants are visible to all.
	 */
	public static IMMG_AssistContainer getDefaultAssistContainer() {
		return DEFAULT_ASSISTANTS_CONTAINER;
	}

}
