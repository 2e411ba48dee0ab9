/*
 * Runs the control variant of the direct problem calculation by driving an external batch script.
 * makeCalculation takes the work folder from the script's WORKFOLDER property, binds a result set
 * from the factory, writes the gear parameters, copies the script, system and parameter files into
 * the work folder, and writes the ini files and f5__.prm. If the readiness check passes, each
 * batch file in parametersForCalculation runs as a process in the work folder. On success the
 * result set's names are refreshed from the script's variables; on failure the folder is cleared.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLFabric;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLResultSet;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLUpravlenieProblem;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;
import ru.zenvifen.bionet.sibml.parsers.SibMLFactory;

public class SibMLUpravlenieProblem extends SibMLDirectProblem implements ISibMLUpravlenieProblem {

	/**
	 * These two containers are assigned through the setters below, which also hand them to the
	 * active script.
	 */
	private ISibMLVariablesDataContainer variableEvol;
	private ISibMLVariablesDataContainer parametersEvol;
	
	public SibMLUpravlenieProblem(File paramsFolder) {
		super(paramsFolder);
	}

	/**
	 * Ready only when the superclass checks pass and the active script also reports
	 * isReadyToControl.
	 */
	protected boolean  readyToCalculate()
	{
		boolean ret=super.readyToCalculate();
		if (!ret || !(this.activScript.isReadyToControl())) ret=false;
		return ret;
	}
	
	/**
	 * Builds f5__.prm line by line in a fixed order, each line holding quoted file names and a
	 * '<da>' or '<no>' flag, then writes it into the work folder.
	 */
	@Override
	protected void generateF5__() 
	{
		String fileName="f5__.prm";
		File helper;
		String outFile="";
		
		// The first line is the gear parameters file name, so gearParamsFile must already be set,
		// as makeCalculation does before calling this.
		helper=this.gearParamsFile;
		
		outFile+="'";
		outFile+=helper.getName();
		outFile+="'";
		outFile+=LINESEP;
				
		// When MODELEVOLCNST is absent the default name is used with '<no>', giving the line
		// 'vrcevol.vrc'  '<no>' 'vrcevol.###' '<no>'; when present, its file name is used with
		// '<da>'.
		helper=this.calculationParameters.get("MODELEVOLCNST");
		
		outFile+="'";
		outFile+=(helper!=null) ? helper.getName() : "vrcevol.vrc";
		outFile+="'  ";
		outFile+=(helper!=null) ? "'<da>'" : "'<no>'";
		outFile+=" 'vrcevol.###' '<no>'";
		outFile+=LINESEP;
		
		helper=this.calculationParameters.get("MODELEVOLDINPR");;
		
		outFile+="'";
		outFile+=(helper!=null) ? helper.getName() : "vrcevol.vrc";
		outFile+="'  ";
		outFile+=(helper!=null) ? "'<da>'" : "'<no>'";
		outFile+=" 'vrpevol.###' '<no>'";
		outFile+=LINESEP;

		outFile+="'prov_6r.###'  '<no>'";
		outFile+=LINESEP;
		
		outFile+="'pointslv.###'  '<no>'";
		outFile+=LINESEP;
		
		// resultVar, resultPrime, resultPtr and LastDotFile are read without a null check, so
		// these entries must exist in calculationParameters.
		helper=this.calculationParameters.get("resultVar");
		
		outFile+="'";
		outFile+=helper.getName();
		outFile+="'";
		outFile+=LINESEP;
		
		helper=this.calculationParameters.get("resultPrime");
		
		outFile+="'";
		outFile+=helper.getName();
		outFile+="'";
		outFile+=LINESEP;
		
		helper=this.calculationParameters.get("resultPtr");
		
		outFile+="'";
		outFile+=helper.getName();
		outFile+="'";
		outFile+=LINESEP;
		
		outFile+="'tram_.###'  '<no>'";
		outFile+=LINESEP;
		
		outFile+="'_av6_zag.###'  '<no>'";
		outFile+=LINESEP;
		
		outFile+="'param.###'  '<no>'";
		outFile+=LINESEP;
		
		helper=this.calculationParameters.get("LastDotFile");
		
		outFile+="'";
		outFile+=helper.getName();
		outFile+="' ";
		outFile+=" '<da>'";
		outFile+=LINESEP;

		outFile+="'_evol_6.prm'  '<no>'";
		outFile+=LINESEP;

		outFile+="'_evo_.prm'  '<no>'";
		outFile+=LINESEP;
		
		//файл задапичи
		outFile+="'prov_zgr.###'  '<no>'";
		outFile+=LINESEP;
		//файл задапичи
		
		writeInWorkFolderFile(fileName, outFile);
	}
	
	public ISibMLVariablesDataContainer getUpravlenieVariables() {
		
		return this.variableEvol;
	}

	/**
	 * Besides storing the container, this registers it with the active script, which can throw
	 * SibMLAllReadyExistException.
	 */
	public void setUpravlenieVariables(ISibMLVariablesDataContainer setVar)
			throws SibMLAllReadyExistException 
	{
		this.variableEvol=setVar;
		this.activScript.setActivEvolVariables(this.variableEvol);
	}

	public ISibMLVariablesDataContainer getUpravlenieParameters() {
	
		return this.parametersEvol;
	}

	public void setUpravlenieParameters(ISibMLVariablesDataContainer setPar)
			throws SibMLAllReadyExistException 
	{
		this.parametersEvol=setPar;
		this.activScript.setActivEvolParameters(this.parametersEvol);
	}

	@Override
	protected void default_iniFiles() 
	{
		super.default_iniFiles();
	}

	public boolean makeCalculation(String resultName) 
	{
		boolean ret = true;
			
		// The work folder is read again from the script on every run, and the gear file is placed
		// in it: script "m1" in folder /w gives /w/m1_gear.prm.
		this.workFolder=this.activScript.getFileOfProperty("WORKFOLDER");
		
		String gearParamsName=this.workFolder.getAbsolutePath()+File.separator;
		ISibMLResultSet result =SibMLFactory.getSibmlElemsFabric().getResultSet(resultName);
		this.activScript.setActivResult(result);
		result=null;
		gearParamsName+=this.activScript.getName()+"_gear"+".prm";
		this.gearParamsFile=new File(gearParamsName);
		
		// Runs only after gearParamsFile has been assigned just above.
		SibMLDirectProblem.writeGearParams();
						
		super.importScriptToWorkFolder();
		super.importSystemFilesToWorkFolder();
		super.importparametersToWorkFolder();
		
		// The ini files and f5__.prm are generated after the imports, once the work folder already
		// holds the script and parameter files.
		default_iniFiles();
		generateF5__();
		
		if (readyToCalculate())
		{
			if (this.runUprCalculation())
			{
				ret=true;
				System.out.println("!!!!!!!!!!!!!!!!!");
				System.out.println("Calculation Ok");
			}
			else 
			{
				ret=false;
				System.out.println("!!!!!!!!!!!!!!!!!");
				System.out.println("Calculation Errors");
			}
		}
		else 
		{
			ret=false;
			System.out.println("!!!");
			System.out.println("Calculation Errors");
		}		
		
		// On success the result names follow the order of the script's variables; on any failure
		// the folder is cleared instead.
		if (ret)		{
			importScriptToContentFolder();
			ArrayList<String>varNames=new ArrayList<String>();
			Iterator<Variable> it=this.activScript.getAllVariables().getVariables().iterator();
			while (it.hasNext()) varNames.add(it.next().getName().getString());
			this.activScript.getActivResult().setNames(varNames);
			this.activScript.getActivResult().refresh();
		}
		else super.clearFolder();
		return ret;
	}
	
	/**
	 * Creates the two evolution containers with the files WORKFOLDER/<script>_varEvol.vrp and
	 * WORKFOLDER/<script>_parEvol.vrc, then registers them with the script through the setters.
	 */
	private void setEvolFiles()
	{
		ISibMLFabric cf=SibMLFactory.getSibmlElemsFabric();
		this.variableEvol=cf.getVariablesDataContainer();
		this.parametersEvol =cf.getVariablesDataContainer();
		
		String scrName=this.activScript.getName()+"_";
		scrName=File.separator+scrName;
		scrName=this.activScript.getFileOfProperty("WORKFOLDER").getAbsolutePath()+scrName;
		this.variableEvol.setFileOfUnit(new File(scrName+"varEvol.vrp"));
		this.parametersEvol.setFileOfUnit(new File(scrName+"parEvol.vrc"));
		
		try {
			this.setUpravlenieVariables(variableEvol);
			this.setUpravlenieParameters(parametersEvol);
		} catch (SibMLAllReadyExistException e) {}
	}
	
	/**
	 * Runs the batch files in list order and stops at the first one that fails; an empty list
	 * yields true.
	 */
	private boolean runUprCalculation()
	{
		boolean ret=true;
		Iterator<String> batFilesIter=this.parametersForCalculation.iterator();
		while (batFilesIter.hasNext())
		{
			if (!runUprBatFile(batFilesIter.next())) {ret=false; break;}
		}	
		return  ret;
	}
	
	/**
	 * Runs paramsFolder/fileName with the work folder as its current directory and echoes its
	 * output. It returns true only for exit code 0; an IOException or an interruption gives false.
	 */
	private boolean runUprBatFile(String fileName)
	{
		boolean ret=false;
		try 
		{
			System.out.println("Start Compilation!");
			ProcessBuilder pb=new ProcessBuilder(this.paramsFolder+File.separator+fileName);
	    	pb.directory(this.workFolder);
	    	// Merging stderr into stdout lets the single reader drain all output before waitFor,
	    	// so the process is not stalled by a full pipe.
	    	pb.redirectErrorStream(true);
			Process p =pb.start();
			InputStream stdout=p.getInputStream();
			BufferedReader reader=new BufferedReader(new InputStreamReader(stdout));
			InputStream errIs=p.getErrorStream();
			new InputStreamReader(errIs);
			try{
				String rd;
				  while ((rd=reader.readLine())!=null)
					  System.out.println(rd);						
			} catch(IOException ex){ex.printStackTrace();}
        	int OKFlag=p.waitFor();
        	OKFlag=p.exitValue();
			p.destroy();
			if (OKFlag==0) 
			{
				ret=true;
				System.out.println("Compilation finish:OK!");
			}
			else System.out.println("Compilation finish: with errors!");	
		}
		catch (IOException e) {e.printStackTrace();}
		catch (InterruptedException e) {e.printStackTrace();}
		
		return ret;
	}

	@Override
	protected void setparametersForCalculation() {
		super.setparametersForCalculation();
		this.parametersForCalculation.clear();
		this.parametersForCalculation.add("upravlenie.bat");	
	}
	
	
}
