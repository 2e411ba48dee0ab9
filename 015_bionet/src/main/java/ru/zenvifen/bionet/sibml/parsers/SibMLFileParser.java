/*
 * Builds an in-memory SibML model from folders on disk: each subfolder of a workspace becomes a
 * project, restored from its serialized description file when one loads, otherwise rebuilt by
 * scanning its .map, .mod and .cmp files. Text files are read line by line until a marker line,
 * and the quoted part of each line is split into name(value) attribute pairs by a small character
 * state machine. For script lines, attribute names that match the four synonym sets built in the
 * constructor become compartments, mod data or map data; any other name stays a plain attribute.
 * Objects come mostly from the fabric given to the constructor, and saveProject and loadProject
 * store and restore a project with Java serialization.
 */
package ru.zenvifen.bionet.sibml.parsers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.StringTokenizer;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.GridResult;
import ru.zenvifen.bionet.sibml.helpers.SynonymsLine;
import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLFabric;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLOutDat;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLResultSet;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScriptLine;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLWorkspace;
import ru.zenvifen.bionet.sibml.objects.SibMLWorkspace;

public class SibMLFileParser {
	
	 
	/**
	 * Name of the serialized project file inside each project folder; parseProject looks for it
	 * and saveProject writes it.
	 */
	private final String projDescriptionFile = "ProjDescrFile.obj";
	
	protected ISibMLFabric SibMLCreatorFabric;	
	
	/**
	 * Synonym sets that addAttrib checks a cleaned attribute name against, in the order active
	 * compartment, passive compartment, mod, map.
	 */
	protected SynonymsLine actCmpSynonims;
	protected SynonymsLine pasCmpSynonims;
	protected SynonymsLine MapSynonims;
	protected SynonymsLine ModSynonims;
	
	/**
	 * Characters addAttrib strips repeatedly from both ends of an attribute name before matching
	 * synonyms, e.g. "#C+" becomes "C".
	 */
	protected String slugSimbls="-+#@|$%!*";
	
	public SibMLFileParser(ISibMLFabric buildFabric){
		SibMLCreatorFabric=buildFabric;
		// One try covers every addSynonym call, so a SibMLAllReadyExistException is swallowed and
		// the adds after it in this block do not run.
		try{
		actCmpSynonims = new SynonymsLine("C");
			actCmpSynonims.addSynonym("c");
			actCmpSynonims.addSynonym("ACTCOMP");
			actCmpSynonims.addSynonym("actcomp");
			actCmpSynonims.addSynonym("COMP");
			actCmpSynonims.addSynonym("comp");
		pasCmpSynonims = new SynonymsLine("Pc");
			pasCmpSynonims.addSynonym("PC");
			pasCmpSynonims.addSynonym("pc");
			pasCmpSynonims.addSynonym("PASCOMP");
			pasCmpSynonims.addSynonym("pascomp");
		MapSynonims = new SynonymsLine("Mpa");
			MapSynonims.addSynonym("MPA");
			MapSynonims.addSynonym("mpa");
			MapSynonims.addSynonym("MAP_ADRES");
			MapSynonims.addSynonym("map_adres");
		ModSynonims = new SynonymsLine("Mda");
			ModSynonims.addSynonym("MDA");
			ModSynonims.addSynonym("mda");
			ModSynonims.addSynonym("MOD_ADRES");
			ModSynonims.addSynonym("mod_adres");
		}catch(SibMLAllReadyExistException e){
			
		}
	}
	
	/**
	 * Dispatches each top-level entry of the project folder on its lower-cased extension: map and
	 * mod files are registered under their full file name, and cmp files become scripts that are
	 * parsed before they are added. Entries the project already holds are skipped, so a second run
	 * adds only new files. The project's file must be a readable directory, because listFiles is
	 * used without a null check.
	 */
	public void parseProjectContent(ISibMLProject parseProject){
		
		
		File [] ProjectFiles=parseProject.getFileOfUnit().listFiles();
			
		Integer sz=ProjectFiles.length;
		for (int i=0;i<sz;i++){
			String fileName=ProjectFiles[i].getName();
			String ext;
			// With no dot, lastIndexOf gives -1 and the whole name becomes the extension, e.g.
			// "notes" gives ext "notes".
			ext=fileName.substring(fileName.lastIndexOf("."
					)+1);
			ext=ext.toLowerCase();
			System.out.println("Reading File: "+fileName+" with ext: "+ext);
			
			if (ext.equals("map")){ 
				if (!parseProject.allReadyExistMap(fileName)) {
					ISibMLMapData mapD = SibMLCreatorFabric.getMapData();
					mapD.setFileOfUnit(ProjectFiles[i]);
					mapD.setName(fileName);
					try{
						parseProject.addMapFile(mapD);
					}catch(SibMLAllReadyExistException e){
						System.err.println(e.getMessage());
					}	
				}
			}
			
			if (ext.equals("mod")) {
				if (!parseProject.allReadyExistMod(fileName)) {
					ISibMLModData modD = SibMLCreatorFabric.getModData();
					modD.setFileOfUnit(ProjectFiles[i]);
					modD.setName(fileName);
					try {
						parseProject.addModFile(modD);	
					} catch (SibMLAllReadyExistException e) {
						System.err.println(e.getMessage());
					}
				}
			}
			
			// indexOf(".")>0 rules out names with no dot and names that start with a dot, such as
			// ".cmp".
			if (ext.equals("cmp") && fileName.indexOf(".")>0){
				String ScriptName;
				// The script name runs up to the first dot, e.g. "a.b.cmp" gives "a"; an entry
				// named just "cmp" (a script's content folder) is no script.
				ScriptName=fileName.substring(0,fileName.indexOf("."));
					if (!parseProject.allReadyExistScript(ScriptName)) {
						ISibMLScript newScript = SibMLCreatorFabric.getScript(ScriptName);
						newScript.setFileOfUnit(ProjectFiles[i]);
						// WORKFOLDER is the project folder, and CONTENTFOLDER is a subfolder named
						// after the script, e.g. project P with "a.cmp" gives P/a.
						newScript.setFileProperty("WORKFOLDER",parseProject.getFileOfUnit());
						newScript.setFileProperty("CONTENTFOLDER", new File(parseProject.getFileOfUnit()+File.separator+newScript.getName()));
					
					// The script's lines are filled before addScript, so the script is parsed even
					// when addScript then reports a duplicate.
					parseScriptContent(newScript);
					
					try{
						parseProject.addScript(newScript);	
					}catch(SibMLAllReadyExistException e){
						System.err.println(e.getMessage());
					}	
				}
			}
			
			if (ext.equals("prm")){
			}
			
			if (ext.equals("vrp")){
				
			}
			
			if (ext.equals("vrc")){
				
			}
					
		}
	}
	
	/**
	 * Writes the whole project object graph to the description file in the project folder,
	 * replacing any earlier file; errors are printed, not thrown.
	 */
	public void saveProject(ISibMLProject project){
		FileOutputStream fos=null;
		try {
			fos=new FileOutputStream(project.getFileOfUnit().getAbsolutePath()+File.separator+projDescriptionFile);
			ObjectOutputStream oos=new ObjectOutputStream(fos);
			oos.writeObject(project);				
			oos.close();
		}catch (FileNotFoundException e){
			e.printStackTrace();				
		} catch (IOException ioe){
			ioe.printStackTrace();
		} finally {
			if (fos!=null) try { fos.close(); } catch (IOException e) {}
		}
	}
	
	/**
	 * Reads a project back from a description file; any failure (missing file, I/O error, rejected
	 * class, root object of another type) is printed and gives null, which parseProject takes as
	 * the cue to rebuild from the folder.
	 */
	public ISibMLProject loadProject(String projectDescriptFile){
		ISibMLProject retPrj=null;
		
		boolean allNormal=true;
		FileInputStream fis=null;
		try {
			fis=new FileInputStream(projectDescriptFile);
			// resolveClass runs for every class descriptor in the stream before the class loads; a
			// name that isProjectClass refuses raises InvalidClassException, an IOException, so it
			// lands in the IOException branch.
			ObjectInputStream ois=new ObjectInputStream(fis){
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					if (!isProjectClass(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "class not allowed in project description");
					}
					return super.resolveClass(desc);
				}
			}; 
			// The cast throws ClassCastException when the stored root object is not an
			// ISibMLProject.
			retPrj=(ISibMLProject)ois.readObject();
			ois.close();
		}catch(ClassCastException e){
			System.err.println("ClassCastException while loading project from :"+projectDescriptFile);
			allNormal=false;
		}catch (FileNotFoundException e){
			System.err.println("FileNotFoundException while loading project from :"+projectDescriptFile);
			allNormal=false;
		} catch (IOException ioe){
			allNormal=false;
			System.err.println("IOException while loading project from :"+projectDescriptFile);
		} catch (ClassNotFoundException cnfe){
			System.err.println("ClassNotFoundException while loading project from :"+projectDescriptFile);
			allNormal=false;
		} finally {
			if (fis!=null) try { fis.close(); } catch (IOException e) {}
		}
		// Each catch sets allNormal to false, so on every error path null is returned instead of a
		// partly read object.
		if (!allNormal) {
			System.err.println("errors while loading project from :"+projectDescriptFile);
			retPrj=null;
		} else {
			System.out.println("load project from :"+projectDescriptFile);
		}
		return retPrj;
	} 
	
	/**
	 * Accepts a serialized class name only if it starts with "ru.zenvifen.bionet.sibml.",
	 * "ru.zenvifen.bionet.cellmod." (the inverse problems a project holds) or "java.".
	 * Array names are unwrapped first: "[[Lru.zenvifen.bionet.sibml.X;" drops the brackets, the 'L' and
	 * the trailing ';' before the prefix check. Primitive arrays such as "[I" are accepted.
	 */
	private static boolean isProjectClass(String name){
		int i=0;
		while (i<name.length() && name.charAt(i)=='[') i++;
		if (i>0) {
			// After a run of '[', anything other than 'L' is a primitive array such as "[[D" and
			// is accepted; a bare "[" also passes because i reaches the length. For "[Lru.x;" i is
			// 1, so substring(2, length-1) leaves "ru.x".
			if (i>=name.length() || name.charAt(i)!='L') return true;
			name=name.substring(i+1, name.length()-1);
		}
		return name.startsWith("ru.zenvifen.bionet.sibml.") || name.startsWith("ru.zenvifen.bionet.cellmod.") || name.startsWith("java.");
	}
	
	/**
	 * Returns null when the folder is missing or is not a directory; otherwise it prefers the
	 * description file and falls back to a new project that is filled by parseProjectContent.
	 */
	public ISibMLProject parseProject(File projectFolder){
		ISibMLProject outSibMLProject=null;
		if (!projectFolder.exists()){
			System.err.println("Project folder does not exist! "+projectFolder.getAbsolutePath());
		} else {
		
		if (!projectFolder.isDirectory()){
			System.err.println("Selected item not a project folder! "+projectFolder.getAbsolutePath());
		} else {
			System.out.println("start creating project :\""+projectFolder.getName()+"\"");
			File prfl=new File(projectFolder.getAbsolutePath()+File.separator+projDescriptionFile);
			if (prfl.exists()){
				outSibMLProject=loadProject(projectFolder+File.separator+projDescriptionFile);	
			}
			
			if (outSibMLProject==null){
				// The new project's owner is the JVM user.name system property.
				outSibMLProject=SibMLCreatorFabric.getProject(System.getProperty("user.name"));
				outSibMLProject.setName(projectFolder.getName());
				outSibMLProject.setFileOfUnit(projectFolder);	
				
				System.out.println("Create project :\""+projectFolder.getName()+"\" by user: "+System.getProperty("user.name"));
				System.out.println("Selected project have not description file!");
				System.out.println("Program parse project folder!");
				
				parseProjectContent(outSibMLProject);
					
				System.out.println("finish creating project :\""+projectFolder.getName()+"\"");
			}
			}
		}	
		return outSibMLProject;		
	}
	
	/**
	 * The container is named after the file up to its first dot, e.g. "init.vrc" gives "init" and
	 * "a.b.c" gives "a"; a name with no dot is kept whole, and a leading dot gives an empty name.
	 */
	public ISibMLVariablesDataContainer parseVariableFile(File container) throws IOException{
		ISibMLVariablesDataContainer otvData=SibMLCreatorFabric.getVariablesDataContainer();
		
		otvData.setFileOfUnit(container);
		if (container.getName().indexOf(".")<0) {
			otvData.setName(container.getName());
		} else {
			otvData.setName(container.getName().substring(0,container.getName().indexOf(".")));
		}
		
		parseVariableFileContent(otvData);
		
		return otvData;
	}
	
	/**
	 * Clears the container, then reads lines that hold a number and a quoted name, split at single
	 * quotes. For "1.5 'Glc'" the tokens are "1.5 " and "Glc", and Double.valueOf ignores the
	 * trailing space, so Glc gets initial concentration 1.5.
	 */
	public void parseVariableFileContent(ISibMLVariablesDataContainer inContainer) throws IOException{
		inContainer.removeVariables(inContainer.getVariables());
		
		File container=inContainer.getFileOfUnit();
		
		if (container!=null) {
			if (container.exists()){
				RandomAccessFile ras=new RandomAccessFile(container,"r");
				try {
				String rLine;
				int lineIndex=0;
				while ((rLine=ras.readLine())!=null){
					lineIndex++;
				// Reading ends at a line holding "'<i(++++)>'" in any case; the return still runs
				// the finally block, which closes the file.
				if (rLine.toLowerCase().indexOf("'<i(++++)>'")>=0) return; 
				if (!rLine.equals("")){
					StringTokenizer stt=new StringTokenizer(rLine,"'");
						// A line without quotes, such as "abc", gives a single token and is logged
						// and skipped.
						if (stt.countTokens()<2){
							System.out.println("not enought data in container \""+container.getName()+"\" at line "+Integer.toString(lineIndex));
						} else {
							boolean ok=true;
							double dValue=0;
							String sValue;
							sValue=stt.nextToken();
							String Name=stt.nextToken();
							try {
									dValue=Double.valueOf(sValue);
									// A blank name or a first token that is not a number marks the
									// line as bad; it is reported below and skipped.
									if (Name.trim().equals("")) {ok=false;}
							}catch (NumberFormatException e) {
									ok=false;
							}
							
							if (ok) {
								ISibMLParametricString ps=SibMLFactory.getSibmlElemsFabric().getSibMLParametricString();
								// The name is wrapped in quotes again and run through
								// parseSibmlLine, and the variable takes the resulting string's
								// getString value.
								ps=parseSibmlLine("'"+Name+"'");
								Name=ps.getString();
								
								Variable inVar=new Variable(Name);
								inVar.setInitialConcentr(dValue);
								try {
									// A duplicate variable is reported on stderr and reading
									// carries on with the next line.
									inContainer.addVariable(inVar);
								} catch (SibMLAllReadyExistException e) {
									System.err.println(e.getMessage());
								}
								
							} else {
								System.out.println("not double value or empty name in container \""+container.getName()+"\" at line "+Integer.toString(lineIndex));
							}
						}
					
					}
				
				}
				} finally {
					ras.close();
				}
			}
		}
	} 

	/**
	 * Reads neither file and returns null for any input.
	 */
	public ISibMLResultSet parseresultSet(File resValues,File resPrimes){
		return null;
	}
	
	/**
	 * Each subdirectory whose name the workspace does not yet hold is parsed as a project and
	 * added; plain files are ignored.
	 */
	public void parseWorkspaceContent(ISibMLWorkspace WorkspaceCont){
		File [] ProjectFiles=WorkspaceCont.getFileOfUnit().listFiles();

		Integer sz=ProjectFiles.length;
		for (int i=0;i<sz;i++){
			if (ProjectFiles[i].isDirectory()) {
				if (!WorkspaceCont.allreadyExistProject(ProjectFiles[i].getName())){
					
					ISibMLProject addPrj=parseProject(ProjectFiles[i]);
							
					try{
					WorkspaceCont.addProject(addPrj);
					}catch(SibMLAllReadyExistException e){
						System.err.println(e.getMessage());
					}					
				}
			}
					
		}
	}
	
	/**
	 * Returns null when the folder is missing or is not a directory; the workspace is built
	 * directly as a SibMLWorkspace, not through the fabric.
	 */
	public ISibMLWorkspace parseWorkspace(File projectFolder){
		ISibMLWorkspace outSibMLWorkspace=null;
		if (!projectFolder.exists()){
			System.out.println("Error: Project folder does not exist!");
		} else {
			if (!projectFolder.isDirectory()){
				System.out.println("Error: Selected item not a workspace folder!");
			} else {
				outSibMLWorkspace=new SibMLWorkspace(projectFolder.getName());
				outSibMLWorkspace.setFileOfUnit(projectFolder);
				System.out.println("Create Workspace :\""+projectFolder.getName()+"\" by user: "+System.getProperty("user.name"));
					parseWorkspaceContent(outSibMLWorkspace);
				}
		}
		return outSibMLWorkspace;
	} 
	
	/**
	 * Only characters between single quotes count, and each quote toggles that state. Outside
	 * parentheses characters build the attribute name, inside they build the value, and ')' hands
	 * the pair to addAttrib. A comma outside parentheses clears the name, and '<' and '>' are
	 * dropped. E.g. "'<C(cyt),Mda(m1)>'" gives C=cyt and then Mda=m1. Blank input returns null.
	 */
	public ISibMLScriptLine parseScriptLine(String parseLine){
		ISibMLScriptLine ret=null;
		if (!parseLine.trim().equals("")) {
			ret=SibMLCreatorFabric.getScriptLine();
			parseLine=parseLine.trim(); 
			int sz=parseLine.length();
			String strAttrib="";
			String attribVal="";
			boolean inBorders=false;
			boolean startName=false;
			
			for (int i=0;i<sz;i++){
				char currCh=parseLine.charAt(i);
				switch (currCh){
				case '\'': 
					startName=!startName;
					break;
				case '<':
					
					break;
				case '>':
					
					break;
				case '(':
					if (startName) {
						if (!inBorders) {
							inBorders=true;	
								break;
						} else { //inExpression
							System.err.println("double '(' error");
						}
					}
					break;
				case ')':
					if (startName) {
						if (inBorders){
							inBorders=false;
							try {
								// A duplicate that addAttrib reports is ignored, and parsing goes
								// on.
								addAttrib(strAttrib.trim(),attribVal.trim(),ret);
							}catch (SibMLAllReadyExistException e) {}
								
							strAttrib="";
							attribVal="";
						} else {
							System.err.println(" single ')' error");
						}
					}
					break;
				case ',':	
					if (startName) {
						if (!inBorders){
							strAttrib="";
						} else {
							attribVal=attribVal+currCh;
						}
					}
					break;
				default:
					if (startName) {
						if (!inBorders) {
							strAttrib=strAttrib+currCh;	
						} else {
							attribVal=attribVal+currCh;
						}
					}
					break;
				}
			}
		}
		return ret;
	}
	
	/**
	 * After stripping, the first synonym set that matches decides where the value goes; a name
	 * matching none is stored as a plain attribute, e.g. "-#Pc+" becomes "Pc" and adds a passive
	 * compartment.
	 */
	private void addAttrib(String attr,String value,ISibMLScriptLine lineIn) throws SibMLAllReadyExistException{
		ISibMLFabric CreatFab;
		// A new SibMLFabric, not the constructor's fabric, builds the compartment, mod and map
		// objects made here.
		CreatFab=new SibMLFabric();
		boolean flag;
		// strip service symbols from both ends of the attribute name
		do{
			flag=true;
			if (attr.length()>0 && slugSimbls.indexOf(attr.charAt(0))>=0) {
				attr=attr.substring(1);
				flag=false;
			}
			if (attr.length()>0 && slugSimbls.indexOf(attr.charAt(attr.length()-1))>=0){
				attr=attr.substring(0,attr.length()-1);
				flag=false;}
		}while (!flag);
		
		boolean flag1=false;
			
			if (actCmpSynonims.containsSynonym(attr)){
				flag1=true;
				lineIn.addActivCompartment(CreatFab.getCompartment(value));
			}
			
			if ((!flag1)&pasCmpSynonims.containsSynonym(attr)){
				flag1=true;
				lineIn.addPassivCompartment(CreatFab.getCompartment(value));
			}
			
			if ((!flag1)&ModSynonims.containsSynonym(attr)){
				flag1=true;
				ISibMLModData inMod=CreatFab.getModData();
				inMod.setName(value);
				// Mod and map references use the raw value both as name and as a File path, so
				// relative values resolve against the working directory.
				inMod.setFileOfUnit(new File(value));
				lineIn.addModData(inMod);
			}
			
			if ((!flag1)&MapSynonims.containsSynonym(attr)){
				flag1=true;
				ISibMLMapData inMap=CreatFab.getMapData();
				inMap.setName(value);
				inMap.setFileOfUnit(new File(value));
				lineIn.addMapData(inMap);
			}
			
			if (!flag1) {
				lineIn.addAttribute(attr, value);	
			}
		
	}
	
	/**
	 * The script is named after the file up to its first dot, with no dot or a leading dot keeping
	 * the whole name; unlike parseProjectContent, no folder properties are set.
	 */
	public ISibMLScript pasreScriptFile(File inScrFile){
		String scrName=inScrFile.getName();
		if (scrName.indexOf(".")>0){ 
			scrName=scrName.substring(0,scrName.indexOf("."));
		}
		ISibMLScript ret=SibMLCreatorFabric.getScript(scrName);
			ret.setFileOfUnit(inScrFile);
			parseScriptContent(ret);
		return ret;
	}
	
	/**
	 * Clears the script's lines, then parses each trimmed non-blank line until one contains
	 * "(++++)". Because the catch sits outside the loop, a duplicate line reported by
	 * addScriptLine ends reading at that line.
	 */
	public void parseScriptContent(ISibMLScript inScr){
		if (inScr.getFileOfUnit().exists()){
			RandomAccessFile ReadFile=null;
			try{
				inScr.removeScriptLines(inScr.getScriptLines());
				ReadFile=new RandomAccessFile(inScr.getFileOfUnit(),"r");
				String ReadLine="";
				while ((ReadLine=ReadFile.readLine())!=null){
					ReadLine=ReadLine.trim();
					if (ReadLine.indexOf("(++++)")>=0) break;
					if (!ReadLine.equals("")){
					
						ISibMLScriptLine inLine=parseScriptLine(ReadLine);
						if (inLine!=null) inScr.addScriptLine(inLine, -1);
					}
				}
				ReadFile.close();
			}catch(FileNotFoundException e){
				System.err.println("File not found: "+inScr.getFileOfUnit().getAbsolutePath());
			}catch(IOException e){
				System.err.println("IOException while reading: "+inScr.getFileOfUnit().getAbsolutePath());
			}catch (SibMLAllReadyExistException e){
				System.err.println("warning: in file few same lines "+inScr.getFileOfUnit().getAbsolutePath());
			} finally {
				if (ReadFile!=null) try { ReadFile.close(); } catch (IOException e) {}
			}
		}
	}

	/**
	 * Returns null for a missing file; the map keeps its full file name, extension included.
	 */
	public ISibMLMapData parseMapFile(File map){
		ISibMLMapData ret=null;
		
		if (map.exists()){
			ret=SibMLCreatorFabric.getMapData();
			ret.setFileOfUnit(map);
			ret.setName(map.getName());
			parseMapFileContent(ret);
		}
		
		return ret;
	}
	
/**
 * Clears the map, then stores each trimmed non-blank line as a parametric string until a line
 * holding "(++++)"; a duplicate line quietly ends reading, and the lines read so far stay.
 */
public void parseMapFileContent(ISibMLMapData inMap){
		inMap.removeMapLines(inMap.getMapLines());
		
		File container=inMap.getFileOfUnit();
		
		if (container!=null) {
			if (container.exists()){
				RandomAccessFile ras=null;
				try{
				ras=new RandomAccessFile(container,"r");
				String rLine;
				int lineIndex=0;
				while ((rLine=ras.readLine())!=null){
					lineIndex++;
					rLine=rLine.trim();
				if (rLine.toLowerCase().indexOf("(++++)")>=0){
					break;
				} else {
					if (!rLine.equals("")){
						ISibMLParametricString parLine=parseSibmlLine(rLine);
						inMap.addMapLine(parLine, -1);
					}
				}
				}
				}catch (SibMLAllReadyExistException e) {}	 
				catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (ras!=null) try { ras.close(); } catch (IOException e) {}
				}
			}
		}
	} 

/**
 * Uses the same quote and parenthesis state machine as parseScriptLine, but stores each pair with
 * addAttribute directly, without stripping or synonym routing. A quoted name with no parentheses,
 * such as "'Glc'", adds no attribute.
 */
public ISibMLParametricString parseSibmlLine(String parseLine){

	ISibMLParametricString ret=null;
	
	if (!parseLine.trim().equals("")) {
		ret=SibMLCreatorFabric.getSibMLParametricString();
		parseLine=parseLine.trim(); 
		int sz=parseLine.length();
		String strAttrib="";
		String attribVal="";
		boolean inBorders=false;
		boolean startName=false;
		
		for (int i=0;i<sz;i++){
			char currCh=parseLine.charAt(i);
			switch (currCh){
			case '\'': 
				startName=!startName;
				break;
			case '<':
				
				break;
			case '>':
				
				break;
			case '(':
				if (startName) {
					if (!inBorders) {
						inBorders=true;	
							break;
					} else { //inExpression
						System.err.println("double '(' error");
					}
				}
				break;
			case ')':
				if (startName) {
					if (inBorders){
						inBorders=false;
						ret.addAttribute(strAttrib.trim(), attribVal.trim());
						strAttrib="";
						attribVal="";
					} else {
						System.err.println(" single ')' error");
					}
				}
				break;
			case ',':	
				if (startName) {
					if (!inBorders){
						strAttrib="";
					} else {
						attribVal=attribVal+currCh;
					}
				}
				break;
			default:
				if (startName) {
					if (!inBorders) {
						strAttrib=strAttrib+currCh;	
					} else {
						attribVal=attribVal+currCh;
					}
				}
				break;
			}
		}
	}
	return ret;
}

	/**
	 * Only records the file and its full name; the file's content is not read.
	 */
	public ISibMLModData parseModFile(File mod){
		ISibMLModData ret=null;

		if (mod.exists()){
			ret=SibMLCreatorFabric.getModData();
			ret.setFileOfUnit(mod);
			ret.setName(mod.getName());
		}
		
		return ret;
	}

	/**
	 * Reads only the first block of consecutive lines that begin with a digit: earlier non-digit
	 * lines are skipped, and the first non-blank non-digit line after the block stops reading.
	 * Each line is split on spaces and tabs into one list of doubles, e.g. "1 0.5\t2" gives [1.0,
	 * 0.5, 2.0]. A line starting with '-' counts as non-digit, and a bad number ends reading with
	 * the lines already added kept.
	 */
	public void parseResultFile( GridResult inResult,File inFle){
		
  	 	RandomAccessFile ras=null;
  	 	try {
  	 		ras=new RandomAccessFile(inFle,"r");
  	 		ArrayList<Double> resLine=null;
  	 		String redStr="";
  	 		boolean workFlag=false;
  	 		while ((redStr=ras.readLine())!=null){
  	 			redStr=redStr.trim();
  	 			if (!redStr.equals("")){
  	 				if (Character.isDigit(redStr.charAt(0))) {
  	 					if (!workFlag) workFlag=true;
  	 				} else {
  	 					if (workFlag) {
  	 						workFlag=false;
  	 						break;
  	 					}
  	 				}
  	 				if (workFlag){
  	 					resLine=new ArrayList<Double>();
  	 					StringTokenizer stt=new StringTokenizer(redStr," \t");
		 				while (stt.hasMoreTokens()) {
		 					resLine.add(Double.valueOf(stt.nextToken()));
		 				}
		 				inResult.addLine(resLine);
		 				resLine=null;
  	 				} else {
  	 					continue;
  	 				}
  	 			}
  	 		}
  	 		ras.close();
  	 	} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} finally {
			if (ras!=null) try { ras.close(); } catch (IOException e) {}
		}
	}
	
	/**
	 * Clears the container, then parses each trimmed non-blank line into a parametric string until
	 * a line contains "++++", so "(++++)" also stops it. A duplicate is reported and reading
	 * continues.
	 */
	public void parseOutFileContent(ISibMLOutDat inOutDatContainer) throws IOException{
		inOutDatContainer.removeVariables(inOutDatContainer.getVariables());
		
		File container=inOutDatContainer.getFileOfUnit();
		
		if (container!=null) {
			if (container.exists()){
				RandomAccessFile ras=new RandomAccessFile(container,"r");
				try {
				String rLine;
				int lineIndex=0;
				while ((rLine=ras.readLine())!=null){
					lineIndex++;
					rLine=rLine.trim();
				if (rLine.toLowerCase().indexOf("++++")>=0) break;
				if (!rLine.equals("")){
					ISibMLParametricString inVar=parseSibmlLine(rLine);
						try {
							inOutDatContainer.addVariable(inVar);
							
						} catch (SibMLAllReadyExistException e) {
							System.err.println(e.getMessage());
						}
					
					}
				
				}
				} finally {
					ras.close();
				}
			}
		}
	} 
}
