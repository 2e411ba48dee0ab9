/*
 * Builds a project object from a folder on disk and reads its variable files. parseProject checks
 * the folder, creates a project owned by the current OS user, then walks the folder's files once.
 * It turns .map, .mod and .cmp files into project members and feeds each .vrp and .vrc file
 * through parseVariableFile. The resulting container is attached to the script with the same base
 * name, or set aside as garbage. The parser keeps no state beyond the description file name, so
 * one instance can parse several folders.
 */
package ru.zenvifen.bionet.sibml.parsers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Comparator;
import java.util.StringTokenizer;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;
import ru.zenvifen.bionet.sibml.objects.SibMLMapData;
import ru.zenvifen.bionet.sibml.objects.SibMLModData;
import ru.zenvifen.bionet.sibml.objects.SibMLProject;
import ru.zenvifen.bionet.sibml.objects.SibMLScript;
import ru.zenvifen.bionet.sibml.objects.SibMLVariableDataContainer;

public class SibMLProjectParser{	
 	/**
 	 * When a file with this name is in the project folder, it replaces the folder as the project's
 	 * file of unit; if it is absent, that is reported and parsing still goes on.
 	 */
 	private final String projDescriptionFile = "ProjDescrFile.xml";    

 	
 	/**
 	 * Returns null, with the reason printed, when the folder is missing or is not a directory.
 	 * Otherwise it returns the project even if some files failed, because every add or read error
 	 * is printed and the loop moves on to the next file.
 	 */
 	public ISibMLProject parseProject(File projectFolder){
 		SibMLProject outSibMLProject=null;
 		
 		if (!projectFolder.exists()) {
 			System.out.println("Error: Project folder does not exist!");
 		}else{
	 		if (projectFolder.isDirectory()){ 
	 			
				outSibMLProject = new SibMLProject(System.getProperty("user.name"));
				outSibMLProject.setName(projectFolder.getName());
				outSibMLProject.setFileOfUnit(projectFolder);
	 			
	 			System.out.println("Create project :\"" + projectFolder.getName() + "\" by user: " + System.getProperty("user.name"));								
	 			
	 			File prfl=new File(projectFolder.getAbsolutePath()+File.separator+projDescriptionFile);
	 			if (prfl.exists()){
	 			    outSibMLProject.setFileOfUnit(prfl);
	 				
	 				
	 			}else{
	 				System.out.println("Error: Selected project have not description file!");  
	 				System.out.println ("Do you want to parse project?");
	 				System.out.println ("Select language of project!");
	 				
	 			}

 			
		 			
		 			// listFiles gives no guaranteed order, so .cmp files are moved to the front of
		 			// this array. A .vrp or .vrc file with no matching .cmp script goes to
		 			// garbage.
		 			File[] ProjectFiles = projectFolder.listFiles();
		 			// Arrays.sort on objects is stable, so only the .cmp files move ahead and the
		 			// rest keep their listFiles order. The sort must stay before the loop, because
		 			// the .vrp and .vrc branches look scripts up by name.
		 			Arrays.sort(ProjectFiles, new Comparator<File>() {
		 				public int compare(File a, File b) {
		 					return cmpRank(a) - cmpRank(b);
		 				}
		 			});
		 			int sz=ProjectFiles.length;
		 			for (int i=0; i<sz; i++){
		 				String fileName=ProjectFiles[i].getName();
		 				// lastIndexOf returns -1 for a name without a dot, so the extension
		 				// becomes the whole name. For example, "README" gives "readme", which
		 				// matches no branch, and "a.b.MAP" gives "map".
		 				String ext=fileName.substring(fileName.lastIndexOf(".")+1);
		 				ext=ext.toLowerCase();
		 				System.out.println("Reading File: "+fileName+" with ext: "+ext);

		 				if (ext.equals("map")) {
		 					SibMLMapData mapD = new SibMLMapData();
		 					mapD.setFileOfUnit(ProjectFiles[i]);
		 					mapD.setName(fileName);
		 					try {
								outSibMLProject.addMapFile(mapD);
							} catch (SibMLAllReadyExistException e) {
								System.err.println(e.getMessage());
							}
						}
		 				
		 				if (ext.equals("mod")) {
		 					SibMLModData modD = new SibMLModData();
		 					modD.setFileOfUnit(ProjectFiles[i]);
		 					modD.setName(fileName);
		 					try {
								outSibMLProject.addModFile(modD);
							} catch (SibMLAllReadyExistException e) {
								System.err.println(e.getMessage());
							}
						}
		 				if (ext.equals("cmp")) {
		 					// The script name is the text before the first dot, so "s000.cmp"
		 					// gives "s000". A name with no dot is used whole.
		 					SibMLScript newScript = new SibMLScript(fileName.indexOf(".")<0 ? fileName : fileName.substring(0, fileName.indexOf(".")));
		 					newScript.setFileOfUnit(ProjectFiles[i]);
		 					newScript.setFileProperty("WORKFOLDER", projectFolder);
							try {
								outSibMLProject.addScript(newScript);
							} catch (SibMLAllReadyExistException e) {
								System.err.println(e.getMessage());
							}
						}
		 				
		 				// A .prm file is recognised but adds nothing to the project.
		 				if (ext.equals("prm")) {
		 					
		 					
		 					
		 					
		 				}
		 				

		 				if (ext.equals("vrp")) {
		 					ISibMLVariablesDataContainer newVar=null;
							try {
								newVar = parseVariableFile(ProjectFiles[i]);
								System.out.println("Read variables from file "+ProjectFiles[i].getName());
								// The container's name is the file name before its first dot, so
								// "s000.vrp" and "s000.init.vrp" both look for script "s000". A
								// duplicate initial concentration file is reported on stderr and
								// is not fatal.
								ISibMLScript inScript = outSibMLProject.getScriptByName(newVar.getName());
			 					if (inScript==null) {
			 						outSibMLProject.addGarbage(newVar);
		 							System.out.println("and add it object to collection of garbage");
								}else{
									try {
										inScript.addInitialConcentrationFile(newVar);
									} catch (SibMLAllReadyExistException e) {
										System.err.println(e.getMessage());
									}
									System.out.println("and add it object to the script - "+inScript.getName());
								}
							} catch (IOException e) {
								System.out.println("Errors while reading variables from file "+ProjectFiles[i].getName());
								e.printStackTrace();
							}
						}
		 				// Same path as the .vrp branch, except the container is attached as the
		 				// script's parameters file.
		 				if (ext.equals("vrc")) {
		 					ISibMLVariablesDataContainer newVar=null;
							try {
								newVar = parseVariableFile(ProjectFiles[i]);
								System.out.println("read parameters from file "+ProjectFiles[i].getName());
								ISibMLScript inScript = outSibMLProject.getScriptByName(newVar.getName());
			 					if (inScript==null) {
			 						outSibMLProject.addGarbage(newVar);
		 							System.out.println("and add it object to collection of garbage");
								}else{
									try {
										inScript.addParametersFile(newVar);
									} catch (SibMLAllReadyExistException e) {
										System.err.println(e.getMessage());
									}
									System.out.println("and add it object to the script - "+inScript.getName());
								}
							} catch (IOException e) {
								System.out.println("Errors while reading parameters from file "+ProjectFiles[i].getName());
								e.printStackTrace();
							}
						}
		 				
		 			}
	 				 				 				
	 			
	 				
	 		}else {
	 			System.out.println("Error: Selected item not a project folder!");
	 		}
		}	
	 	
 		
 		return outSibMLProject;
 	}
 	
	/**
	 * Lines come from RandomAccessFile.readLine, which maps each byte to one char, so multi-byte
	 * text is not decoded. An IOException from opening or reading reaches the caller, and the
	 * finally block closes the file once it is open.
	 */
	public ISibMLVariablesDataContainer parseVariableFile(File container) throws java.io.IOException{		
		
		ISibMLVariablesDataContainer otvData = new SibMLVariableDataContainer();
		otvData.setFileOfUnit(container);
		RandomAccessFile ras = new RandomAccessFile(container, "r");
		if (container.getName().indexOf(".")<0) {
			otvData.setName(container.getName());
		}else{
			otvData.setName(container.getName().substring(0, container.getName().indexOf(".")));
		}
		
		
		
		String rLine;
		StringTokenizer stt;
		int lineIndex = 0;
		Variable inVar;
		// each line holds a value and a variable name separated by apostrophes;
		// lines with fewer than two tokens are reported and skipped

		try {
		while ((rLine= ras.readLine())!=null){
			lineIndex++;
			// Reading stops at the first line that contains this marker, compared
			// case-insensitively by lowercasing the line, and nothing after it is read. lineIndex
			// starts at 1 for the messages below.
			if (rLine.toLowerCase().indexOf("'<i(++++)>'")>=0) break;
			// StringTokenizer drops empty tokens and tokens past the second are ignored. So
			// "0.25'<I(a)>'" gives value 0.25 and name "<I(a)>", while "'1'" yields one token and
			// is skipped.
			stt = new StringTokenizer(rLine, "'");
			if (stt.countTokens()<2) {
				System.out.println("not enought data in container \""+container.getName()+ "\" at line "+Integer.toString(lineIndex));
				continue;
			}
			boolean ok=true;
			double dValue=0;
			String sValue=stt.nextToken(), Name=stt.nextToken();
			try {
				// Double.valueOf accepts surrounding whitespace, but the name is trimmed only for
				// the blank check and is stored as read, spaces included.
				dValue=Double.valueOf(sValue);
				if (Name.trim().equals("")) ok=false;
			}catch(NumberFormatException ex){
				ok=false;
			}
			
			if (!ok){
				System.out.println("not double value or empty name in container \""+container.getName()+ "\" at line "+Integer.toString(lineIndex));
				continue;
			}
			
			inVar = new Variable(Name);
			inVar.setInitialConcentr(dValue);
			
			// add new Variable to container's collection
			try {
				// A name the container rejects as existing is reported on stderr, and the loop
				// goes on with the next line.
				otvData.addVariable(inVar);
			} catch (SibMLAllReadyExistException e) {
				System.err.println(e.getMessage());
			}
		}
		} finally {
			ras.close();
		}
		
		
		
		return otvData;
	}
 	public SibMLProjectParser () {
 	}

 	private static int cmpRank(File f) {
 		String n = f.getName();
 		// Gives rank 0 to a .cmp extension in any letter case and 1 to everything else, so the
 		// comparator's difference is only -1, 0 or 1.
 		return n.substring(n.lastIndexOf(".")+1).equalsIgnoreCase("cmp") ? 0 : 1;
 	}

}
