/*
 * Holds one model script and the data files it works with: script lines, initial-variable,
 * parameter and synonym containers, result sets, and a map from fixed property keys to files. Each
 * group lives in its own SearchCollection. The setActiv* methods pick one member as active, adding
 * it first when it is absent, and most of them bind its file to a property key through
 * setFileProperty, which accepts only the keys registered by setWorkFiles in the constructor.
 * Setting the unit file calls refresh, which re-parses the script lines through the factory parser
 * and refreshes the member files. generateIni writes default content files for each missing part
 * into the CONTENTFOLDER directory.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.FileUtil;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLFileUnit;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInverseProblemEtalon;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLOutDat;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLResultSet;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScriptLine;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLSynonymsDataContainer;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;
import ru.zenvifen.bionet.sibml.parsers.SibMLFactory;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileWriter;

public class  SibMLScript extends SibMLFileUnit implements ISibMLScript{
	/**
	 * Platform line separator, placed after every section of getDescription and every line of the
	 * inverse etalon template.
	 */
	static final private String lineSep = System.getProperty("line.separator");
	/**
	 * Changed only through setReadyCalculate and reset by clearScript; nothing in this class
	 * derives it from the script's content.
	 */
	private boolean isReadyToCalculate=false;
	private boolean isReadyToControl=false;
	private SearchCollection scriptLines= new SearchCollection(true);
	/**
	 * The active references are taken from the collection by index after lookup, so they hold the
	 * stored element rather than necessarily the argument passed to the setter.
	 */
	private ISibMLVariablesDataContainer activInitialVariables = null,activEvolVariables= null;
	/**
	 * Set by setAllVariables, which also adds it to variables and binds it to MODELALLDINPR.
	 */
	private ISibMLVariablesDataContainer allVariables;
	private SearchCollection variables= new SearchCollection(true);
	
	/**
	 * Both the active and the evolution parameter sets are members of the same parameters
	 * collection, so one container can fill both roles.
	 */
	private ISibMLVariablesDataContainer activParameters =null,activEvolParameters=null;
	private ISibMLVariablesDataContainer allParameters;
	private SearchCollection parameters=new SearchCollection(true);
	 private ISibMLSynonymsDataContainer activSynonyms=null;
	private SearchCollection synonyms =new SearchCollection(true);
	
	private ISibMLResultSet activResult;
	private SearchCollection results = new SearchCollection(true); 

	/**
	 * Whitelist of property keys, filled once by setWorkFiles; being an ArrayList it keeps
	 * insertion order and can hold a key twice.
	 */
	private Collection<String> FileIndexes;
	 /**
	  * One file per key; setting a key again replaces the earlier file.
	  */
	 private Map<String,File> FilesForIndexes;
	 
	 private ISibMLMapData modelMap;
	 private ISibMLModData modelMod;
	 
	 /**
	  * Created by generateIni when it is null or its file is missing; refresh refreshes it only
	  * when it is non-null.
	  */
	 private ISibMLOutDat outDatObj;
	 private ISibMLInverseProblemEtalon inverseEthalon;
	
	/**
	 * An empty name becomes "Script_1"; a null name throws on equals. The key list and map must be
	 * created before setWorkFiles fills the list.
	 */
	public SibMLScript(String name){
		if ( name.equals("") ) setName("Script_1");
		else setName(name);
		FileIndexes=new ArrayList<String>();
		FilesForIndexes=new TreeMap<String,File>();
		setWorkFiles();
	}
	
	/**
	 * Takes the unit file's name up to the first dot, for example "model.v2.txt" gives "model";
	 * the unit file must be set or getFileOfUnit().getName() fails.
	 */
	public String getSearchName(){
		String retName="";
		retName=this.getFileOfUnit().getName();
		// The test is >0 rather than >=0, so a name starting with a dot, such as ".cfg", is
		// returned whole instead of becoming empty.
		if (retName.indexOf(".")>0)
		retName=retName.substring(0, retName.indexOf("."));
		return retName;
	}
	
	@Override
	public String getDescription(){
	
		String otv="";
		otv+=super.getDescription();
		// Raw iterator reused for both container sections, so each element is cast back to
		// ISibMLFileUnit to get its own description.
		Iterator  it =null;
		otv+="ready to calculate -"+this.isReadyToCalculate;
		otv+=SibMLScript.lineSep;
		
		otv+="ready to control -"+this.isReadyToControl;
		otv+=SibMLScript.lineSep;
		
		otv+="InitialVariables:";
		otv+=SibMLScript.lineSep;
		// The size check decides between listing each container's description and writing "empty"
		// on its own line.
		if(variables.getSize()!=0){
			it=getInitialConcentrationFiles().iterator();
			while (it.hasNext()) {
				otv+=((ISibMLFileUnit)it.next()).getDescription();
				otv+=SibMLScript.lineSep;	
			}
		}else{	otv+="empty";otv+=SibMLScript.lineSep;}
		
		otv+="Parameters:";
		otv+=SibMLScript.lineSep;
		if(parameters.getSize()!=0){
			it=getParametersFiles().iterator();
			while (it.hasNext()) {
				otv+=((ISibMLFileUnit)it.next()).getDescription();
				otv+=SibMLScript.lineSep;	
			}
		}else{	otv+="empty";otv+=SibMLScript.lineSep;}
		
		otv+="Script lines:";
		otv+=SibMLScript.lineSep;
		// Lines are printed in index order using each line's own string form.
		if(scriptLines.getSize()!=0){
			ISibMLScriptLine currLine;
			for(int i=0,sz=scriptLines.getSize();i<sz;i++){
				currLine=(ISibMLScriptLine) scriptLines.getElementByIndex(i);
				otv+=currLine.getScriptLineAsString();
				otv+=SibMLScript.lineSep;
			}	
		}else{		otv+="empty";otv+=SibMLScript.lineSep;	}
		 
		return otv;
	}
	
	/**
	 * Lookup by name only; the container object itself is not compared.
	 */
	public boolean allReadyExistParamFile(String pName){
		return parameters.allReadyExist(pName);
	}
	
	public boolean allReadyExistInitialvarFile(String iniName){
		return variables.allReadyExist(iniName);
	}
	
	@Override
	public ISibMLVariablesDataContainer getInitialConcentrationFileByName(String name) {
		return (ISibMLVariablesDataContainer)variables.getElementByName(name);
	}

	@Override
	public	Collection<ISibMLVariablesDataContainer> getInitialConcentrationFiles() {
		// Builds a new list in index order, so callers can change the returned list or iterate it
		// while removing from the script without touching the underlying collection.
		Collection<ISibMLVariablesDataContainer> ret=new ArrayList<ISibMLVariablesDataContainer>();
		int sz=variables.getSize();
		if(sz>0){
			for(int i=0;i<sz;i++){
			ret.add((ISibMLVariablesDataContainer)variables.getElementByIndex(i));
			}	
		}
		return ret;
	}

	@Override
	public ISibMLVariablesDataContainer getParametersFileByName(String name) {
		return (ISibMLVariablesDataContainer)parameters.getElementByName(name);
	}

	@Override
	public Collection<ISibMLVariablesDataContainer> getParametersFiles() {
		Collection<ISibMLVariablesDataContainer> ret=new ArrayList<ISibMLVariablesDataContainer>();
		int sz=parameters.getSize();
		if(sz>0){
			for(int i=0;i<sz;i++){
			ret.add((ISibMLVariablesDataContainer)parameters.getElementByIndex(i));
			}	
		}
		return ret;
	}

	@Override
	public Collection<ISibMLScriptLine> getScriptLines() {
		// A fresh copy is what lets refresh pass this result to removeScriptLines while the real
		// collection shrinks.
		Collection<ISibMLScriptLine> ret=new ArrayList<ISibMLScriptLine>();
		int sz=scriptLines.getSize();
		if(sz>0){
			for(int i=0;i<sz;i++){
			ret.add((ISibMLScriptLine)scriptLines.getElementByIndex(i));
			}	
		}
		return ret;
	}

	@Override
	public Collection<ISibMLSynonymsDataContainer> getSynonymsFiles() {
		Collection<ISibMLSynonymsDataContainer> ret=new ArrayList<ISibMLSynonymsDataContainer>();
		int sz=synonyms.getSize();
		if(sz>0){
			for(int i=0;i<sz;i++){
			ret.add((ISibMLSynonymsDataContainer)synonyms.getElementByIndex(i));
			}	
		}
		return ret;
	}

	@Override
	public boolean isReadyToCalculate() {
		return isReadyToCalculate;
	}
	
	@Override
	public boolean isReadyToControl() {
		return this.isReadyToControl;
	}
	
	@Override
	public void setReadyToControl(boolean ready) {
		isReadyToControl=ready;
	}

	@Override
	public void setActivInitialConcentration(ISibMLVariablesDataContainer activInitial) throws SibMLAllReadyExistException {
		// A negative index means the container is not yet registered.
		int pos=variables.getIndexOf(activInitial);
		if(pos>=0){
			activInitialVariables=(ISibMLVariablesDataContainer)variables.getElementByIndex(pos);
			// Binding MODELDINPR here makes the active file visible through getFileOfProperty and
			// getAvailablePropertyFilesIndexes.
			setFileProperty("MODELDINPR", activInitialVariables.getFileOfUnit());
		}else{
			// not registered yet: add it, then activate it
			addInitialConcentrationFile(activInitial);
			// The recursive call repeats the lookup on the updated collection; if addElement
			// throws, the exception leaves before anything is activated.
			setActivInitialConcentration(activInitial);
		}
	}
	@Override
	public void setActivParameters(ISibMLVariablesDataContainer params)  throws SibMLAllReadyExistException{
		int pos=parameters.getIndexOf(params);
		if(pos>=0){
			activParameters=(ISibMLVariablesDataContainer)parameters.getElementByIndex(pos);
			setFileProperty("MODELCNST", activParameters.getFileOfUnit());
		}else{
			addParametersFile(params);
			setActivParameters(params);
		}
	}
	
	@Override
	public void setActivEvolParameters(ISibMLVariablesDataContainer setP)  throws SibMLAllReadyExistException{
		int pos=parameters.getIndexOf(setP);
		if(pos>=0){
			activEvolParameters=(ISibMLVariablesDataContainer)parameters.getElementByIndex(pos);
			setFileProperty("MODELEVOLCNST", activEvolParameters.getFileOfUnit());
		}else{
			addParametersFile(setP);
			setActivEvolParameters(setP);
		}
	}

	@Override
	public void setInitialConcentrationFiles(Collection<ISibMLVariablesDataContainer> initialConcentration) throws SibMLAllReadyExistException {
		Iterator<ISibMLVariablesDataContainer>it = initialConcentration.iterator();
		while(it.hasNext())  
			variables.addElement(it.next());
	}
	
	/**
	 * Draws from the same variables collection as the initial concentrations and binds
	 * MODELEVOLDINPR.
	 */
	public void setActivEvolVariables(ISibMLVariablesDataContainer setV)  throws SibMLAllReadyExistException{
		int pos=variables.getIndexOf(setV);
		if(pos>=0){
			activEvolVariables=(ISibMLVariablesDataContainer)variables.getElementByIndex(pos);
			setFileProperty("MODELEVOLDINPR", activEvolVariables.getFileOfUnit());
		}else{
			addInitialConcentrationFile(setV);
			setActivEvolVariables(setV);
		}
	}
	
	@Override
	public void setParametersFiles(Collection<ISibMLVariablesDataContainer> ParametersFiles)  throws SibMLAllReadyExistException{
		Iterator<ISibMLVariablesDataContainer >it = ParametersFiles.iterator();
		while(it.hasNext()) 
			parameters.addElement(it.next());
	}

	@Override
	public void setReadyCalculate(boolean redy) {
		isReadyToCalculate=redy;
		
	}
	
	@Override
	public void setScriptLines(Collection<ISibMLScriptLine> ScriptLines)  throws SibMLAllReadyExistException{
		Iterator<ISibMLScriptLine >it = ScriptLines.iterator();
		while(it.hasNext()){
			scriptLines.addElement(it.next());
		}
	}
	
	@Override
	public ISibMLScriptLine getScriptLineByIndex(int index) {
		return (ISibMLScriptLine)scriptLines.getElementByIndex(index);
	}
	
	@Override
	public ISibMLScriptLine getScriptLineByName(String lineName) {
		return (ISibMLScriptLine)scriptLines.getElementByName(lineName);
	}
	
	@Override
	public Collection<String> getScriptLinesAsString() {
		Collection<String> ret=new ArrayList<String>();
		int sz=scriptLines.getSize();
		if(sz>0){
			for(int i=0;i<sz;i++){ret.add(((ISibMLScriptLine)scriptLines.getElementByIndex(i)).getScriptLineAsString());}	
		}
		return ret;
	}
	
	@Override
	public void addInitialConcentrationFile(ISibMLVariablesDataContainer InitialConcentrationFile) throws SibMLAllReadyExistException {
		variables.addElement(InitialConcentrationFile);
	}

	@Override
	public void addParametersFile(ISibMLVariablesDataContainer ParametersFile)  throws SibMLAllReadyExistException{
		 parameters.addElement(ParametersFile);
	}

	@Override
	public void addScriptLine(ISibMLScriptLine ScriptLine, Integer position) throws SibMLAllReadyExistException {
		 scriptLines.addElement(ScriptLine,position);
	}
	
	@Override
	public void addSynonymsFile(ISibMLSynonymsDataContainer SynonymsFile) throws SibMLAllReadyExistException  {
		 synonyms.addElement(SynonymsFile);
	}

	@Override
	public ISibMLVariablesDataContainer getActivInitialConcentration() {
		if(activInitialVariables==null&&variables.getSize()>0) activInitialVariables=(ISibMLVariablesDataContainer)variables.getElementByIndex(0);
		return activInitialVariables;
	}
	
	/**
	 * No fallback here, unlike getActivInitialConcentration: the result stays null until
	 * setActivEvolVariables is called.
	 */
	public ISibMLVariablesDataContainer getActivEvolVariables() {
		return activEvolVariables;
	}
	
	@Override
	public ISibMLVariablesDataContainer getActivParameters() {
		// Same lazy default to element 0 as for initial variables.
		if(activParameters==null&&parameters.getSize()>0) activParameters=(ISibMLVariablesDataContainer)parameters.getElementByIndex(0);
		return activParameters;
	}
	
	public ISibMLVariablesDataContainer getActivEvolParameters() {
		return activEvolParameters;
	}
	
	@Override
	public ISibMLSynonymsDataContainer getActivSynonyms(){
		// Lazy default to the first synonyms container, cached once chosen.
		if(activSynonyms==null&&synonyms.getSize()>0) activSynonyms=(ISibMLSynonymsDataContainer)synonyms.getElementByIndex(0);
		return activSynonyms;
		
	}
	@Override
	public void removeInitialConcentrationFile(ISibMLVariablesDataContainer InitialConcentrationFile){
		 // Removing a container leaves activInitialVariables and its property binding as they are,
		 // so an active container removed here remains the active one.
		 variables.removeElement(InitialConcentrationFile);
	}
	
	@Override
	public void removeInitialConcentrationFiles(Collection<ISibMLVariablesDataContainer> InitialConcentrationFiles){
		Iterator<ISibMLVariablesDataContainer >it = InitialConcentrationFiles.iterator();
		
		while(it.hasNext())
			removeInitialConcentrationFile(it.next());
			
	}
	@Override
	public void removeInitialConcentrationFilesByFile(File fileName){
		System.out.println("remove by File not ready now");	
	}
	@Override
	public void removeInitialConcentrationFilesByFileName(String fileName) {
		// Removal by the name SearchCollection indexes, not by a file path.
		variables.removeElementByName(fileName);
	}
	@Override
	public void removeParametersFileByFileName(String fileName) {
		// Removes by name from the parameters collection; the active parameter references are left
		// unchanged.
		parameters.removeElementByName(fileName);
	}
	@Override
	public void removeParametersFiles(Collection<ISibMLVariablesDataContainer> ParametersFiles){
		Iterator<ISibMLVariablesDataContainer >it = ParametersFiles.iterator();
		// Each element is passed to the single-container overload, so the call dispatches to
		// removeParametersFiles(ISibMLVariablesDataContainer).
		while(it.hasNext())
			removeParametersFiles(it.next());
	}
	@Override
	public void removeParametersFiles(ISibMLVariablesDataContainer ParametersFile) {
		parameters.removeElement(ParametersFile);
	}
	@Override
	public void removeParametersFilesByFile(File fileName) {
		System.out.println("remove by File not ready now");	
	}

	@Override
	public void removeSynonymsFile(ISibMLSynonymsDataContainer SynonymsFile){
		 synonyms.removeElement(SynonymsFile);
	}
	@Override
	public void removeSynonymsFileByFileName(String fileName){
		 synonyms.removeElementByName(fileName);
	}
	@Override
	public void removeSynonymsFiles(Collection<ISibMLSynonymsDataContainer> SynonymsFiles){
		Iterator<ISibMLSynonymsDataContainer >it = SynonymsFiles.iterator();
		while(it.hasNext())
			 removeSynonymsFile(it.next());
	}
	@Override
	public void removeSynonymsFilesByFile(File fileName){
		System.out.println("remove by File not ready now");	
	}

	@Override
	public void removeScriptLine(ISibMLScriptLine ScriptLine) {
		// The script line is removed from the collection itself, so later index lookups shift.
		scriptLines.removeElement(ScriptLine);
	}
	
	@Override
	public void removeScriptLineByLineIndex(Integer ScriptLineIndex) {
		
		
	}
	@Override
	public void removeScriptLines(Collection<ISibMLScriptLine> ScriptLine) {
		Iterator<ISibMLScriptLine >it = ScriptLine.iterator();
		while(it.hasNext())
			 removeScriptLine(it.next());
	}
	
	@Override
	public void setActivSynonyms(ISibMLSynonymsDataContainer actSynonyms) throws SibMLAllReadyExistException{
		// Unlike the other setActiv* methods this binds no property key, so SYNONYMS stays unbound
		// here.
		int pos=synonyms.getIndexOf(actSynonyms);
		if(pos>=0){
			activSynonyms=(ISibMLSynonymsDataContainer)synonyms.getElementByIndex(pos);
		}else{
			addSynonymsFile(actSynonyms);
			// Same add-then-repeat pattern: the second call finds the just-added container by
			// index.
			setActivSynonyms(actSynonyms);;
		}
	}
	
	@Override
	public void setSynonymsFiles(
			Collection<ISibMLSynonymsDataContainer> SynonymsFiles) {
		
	}
	
	@Override
	public File getFileOfProperty(String indexOfProperty) {
		// Returns null for any key that was never bound, including keys that are not on the
		// whitelist.
		return FilesForIndexes.get(indexOfProperty);
	}
	@Override
	public void setFileProperty(String indexOfProperty, File setPropertyFile) {
		// Only whitelisted keys are stored; any other key is reported on standard error, without a
		// newline, and ignored.
		if( FileIndexes.contains(indexOfProperty))
				 FilesForIndexes.put(indexOfProperty, setPropertyFile);
		else System.err.print("You can't set that property to the script:"+indexOfProperty);
	}
	@Override
	public Collection<String> getAvailablePropertyFilesIndexes() {
		ArrayList<String> ret=new ArrayList<String>();
		Iterator<String> it=FileIndexes.iterator();
		while(it.hasNext()){
			String curr=	it.next();
			File currFile=FilesForIndexes.get(curr);
			if(currFile!=null&&currFile.exists()&&!ret.contains(curr)) ret.add(curr);
		}
		ret.trimToSize();
		return ret;
	}
	
	// property keys that may be bound to files of this script
	private void setWorkFiles(){
		 SibMLFactory.getSibmlElemsFabric();
		 // The order of these additions is the order in which getAvailablePropertyFilesIndexes
		 // reports the keys.
		 FileIndexes.add("MODELEI");
		 FileIndexes.add("MODELALLDINPR");
		 FileIndexes.add("MODELALLCNST");
		 FileIndexes.add("WORKFOLDER");
		 FileIndexes.add("CONTENTFOLDER");
		 FileIndexes.add("SYNONYMS");
		 FileIndexes.add("MODELCNST");
		 FileIndexes.add("MODELDINPR");
		 FileIndexes.add("MODELEVOLCNST");
		 FileIndexes.add("MODELEVOLDINPR");
		 FileIndexes.add("MODELMAP");
		 FileIndexes.add("MODELMOD");
		 FileIndexes.add("MODELBLCK");
		 FileIndexes.add("FILEN1");
		 FileIndexes.add("FILEN2");
		 FileIndexes.add("FILEN3");
		 FileIndexes.add("FILEN4");
		 FileIndexes.add("FILEN5");
		 FileIndexes.add("MODELEI");
		 FileIndexes.add("TRANSVEC");
		 FileIndexes.add("STRCTPRM");
		 FileIndexes.add("STRCTMOD");
		 FileIndexes.add("PRINTPROD");
		 FileIndexes.add("MODPC1");
		 FileIndexes.add("MODPC2");
		 FileIndexes.add("MODELSCRIPTNAME");
		 FileIndexes.add("OUTDAT");
		 FileIndexes.add("INVERSEETHALON");
	}
	@Override
	public void setAllParameters(ISibMLVariablesDataContainer setP) {
		// The field and the MODELALLCNST binding are set before the add, so both remain even when
		// the add throws and the empty catch swallows the exception.
		allParameters=setP;
		try {
			setFileProperty("MODELALLCNST", setP.getFileOfUnit());
			 addParametersFile(allParameters);
		} catch (SibMLAllReadyExistException e) {}
	}

	@Override
	public void setAllVariables(ISibMLVariablesDataContainer setV) {
		// Same order as setAllParameters: the field and the MODELALLDINPR binding survive a
		// duplicate add.
		allVariables=setV;
		try {
			setFileProperty("MODELALLDINPR", setV.getFileOfUnit());
			 addInitialConcentrationFile(allVariables);
		} catch (SibMLAllReadyExistException e) {}
	}

	@Override
	public ISibMLVariablesDataContainer getAllParameters() {
		return allParameters;
	}

	@Override
	public ISibMLVariablesDataContainer getAllVariables() {
		return allVariables;
	}
	@Override
	public void clearScript() {
		allParameters=null;
		allVariables=null;
		isReadyToCalculate=false;
	}
	
	@Override
	public boolean refresh(){
			boolean ret=true;
			if(this.getFileOfUnit().exists()){
				System.out.println("Refreshing script");
				// Old lines are dropped before parsing, so the parser fills an empty line list
				// rather than adding to the previous lines.
				this.removeScriptLines(this.getScriptLines());
				SibMLFactory.getSibmlFileParser().parseScriptContent(this);
				for (ISibMLVariablesDataContainer varF :getInitialConcentrationFiles()) {
					varF.refresh();}
				for (ISibMLVariablesDataContainer varp : getParametersFiles()) {
					varp.refresh();}
				if(outDatObj!=null) outDatObj.refresh();
			return ret;}
			else ret=false;
			return ret;
	}
	
	@Override
	public void setFileOfUnit(File setfile){
		super.setFileOfUnit(setfile);
		this.refresh();
	}
	
	@Override
	public ISibMLMapData  getModelMap(){
		return modelMap;
	}
	@Override
	public ISibMLModData getModelMod(){
		return modelMod;
	}
	 
	/**
	 * The argument must be non-null, because its file is read right away to bind MODELMAP.
	 */
	public void setModelMap(ISibMLMapData inM){
		modelMap=inM;
		setFileProperty("MODELMAP", modelMap.getFileOfUnit());
	}
	
	public void setModelMod(ISibMLModData inM){
		modelMod=inM;
		setFileProperty("MODELMOD", modelMod.getFileOfUnit());
	}
	
	// creates default content files for every part that is missing
	@Override
	public void generateIni() {
		// CONTENTFOLDER must be bound before this runs; an unbound key yields null here and
		// content.exists() would throw.
		File content=FilesForIndexes.get("CONTENTFOLDER");
		// Creates the content folder and any missing parent folders when it does not exist yet.
		if(!content.exists()||(content.exists()&&!content.isDirectory())){content.mkdirs();}
		
		// A part is regenerated when nothing is active or the active file has vanished from disk;
		// for a script named "S1" the file becomes "<content folder>/S1_cnst.vrc".
		if(this.activParameters==null||!this.activParameters.getFileOfUnit().exists()){
			ISibMLVariablesDataContainer iniVar=SibMLFactory.getSibmlElemsFabric().
												getVariablesDataContainer();
			
		String pathTofile=this.getFileOfProperty("CONTENTFOLDER").getAbsolutePath()+File.separator;
		pathTofile+=this.getName()+"_cnst.vrc";
		iniVar.setFileOfUnit(new File(pathTofile));
		try {
			// Activation comes before writing: it adds the new container to parameters and binds
			// MODELCNST, then the writer creates the file.
			setActivParameters(iniVar);
			SibMLFileWriter.writeSibMLVariableDataContainer(iniVar,true );
		} catch (SibMLAllReadyExistException e) {}
		}
		
		if(this.activEvolParameters==null||!this.activEvolParameters.getFileOfUnit().exists()){
			ISibMLVariablesDataContainer iniVar=SibMLFactory.getSibmlElemsFabric().
												getVariablesDataContainer();
			
		String pathTofile=this.getFileOfProperty("CONTENTFOLDER").getAbsolutePath()+File.separator;
		// Uses the "_evol.vrc" suffix and activates through setActivEvolParameters, so the file is
		// bound to MODELEVOLCNST.
		pathTofile+=this.getName()+"_evol.vrc";
		iniVar.setFileOfUnit(new File(pathTofile));
		try {
			setActivEvolParameters(iniVar);
			SibMLFileWriter.writeSibMLVariableDataContainer(iniVar,true );
		} catch (SibMLAllReadyExistException e) {}
		}
	
		
		if(this.activInitialVariables==null||!this.activInitialVariables.getFileOfUnit().exists()){
			ISibMLVariablesDataContainer iniVar=SibMLFactory.getSibmlElemsFabric().
												getVariablesDataContainer();
			
		String pathTofile=this.getFileOfProperty("CONTENTFOLDER").getAbsolutePath()+File.separator;
		// The initial-variables default uses the "_din.vrp" suffix and activation binds
		// MODELDINPR.
		pathTofile+=this.getName()+"_din.vrp";
		iniVar.setFileOfUnit(new File(pathTofile));
		
		
		// The default initial file is not empty: it gets one variable "<Sp(1)>" whose initial
		// concentration is 1.
		Variable sp_1=new Variable("<Sp(1)>");
		sp_1.setInitialConcentr(1);
		try {
			iniVar.addVariable(sp_1);
		} catch (SibMLAllReadyExistException e1) {}
		
		try {
			setActivInitialConcentration(iniVar);
			SibMLFileWriter.writeSibMLVariableDataContainer(iniVar,true );
		} catch (SibMLAllReadyExistException e) {}
		}

		
		if(this.activEvolVariables==null||!this.activEvolVariables.getFileOfUnit().exists()){
			ISibMLVariablesDataContainer iniVar=SibMLFactory.getSibmlElemsFabric().
												getVariablesDataContainer();
			
		String pathTofile=this.getFileOfProperty("CONTENTFOLDER").getAbsolutePath()+File.separator;
		// For "S1" this writes "S1_evol.vrp" and binds MODELEVOLDINPR through
		// setActivEvolVariables.
		pathTofile+=this.getName()+"_evol.vrp";
		iniVar.setFileOfUnit(new File(pathTofile));
		try {
			setActivEvolVariables(iniVar);
			SibMLFileWriter.writeSibMLVariableDataContainer(iniVar,true );
		} catch (SibMLAllReadyExistException e) {}
		}
		
		if(this.activSynonyms==null||!this.activSynonyms.getFileOfUnit().exists()){
			ISibMLSynonymsDataContainer iniVar = SibMLFactory.getSibmlElemsFabric().
												getSynonymsDataContainer();
			String pathTofile=this.getFileOfProperty("CONTENTFOLDER").getAbsolutePath()+File.separator;
			// The synonyms default is activated but, since setActivSynonyms binds no key, SYNONYMS
			// is not set here.
			pathTofile+=this.getName()+"_synonyms.snm";
			iniVar.setFileOfUnit(new File(pathTofile));
			try {
				setActivSynonyms(iniVar);
				SibMLFileWriter.writeSibMLSynonyms(iniVar,true );
			} catch (SibMLAllReadyExistException e) {}
		}
		
		if(this.outDatObj==null||!this.outDatObj.getFileOfUnit().exists()){
			ISibMLOutDat outdat = SibMLFactory.getSibmlElemsFabric().
												getOutDat(this.getName()+"_outDat");
			String pathTofile=this.getFileOfProperty("CONTENTFOLDER").getAbsolutePath()+File.separator;
			pathTofile+=this.getName()+"_outDat.prm";
			outdat.setFileOfUnit(new File(pathTofile));
			try {
				// The outdat object is assigned before the write, so it stays in place even if the
				// writer throws and the catch swallows the exception.
				this.outDatObj=outdat;
				SibMLFileWriter.writeSibMLOutDat(outdat,true );
				// OUTDAT is put straight into the map rather than going through setFileProperty,
				// and only after the write returns.
				FilesForIndexes.put("OUTDAT", outdat.getFileOfUnit());	
			} catch (SibMLAllReadyExistException e) {}
		}
	
	// The etalon file name is fixed and does not include the script name, unlike the other
	// defaults.
	if(this.inverseEthalon==null||!this.inverseEthalon.getFileOfUnit().exists()){
			ISibMLInverseProblemEtalon ethalonInverse = SibMLFactory.getSibmlElemsFabric().
												getInverseProblemEtalonFile();
			String pathTofile=this.getFileOfProperty("CONTENTFOLDER").getAbsolutePath()+File.separator;
			pathTofile+="etalon.###";
			// When an etalon object already exists but its file is missing, that object is kept
			// and only its file is replaced.
			if(this.inverseEthalon==null)
				this.inverseEthalon=ethalonInverse;
			inverseEthalon.setFileOfUnit(new File(pathTofile));
			String inverseTemplateContent="";
			// The template's first line carries the script name, followed by a blank line, two
			// header lines and a single zero time value.
			inverseTemplateContent+="<S#("+getName()+")> script N=           1"+SibMLScript.lineSep;
			inverseTemplateContent+=SibMLScript.lineSep;
			inverseTemplateContent+="     TIME                 P"+SibMLScript.lineSep;
			inverseTemplateContent+="     TIME         "+SibMLScript.lineSep;
			inverseTemplateContent+=" 0.0000000000E+00"+SibMLScript.lineSep;
			// The text is written through FileUtil, not SibMLFileWriter, and INVERSEETHALON is
			// bound only after the write.
			FileUtil.writeInFile(this.inverseEthalon.getFileOfUnit().getAbsolutePath(), inverseTemplateContent);
			
				FilesForIndexes.put("INVERSEETHALON", inverseEthalon.getFileOfUnit());	
		
		}
}


	@Override
	public void addResultSet(ISibMLResultSet ResultSet) throws SibMLAllReadyExistException {
		 // The owner is set before adding, so the result set points at this script even when
		 // addElement throws.
		 ResultSet.setOwnerScript(this);
		 results.addElement(ResultSet);
		 
	}

	@Override
	public Collection<ISibMLResultSet> getResultSet() {
		Collection<ISibMLResultSet> ret=new ArrayList<ISibMLResultSet>();
		// Copies the elements into a new list, so callers cannot change the stored collection
		// through the result.
		Iterator it=results.getElements().iterator();
		while(it.hasNext())
			ret.add((ISibMLResultSet)it.next());
		
		return ret;
		
	}

	@Override
	public void removeResultSet(Collection<ISibMLResultSet> resultSet) {
		// Each result set's deleteIt is called; this method does not remove anything from results
		// itself.
		for(ISibMLResultSet remRes:resultSet){
			remRes.deleteIt();
		}
		
	}

	@Override
	public void removeResultSet(ISibMLResultSet ResultSet) {
		// Deletes the set's files first and then removes it from the collection.
		ResultSet.deleteFiles();
		results.removeElement(ResultSet);
	}

	@Override
	public void removeResultSetByName(String resultName) {
		// Does nothing when no result set has that name.
		ISibMLResultSet remRes=(ISibMLResultSet)results.getElementByName(resultName);
		if(remRes!=null)remRes.deleteIt();
	}

	@Override
	public void setResultSet(Collection<ISibMLResultSet> vsetRs) throws SibMLAllReadyExistException {
		for(ISibMLResultSet remRes:vsetRs){
			// Each set gets this script as owner before being added with position -1.
			remRes.setOwnerScript(this);
				results.addElement(remRes,-1);
		}
	}

	@Override
	public void setActivResult(ISibMLResultSet activres) {
	try {
		// When a set with the same search name is already stored, the stored instance becomes
		// active and the argument is not added.
		if(results.allReadyExist(activres.getSearchName())){
			activResult=(ISibMLResultSet)results.getElementByName(activres.getSearchName());
			activres=null;
		}else {
				
				// A new set is owned, added and only then made active; a duplicate exception from
				// the add is swallowed and leaves the previous active result unchanged.
				activres.setOwnerScript(this);
				addResultSet(activres);
					activResult = activres;
				}
		} catch (SibMLAllReadyExistException e) {}
	}

	@Override
	public ISibMLResultSet getActivResult() {
		return activResult;
	}
	
	@Override
	public boolean allReadyExistResultSet(String pName) {
		return results.allReadyExist(pName);
	}
	
	public ISibMLOutDat getOutDat(){
		return this.outDatObj;
	}
	
	public ISibMLInverseProblemEtalon getInverseEhtalon() {
		return this.inverseEthalon;
	}
}
