package ru.zenvifen.bionet.kazfdr.mgs.generator.export;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGModel;

/**
 * Instances come from the "class" attribute of the ExportPlug extension point. The driver's
 * listings take short name and info from the registry attributes, not from getFormatName or
 * getInformation. Either makeExport overload may be called.
 */
public interface IMMG_MathModelGenerator_exportPlug {

	/**
	 * returns a name of the format 
	 * @return short format name 
	 */
	String getFormatName();
	
	/**
	 * returns extended information about format
	 * @return extended information 
	 */
	String getInformation();

	/**
	 * start method for export plugin
	 * 
	 * @param model - math model to export
	 * @param comparementPrefics - a prefix before all compartment contents 
	 * @return true, if export is successful, else - false; 
	 * @see DriverForMathModelGenerator
	 */
	boolean makeExport(IMMGModel model, String comparementPrefics);
	
	/**
	 * makes export from a generator assistant
	 * @param assistantCont
	 * @param comparementPrefics
	 * @return true, if export is successful, else - false;
	 */
	public boolean makeExport (IMMG_generatorAssistant assistantCont, String comparementPrefics);
	 
	
}
