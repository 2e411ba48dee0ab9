/*
 * Declares the contract for a script unit that holds an ordered set of script lines plus several
 * groups of data containers: initial concentration files, parameter files, synonyms files and
 * result sets. Each group repeats one pattern: a bulk setter, a single add, a lookup by name, and
 * removal by object, by name, by File or by collection. For each group one member is picked
 * through a setActiv method and read back through the matching getter. Two boolean flags record
 * whether the script is ready to calculate and ready to control. Separate accessors expose the
 * model map, mod, out and inverse etalon data.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.io.File;
import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;

public interface ISibMLScript extends ISibMLFileUnit{

    /**
     * The calculate flag and the control flag are two independent booleans, so setting one leaves
     * the other as it was.
     */
    public void setReadyCalculate(boolean isReady);

    public boolean isReadyToCalculate();

    public void setReadyToControl(boolean isReady);

    public boolean isReadyToControl();

    /**
     * Replacing the whole line collection can throw SibMLAllReadyExistException, but none of the
     * removal methods below declare it.
     */
    public void setScriptLines(Collection<ISibMLScriptLine> lines) throws SibMLAllReadyExistException;

    public Collection<ISibMLScriptLine> getScriptLines();

    public Collection<String> getScriptLinesAsString();

    /**
     * Looks a line up by primitive int position, while the removal by index below takes a boxed
     * Integer.
     */
    public ISibMLScriptLine getScriptLineByIndex(int indexOfScriptLine);

    public ISibMLScriptLine getScriptLineByName(String name);

    /**
     * The Integer index tells the implementation where to insert the line; like the bulk setter,
     * this add can throw SibMLAllReadyExistException.
     */
    public void addScriptLine(ISibMLScriptLine line, Integer index) throws SibMLAllReadyExistException;

    public void removeScriptLine(ISibMLScriptLine line);

    public void removeScriptLineByLineIndex(Integer indexOfScriptLine);

    public void removeScriptLines(Collection<ISibMLScriptLine> scriptLines);

    public void setInitialConcentrationFiles(Collection<ISibMLVariablesDataContainer> initialConcentrationFiles) throws SibMLAllReadyExistException;

    public void addInitialConcentrationFile(ISibMLVariablesDataContainer variablesDataContainer) throws SibMLAllReadyExistException;

    public ISibMLVariablesDataContainer getInitialConcentrationFileByName(String nameOfFile);

    public Collection<ISibMLVariablesDataContainer> getInitialConcentrationFiles();

    public void removeInitialConcentrationFile(ISibMLVariablesDataContainer initialConcentration);

    public void removeInitialConcentrationFilesByFileName(String nameOfInitialConcentration);

    public void removeInitialConcentrationFilesByFile(File fileOfInitialVariables);

    public void removeInitialConcentrationFiles(Collection<ISibMLVariablesDataContainer> initialConcentrations);

    /**
     * The active initial concentration is a single container chosen separately from the collection
     * above, and setting it can throw SibMLAllReadyExistException.
     */
    public void setActivInitialConcentration(ISibMLVariablesDataContainer activInitialConcentration) throws SibMLAllReadyExistException;

    public ISibMLVariablesDataContainer getActivInitialConcentration();

    /**
     * Unlike setActivEvolVariables below, this setter declares no checked exception.
     */
    public void setAllVariables(ISibMLVariablesDataContainer allVariables);

    public ISibMLVariablesDataContainer getAllVariables();

    public void setActivEvolVariables(ISibMLVariablesDataContainer variablesSelectedByUser) throws SibMLAllReadyExistException;

    public ISibMLVariablesDataContainer getActivEvolVariables();

    public void setParametersFiles(Collection<ISibMLVariablesDataContainer> parametersFiles) throws SibMLAllReadyExistException;

    public void addParametersFile(ISibMLVariablesDataContainer parametersFile) throws SibMLAllReadyExistException;

    public ISibMLVariablesDataContainer getParametersFileByName(String nameOfFile);

    public Collection<ISibMLVariablesDataContainer> getParametersFiles();

    /**
     * This method is overloaded with the collection form further down. Java picks the version by
     * the argument's static type, so a Collection argument calls the bulk removal.
     */
    public void removeParametersFiles(ISibMLVariablesDataContainer parameters);

    public void removeParametersFileByFileName(String nameOfFile);

    public void removeParametersFilesByFile(File fileOfParameters);

    public void removeParametersFiles(Collection<ISibMLVariablesDataContainer> parameters);

    public void setActivParameters(ISibMLVariablesDataContainer activParameters) throws SibMLAllReadyExistException;

    public ISibMLVariablesDataContainer getActivParameters();

    public ISibMLVariablesDataContainer getAllParameters();

    public void setAllParameters(ISibMLVariablesDataContainer allParams);
    
    public ISibMLVariablesDataContainer getActivEvolParameters();

    public void setActivEvolParameters(ISibMLVariablesDataContainer activEvolParameters) throws SibMLAllReadyExistException;

    public void setSynonymsFiles(Collection<ISibMLSynonymsDataContainer> synonymsFiles);

    public void addSynonymsFile(ISibMLSynonymsDataContainer synonymsFile) throws SibMLAllReadyExistException;

    public Collection<ISibMLSynonymsDataContainer> getSynonymsFiles();

    public void removeSynonymsFile(ISibMLSynonymsDataContainer synonymsFile);

    public void removeSynonymsFileByFileName(String nameOfSynonymsFile);

    public void removeSynonymsFilesByFile(File fileOfSynonyms);

    public void removeSynonymsFiles(Collection<ISibMLSynonymsDataContainer> synonymsFiles);

    public void setActivSynonyms(ISibMLSynonymsDataContainer synonyms) throws SibMLAllReadyExistException;

    public ISibMLSynonymsDataContainer getActivSynonyms();

    /**
     * Files are keyed by plain property strings. getAvailablePropertyFilesIndexes returns strings
     * and setFileProperty pairs a property with a File.
     */
    public File getFileOfProperty(String property);

    public Collection<String> getAvailablePropertyFilesIndexes();

    public void setFileProperty(String property, File file);

    public void setResultSet(Collection<ISibMLResultSet> resultSet) throws SibMLAllReadyExistException;

    public void addResultSet(ISibMLResultSet result) throws SibMLAllReadyExistException;

    public Collection<ISibMLResultSet> getResultSet();

    /**
     * This method is overloaded with the collection form below, resolved by the argument's static
     * type just like the parameter file removals.
     */
    public void removeResultSet(ISibMLResultSet resultSet);

    public void removeResultSetByName(String nameOfResultSet);

    public void removeResultSet(Collection<ISibMLResultSet> resultSet);

    /**
     * The only setActiv method here that declares no SibMLAllReadyExistException.
     */
    public void setActivResult(ISibMLResultSet activResultSet);

    public ISibMLResultSet getActivResult();

    /**
     * These three checks take plain strings, so callers can test a name before calling an add that
     * might throw.
     */
    public boolean allReadyExistResultSet(String resultSetName);

    public boolean allReadyExistParamFile(String criteriaString);

    public boolean allReadyExistInitialvarFile(String criteriaString);

    public void clearScript();

    public ISibMLMapData getModelMap();

    public ISibMLModData getModelMod();

    public ISibMLOutDat getOutDat();

    public ISibMLInverseProblemEtalon getInverseEhtalon();

    /**
     * The map and mod data have setters here, while the out data and the inverse etalon are
     * exposed only through getters.
     */
    public void setModelMap(ISibMLMapData modelMap);

    public void setModelMod(ISibMLModData modelMod);

    /**
     * Returns nothing and declares no checked exception, so any result must be read back through
     * other members.
     */
    public void generateIni();
    

}
