/*
 * Declares a solver result set backed by three files (var, prime and pt) plus a list of names, a
 * lastDotValue container and the script that owns it.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.io.File;
import java.util.Collection;

import ru.zenvifen.bionet.sibml.helpers.GridResult;

/**
 * 
 * ISibMLResultSet Набор результатов решателя
 * 
 */

public interface ISibMLResultSet extends ISibMLInformation {

	public void setFileOfVarResult(File file);

	public void setFileOfPrimeResult(File file);

	public void setFileOfPtResult(File file);

	public File getFileOfVarResult();

	public File getFileOfPrimeResult();

	public File getFileOfPtResult();

	/**
	 * Each of the three files also has a GridResult getter, so callers can use either the raw File
	 * or its grid form.
	 */
	public GridResult getVarResult();

	public GridResult getPrimeResult();

	public GridResult getPtResult();

	public void setNames(Collection<String> Names);

	public Collection<String> getNames();

	public void setlastDotValue(ISibMLVariablesDataContainer container);

	public ISibMLVariablesDataContainer getlastDotValue();

	/**
	 * refresh, makeDefault, deleteIt and deleteFiles are declared as separate operations.
	 * deleteFiles is distinct from deleteIt, and makeDefault takes a File.
	 */
	public void refresh();

	public void makeDefault(File name);

	public void deleteIt();

	public void deleteFiles();

	public void setOwnerScript(ISibMLScript ownerScript);

	public ISibMLScript getOwnerScript();
}
