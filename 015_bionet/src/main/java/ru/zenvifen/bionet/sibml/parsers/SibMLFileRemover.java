package ru.zenvifen.bionet.sibml.parsers;

import java.io.File;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLFileUnit;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLWorkspace;

/**
 * Contain static methods 
 * for removing sibML files (project, workspace, var and map data)  
 *
 */
public class SibMLFileRemover {
	public static void main(String[] args) {

	}
	
	/**
	 * Remove sibml modData file by value
	 * @param writeMod sibModData file unit
	 * @return true if remove success
	 */
	public static boolean removeSibMLModData(
			ISibMLModData writeMod){
		boolean ret = false;
		// Returns false when the unit or its file is null or the file is absent; otherwise returns
		// what File.delete reports. The other single-file removers follow the same rule.
		if (writeMod!=null)
			if (writeMod.getFileOfUnit()!=null)
				if (writeMod.getFileOfUnit().exists()){
					ret = writeMod.getFileOfUnit().delete();
				}
		return ret;
	}
	
	/**
	 * Remove sibml MapData file by value
	 * @param writeMap sibMapData file unit
	 * @return true if remove success
	 */
	public static boolean removeSibMLMapData(
			ISibMLMapData writeMap){
		boolean ret = false;
		if (writeMap!=null)
			if (writeMap.getFileOfUnit()!=null)
				if (writeMap.getFileOfUnit().exists()){
					ret = writeMap.getFileOfUnit().delete();
				}
		return ret;
	}
	
	/**
	 * Remove sibml VariableDataContainer file by value
	 * @param writeVar sibml VariableDataContainer file unit
	 * @return true if remove success
	 */
	public static boolean removeSibMLVariableDataContainer(
			ISibMLVariablesDataContainer writeVar){
		boolean ret = false;
		if (writeVar!=null) 
			if (writeVar.getFileOfUnit()!=null)
				if (writeVar.getFileOfUnit().exists()){
					ret = writeVar.getFileOfUnit().delete();
				}
		return ret;
	}

	/**
	 * Remove sibml project by value
	 * @param writePrj sibml project unit
	 * @return true if remove success
	 */
	public static boolean removeSibMLProject(
			ISibMLProject writePrj
	){
		boolean ret = false;
		// Returns false unless the unit's path exists and is a directory; the result is that of
		// the final folder delete only.
		if (writePrj!=null){
			if (writePrj.getFileOfUnit()!=null)
				if ( (writePrj.getFileOfUnit().exists())
						&&(writePrj.getFileOfUnit().isDirectory())
						){
					// Member files are removed through their own units first; their results are
					// not checked, since the sweep below deletes whatever is still in the folder.
					Iterator<ISibMLMapData> it = 
						writePrj.getMapFiles().iterator();
					while (it.hasNext()){
						SibMLFileRemover.removeSibMLMapData(it.next());
					}
					Iterator<ISibMLModData> it2 = 
						writePrj.getModFiles().iterator();
					while (it2.hasNext()){
						SibMLFileRemover.removeSibMLModData(it2.next());
					}					
					Iterator<ISibMLScript> it3 = 
						writePrj.getScripts().iterator();
					while (it3.hasNext()){
						SibMLFileRemover.removeSibMLScript(it3.next());
					}	
					//----- delete base files											
					File[] remCol = writePrj.getFileOfUnit().listFiles();

					// A subdirectory is emptied of its direct entries before its own delete,
					// because File.delete does not remove a non-empty directory; deeper levels are
					// not visited.
					for (File remFle : remCol) {
						if (remFle.isDirectory()){
							File[] subFles = remFle.listFiles();
							for (File f : subFles) {
								f.delete();
							}
						}
						remFle.delete();
						remFle = null;
					}
																						
					//-- delete folder
					ret = writePrj.getFileOfUnit().delete();					
				}
		}
		return ret;
	}

	/**
	 * Remove sibml workspace by value
	 * @param writeWrk sibml workspace unit
	 * @return true if remove success
	 */
	public static boolean removeSibMLWorkspace(
			ISibMLWorkspace writeWrk
	){
		boolean ret = false;
		if (writeWrk!=null){
			if (writeWrk.getFileOfUnit()!=null)
				if ((writeWrk.getFileOfUnit().exists())
						&&(writeWrk.getFileOfUnit().isDirectory())
				){
					Iterator<ISibMLProject> pjtIt = 
							writeWrk.getProjects().iterator();
					// Projects are removed one by one and their results ignored; the workspace
					// folder delete then returns false if any entry is left inside.
					while (pjtIt.hasNext()){
						SibMLFileRemover.removeSibMLProject(pjtIt.next());
					}
					ret = writeWrk.getFileOfUnit().delete();										
				}
		}
		return ret;		
	}
	
	/**
	 * Remove sibml Script from disk
	 * @param writeScr sibml Script unit
	 * @return true if remove success
	 */
	public static boolean removeSibMLScript(
			ISibMLScript writeScr)
	{
		boolean ret = false;
		if (writeScr!=null){
			if (writeScr.getFileOfUnit()!=null)
				if (writeScr.getFileOfUnit().exists()){
					ret = writeScr.getFileOfUnit().delete();
				}
		}
		return ret;
	}
	/**
	 * Remove sibml FileUnit from disk
	 * @param remfle sibml fileUnit unit
	 * @return true if remove success
	 */
	public static boolean removeISibMLFileUnit(
			ISibMLFileUnit remfle)
	{ 
	boolean ret = false;
	if (remfle!=null){
		if (remfle.getFileOfUnit()!=null)
			if (remfle.getFileOfUnit().exists()){
				ret = remfle.getFileOfUnit().delete();
			}
	}
	return ret;	
	}
}
