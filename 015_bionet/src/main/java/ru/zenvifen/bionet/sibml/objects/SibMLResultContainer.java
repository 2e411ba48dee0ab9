/*
 * Holds up to three result files (var, prime and pt) for a named result set, and on refresh parses
 * each one into a GridResult and also writes it as an .xls file in the owner script's
 * CONTENTFOLDER. makeDefault derives the three file paths from an output folder and the set's
 * name. refresh uses scriptOwner, so setOwnerScript, setNames and the file setters must come
 * before it. deleteIt removes the files and then detaches the set from its owner script.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.helpers.GridResult;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLResultSet;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;
import ru.zenvifen.bionet.sibml.parsers.SibMLFactory;

public class SibMLResultContainer extends SibMLInformation implements ISibMLResultSet {

	private ISibMLScript	scriptOwner;
	private File			varResultFile;
	private File			primeResultFile;
	private File			ptResultFile;
	private GridResult		varResult;
	private GridResult		primeResult;
	private GridResult		ptResult;
	private ISibMLVariablesDataContainer	lastDotValue; 
	/**
	 * Column names for the var grid, from which the prime columns are also cut; setNames stores a
	 * copy, and the field stays null until then.
	 */
	private ArrayList<String> varNames;

	public SibMLResultContainer(String resName) {
		super.setName(resName);
		scriptOwner = null;
		varResultFile = null;
		primeResultFile = null;
		ptResultFile = null;
		varNames = null;
		varResult = null;
		primeResult = null;
		ptResult = null;
	}
	public void setOwnerScript(ISibMLScript owner) {
		this.scriptOwner = owner;
	}
	public void setFileOfVarResult(File inVar) {
		varResultFile = inVar;
	}
	public void setlastDotValue(ISibMLVariablesDataContainer dotValue) {
		lastDotValue = dotValue;
	}
	public ISibMLVariablesDataContainer getlastDotValue() {
		return lastDotValue;
	}
	public void setFileOfPrimeResult(File inVar) {
		primeResultFile = inVar;
	}
	public void setFileOfPtResult(File inVar) {
		ptResultFile = inVar;
	}
	public File getFileOfVarResult() {
		return varResultFile;
	}
	public File getFileOfPrimeResult() {
		return primeResultFile;
	}
	public File getFileOfPtResult() {
		return ptResultFile;
	}
	public GridResult getVarResult() {
		return varResult;
	}
	public GridResult getPrimeResult() {
		return primeResult;
	}
	public GridResult getPtResult() {
		return ptResult;
	}
	public void setNames(Collection<String> names) {
		varNames = new ArrayList<String>(names);
	}
	public Collection<String> getNames() {
		return varNames;
	}
	/**
	 * Does nothing unless names, var file and prime file are all set; each call builds fresh grids
	 * rather than updating the old ones.
	 */
	public void refresh() {
		if ((varNames != null) && (primeResultFile != null) && (varResultFile != null)) {
			varResult = null;
			varResult = new GridResult(varResultFile.getName(), varNames);
			SibMLFactory.getSibmlFileParser().parseResultFile(varResult, varResultFile);
			try {
				String fNme = scriptOwner.getFileOfProperty("CONTENTFOLDER").getAbsolutePath();
				fNme += File.separator;
				// Drops the extension from the last dot, but only when a dot appears after the
				// first character: "run_Vkinetik.rst" becomes "run_Vkinetik.xls", while ".hidden"
				// keeps its name and becomes ".hidden.xls".
				fNme += ((varResultFile.getName().indexOf(".") > 0) ? varResultFile.getName().substring(0, varResultFile.getName().lastIndexOf(".")) : varResultFile.getName() );
				fNme += ".xls";
				this.varResult.writeInFile( new File( fNme ) );
			} catch (IOException e) {e.printStackTrace();}
			primeResult = null;
			// The prime columns are the names before the first one containing "_END_NPPP_": for
			// [A, B, X_END_NPPP_, C] the index is 2, giving [A, B]. With no marker, all names are
			// used.
			int lastVarPosition = getIndexOfNameThatContain( "_END_NPPP_" );
			ArrayList<String> PrimeNames = new ArrayList<String>();
			if (lastVarPosition >= 0) {
				PrimeNames.addAll( varNames.subList(0, lastVarPosition) );
			}
			else {
				PrimeNames.addAll( varNames );
			}
			primeResult = new GridResult(primeResultFile.getName(), PrimeNames);
			SibMLFactory.getSibmlFileParser().parseResultFile(primeResult, primeResultFile);
			try {
				String fNme = scriptOwner.getFileOfProperty("CONTENTFOLDER").getAbsolutePath();
				fNme += File.separator;
				fNme += ((primeResultFile.getName().indexOf(".") > 0) ? primeResultFile.getName().substring(0, primeResultFile.getName().lastIndexOf(".")) : primeResultFile.getName() );
				fNme += ".xls";
				this.primeResult.writeInFile( new File( fNme ) );
			} catch (IOException e) {e.printStackTrace();}
			// The pt columns come from the strings of the owner script's output variables. If no
			// pt file is set or that list is empty, ptResult keeps its earlier value.
			if ((ptResultFile != null) && (scriptOwner.getOutDat().getVariables().size() > 0)) {
				ArrayList<String> selNames = new ArrayList<String>();
				Iterator<ISibMLParametricString> it = scriptOwner.getOutDat().getVariables().iterator();
				while (it.hasNext()) {
					selNames.add(it.next().getString());
				}
				ptResult = null;
				ptResult = new GridResult(ptResultFile.getName(), selNames);
				SibMLFactory.getSibmlFileParser().parseResultFile(ptResult, ptResultFile);
				try {
					String fNme = scriptOwner.getFileOfProperty("CONTENTFOLDER").getAbsolutePath();
					fNme += File.separator;
					fNme += ((ptResultFile.getName().indexOf(".") > 0) ? ptResultFile.getName().substring(0, ptResultFile.getName().lastIndexOf(".")) : ptResultFile.getName() );
					fNme += ".xls";
					this.ptResult.writeInFile( new File( fNme ) );
				} catch (IOException e) {e.printStackTrace();}
			}
			// The dot value is refreshed last, after all grids are rebuilt.
			if (lastDotValue != null) lastDotValue.refresh();
		}
	}
	public void makeDefault(File OutFolder) {
		if ( (!OutFolder.exists()) || ((OutFolder.exists()) && (!OutFolder.isDirectory()) ) ) {
			OutFolder.mkdirs();
		}
		String path = OutFolder.getAbsolutePath();
		path += File.separator;
		path += getName();
		path += "_";
		// For folder /out and name run1 this sets /out/run1_Vkinetik.rst, /out/run1_Pkinetik.rst
		// and /out/run1_Tkinetik.rst; it only sets paths and does not create the files.
		setFileOfVarResult( new File( path + "Vkinetik.rst" ) );
		setFileOfPrimeResult( new File( path + "Pkinetik.rst" ) );
		setFileOfPtResult( new File( path + "Tkinetik.rst" ) );
	}
	public String getSearchName() {
		return getName();
	}
	/**
	 * Linear scan that returns the first index whose name contains the substring, or -1 if none
	 * does; varNames must be non-null.
	 */
	private int getIndexOfNameThatContain(String searchSubName) {
		int ret = -1;
		int sz = varNames.size();
		for (int i = 0; i < sz; ++i) {
			if ( varNames.get(i).indexOf(searchSubName) >= 0 ) {
				ret = i;
				break;
			}
		}
		return ret;
	}
	/**
	 * Files are removed before the set is detached, and detaching is skipped when there is no
	 * owner.
	 */
	public void deleteIt() {
		deleteFiles();
		if (scriptOwner != null) {
			scriptOwner.removeResultSet(this);
		}
	}
	/**
	 * Files are deleted in the order prime, pt, var, then the dot-value file. An unset file or dot
	 * value is skipped; any other exception ends the sequence silently.
	 */
	public void deleteFiles() {
		try {
			if (primeResultFile != null) primeResultFile.delete();
			if (ptResultFile != null) ptResultFile.delete();
			if (varResultFile != null) varResultFile.delete();
			if (lastDotValue != null) lastDotValue.getFileOfUnit().delete();
		} catch(Exception e) {}
	}
	public ISibMLScript getOwnerScript() {
		return scriptOwner;
	}
}
