package ru.zenvifen.bionet.kazfdr.mgs.generator.export;

/**
 * Instances come from the "class" attribute of the ImportPlug extension point; the listed short
 * name and info come from the registry attributes.
 */
public interface IMMG_MathModelGenerator_ImportPlug {
	
/**
 * returns a name of the format 
 * @return short format name 
 */
String getFormatName();	

/**
 * returns extended information about format
 * @return extended information 
 */
String getInformation ();

/**
 * start method for import plugins
 * @return true, if import is successful, else - false; 
 * @see DriverForMathModelGenerator
 */
boolean makeImport();


}
