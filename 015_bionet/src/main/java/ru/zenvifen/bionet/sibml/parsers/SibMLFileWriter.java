/*
 * Writes in-memory SibML units (model data, map data, variable containers, scripts, synonyms and
 * output lists) to text files, and projects and workspaces to directories whose member units are
 * then written in turn. Each file writer takes the same path: it returns false for a null unit or
 * null file; if the file exists it either throws SibMLAllReadyExistException or, when rewrite is
 * requested, deletes the file through SibMLFileRemover and calls itself again with rewrite off;
 * otherwise it writes one line per element plus a closing marker line. writeSibMLWorkspace drives
 * writeSibMLProject, which drives the map, mod and script writers.
 */
package ru.zenvifen.bionet.sibml.parsers;

import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.SynonymsLine;
import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModelBlock;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLOutDat;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScriptLine;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLSynonymsDataContainer;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLWorkspace;

/**
 * Contain static methods 
 * for writting sibML files (project, workspace, var and map data)  
 *
 */
public class SibMLFileWriter {
	/**
	 * Platform line separator, used both between lines of every written file and inside the
	 * exception messages.
	 */
	public static final String lineSep = System.getProperty("line.separator");
	/**
	 * write sibml modData file  
	 * @param writeMod sibml modData file unit (need to be created befiore)
	 * @param rewriteIt recreate a file in case it is exists? in false: If a file already exists - stop writing   
	 * @return true if write success
	 * @throws SibMLAllReadyExistException 
	 */
	public static boolean writeSibMLModData(
			ISibMLModData writeMod, boolean rewriteIt) throws SibMLAllReadyExistException
	{ 
		// Line prefixes of the mod format: {bb} opens a model block, {pp} lists its variables,
		// {ee} opens or closes an extension, {cc} lists an extension parameter.
		String blockInd = " {bb}";
		String varInd = " {pp}";
		String cnstInd = " {cc}";
		String extInd = " {ee}";
		String endBlockStr = "<E(++++)>.";
		String spaceStr = "  ";
		boolean ret = false;
		
		if (writeMod!=null)
			if (writeMod.getFileOfUnit()!=null){
				// When rewriting, the second call passes false, so if the file still existed after
				// removal it would throw instead of recursing again; if removal returns false,
				// nothing is written and false is returned.
				if (writeMod.getFileOfUnit().exists()){
					if (true == rewriteIt){
						if (SibMLFileRemover.removeSibMLModData(writeMod)) 
							ret = SibMLFileWriter.writeSibMLModData(writeMod, false);
					}
					else{
						throw new SibMLAllReadyExistException( 
								"I can't create ModData in file \"" +
								writeMod.getFileOfUnit().getAbsoluteFile() +
								"\"." + lineSep +
								"ModData file allready exist." + lineSep,
								writeMod);
					}
				}
				else{
					// Creating the FileWriter creates the file; an IOException after this point
					// leaves whatever was already written on disk and the method returns false.
					try (FileWriter outModFile = new FileWriter(writeMod.getFileOfUnit())){
						Iterator<ISibMLModelBlock> modBlockIt = writeMod.getModelBlocks().iterator();
						while (modBlockIt.hasNext()){
							ISibMLModelBlock currBlock = modBlockIt.next();
							outModFile.write(blockInd);
							outModFile.write(spaceStr);
							outModFile.write(currBlock.getBlockType().getString());
							outModFile.write(".");
							outModFile.write(lineSep);
							// Variables are read by index up to the size of getVariables(), so the
							// two must agree; a block with no variables writes no {pp} lines.
							int sz = currBlock.getVariables().size();
							for (int i=0; (i<sz); i++){
								outModFile.write(varInd);
								outModFile.write(spaceStr);
								outModFile.write(currBlock.getVariableByIndex(i).getName().getString());
								// The last variable ends with a period and the others with a
								// semicolon, e.g. variables a, b give " {pp}  a;" then " {pp}
								// b.".
								if (i==sz-1)
									outModFile.write(".");
									else
										outModFile.write(";");
								outModFile.write(lineSep);
							}
							// Each extension is written as a header line, then its parameters,
							// then a closing " {ee}  <E(++++)>." line and an empty line.
							Iterator<ISibMLParametricString> exIt =
								currBlock.getParametersExtensions().iterator();
							while (exIt.hasNext()){
								ISibMLParametricString currEx = exIt.next();
								Iterator<Variable> paramsIt =
									(currBlock.getParametersForExtension(currEx)).iterator();
																
								outModFile.write(extInd);
								outModFile.write(spaceStr);
								outModFile.write(currEx.getString());
								outModFile.write(".");
								outModFile.write(lineSep);

								while (paramsIt.hasNext()){
									Variable currParam = paramsIt.next();
									outModFile.write(cnstInd);
									outModFile.write(spaceStr);
									outModFile.write(currParam.getName().getString());
									// Separator is chosen by lookahead, so only the last parameter
									// of an extension ends with a period; each parameter name line
									// is followed by a line holding its initial concentration,
									// e.g. " {cc}  p." then "  0.5".
									if (paramsIt.hasNext())
										outModFile.write(";");
										else{
											outModFile.write(".");
										}
									outModFile.write(lineSep);
									
									outModFile.write(spaceStr);
									outModFile.write(Double.toString(currParam.getInitialConcentr()));												
									outModFile.write(lineSep);
								}
								//----------close ex block
								outModFile.write(extInd);
								outModFile.write(spaceStr);
								outModFile.write(endBlockStr);
								outModFile.write(lineSep);								
								outModFile.write(lineSep);
							}
						}
						
						//--------------close modblk block
						outModFile.write(extInd);
						// After all blocks one more " {ee}  <E(++++)>." line is written; it is
						// written even when the unit has no model blocks.
						outModFile.write(spaceStr);
						outModFile.write(endBlockStr);
						outModFile.write(lineSep);
						outModFile.flush();
						outModFile.close();
						ret = true;													
					}
					catch(IOException e){
						// The exception is only printed; ret stays false and the caller learns of
						// the failure only through the return value.
						e.printStackTrace();
					}
				}
			}
		return ret;			
	}

	/**
	 * write sibml MapData to file  
	 * @param writeMap sibml MapFile unit (need to be created before) 
	 * @param rewriteIt recreate a file in case it is exists? in false: If a file already exists - stop writing   
	 * @return true if write success
	 * @throws SibMLAllReadyExistException 
	 */
	public static boolean writeSibMLMapData(
			ISibMLMapData writeMap
			, boolean rewriteIt) throws SibMLAllReadyExistException{
		boolean ret = false;
		// Map lines are written as a space and the text in single quotes, e.g. " 'abc'", and the
		// file ends with " '<e(++++)>'".
		String borderLabel = "'";
		String endBlockStr = "<e(++++)>";
		String spaceStr = " ";
		
		if (writeMap!=null)
			if (writeMap.getFileOfUnit()!=null){
				if (writeMap.getFileOfUnit().exists()){
					if (true == rewriteIt){
						if (SibMLFileRemover.removeSibMLMapData(writeMap)) 
							ret = SibMLFileWriter.writeSibMLMapData(writeMap, false);
					}
					else{
						throw new SibMLAllReadyExistException( 
								"I can't create MapData in file \"" +
								writeMap.getFileOfUnit().getAbsoluteFile() +
								"\"." + lineSep +
								"MapData file allready exist." + lineSep,
								writeMap);
					}
				}
				else{
					try (FileWriter outMapFile = new FileWriter(writeMap.getFileOfUnit())) {
						
						Iterator<ISibMLParametricString> mapLines = writeMap.getMapLines().iterator();
						while (mapLines.hasNext()){
							ISibMLParametricString currLine= mapLines.next(); 
							outMapFile.write(spaceStr); outMapFile.write(borderLabel);
							outMapFile.write((currLine).getString());
							outMapFile.write(borderLabel); outMapFile.write(lineSep);
						}
						outMapFile.write(spaceStr); outMapFile.write(borderLabel);
						outMapFile.write(endBlockStr);
						outMapFile.write(borderLabel); outMapFile.write(lineSep);
						
						outMapFile.flush();
						outMapFile.close();
						ret=true;
					}
					catch(IOException e){
						e.printStackTrace();
					}
				}	
			}
		return ret;			
	}

	/**
	 * write sibml VariableDataContainer  
	 * @param writeVar sibml VariableDataContainer (need to be created before ) 
	 * @param rewriteIt recreate a file in case it is exists? in false: If a file already exists - stop writing   
	 * @return true if write success
	 * @throws SibMLAllReadyExistException 
	 */
	public static boolean writeSibMLVariableDataContainer(
			ISibMLVariablesDataContainer writeVar
			, boolean rewriteIt) throws SibMLAllReadyExistException{
		
		// Each variable becomes a line " <concentration> '<name>'", e.g. " 0.5 'x'".
		boolean ret = false;
		String borderLabel = "'";
		String endBlockStr = "<I(++++)>";
		String spaceStr = " ";
		
		if (writeVar!=null)
			if (writeVar.getFileOfUnit()!=null){
				if (writeVar.getFileOfUnit().exists()){
					if (true == rewriteIt){
						if (SibMLFileRemover.removeSibMLVariableDataContainer(writeVar))
							ret = SibMLFileWriter.writeSibMLVariableDataContainer(writeVar, false);
					}
					else{
						throw new SibMLAllReadyExistException( 
								"I can't create VariableDataContainer in file \"" +
								writeVar.getFileOfUnit().getAbsoluteFile() +
								"\"." + lineSep +
								"VariableDataContainer file allready exist." + lineSep,
								writeVar);
					}
				}
				else{
					try (FileWriter outVarFile = new FileWriter(writeVar.getFileOfUnit())) {
						
						Iterator<Variable> it = writeVar.getVariables().iterator();
						while (it.hasNext()){ 
							Variable currVa = it.next();
							outVarFile.write(spaceStr);
							outVarFile.write(Double.toString(currVa.getInitialConcentr()));
							outVarFile.write(spaceStr); 
							outVarFile.write(borderLabel);
							outVarFile.write((currVa).getName().getString());
							outVarFile.write(borderLabel); outVarFile.write(lineSep);										
						}
						//---- now write Tout and Tin
						outVarFile.write(spaceStr); outVarFile.write("0.0");
						// Final line has the form " 0.0 '<I(++++)>' '<I(++++)>'": a zero value
						// followed by the end marker twice.
						outVarFile.write(spaceStr);outVarFile.write(borderLabel);
						outVarFile.write(endBlockStr); outVarFile.write(borderLabel);
						outVarFile.write(spaceStr);outVarFile.write(borderLabel);
						outVarFile.write(endBlockStr); outVarFile.write(borderLabel);
						outVarFile.write(lineSep);

						outVarFile.flush();
						outVarFile.close(); 
						
						ret=true;										
					}
					catch(IOException e){
						e.printStackTrace();										
					}
				}
			}
		return ret;
	}
	
	/**
	 * Write project into directory
	 * @param writePrj sibml project unit
	 * @param rewriteIt recreate a file in case it is exists? in false: If a file already exists - stop writing   
	 * @return true if write success
	 * @throws SibMLAllReadyExistException 
	 */
	public static boolean writeSibMLProject(
			ISibMLProject writePrj, boolean rewriteIt) throws SibMLAllReadyExistException
	{ 
		boolean ret = false;
		
		if (writePrj!=null)
			if (writePrj.getFileOfUnit()!=null){
				// Only an existing directory counts as already present; a missing path, or a path
				// that exists but is not a directory, takes the create branch.
				if ((!writePrj.getFileOfUnit().exists())
						||(!writePrj.getFileOfUnit().isDirectory())
				){
					// The mkdirs result is not checked, so the member writers below run even if
					// the folder could not be created.
					writePrj.getFileOfUnit().mkdirs();
					Iterator<ISibMLMapData> it = writePrj.getMapFiles().iterator();
					while (it.hasNext()){
						// Members are written with rewrite off, so an existing member file throws
						// SibMLAllReadyExistException out of this method and the remaining members
						// are not written.
						SibMLFileWriter.writeSibMLMapData(it.next(), false);
					}
					Iterator<ISibMLModData> it2 = writePrj.getModFiles().iterator();
					while (it2.hasNext()){
						SibMLFileWriter.writeSibMLModData(it2.next(), false);
					}
					Iterator<ISibMLScript> it3 = writePrj.getScripts().iterator();
					while (it3.hasNext()){
						SibMLFileWriter.writeSibMLScript(it3.next(), false);
					}
					// True is returned once the loops finish, whatever the individual member
					// writers returned.
					ret = true;									
				}
				else{
					if (true == rewriteIt){
						// removeSibMLProject deletes the listed map, mod and script files, then
						// the folder's entries one level deep, then the folder; only when that
						// final folder deletion succeeds is the project written again.
						if (SibMLFileRemover.removeSibMLProject(writePrj))
							ret = SibMLFileWriter.writeSibMLProject(writePrj, false);
					}
					else{
						throw new SibMLAllReadyExistException( 
								"I can't create project in folder \"" +
								writePrj.getFileOfUnit().getAbsoluteFile() +
								"\"." + lineSep +
								"Project folder allready exist." + lineSep +
								"Try to import project from the it folder",
								writePrj)
						;
					}
				}									
			}
		return ret;
	}
	
	/**
	 * Write workspace into directory
	 * @param writeWrk sibml inWorkspace unit
	 * @param rewriteIt recreate a file in case it is exists? in false: If a file already exists - stop writing   
	 * @return true if write success
	 * @throws SibMLAllReadyExistException 
	 */
	public static boolean writeSibMLWorkspace(
			ISibMLWorkspace writeWrk, boolean rewriteIt) throws SibMLAllReadyExistException
	{	
		boolean ret = false;
		if (writeWrk!=null)
			if (writeWrk.getFileOfUnit()!=null){
				// Same existing-directory test as for projects: only an existing directory leads
				// to the rewrite or exception branch.
				if ((!writeWrk.getFileOfUnit().exists())
						||(!writeWrk.getFileOfUnit().isDirectory())
				){					
					writeWrk.getFileOfUnit().mkdirs();
					Iterator<ISibMLProject> pjtIt = writeWrk.getProjects().iterator();
					while (pjtIt.hasNext()){
						// Each project's SibMLAllReadyExistException is caught and printed here,
						// so one existing project folder does not stop the remaining projects and
						// the workspace still returns true.
						try {
							SibMLFileWriter.writeSibMLProject(pjtIt.next(), false);
						} catch (SibMLAllReadyExistException e) {
							System.err.println(e.getMessage());
						}
					}
					ret = true;
				}
				else{
					
					if (true == rewriteIt){
						// removeSibMLWorkspace removes each project and then the workspace folder;
						// the rewrite happens only if the folder itself was deleted.
						if (SibMLFileRemover.removeSibMLWorkspace(writeWrk))
							ret = SibMLFileWriter.writeSibMLWorkspace(writeWrk, false);
					}
					else{
						throw new SibMLAllReadyExistException( 
								"I can't create workspace in folder \"" +
								writeWrk.getFileOfUnit().getAbsoluteFile() +
								"\"." + lineSep +
								"Workspace folder allready exist." + lineSep,
								writeWrk);
					}									 
				}			
			}
		return ret;		
	}
	
	/**
	 * Write sibml Script to file
	 * @param writeScr sibml Script unit
	 * @param rewriteIt recreate a file in case it is exists? in false: If a file already exists - stop writing   
	 * @return true if write success
	 * @throws SibMLAllReadyExistException 
	 */
	public static boolean writeSibMLScript(
			ISibMLScript writeScr, boolean rewriteIt) throws SibMLAllReadyExistException
	{ 
		String borderLabel = "'";
		String endBlockStr = "<C(++++)>";
		String spaceStr = " ";
		boolean ret = false;
		
		if (writeScr!=null){
			if (writeScr.getFileOfUnit()!=null){
				if (writeScr.getFileOfUnit().exists()){
					if (true == rewriteIt){
						if (SibMLFileRemover.removeSibMLScript(writeScr))
							ret = SibMLFileWriter.writeSibMLScript(writeScr, false);
					}
					else{
						throw new SibMLAllReadyExistException( 
								"I can't create script in file \"" +
								writeScr.getFileOfUnit().getAbsoluteFile() +
								"\"." + lineSep +
								"Script file allready exist." + lineSep,
								writeScr);
					}
				}
				else{
					try (FileWriter outScrFile = new FileWriter(writeScr.getFileOfUnit())) {
						
						// Each script line is written quoted after a space, e.g. " 'cmd'", and the
						// file ends with " '<C(++++)>'".
						Iterator<ISibMLScriptLine> it = writeScr.getScriptLines().iterator();
						while (it.hasNext()){ 
							ISibMLScriptLine currLine = it.next();
							outScrFile.write(spaceStr); outScrFile.write(borderLabel);
							outScrFile.write((currLine).getScriptLineAsString());
							outScrFile.write(borderLabel); outScrFile.write(lineSep);
						}
						outScrFile.write(spaceStr);outScrFile.write(borderLabel);
						outScrFile.write(endBlockStr); outScrFile.write(borderLabel);
						outScrFile.write(lineSep);

						outScrFile.flush();
						outScrFile.close();
						ret=true;										
					}
					catch(IOException e){
						e.printStackTrace();										
					}
				}					
			}							
		}
		return ret;		
	}	
	/**
	 * Write sibml SynonymsDataContainer  
	 * @param inSyn sibml SynonymsDataContainer
	 * @param rewrite recreate a file in case it is exists? in false: If a file already exists - exception   
	 * @return true if write success
	 * @throws SibMLAllReadyExistException 
	 */
	public static boolean writeSibMLSynonyms(
			ISibMLSynonymsDataContainer inSyn, boolean rewrite) throws SibMLAllReadyExistException{
		
		boolean ret = false;
		String borderLabel = "'";
		String endBlockStr = "<SINONIM(++++)>";
		String spaceStr = " ";
		// A synonym line is written as '<SINONIM(base, s2, s3)>' between single quotes, with names
		// separated by a comma and a space.
		String openName="<SINONIM(";
		String closeName = ")>";
		String nameSeparator = ",";
		
		if (inSyn!=null)
			if (inSyn.getFileOfUnit()!=null){
				if (inSyn.getFileOfUnit().exists()){
					if (true == rewrite){
						// Removal goes through the generic file-unit remover, which deletes the
						// file only if it exists.
						if (SibMLFileRemover.removeISibMLFileUnit(inSyn))
							ret = SibMLFileWriter.writeSibMLSynonyms(inSyn, false);
					}
					else{
						throw new SibMLAllReadyExistException( 
								"I can't create SynonymsDataContainer in file \"" +
								inSyn.getFileOfUnit().getAbsoluteFile() +
								"\"." + lineSep +
								"VariableDataContainer file allready exist." + lineSep,
								inSyn);
					}
				}
				else{
					try (FileWriter outSynFile = new FileWriter(inSyn.getFileOfUnit())) {
						
						Iterator<SynonymsLine> it = inSyn.getSynonims().iterator();
						while (it.hasNext()){ 
							SynonymsLine currLine = it.next();
							outSynFile.write(borderLabel);
							outSynFile.write(openName);
							outSynFile.write(currLine.getBaseSynonym());
							// With one or zero entries in getSynonyms() only the base synonym is
							// written, e.g. '<SINONIM(base)>'.
							if (currLine.getSynonyms().size()>1){
								Iterator<String> sIt = currLine.getSynonyms().iterator();
								// The first element of the synonyms collection is skipped; the
								// base synonym has already been written from getBaseSynonym().
								sIt.next();
								while(sIt.hasNext()){
									outSynFile.write(nameSeparator);
									outSynFile.write(spaceStr); 
									outSynFile.write(sIt.next());											
								}
							}
							outSynFile.write(closeName); outSynFile.write(borderLabel);
							outSynFile.write(lineSep);
						}
						outSynFile.write(borderLabel);
						outSynFile.write(endBlockStr); outSynFile.write(borderLabel);
						outSynFile.write(lineSep);

						outSynFile.flush(); outSynFile.close(); ret=true;										
					}
					catch(IOException e){
						e.printStackTrace();										
					}
				}
			}
		return ret;
	}	

	/**
	 * Write sibml OutDat  
	 * @param outdat sibml OutDat
	 * @param rewrite recreate a file in case it is exists? in false: If a file already exists - exception   
	 * @return true if write success
	 * @throws SibMLAllReadyExistException 
	 */
	public static boolean writeSibMLOutDat(
			ISibMLOutDat outdat, boolean rewrite) throws SibMLAllReadyExistException{
		
		boolean ret = false;
		// Output entries are written as quoted names after a space, e.g. " 'x'", with no value
		// column unlike the variable container file.
		String borderLabel = "'";
		String endBlockStr = "<I(++++)>";
		String spaceStr = " ";
		
		if (outdat!=null)
			if (outdat.getFileOfUnit()!=null){
				if (outdat.getFileOfUnit().exists()){
					if (true == rewrite){
						if (SibMLFileRemover.removeISibMLFileUnit(outdat))
							ret = SibMLFileWriter.writeSibMLOutDat(outdat, false);
					}
					else{
						throw new SibMLAllReadyExistException( 
								"I can't create VariableDataContainer in file \"" +
								outdat.getFileOfUnit().getAbsoluteFile() +
								"\"." + lineSep +
								"VariableDataContainer file allready exist." + lineSep,
								outdat);
					}
				}
				else{
					try (FileWriter outDatFile = new FileWriter(outdat.getFileOfUnit())) {
						
						Iterator<ISibMLParametricString> it = outdat.getVariables().iterator();
						while (it.hasNext()){ 
							ISibMLParametricString currVa = it.next();
							outDatFile.write(spaceStr);
							outDatFile.write(borderLabel);
							outDatFile.write((currVa).getString());
							outDatFile.write(borderLabel); outDatFile.write(lineSep);										
						}
						//---- now write Tout and Tin
						outDatFile.write(spaceStr); 
						// Closes with the end marker twice on one line: " '<I(++++)>'
						// '<I(++++)>'".
						outDatFile.write(borderLabel);
						outDatFile.write(endBlockStr); outDatFile.write(borderLabel);
						outDatFile.write(spaceStr);outDatFile.write(borderLabel);
						outDatFile.write(endBlockStr); outDatFile.write(borderLabel);
						outDatFile.write(lineSep);

						outDatFile.flush(); outDatFile.close(); ret=true;										
					}
					catch(IOException e){
						e.printStackTrace();										
					}
				}
					
			}
		return ret;
	}	

}
