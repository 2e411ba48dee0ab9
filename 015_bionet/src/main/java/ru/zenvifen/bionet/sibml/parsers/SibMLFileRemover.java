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
	 * @param remMod sibModData file unit
	 * @return true if remove success
	 */
	public static boolean removeSibMLModData(
			ISibMLModData remMod){
		boolean ret = false;
		// Returns false when the unit or its file is null or the file is absent; otherwise returns
		// what File.delete reports. The other single-file removers follow the same rule.
		if (remMod!=null)
			if (remMod.getFileOfUnit()!=null)
				if (remMod.getFileOfUnit().exists()){
					ret = remMod.getFileOfUnit().delete();
				}
		return ret;
	}
	
	/**
	 * Remove sibml MapData file by value
	 * @param remMap sibMapData file unit
	 * @return true if remove success
	 */
	public static boolean removeSibMLMapData(
			ISibMLMapData remMap){
		boolean ret = false;
		if (remMap!=null)
			if (remMap.getFileOfUnit()!=null)
				if (remMap.getFileOfUnit().exists()){
					ret = remMap.getFileOfUnit().delete();
				}
		return ret;
	}
	
	/**
	 * Remove sibml VariableDataContainer file by value
	 * @param remVar sibml VariableDataContainer file unit
	 * @return true if remove success
	 */
	public static boolean removeSibMLVariableDataContainer(
			ISibMLVariablesDataContainer remVar){
		boolean ret = false;
		if (remVar!=null) 
			if (remVar.getFileOfUnit()!=null)
				if (remVar.getFileOfUnit().exists()){
					ret = remVar.getFileOfUnit().delete();
				}
		return ret;
	}

	/**
	 * Remove sibml project by value
	 * @param remPrj sibml project unit
	 * @return true if remove success
	 */
	public static boolean removeSibMLProject(
			ISibMLProject remPrj
	){
		boolean ret = false;
		// Returns false unless the unit's path exists and is a directory; the result is that of
		// the final folder delete only.
		if (remPrj!=null){
			if (remPrj.getFileOfUnit()!=null)
				if ( (remPrj.getFileOfUnit().exists())
						&&(remPrj.getFileOfUnit().isDirectory())
						){
					// Member files are removed through their own units first; their results are
					// not checked, since the sweep below deletes whatever is still in the folder.
					Iterator<ISibMLMapData> it = 
						remPrj.getMapFiles().iterator();
					while (it.hasNext()){
						SibMLFileRemover.removeSibMLMapData(it.next());
					}
					Iterator<ISibMLModData> it2 = 
						remPrj.getModFiles().iterator();
					while (it2.hasNext()){
						SibMLFileRemover.removeSibMLModData(it2.next());
					}					
					Iterator<ISibMLScript> it3 = 
						remPrj.getScripts().iterator();
					while (it3.hasNext()){
						SibMLFileRemover.removeSibMLScript(it3.next());
					}	
					//----- delete base files											
					File[] remCol = remPrj.getFileOfUnit().listFiles();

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
					ret = remPrj.getFileOfUnit().delete();					
				}
		}
		return ret;
	}

	/**
	 * Remove sibml workspace by value
	 * @param remWrk sibml workspace unit
	 * @return true if remove success
	 */
	public static boolean removeSibMLWorkspace(
			ISibMLWorkspace remWrk
	){
		boolean ret = false;
		if (remWrk!=null){
			if (remWrk.getFileOfUnit()!=null)
				if ((remWrk.getFileOfUnit().exists())
						&&(remWrk.getFileOfUnit().isDirectory())
				){
					Iterator<ISibMLProject> pjtIt = 
							remWrk.getProjects().iterator();
					// Projects are removed one by one and their results ignored; the workspace
					// folder delete then returns false if any entry is left inside.
					while (pjtIt.hasNext()){
						SibMLFileRemover.removeSibMLProject(pjtIt.next());
					}
					ret = remWrk.getFileOfUnit().delete();										
				}
		}
		return ret;		
	}
	
	/**
	 * Remove sibml Script from disk
	 * @param remScr sibml Script unit
	 * @return true if remove success
	 */
	public static boolean removeSibMLScript(
			ISibMLScript remScr)
	{
		boolean ret = false;
		if (remScr!=null){
			if (remScr.getFileOfUnit()!=null)
				if (remScr.getFileOfUnit().exists()){
					ret = remScr.getFileOfUnit().delete();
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
