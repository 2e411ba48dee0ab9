/*
 * Compiles a SibML script by staging its files in a work folder, running a fixed chain of batch
 * files from a parameters folder, and loading the results back into the script. The constructor
 * fixes both folders and decides whether compiling is possible; setScriptForCompilation must be
 * called before compileModel. compileModel drives every step: it refreshes the script, copies the
 * parameter and unit files into the work folder, and builds the compilationParameters map of
 * work-folder paths. It then writes the list files, runs the batches in order, and on success
 * copies the outputs into the script's content folder. Every generator reads the shared map, so
 * default_iniFiles must run before any of them, and the map is rebuilt on each compile.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.FileUtil;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLCompartment;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModelCompiler;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScriptLine;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;
import ru.zenvifen.bionet.sibml.parsers.SibMLFactory;

/**
 * Holds state between calls: the two folders, the script to compile, and lists and maps that
 * compileModel rebuilds on every run.
 */
public class SibMLModelCompiler implements ISibMLModelCompiler {

	/**
	 * Every generated list file joins its entries with this platform separator.
	 */
	private final String LINESEP = System.getProperty("line.separator");

	private ISibMLScript scriptToCompile;
	/**
	 * Set only in the constructor, and only when the parameters folder exists and is a directory;
	 * compileModel returns false whenever it is false.
	 */
	private boolean canCompile = false;
	private File workFolder;
	private File paramsFolder;

	private File TMPModel;
	private File outDatFile;
	private File attrFile;
	
	private File blocksFile;
	private File PR_PAR;
	private File SCRIPTNAME;
	private File SP_prm;
	private File SM_prm;
	private File DI_prm;
	private File CO_prm;
	private File PT_prm;
	private File blcgtr_prm;
	
	private File outMod;
	private File outMap;
	
	/**
	 * Names of files copied from the parameters folder into the work folder before each compile;
	 * this list includes the batch files.
	 */
	private ArrayList<String> parametersForCompilation;
	
	/**
	 * Batch file names in the order runCompilation executes them.
	 */
	private ArrayList<String> parameterCompilationFiles;
	
	/**
	 * Keys into compilationParameters that moveToContent walks; setCopyParams and setClearParams
	 * both refill this same list.
	 */
	private ArrayList<String> parameterForCopy;

	/**
	 * Maps a logical key to a File in the work folder; generators, moveToContent and clearFolder
	 * all look up files here by key.
	 */
	private HashMap <String, File> compilationParameters;

	/**
	 * The work folder is created when missing, but the result of mkdirs is not checked. The
	 * parameters folder is stored only when it is an existing directory; otherwise paramsFolder
	 * stays null and canCompile stays false, so later compiles return false.
	 */
	public SibMLModelCompiler(File workFolder, File params)
	{
		this.workFolder=workFolder;
		if(!workFolder.exists()||!workFolder.isDirectory())
		{
			workFolder.mkdirs();
			System.out.println("create folder:\""+workFolder.getAbsolutePath()+"\"");
		}
		if((params.exists())&&(params.isDirectory()))
		{
			canCompile=true;
			paramsFolder=params;
		}
		scriptToCompile = null;
		compilationParameters = null;
	
	}
	
	/**
	 * Rebuilds the key-to-file map from scratch for the current script. It needs scriptToCompile
	 * and its active parameter, initial-concentration, synonym and out-dat units to be non-null,
	 * because it reads their names. For a script named "m1", MODELMAP becomes <work>/m1_mMap.map
	 * and MODELALLCNST becomes <work>/m1_all.vrc.
	 */
	private void default_iniFiles()
	{
		compilationParameters = null;
		compilationParameters = new HashMap<String, File> ();
		String PathToWorkFld;
		
		PathToWorkFld = workFolder.getAbsolutePath()+File.separator;
		
		compilationParameters.put("attrFile", new File(PathToWorkFld+"prdk_atrib.PRM"));
		compilationParameters.put("blocksFile", new File(PathToWorkFld+"blocks.prm"));
		compilationParameters.put("PR_PAR", new File(PathToWorkFld+"PR_.PRM"));
		compilationParameters.put("MODELSCRIPTNAME",new File(PathToWorkFld+"scriptName.prm"));
		
		compilationParameters.put("SP_prm",new File(PathToWorkFld+"SP_cgtar.MD"));
    	compilationParameters.put("SM_prm",new File(PathToWorkFld+"SM_cgtar.MD"));
    	compilationParameters.put("DI_prm",new File(PathToWorkFld+"DI_cgtar.MD"));
    	compilationParameters.put("CO_prm",new File(PathToWorkFld+"CO_cgtar.MD"));
    	compilationParameters.put("PT_prm",new File(PathToWorkFld+"PT_cgtar.MD"));
    	compilationParameters.put("TMPModel",new File(PathToWorkFld+"tmp.MD"));
    	compilationParameters.put("blcgtr_prm",new File(PathToWorkFld+"block_cgtar.MD"));
		
			// The trailing underscore separates the script name from each suffix, so output files
			// of different scripts get distinct names.
			String scriptName=scriptToCompile.getName()+"_";

			compilationParameters.put("MODELALLCNST",new File(PathToWorkFld+scriptName+"all.vrc"));
			compilationParameters.put("MODELALLDINPR",new File(PathToWorkFld+scriptName+"all.vrp"));
			
			compilationParameters.put("FILEN1",new File(PathToWorkFld+"file_n1_.mod"));
			compilationParameters.put("FILEN2",new File(PathToWorkFld+"file_n2_.mod"));
			compilationParameters.put("FILEN3",new File(PathToWorkFld+"file_n3_.mod"));
			compilationParameters.put("FILEN4",new File(PathToWorkFld+"file_n4_.mod"));
			compilationParameters.put("MODELBLCK",new File(PathToWorkFld+scriptName+"blocks.MD"));
			compilationParameters.put("MODELMAP",new File(PathToWorkFld+scriptName+"mMap.map"));
			compilationParameters.put("MODELMOD",new File(PathToWorkFld+scriptName+"mMod.mod"));
			compilationParameters.put("MODELEI",new File(PathToWorkFld+scriptName+"_MODelei.mod"));
			compilationParameters.put("MODPC1",new File(PathToWorkFld+scriptName+"modpcout1.prm"));
			compilationParameters.put("MODPC2",new File(PathToWorkFld+scriptName+"modpcout2.prm"));
			compilationParameters.put("STRCTMOD",new File(PathToWorkFld+scriptName+"strctmod.prm"));
			compilationParameters.put("PRINTPROD",new File(PathToWorkFld+scriptName+"printprod.prm"));
			compilationParameters.put("STRCTPRM",new File(PathToWorkFld+scriptName+"strctprm.prm"));
			compilationParameters.put("TRANSVEC",new File(PathToWorkFld+scriptName+"transvec.prm"));
			
			// Only the unit file's name is kept, so each of these keys points at the copy that
			// importScriptFilesToWorkFolder places in the work folder, not at the original.
			compilationParameters.put("MODELCNST",new File(PathToWorkFld+scriptToCompile.getActivParameters().getFileOfUnit().getName()));
			compilationParameters.put("MODELDINPR",new File(PathToWorkFld+scriptToCompile.getActivInitialConcentration().getFileOfUnit().getName()));
			compilationParameters.put("SYNONYMS",new File(PathToWorkFld+scriptToCompile.getActivSynonyms().getFileOfUnit().getName()));
			compilationParameters.put("OUTDAT",new File(PathToWorkFld+scriptToCompile.getOutDat().getFileOfUnit().getName()));
		
	}
	
	
	
	public File getBlocksFile()
	{
		return blocksFile;
	}
	
	/**
	 * Accepts only a file that already exists and returns false otherwise, leaving the previous
	 * value in place. compileModel checks the "blocksFile" map entry built by default_iniFiles,
	 * not this field.
	 */
	public boolean setBlocksFile(File attFile)
	{
		boolean otv=false;
		if(attFile.exists())
		{
			otv=true;
			blocksFile=attFile;
		}
		return otv;
	}
	
	public File getAttributeFile()
	{
		return attrFile;
	}
	
	/**
	 * Same rule as setBlocksFile: a missing file is rejected and the old value is kept.
	 */
	public boolean setAttributeFile(File attFile)
	{
		boolean otv=false;
		if(attFile.exists())
		{
			otv=true;
			attrFile=attFile;
		}
		return otv;
	}
	
	
	/**
	 * Always returns true, even for null; a null script makes the next compileModel return false
	 * at once.
	 */
	public boolean setScriptForCompilation(ISibMLScript cmpScript) 
	{
		scriptToCompile=cmpScript;
		return true;
	}
	
	

	/**
	 * Returns true only when a script is set, the parameters folder is usable, the three required
	 * inputs exist in the work folder, and all seven batches exit with code 0. If a required input
	 * is missing, it returns false right after the checks, skipping the batches and the folder
	 * cleanup.
	 */
	public boolean compileModel() {
		boolean otvet=true;
		if (scriptToCompile == null)
		{
			return false;
		}
		// Refreshing before generateIni lets the generated ini data reflect the script's current
		// state on disk.
		scriptToCompile.refresh();
		if (scriptToCompile.getOutDat() != null)
		{
			scriptToCompile.getOutDat().refresh();
		}
		setScriptParametersForCompilation();
		if(scriptToCompile!=null&&canCompile)
		{
			// The order matters: the lists must exist before importparametersToWorkFolder iterates
			// them, and the map must be rebuilt before script files are copied and checked.
			setParametersForCompilation();
			importparametersToWorkFolder();
			default_iniFiles();
			importScriptFilesToWorkFolder(); 			
			// The three files checked here come from the parameters folder: blocks.prm, PR_.PRM
			// and prdk_atrib.PRM are in the copy list that importparametersToWorkFolder works
			// through.
			if ((compilationParameters.get("attrFile") == null) || (!compilationParameters.get("attrFile").exists()))
			{
				otvet=false;
				System.err.println("file of SibML attributes do not exist:\""+compilationParameters.get("attrFile").getAbsolutePath()+"\"");
			}
			if ((compilationParameters.get("blocksFile") == null) || (!compilationParameters.get("blocksFile").exists()))
			{
				otvet=false;
				System.err.println("file of SibML blocks do not exist:\""+compilationParameters.get("blocksFile").getAbsolutePath()+"\"");
			}
			if ((compilationParameters.get("PR_PAR") == null) || (!compilationParameters.get("PR_PAR").exists()))
			{
				otvet=false;
				System.err.println("file of SibML PR_PAR do not exist:\""+compilationParameters.get("PR_PAR").getAbsolutePath()+"\"");
			}
			if(otvet)
			{
				// The name file and the list files are written into the work folder, which is the
				// batches' working directory, before runCompilation starts.
				generateScriptNameFile();
				generate_f1_cgtar();
				generate_f2_cgtar();
				generate_f11sort();
				generate_f1c_gtar();
				generate_f31sort();
				if (runCompilation())
				{
					otvet = true;
					System.out.println("!!!!!!!!!!!!!!!!!");
					System.out.println("Compilation Ok");
				}
				else 
				{
					otvet = false;
					System.out.println("!!!!!!!!!!!!!!!!!");
					System.out.println("Compilation Errors");
				}
				if (otvet)
				{
					// MODELEI is pointed at _MODelei.mod under the script's WORKFOLDER property,
					// so moveToContent copies that file rather than the name-prefixed variant from
					// default_iniFiles.
					compilationParameters.put("MODELEI",new File(scriptToCompile.getFileOfProperty("WORKFOLDER")+File.separator+"_MODelei.mod"));
					moveToContent();
					scriptToCompile.refresh();
					// the script is controllable only if its third line has the "upravlenie" compartment active
					ISibMLScriptLine scl = scriptToCompile.getScriptLineByIndex(2);
					ISibMLCompartment comp  = SibMLFactory.getSibmlElemsFabric().getCompartment("upravlenie");
					boolean isContain=false;
					
					// Each active compartment name is printed and compared with the compartment
					// from the factory; the loop keeps scanning after a match, so every name is
					// still printed.
					Iterator<ISibMLCompartment> it = scl.getActivCompartments().iterator();
					System.out.println("Start searching upravlenie compartment:");
					while (it.hasNext())
					{
						String s=it.next().getName();
						System.out.println(s);
						if (s.equals(comp.getName()))
						{
							isContain=true;
						}
					}
					// Both branches set the flag, so the result of a previous compile never
					// carries over.
					if (!isContain)
					{
						scriptToCompile.setReadyToControl(false);
					}
					else
					{
						scriptToCompile.setReadyToControl(true);
					}	
				}
				// Adds the staged inputs and batch files to the map, so that clearFolder deletes
				// them along with every generated file. This runs whether the batches succeeded or
				// not.
				addParamsToClearFolder();
				clearFolder();
			}
		}
		else
		{
			otvet=false;
		}
		return otvet;

	}


	/**
	 * Copies the six active unit files into the work folder under their own names. A copy failure
	 * prints a stack trace, and the rest are still attempted.
	 */
	private void importScriptFilesToWorkFolder()
	{
		copyToWorkFolderFile(scriptToCompile.getActivEvolParameters().getFileOfUnit());
		copyToWorkFolderFile(scriptToCompile.getActivEvolVariables().getFileOfUnit());
		copyToWorkFolderFile(scriptToCompile.getActivInitialConcentration().getFileOfUnit());
		copyToWorkFolderFile(scriptToCompile.getActivParameters().getFileOfUnit());
		copyToWorkFolderFile(scriptToCompile.getActivSynonyms().getFileOfUnit());
		copyToWorkFolderFile(scriptToCompile.getOutDat().getFileOfUnit());
	
		
	}
	
	
	/**
	 * Delegates to the script's generateIni; compileModel calls it after the refresh and before
	 * the work folder is staged.
	 */
	private void setScriptParametersForCompilation()
	{
		scriptToCompile.generateIni();
	}
	
	
	/**
	 * Twenty keys; every one must be present in compilationParameters when moveToContent runs,
	 * because the value is dereferenced without a null check.
	 */
	private void setCopyParams() {
		
		if (parameterForCopy == null)
		{
			parameterForCopy  = new  ArrayList <String>();
		}
		else
		{
			parameterForCopy.clear();
		}
		parameterForCopy.add("MODELALLCNST");
		parameterForCopy.add("MODELALLDINPR");
		parameterForCopy.add("MODELCNST");
		parameterForCopy.add("MODELDINPR");
		parameterForCopy.add("FILEN1");
		parameterForCopy.add("FILEN2");
		parameterForCopy.add("FILEN3");
		parameterForCopy.add("FILEN4");
		parameterForCopy.add("MODELBLCK");
		parameterForCopy.add("MODELMAP");
		parameterForCopy.add("MODELMOD");
		parameterForCopy.add("MODELEI");
		parameterForCopy.add("MODPC1");
		parameterForCopy.add("MODPC2");
		parameterForCopy.add("STRCTMOD");
		parameterForCopy.add("PRINTPROD");
		parameterForCopy.add("STRCTPRM");
		parameterForCopy.add("SYNONYMS");
		parameterForCopy.add("TRANSVEC");
		parameterForCopy.add("MODELSCRIPTNAME");
		
	}
	
	/**
	 * The same keys as setCopyParams minus MODELEI and MODELSCRIPTNAME, written into the same
	 * parameterForCopy list.
	 */
	private void setClearParams() {
		
		if (parameterForCopy == null)
		{
			parameterForCopy  = new  ArrayList <String>();
		}
		else
		{
			parameterForCopy.clear();
		}
		parameterForCopy.add("MODELALLCNST");
		parameterForCopy.add("MODELALLDINPR");
		parameterForCopy.add("MODELCNST");
		parameterForCopy.add("MODELDINPR");
		parameterForCopy.add("FILEN1");
		parameterForCopy.add("FILEN2");
		parameterForCopy.add("FILEN3");
		parameterForCopy.add("FILEN4");
		parameterForCopy.add("MODELBLCK");
		parameterForCopy.add("MODELMAP");
		parameterForCopy.add("MODELMOD");
		parameterForCopy.add("MODPC1");
		parameterForCopy.add("MODPC2");
		parameterForCopy.add("STRCTMOD");
		parameterForCopy.add("PRINTPROD");
		parameterForCopy.add("STRCTPRM");
		parameterForCopy.add("SYNONYMS");
		parameterForCopy.add("TRANSVEC");
		
	}
	
	// copies the compiled files into the script's content folder and loads them back into the script
	private void moveToContent() {
		
		// The key list must be filled before iterating; a compile always rebuilds it here, so keys
		// from an earlier run do not linger.
		setCopyParams();
		File contentFld = scriptToCompile.getFileOfProperty("CONTENTFOLDER");
		if (!contentFld.exists())
		{
			contentFld.mkdirs();
		}
		String endPointName;
		
		// Each output keeps its work-folder file name in the content folder; for example
		// <work>/m1_mMap.map is copied to <content>/m1_mMap.map.
		String endPointPath = scriptToCompile.getFileOfProperty("CONTENTFOLDER").getAbsolutePath();
		Iterator<String> it =parameterForCopy.iterator();
		while (it.hasNext())
		{
			String currProperty= it.next();
			File helper=null;
			
			helper = compilationParameters.get(currProperty);
			endPointName=endPointPath;
			endPointName+=File.separator;
			endPointName+=helper.getName();
			File endPoint = new File(endPointName);
			try {
				boolean flag = false;
				// The script units are parsed from the content-folder copy, not the work-folder
				// file, so they refer to the lasting location.
				FileUtil.CopyBytes(helper, endPoint, true);
				ISibMLVariablesDataContainer currUnit = null;
				// Each matching key replaces one part of the script and sets flag; parsed units
				// are marked unmodified, since they match the file just written.
				if (currProperty.equals("MODELALLCNST"))
				{
					currUnit = SibMLFactory.getSibmlFileParser().parseVariableFile(endPoint); 
					currUnit.setModify(false);
					scriptToCompile.setAllParameters(currUnit);
					flag= true;
				}
				
				if (currProperty.equals("MODELALLDINPR"))
				{
					currUnit = SibMLFactory.getSibmlFileParser().parseVariableFile(endPoint); 
					currUnit.setModify(false);
					scriptToCompile.setAllVariables(currUnit);
					flag= true;
				}

				if (currProperty.equals("MODELDINPR"))
				{
					// A SibMLAllReadyExistException is ignored here, but flag is still set, so no
					// file property is recorded for this key.
					try {
						scriptToCompile.setActivInitialConcentration(SibMLFactory.getSibmlFileParser().parseVariableFile(endPoint));
					} catch (SibMLAllReadyExistException e) {
					}					
					flag= true;
				}

				if (currProperty.equals("MODELCNST"))
				{
					try {
						scriptToCompile.setActivParameters(SibMLFactory.getSibmlFileParser().parseVariableFile(endPoint));
					} catch (SibMLAllReadyExistException e) {
					}					
					flag= true;
				}

				if (currProperty.equals("MODELEVOLDINPR"))
				{
					try {
						scriptToCompile.setActivEvolVariables(SibMLFactory.getSibmlFileParser().parseVariableFile(endPoint));
					} catch (SibMLAllReadyExistException e) {
					}					
					flag= true;
				}

				if (currProperty.equals("MODELEVOLCNST"))
				{
					try {
						scriptToCompile.setActivEvolParameters(SibMLFactory.getSibmlFileParser().parseVariableFile(endPoint));
					} catch (SibMLAllReadyExistException e) {
					}					
					flag= true;
				}
				
				if (currProperty.equals("MODELMAP"))
				{
					ISibMLMapData currMap = SibMLFactory.getSibmlFileParser().parseMapFile(endPoint); 
					currMap.setModify(false);
					scriptToCompile.setModelMap(currMap);
					flag= true;
				}
				
				if (currProperty.equals("MODELMOD"))
				{
					ISibMLModData currMod = SibMLFactory.getSibmlFileParser().parseModFile(endPoint); 
					currMod.setModify(false);
					scriptToCompile.setModelMod(currMod);
					flag= true;
				}
				
				// Keys with no parser branch are recorded on the script as file properties that
				// point at the content-folder copy.
				if (!flag)
				{
					scriptToCompile.setFileProperty(currProperty, endPoint);
				}
				// The work-folder source is deleted only after a successful copy; an IOException
				// skips the rest of that iteration, but the loop goes on with the next key.
				helper.delete();
				helper = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
	}
	
	private void clearScriptContent() {
		
	}
	

	/**
	 * Runs the batches in list order and stops at the first failure. For example, if compile3.bat
	 * fails, compile4 to compile7 never run, the result is false, and the script is marked not
	 * ready to calculate.
	 */
	private boolean runCompilation()
	{
		boolean ret=true;
		Iterator<String> it = parameterCompilationFiles.iterator();
		while (it.hasNext())
		{
			if (!runBatFile(it.next()))
			{
				ret=false;
				break;
			}
		}
		if (ret)
		{
			scriptToCompile.setReadyCalculate(true);
		}
		else
		{
			
			scriptToCompile.setReadyCalculate(false);
		}
		return ret;
	}
	
	// runs a batch file from the parameters folder inside the work folder and echoes its output
	private boolean runBatFile(String batName)
	{
		boolean ret=false;
		try {
			System.out.println("Start Compilation!");
			// The batch is started from the parameters folder, but its working directory is the
			// work folder, where every staged and generated file lives.
			ProcessBuilder pb = new ProcessBuilder(paramsFolder+File.separator+batName);
			pb.directory(workFolder);
			// Merging stderr into stdout lets this single reader drain both. Reading to
			// end-of-stream before waitFor keeps the child from blocking on a full output pipe.
			pb.redirectErrorStream(true);
			Process p = pb.start();
			
			InputStream stdout = p.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(stdout));
			String line;
			
			InputStream errIs = p.getErrorStream();
			new InputStreamReader(errIs);
			try {
				while ((line = reader.readLine()) != null) {
					System.out.println(line);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// waitFor already returns the exit code; exitValue reads the same value again, and
			// only 0 counts as success.
			int OKFlag = p.waitFor();
			
			OKFlag=p.exitValue();
			
			p.destroy();
			
			if (OKFlag == 0)
			{
				ret=true;
				System.out.println("Compilation finish:OK!");
			}
			else
			{
				System.out.println("Compilation finish: with errors!");
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	
	/**
	 * Writes a two-line file named after the MODELSCRIPTNAME entry (scriptName.prm) in the work
	 * folder. For a script named "m1", the first line is " 0.0  '<S#(m1)>'    '=script: imya
	 * stsenariya'".
	 */
	private  void generateScriptNameFile() {
		String addstr;
		addstr= " 0.0  '<S#("+scriptToCompile.getName()+")>'    '=script: imya stsenariya'";
		addstr+=LINESEP;
		addstr+=" 0.0  '<I(++++)>'";
	
		writeInWorkFolderFile(compilationParameters.get("MODELSCRIPTNAME").getName(),  addstr);
		
	}
	

	
	private void generateOutDatFile() {
		
	}
	

	private void generateIniDatFile() {
		
	}

	
	
	/**
	 * Copies each name in parametersForCompilation from the parameters folder. A missing source is
	 * reported by copyToWorkFolderFile and skipped, and the required-file check in compileModel
	 * then catches the essential ones.
	 */
	private void importparametersToWorkFolder()
	{
		String pathToWork="";
		pathToWork = paramsFolder+File.separator;
		
		Iterator<String> iter =parametersForCompilation.iterator();
		while (iter.hasNext())
		{
			copyToWorkFolderFile(new File(pathToWork+iter.next()));
		}
	}
	
	/**
	 * The destination is always <work>/<source name>; IOExceptions are printed rather than thrown,
	 * so callers cannot tell whether the copy succeeded.
	 */
	private void copyToWorkFolderFile(File FileName)
	{
		try {
			File out = new File(workFolder.getAbsolutePath()+File.separator+FileName.getName());
			FileUtil.CopyBytes(FileName, out, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return;	
	}
	
	
	/**
	 * FileWriter replaces any existing file of that name in the work folder with the given text.
	 */
	private  void writeInWorkFolderFile(String FileName, String contain)
	{
		FileWriter outFile;
		String fileName="";
		try {
			
			fileName = workFolder.getAbsolutePath()+File.separator+FileName;
			outFile = new FileWriter(fileName);
			outFile.write(contain);
			outFile.flush();
			outFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	
	/**
	 * Builds f1_cgtar.prm, one entry per line: a quoted work-folder file name followed by fixed
	 * tokens. The first line names 'pr_.prm' literally, unlike the other lines, which take their
	 * names from the map.
	 */
	private void generate_f1_cgtar() {
		String fileName = "f1_cgtar.prm";
		String outFile="";   
	    
	     outFile+= "'pr_.prm'";                     outFile+=" '<no>' "; outFile+=" '=flsmpl'";                          outFile+=LINESEP;  
	     outFile+= "'"+compilationParameters.get("SYNONYMS").getName()+"'";    outFile+="  'sinonim_name_01.##c' '<no>'";       outFile+=LINESEP;
	     outFile+="'"+compilationParameters.get("attrFile").getName()+"'";                 outFile+="  'prdk_atrib_01.##c' '<no>'";       outFile+=LINESEP; 
	     outFile+="'"+compilationParameters.get("blocksFile").getName()+"'";                outFile+="  'block45_ns_05.##c' '<no>'";       outFile+=LINESEP; 
	     outFile+="'"+compilationParameters.get("MODELSCRIPTNAME").getName()+"'";                outFile+="  'scriptName.##c' '<no>'";       outFile+=LINESEP; 
	     outFile+="'"+scriptToCompile.getFileOfUnit().getName()+"'";                 outFile+="  'script.##c' '<no>'";       outFile+=LINESEP;
	     // The closing quote of the file name is emitted in the next concatenation, together with
	     // the token.
	     outFile+="'"+compilationParameters.get("MODELMAP").getName();                 outFile+="' '<da>'";          outFile+=LINESEP; 
	     outFile+="'"+compilationParameters.get("TMPModel").getName();                 outFile+="' '<da>'";          outFile+=LINESEP;     
	     outFile+="'"+compilationParameters.get("MODELDINPR").getName();               outFile+="' 'INIVAR.##c' '<no>'";          outFile+=LINESEP; 
	     // The last token depends on the out-dat variable count: with 3 variables it is '<da>',
	     // with 0 it is '<no>'.
	     outFile+="'"+compilationParameters.get("OUTDAT").getName();               outFile+="' 'INIPAR.##c' ";          outFile+=(scriptToCompile.getOutDat().getVariables().size()>0 ? " '<da>'" : " '<no>'");          outFile+=LINESEP; 
	     
	    writeInWorkFolderFile(fileName,outFile);
		
	}
	
	
	
	/**
	 * Writes f11sort.prm, a five-line list naming PR_.PRM, the synonyms, attribute, blocks and
	 * script-name files, each followed by fixed tokens except the first.
	 */
	private void  generate_f11sort() {
		String fileName = "f11sort.prm";
		String outFile="";
	     
	          outFile+= "'"+compilationParameters.get("PR_PAR").getName()+ "'";  outFile+= LINESEP;  
	          outFile+="'"+compilationParameters.get("SYNONYMS").getName()+ "'";      outFile+=" 'sinonim_name.##c'   '<no>'";          outFile+= LINESEP; 
	          outFile+="'"+ compilationParameters.get("attrFile").getName()+"'";                 outFile+=" 'prdk_atrib.##r'   '<no>'";          outFile+= LINESEP; 
	          outFile+="'"+compilationParameters.get("blocksFile").getName()+"'";                 outFile+=" 'BLOCK.##c'   '<no>'";          outFile+= LINESEP; 
	          outFile+="'"+compilationParameters.get("MODELSCRIPTNAME").getName()+"'";                outFile+=" 'SCRIPTNAME.##c'   '<no>'";       outFile+=LINESEP; 
	     
	    writeInWorkFolderFile(fileName,outFile);
		
	}
	
	
	/**
	 * Builds f1c_gtar.prm like f1_cgtar, but it also names MODELMOD, and its first line takes
	 * PR_PAR from the map. The final out-dat line uses the same variable-count rule.
	 */
	private void generate_f1c_gtar() {
		
		String fileName = "f1c_gtar.prm";
	    String outFile=""; 
	    
	    outFile+="'"+compilationParameters.get("PR_PAR").getName()+"'";outFile+=LINESEP;  
	    outFile+="'"+compilationParameters.get("SYNONYMS").getName()+"'";    outFile+="  'sinonim_name_01.##c' '<no>'";      outFile+=LINESEP;
	    outFile+="'"+compilationParameters.get("attrFile").getName()+"'";      outFile+="  'prdk_atrib_01.##c' '<no>'";        outFile+=LINESEP;
	    outFile+="'"+compilationParameters.get("MODELSCRIPTNAME").getName()+"'";      outFile+="  'scriptName.##c' '<no>'";         outFile+=LINESEP;	    
	    outFile+="'"+compilationParameters.get("blocksFile").getName()+"'";      outFile+="  'block45_ns_05.##c' '<no>'";         outFile+=LINESEP;
	    outFile+="'"+compilationParameters.get("MODELMAP").getName();      outFile+="' 'mp000000.##g'       '<no>'";      outFile+=LINESEP;
	    outFile+="'"+compilationParameters.get("TMPModel").getName();      outFile+="' 'test_new.#dg' '<no>'      'test_new.#ng' '<no>'";                   outFile+=LINESEP;  
	    outFile+="'"+compilationParameters.get("MODELMOD").getName();      outFile+="' '<da>'";       outFile+=LINESEP; 
	    outFile+="'"+compilationParameters.get("MODELDINPR").getName();      outFile+="' 'INIVAR.##c' '<no>'";         outFile+=LINESEP; 
	    outFile+="'"+compilationParameters.get("OUTDAT").getName();      outFile+="' 'outDatFile.##c'";         outFile+=(scriptToCompile.getOutDat().getVariables().size()>0 ? " '<da>'" : " '<no>'");         outFile+=LINESEP; 
	     
	    writeInWorkFolderFile(fileName,outFile);
		
	}
	
	
	/**
	 * Writes f2_cgtar.prm, listing the six .MD work-file names from the map, one quoted name per
	 * line.
	 */
	private void generate_f2_cgtar() 
	{
		
		String fileName = "f2_cgtar.prm";
		String outFile="";
		
		outFile+="'"+compilationParameters.get("SP_prm").getName()+"'";outFile+=LINESEP;
		outFile+="'"+compilationParameters.get("SM_prm").getName()+"'";outFile+=LINESEP;
		outFile+="'"+compilationParameters.get("DI_prm").getName()+"'";outFile+=LINESEP;
		outFile+="'"+compilationParameters.get("CO_prm").getName()+"'";outFile+=LINESEP;
		outFile+="'"+compilationParameters.get("PT_prm").getName()+"'";outFile+=LINESEP;
		outFile+="'"+compilationParameters.get("blcgtr_prm").getName()+"'";outFile+=LINESEP;
		writeInWorkFolderFile(fileName,outFile);
		
	}
	
	
	/**
	 * Same six names as f2_cgtar, each prefixed with "c_"; for example 'SP_cgtar.MD' becomes
	 * 'c_SP_cgtar.MD'.
	 */
	private void generate_f2c_gtar() {
		String fileName = "f2c_gtar.prm";
		String outFile="";
		
		outFile+="'"+"c_"+compilationParameters.get("SP_prm").getName()+"'";outFile+=LINESEP;
		outFile+="'"+"c_"+compilationParameters.get("SM_prm").getName()+"'";outFile+=LINESEP;
		outFile+="'"+"c_"+compilationParameters.get("DI_prm").getName()+"'";outFile+=LINESEP;
		outFile+="'"+"c_"+compilationParameters.get("CO_prm").getName()+"'";outFile+=LINESEP;
		outFile+="'"+"c_"+compilationParameters.get("PT_prm").getName()+"'";outFile+=LINESEP;
		outFile+="'"+"c_"+compilationParameters.get("blcgtr_prm").getName()+"'";outFile+=LINESEP;
		writeInWorkFolderFile(fileName,outFile);
		
	}

	
	/**
	 * Writes f31sort.prm: nine name-prefixed output names, then the active parameter and
	 * initial-concentration files with fixed trailing tokens. All keys must already exist in the
	 * map.
	 */
	private void generate_f31sort() {

		String fileName = "f31sort.prm";
		
		String outFile="";
		
		scriptToCompile.getName();
		
		File helper;
		
		helper = compilationParameters.get("MODELBLCK");
		outFile+="'"+helper.getName()+"'";outFile+=LINESEP;
		
		helper = compilationParameters.get("STRCTPRM");
		outFile+="'"+helper.getName()+"'";outFile+=LINESEP; 
		
		helper = compilationParameters.get("STRCTMOD");
		outFile+="'"+helper.getName()+"'";outFile+=LINESEP;
		
		helper = compilationParameters.get("MODELALLDINPR");
		outFile+="'"+helper.getName()+"'";outFile+=LINESEP;
		
		helper = compilationParameters.get("MODELALLCNST");
		outFile+="'"+helper.getName()+"'";outFile+=LINESEP; 
		
		helper = compilationParameters.get("PRINTPROD");
		outFile+="'"+helper.getName()+"'";outFile+=LINESEP;
		
		helper = compilationParameters.get("MODPC1");
		outFile+="'"+helper.getName()+"'";outFile+=LINESEP;
		
		helper = compilationParameters.get("MODPC2");
		outFile+="'"+helper.getName()+"'";outFile+=LINESEP;
		
		helper = compilationParameters.get("TRANSVEC");
		outFile+="'"+helper.getName()+"'";outFile+=LINESEP;
		
		outFile+="'"+compilationParameters.get("MODELCNST").getName()+"'";outFile+=" '<da>' 'vrc5.###' '<no>'";outFile+=LINESEP;
		outFile+="'"+compilationParameters.get("MODELDINPR").getName()+"'"+" '<da>' 'vrp.###' '<no>'";outFile+=LINESEP;
		
		writeInWorkFolderFile(fileName,outFile);
	}

	
	/**
	 * Both lists are recreated on every call. Each batch name goes into both lists, so it is first
	 * copied into the work folder and then run, in the order compile1 to compile7.
	 */
	private void setParametersForCompilation()
	{
		parametersForCompilation = new ArrayList <String> ();
		parameterCompilationFiles  = new  ArrayList <String>();
		parametersForCompilation.add("_modelei.prm");
		parametersForCompilation.add("apostrof.txt");
		parametersForCompilation.add("blocks.prm");
		parametersForCompilation.add("PR_.PRM");
		parametersForCompilation.add("prdk_atrib.PRM");
		parametersForCompilation.add("f4__.prm");
		
		parametersForCompilation.add("compile1.bat");
		parameterCompilationFiles.add("compile1.bat");
		parametersForCompilation.add("compile2.bat");
		parameterCompilationFiles.add("compile2.bat");
		parametersForCompilation.add("compile3.bat");
		parameterCompilationFiles.add("compile3.bat");
		parametersForCompilation.add("compile4.bat");
		parameterCompilationFiles.add("compile4.bat");
		parametersForCompilation.add("compile5.bat");
		parameterCompilationFiles.add("compile5.bat");
		parametersForCompilation.add("compile6.bat");
		parameterCompilationFiles.add("compile6.bat");
		parametersForCompilation.add("compile7.bat");
		parameterCompilationFiles.add("compile7.bat");
		
	}
	
	private void moveFilesToscript() {
		
	}

	/**
	 * Deletes every file in the map, both generated ones and staged inputs. File.delete reports a
	 * missing file only through its return value, which is ignored here.
	 */
	protected void clearFolder()
	{
		Iterator<Map.Entry<String, File>> it = compilationParameters.entrySet().iterator();
		while (it.hasNext())
		{
			it.next().getValue().delete();
			
		}
		
	}
	
	
	/**
	 * Re-registers the generated output names and sets MODELEI back to the work-folder path,
	 * replacing the WORKFOLDER-property path set in compileModel. Each staged input and batch file
	 * is added under its own file name as key, so clearFolder also removes what was copied from
	 * the parameters folder.
	 */
	private void addParamsToClearFolder() {
		String PathToWorkFld;
		PathToWorkFld = workFolder.getAbsolutePath()+File.separator;
		String scriptName=scriptToCompile.getName()+"_";

		compilationParameters.put("FILEN1",new File(PathToWorkFld+"file_n1_.mod"));
		compilationParameters.put("FILEN2",new File(PathToWorkFld+"file_n2_.mod"));
		compilationParameters.put("FILEN3",new File(PathToWorkFld+"file_n3_.mod"));
		compilationParameters.put("FILEN4",new File(PathToWorkFld+"file_n4_.mod"));
		compilationParameters.put("MODELBLCK",new File(PathToWorkFld+scriptName+"blocks.MD"));
		compilationParameters.put("MODELMAP",new File(PathToWorkFld+scriptName+"mMap.map"));
		compilationParameters.put("MODELMOD",new File(PathToWorkFld+scriptName+"mMod.mod"));
		compilationParameters.put("MODELEI",new File(PathToWorkFld+"_MODelei.mod"));
		compilationParameters.put("MODPC1",new File(PathToWorkFld+scriptName+"modpcout1.prm"));
		compilationParameters.put("MODPC2",new File(PathToWorkFld+scriptName+"modpcout2.prm"));
		compilationParameters.put("STRCTMOD",new File(PathToWorkFld+scriptName+"strctmod.prm"));
		compilationParameters.put("PRINTPROD",new File(PathToWorkFld+scriptName+"printprod.prm"));
		compilationParameters.put("STRCTPRM",new File(PathToWorkFld+scriptName+"strctprm.prm"));
		compilationParameters.put("TRANSVEC",new File(PathToWorkFld+scriptName+"transvec.prm"));
		
		compilationParameters.put("_modelei.prm",new File(PathToWorkFld+"_modelei.prm"));
		compilationParameters.put("apostrof.txt",new File(PathToWorkFld+"apostrof.txt"));
		compilationParameters.put("blocks.prm",new File(PathToWorkFld+"blocks.prm"));
		compilationParameters.put("PR_.PRM",new File(PathToWorkFld+"PR_.PRM"));
		compilationParameters.put("prdk_atrib.PRM",new File(PathToWorkFld+"prdk_atrib.PRM"));
		compilationParameters.put("f4__.prm",new File(PathToWorkFld+"f4__.prm"));
		
		compilationParameters.put("compile1.bat",new File(PathToWorkFld+"compile1.bat"));
		compilationParameters.put("compile2.bat",new File(PathToWorkFld+"compile2.bat"));
		compilationParameters.put("compile3.bat",new File(PathToWorkFld+"compile3.bat"));
		compilationParameters.put("compile4.bat",new File(PathToWorkFld+"compile4.bat"));
		compilationParameters.put("compile5.bat",new File(PathToWorkFld+"compile5.bat"));
		compilationParameters.put("compile6.bat",new File(PathToWorkFld+"compile6.bat"));
		compilationParameters.put("compile7.bat",new File(PathToWorkFld+"compile7.bat"));
		
	}

}
