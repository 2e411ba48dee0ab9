/*
 * Stages a script's input files in a work folder, runs an external batch calculation there, and
 * moves the results back into the script's content folder. makeCalculation drives one run: it
 * writes the gear parameter file, copies system and script files into the work folder, builds the
 * f5__.prm listing, runs calculateIt.bat, and on success copies result files to the content folder
 * and registers them with the active result, then deletes the work files. Gear values, their file
 * and the prepareScript lists are static, so they are shared by every instance and by the static
 * path. That path is prepareScript followed later by clearFolderStat, and it stages the same
 * inputs into a given folder without running anything.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.FileUtil;
import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLDirectProblem;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLOutDat;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLResultSet;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesDataContainer;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLVariablesResultSet;
import ru.zenvifen.bionet.sibml.parsers.SibMLFactory;

/**
 * Класс прямой задачи SIBML
 */
public class SibMLDirectProblem implements ISibMLDirectProblem
{

    /**
     * Platform line separator, written after every line of the gear, f5__.prm and print files.
     */
    protected static final String LINESEP = System.getProperty("line.separator");

    /**
     * Script that every calculation step reads its file properties from; setScriptForCalculation
     * must be called before makeCalculation or the two setters that delegate to it.
     */
    protected ISibMLScript activScript = null;

    protected ISibMLVariablesDataContainer activDinVar = null;

    protected ISibMLVariablesDataContainer activParams = null;

    /**
     * Static gear values keyed by the four GEAR_ names; the constructor and generateF5 replace the
     * map, so values set through setGearParamByName are lost on either call.
     */
    protected static TreeMap<String, Double> gearParams;

    /**
     * Gear keys in insertion order (HMIN, H, EPS, GRND), filled together with gearParams.
     */
    protected static Collection<String> gearParamKeys;

    protected static final String GEAR_HMIN = "HMIN";

    protected static final String GEAR_H = "H";

    protected static final String GEAR_EPS = "EPS";

    protected static final String GEAR_GRND = "GRND";

    /**
     * Target of writeGearParams: makeCalculation sets it to <WORKFOLDER>/<script name>_gear.prm,
     * and generateF5 sets the same name inside the folder it is given.
     */
    protected static File gearParamsFile;

    /**
     * Taken from the script's WORKFOLDER property at the start of makeCalculation; all copies,
     * f5__.prm and the batch process working directory use it.
     */
    protected File workFolder;

    protected File outresultFile;

    /**
     * Assigned only when the constructor argument is an existing directory; otherwise it stays
     * null and canCalculate stays false.
     */
    protected File paramsFolder;

    /**
     * Names of batch files to run, in order; importparametersToWorkFolder also copies each of them
     * into the work folder.
     */
    protected ArrayList<String> parametersForCalculation;

    /**
     * Scratch key list shared by several steps; each set*Params method clears and refills it just
     * before the loop that reads it, so that loop sees only its own keys.
     */
    protected ArrayList<String> parameterForCopy;

    /**
     * Set only by the constructor; readyToCalculate requires it.
     */
    protected boolean canCalculate;

    /**
     * Maps property keys to work-folder files for one run; default_iniFiles rebuilds it,
     * addParamsToClearFolder extends it, and clearFolder deletes every file it names.
     */
    protected HashMap<String, File> calculationParameters;

    /**
     * Script property keys whose files prepareScript copies into the target folder.
     */
    private static ArrayList<String> newStatScriptParams;

    /**
     * File names copied by prepareScript from the properties folder.
     */
    private static ArrayList<String> newStatParams;

    /**
     * Names that clearFolderStat deletes; it starts as the five system names, and
     * moveFilesProperties appends the name of each copied script file.
     */
    private static ArrayList<String> clearStatParams;

    private static File workFolderStat;

    /**
     * Each construction resets the static gear map and key list to defaults, which affects every
     * instance, not only the new one.
     */
    public SibMLDirectProblem(File ParamsFolder)
    {
        gearParams = new TreeMap<String, Double>();
        gearParamKeys = new ArrayList<String>();
        parameterForCopy = new ArrayList<String>();
        // With a missing folder nothing fails here; readyToCalculate later returns false and the
        // run is reported as not ready.
        if (ParamsFolder.exists() && ParamsFolder.isDirectory())
        {
            canCalculate = true;
            paramsFolder = ParamsFolder;
        }
        setDefaultGearparams();
    }

    /**
     * Adds without clearing, so it must run only on fresh collections, as the constructor and
     * generateF5 do; a second call would duplicate the four names in gearParamKeys.
     */
    private static void setDefaultGearparams()
    {
        gearParams.put(GEAR_HMIN, 1e-100);
        gearParamKeys.add(GEAR_HMIN);
        gearParams.put(GEAR_H, 1e-009);
        gearParamKeys.add(GEAR_H);
        gearParams.put(GEAR_EPS, 1e-009);
        gearParamKeys.add(GEAR_EPS);
        gearParams.put(GEAR_GRND, 1e-006);
        gearParamKeys.add(GEAR_GRND);
    }

    /**
     * Unboxes the map value, so a name other than the four keys gives null and a
     * NullPointerException.
     */
    public static double getGearParamByName(String name)
    {
        return gearParams.get(name);
    }

    /**
     * Unknown names are ignored, so only the four default keys ever hold values; a change is
     * written out by the next writeGearParams, that is, the next makeCalculation.
     */
    public static void setGearParamByName(String name, double value)
    {
        if (gearParams.containsKey(name))
        {
            gearParams.put(name, value);
        }
    }

    /**
     * Returns the live static list, not a copy.
     */
    public Collection<String> getGearParamKeys()
    {
        return gearParamKeys;
    }

    public ISibMLVariablesDataContainer getInitialConcentration()
    {
        return activDinVar;
    }

    public ISibMLVariablesDataContainer getParameters()
    {
        return activParams;
    }

    public ISibMLVariablesResultSet getResultSet()
    {
        return null;
    }

    /**
     * Delegates to the active script; a SibMLAllReadyExistException is caught and the call returns
     * quietly.
     */
    public void setInitialConcentration(ISibMLVariablesDataContainer iniC)
    {
        try
        {
            activScript.setActivInitialConcentration(iniC);
        } catch (SibMLAllReadyExistException e)
        {
        }
    }

    public void setParameters(ISibMLVariablesDataContainer params)
    {
        try
        {
            activScript.setActivParameters(params);
        } catch (SibMLAllReadyExistException e)
        {
        }
    }

    /**
     * Keeps only the unit file of the given result set.
     */
    public void setResultSet(ISibMLVariablesResultSet result)
    {
        outresultFile = result.getFileOfUnit();
    }

    public void setScriptForCalculation(ISibMLScript setScript)
    {
        activScript = setScript;
    }

    /**
     * Step order matters: the work folder is read first because the gear file and every copy use
     * it. The result is set on the script before default_iniFiles, because result file names
     * include the result name. default_iniFiles must run before generateF5__, which reads its map.
     * For script "m1" and result "r1", the gear file is WORKFOLDER/m1_gear.prm and the variable
     * kinetics file is m1_r1_Vkinetics.rst.
     */
    public boolean makeCalculation(final String resultName)
    {
        boolean ret = true;
        workFolder = activScript.getFileOfProperty("WORKFOLDER");
        String gearParamsName = workFolder.getAbsolutePath()
                + File.separator;
        ISibMLResultSet result = SibMLFactory.getSibmlElemsFabric()
                .getResultSet(resultName);
        activScript.setActivResult(result);
        result = null;
        gearParamsName += activScript.getName() + "_gear.prm";
        gearParamsFile = new File(gearParamsName);
        // The gear file must exist before f5__.prm, which lists its name on the first line.
        writeGearParams();
        importSystemFilesToWorkFolder();
        // Rewrites the script's PRINTPROD file first so the copy made by importScriptToWorkFolder
        // carries the current print list.
        checkOutDat(activScript);
        importScriptToWorkFolder();
        // Also fills parametersForCalculation, which runCalculation iterates; without this call
        // the list would be unset.
        importparametersToWorkFolder();
        default_iniFiles();
        generateF5__();

        // Runs the batch only when both the constructor's folder check and the script's own
        // readiness pass.
        if (readyToCalculate())
        { // будем считать

            if (runCalculation())
            {
                ret = true;
                System.out.println("!!!!!!!!!!!!!!!!!");
                System.out.println("Calculation Ok");
            } else
            {
                ret = false;
                System.out.println("!!!!!!!!!!!!!!!!!");
                System.out.println("Calculation Errors");
            }
        } else
        { // Что-то пошло не так

            ret = false;
            System.out.println("error: not ready to Calculate");
        }

        if (ret == true)
        {
            // Registers _MODelei.mod under MODELEI; addParamsToClearFolder later puts the same
            // path under the same key.
            calculationParameters.put("MODELEI", new File(
                    activScript.getFileOfProperty("WORKFOLDER")
                    + File.separator + "_MODelei.mod"));
            // Moves the result files and the changed parameter files into the content folder
            // before the work folder is cleared.
            importScriptToContentFolder();
            // Collects the names of all script variables in container order and gives them to the
            // active result before it refreshes.
            ArrayList<String> varNames = new ArrayList<String>();
            Iterator<Variable> it = activScript.getAllVariables().getVariables().iterator();
            while (it.hasNext())
            {
                varNames.add(it.next().getName().getString());
            }
            activScript.getActivResult().setNames(varNames);
            activScript.getActivResult().refresh();
        }
        // Runs whether or not the calculation succeeded, so work files are deleted in both cases;
        // files already moved by the import step simply fail to delete.
        addParamsToClearFolder();
        clearFolder();
        // CLEAR FOLDER

        return ret;
    }

    /**
     * Copies the four system files from paramsFolder into the work folder under the same names;
     * the try wraps the whole loop, so the first IOException skips the remaining copies.
     */
    protected void importSystemFilesToWorkFolder()
    {
        setCopyParamsBeforeCalc();
        try
        {
            for (String prop : parameterForCopy)
            {
                File from = new File(this.paramsFolder + File.separator + prop);
                File to = new File(this.workFolder + File.separator
                        + from.getName());
                FileUtil.CopyBytes(from, to, true);
                to = null;
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    protected void setCopyParamsBeforeCalc()
    {
        parameterForCopy.clear();
        parameterForCopy.add("apostrof.txt");
        parameterForCopy.add("blocks.prm");
        parameterForCopy.add("PR_.PRM");
        parameterForCopy.add("prdk_atrib.PRM");
    }

    /**
     * Keys copied back after a run: the first five name script files, and the last four name
     * result files attached to the active result.
     */
    protected void setCopyParamsAfterCalc()
    {
        parameterForCopy.clear();
        parameterForCopy.add("MODELCNST");
        parameterForCopy.add("MODELDINPR");
        parameterForCopy.add("MODELEVOLCNST");
        parameterForCopy.add("MODELEVOLDINPR");
        parameterForCopy.add("FILEN5");
        parameterForCopy.add("resultVar");
        parameterForCopy.add("resultPrime");
        parameterForCopy.add("resultPtr");
        parameterForCopy.add("LastDotFile");
    }

    /**
     * Метод, копирующий файлы из рабочей папки в папку хранения
     */
    protected void importScriptToContentFolder()
    {
        setCopyParamsAfterCalc();
        String contentPath = activScript.getFileOfProperty("CONTENTFOLDER").getAbsolutePath();
        contentPath += File.separator;
        try
        {
            for (String prop : parameterForCopy)
            {
                File from = null;
                boolean resultFlag = false;
                // The four result keys are handled apart: they go to the active result instead of
                // becoming script file properties.
                if (prop.equals("resultVar") || prop.equals("resultPrime")
                        || prop.equals("resultPtr")||prop.equals("LastDotFile"))
                {
                    resultFlag = true;
                }
                if (from == null)
                {
                    from = calculationParameters.get(prop);
                }
                File to = new File(contentPath + from.getName());
                FileUtil.CopyBytes(from, to, true);
                // A non-result file replaces the script's property file, and its work-folder copy
                // is removed.
                if (!resultFlag)
                {
                    activScript.setFileProperty(prop, to);
                    from.delete();
                } else
                {
                    if (prop.equals("resultVar"))
                    {
                        activScript.getActivResult().setFileOfVarResult(to);
                    }
                    if (prop.equals("resultPrime"))
                    {
                        activScript.getActivResult().setFileOfPrimeResult(to);
                    }
                    if (prop.equals("resultPtr"))
                    {
                        activScript.getActivResult().setFileOfPtResult(to);
                    }
                    if(prop.equals("LastDotFile"))
                    {
                        // On the first run the last-dot file is parsed into a new container. On
                        // later runs the previous content-folder file, when it differs from the new
                        // copy, is deleted and the same container object is repointed and parsed again.
                        if(activScript.getActivResult().getlastDotValue()==null){
                            ISibMLVariablesDataContainer vdc = SibMLFactory.getSibmlFileParser().parseVariableFile(to);
                            vdc.setModify(false);
                            activScript.getActivResult().setlastDotValue(vdc);
                        }else{
                            ISibMLVariablesDataContainer vdc = activScript.getActivResult().getlastDotValue();
                            // Absolute paths are compared so the old file is deleted only when it
                            // lies elsewhere; the same path means the new copy has already
                            // overwritten it.
                            if (!to.getAbsoluteFile().equals(vdc.getFileOfUnit().getAbsoluteFile()))
                            {
                                vdc.getFileOfUnit().delete();
                            }
                            vdc.setFileOfUnit(to);
                            SibMLFactory.getSibmlFileParser().parseVariableFileContent(vdc);
                            vdc.setModify(false);
                        }
                        
                    }
                    // The work-folder copy of a result file is removed once the content-folder
                    // copy is registered.
                    from.delete();
                }
                from = null;
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies each script property file into the work folder under its own name. When the script is
     * ready for control, the two evolution files are copied a second time with a "d_" prefix; for
     * example, ev.vrc yields ev.vrc and d_ev.vrc.
     */
    protected void importScriptToWorkFolder()
    {
        setCopyParams();
        try
        {
            for (String prop : parameterForCopy)
            {
                File from = activScript.getFileOfProperty(prop);
                File to = new File(this.workFolder + File.separator
                        + from.getName());
                FileUtil.CopyBytes(from, to, true);
                if (activScript.isReadyToControl()
                        && (prop.equals("MODELEVOLCNST") || prop
                                .equals("MODELEVOLDINPR")))
                {
                    to = new File(this.workFolder + File.separator + "d_"
                            + from.getName());
                    FileUtil.CopyBytes(from, to, true);
                }
                to = null;
            }
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Refills the shared list with the 23 script property keys that importScriptToWorkFolder
     * copies.
     */
    protected void setCopyParams()
    {
        parameterForCopy.clear();
        parameterForCopy.add("MODELALLCNST");
        parameterForCopy.add("MODELALLDINPR");
        parameterForCopy.add("MODELCNST");
        parameterForCopy.add("MODELDINPR");
        parameterForCopy.add("MODELEVOLCNST");
        parameterForCopy.add("MODELEVOLDINPR");
        parameterForCopy.add("MODELEI");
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
        parameterForCopy.add("MODELSCRIPTNAME");
        parameterForCopy.add("OUTDAT");
    }

    protected boolean readyToCalculate()
    {
        boolean ret = false;

        if (canCalculate && activScript.isReadyToCalculate())
        {
            ret = true;
        }
        return ret;
    }

    /**
     * Runs batch files in list order and stops at the first failure; an empty list yields true.
     */
    private boolean runCalculation()
    {
        boolean ret = true;

        for (Iterator<String> it = parametersForCalculation.iterator(); it.hasNext();)
        {
            if (!runBatFile(it.next()))
            {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Writes four lines in the fixed order HMIN, H, EPS, GRND, whatever the map order. Each line
     * is two spaces, the value from Double.toString, two spaces and the quoted name; the default
     * HMIN gives "  1.0E-100  'HMIN'".
     */
    protected static void writeGearParams()
    {
        String spaces = "  ", border = "'";

        try
        {
            FileWriter writerGr = new FileWriter(gearParamsFile);
            writerGr.write(spaces);
            writerGr.write(Double.toString(gearParams.get(GEAR_HMIN)));
            writerGr.write(spaces);
            writerGr.write(border);
            writerGr.write(GEAR_HMIN);
            writerGr.write(border);
            writerGr.write(LINESEP);
            writerGr.write(spaces);
            writerGr.write(Double.toString(gearParams.get(GEAR_H)));
            writerGr.write(spaces);
            writerGr.write(border);
            writerGr.write(GEAR_H);
            writerGr.write(border);
            writerGr.write(LINESEP);
            writerGr.write(spaces);
            writerGr.write(Double.toString(gearParams.get(GEAR_EPS)));
            writerGr.write(spaces);
            writerGr.write(border);
            writerGr.write(GEAR_EPS);
            writerGr.write(border);
            writerGr.write(LINESEP);
            writerGr.write(spaces);
            writerGr.write(Double.toString(gearParams.get(GEAR_GRND)));
            writerGr.write(spaces);
            writerGr.write(border);
            writerGr.write(GEAR_GRND);
            writerGr.write(border);
            writerGr.write(LINESEP);
            writerGr.flush();
            writerGr.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Метод заполнения первичных входных файлов в рабочей папке
     * (FILEN5, MODELCNST, MODELDINPR, SYNONYMS, MODELEVOLCNST, MODELEVOLDINPR
     * и файлы результатов)
     */
    protected void default_iniFiles()
    {
        calculationParameters = null;
        calculationParameters = new HashMap<String, File>();
        String PathToWorkFld = workFolder.getAbsolutePath() + File.separator;
        calculationParameters.put("FILEN5", new File(PathToWorkFld + "file_n5_.mod"));

        calculationParameters.put("MODELCNST", new File(PathToWorkFld
                + activScript.getActivParameters().getFileOfUnit().getName()));
        calculationParameters.put("MODELDINPR", new File(PathToWorkFld
                + activScript.getActivInitialConcentration().getFileOfUnit().getName()));
        calculationParameters.put("SYNONYMS", new File(PathToWorkFld
                + activScript.getActivSynonyms().getFileOfUnit().getName()));
        calculationParameters.put("MODELEVOLCNST", new File(PathToWorkFld
                + activScript.getActivEvolParameters().getFileOfUnit().getName()));
        calculationParameters.put("MODELEVOLDINPR", new File(PathToWorkFld
                + activScript.getActivEvolVariables().getFileOfUnit().getName()));
        // Needs the active result set by makeCalculation beforehand; its name is part of all four
        // result file names.
        String resultName = activScript.getActivResult().getName();
        calculationParameters.put("resultVar", new File(PathToWorkFld + activScript.getName()
                + "_" + resultName + "_Vkinetics.rst"));
        calculationParameters.put("resultPrime", new File(PathToWorkFld + activScript.getName()
                + "_" + resultName + "_Pkinetics.rst"));
        calculationParameters.put("resultPtr", new File(PathToWorkFld + activScript.getName()
                + "_" + resultName + "_Tkinetics.rst"));
        calculationParameters.put("LastDotFile", new File(PathToWorkFld + activScript.getName()
                + "_" + resultName + "_lastDot.vrp"));
    }

    /**
     * Builds f5__.prm line by line in a fixed order: the gear file name, two evolution lines,
     * fixed entries, the three result file names, more fixed entries, the last-dot file line, and
     * final fixed entries. Every file name is wrapped in single quotes.
     */
    protected void generateF5__()
    {
        String fileName = "f5__.prm", outFile = "";
        File helper = null;

        helper = gearParamsFile;

        outFile += "'";
        outFile += helper.getName();
        outFile += "'";
        outFile += LINESEP;

        // When the evolution file is absent, the line uses vrcevol.vrc with '<no>'; otherwise it
        // uses the real name with '<da>'. A file ev.vrc gives "'ev.vrc'  '<da>' 'vrcevin.###'
        // '<no>'".
        helper = activScript.getActivEvolParameters().getFileOfUnit();
        outFile += "'";
        outFile += (helper != null ? helper.getName() : "vrcevol.vrc");
        outFile += "'  ";
        outFile += helper != null ? "'<da>'" : "'<no>'";
        outFile += " 'vrcevin.###' '<no>'";
        outFile += LINESEP;

        helper = activScript.getActivEvolVariables().getFileOfUnit();
        outFile += "'";
        outFile += (helper != null ? helper.getName() : "vrcevol.vrc");
        outFile += "'  ";
        outFile += helper != null ? "'<da>'" : "'<no>'";
        outFile += " 'vrpevin.###' '<no>'";
        outFile += LINESEP;

        outFile += "'prov_6r.###'  '<no>'";
        outFile += LINESEP;

        outFile += "'pointslv.###'  '<no>'";
        outFile += LINESEP;

        // Bare names are enough because the batch process runs with the work folder as its working
        // directory, where these files live.
        helper = calculationParameters.get("resultVar");
        outFile += "'";
        outFile += helper.getName();
        outFile += "'";
        outFile += LINESEP;
        helper = calculationParameters.get("resultPrime");
        outFile += "'";
        outFile += helper.getName();
        outFile += "'";
        outFile += LINESEP;
        helper = calculationParameters.get("resultPtr");
        outFile += "'";
        outFile += helper.getName();
        outFile += "'";
        outFile += LINESEP;

        outFile += "'tram_.###'  '<no>'";
        outFile += LINESEP;

        outFile += "'_av6_zag.###'  '<no>'";
        outFile += LINESEP;

        outFile += "'param.###'  '<no>'";
        outFile += LINESEP;

        // The last-dot file line carries the '<da>' marker; the prepareScript version writes a
        // fixed 'dat_end.###' line in this place.
        helper = calculationParameters.get("LastDotFile");
        outFile += "'";
        outFile += helper.getName();
        outFile += "' ";
        outFile += " '<da>'";
        outFile += LINESEP;

        outFile += "'_evol_6.prm'  '<no>'";
        outFile += LINESEP;

        outFile += "'_evo_.prm'  '<no>'";
        outFile += LINESEP;

        outFile += "'prov_zgr.###'  '<no>'";
        outFile += LINESEP;

        writeInWorkFolderFile(fileName, outFile);
    }

    /**
     * Overwrites any existing file of that name in the work folder.
     */
    protected void writeInWorkFolderFile(String FileName, String contain)
    {
        String fileName = "";
        try
        {
            fileName = this.workFolder.getAbsolutePath() + File.separator
                    + FileName;
            FileWriter outFile = new FileWriter(fileName);
            outFile.write(contain);
            outFile.close();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Метод, координирующий копирование файлов, содержащих параметры в рабочую
     * папку
     * 
     */
    protected void importparametersToWorkFolder()
    {
        setparametersForCalculation();
        String pathToWork = "";
        pathToWork = paramsFolder + File.separator;
        for (Iterator<String> it = parametersForCalculation.iterator(); it.hasNext();)
        {
            copyToWorkFolderFile(new File(pathToWork + it.next()));
        }
    }

    /**
     * Копирует файл в рабочую папку под тем же именем.
     * 
     * @param FileName
     */
    private void copyToWorkFolderFile(File FileName)
    {
        try
        {
            File out = new File(workFolder.getAbsolutePath() + File.separator
                    + FileName.getName());
            FileUtil.CopyBytes(FileName, out, true);
        } catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Метод, определяющий - что запускать на исполнение
     */
    protected void setparametersForCalculation()
    {
        parametersForCalculation = new ArrayList<String>();
        parametersForCalculation.add("calculateIt.bat");
    }

    /**
     * Метод, непосредственно выполняющий расчет
     * 
     * @return true, если процесс завершился с кодом 0
     */
    private boolean runBatFile(String batName)
    {
        boolean ret = false;

        try
        {
            System.out.println("Start Compilation!");
            ProcessBuilder pb = new ProcessBuilder(this.paramsFolder
                    + File.separator + batName);
            pb.directory(this.workFolder);
            // With stderr merged into stdout, reading the one stream to its end keeps the child
            // from blocking on a full pipe before waitFor is reached.
            pb.redirectErrorStream(true);

            Process p = pb.start();
            InputStream stdout = p.getInputStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(stdout));
            InputStream errIs = p.getErrorStream();
            InputStreamReader errIsr = new InputStreamReader(errIs);

            String rd;
            try
            {
                while ((rd = reader.readLine()) != null)
                {
                    System.out.println(rd);
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }

            int OKFlag = p.waitFor();
            OKFlag = p.exitValue();
            p.destroy();

            if (OKFlag == 0)
            {
                ret = true;
                System.out.println("Calculation finish:OK!");
            } else
            {
                ret = false;
                System.out.println("Calculation finish: with errors!");
            }

        } catch (IOException e)
        {
            e.printStackTrace();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Refills the shared list with twenty script property keys, covering FILEN1 to FILEN5 but none
     * of the evolution keys.
     */
    protected void setClearPropertys()
    {
        parameterForCopy.clear();
        parameterForCopy.add("MODELALLCNST");
        parameterForCopy.add("MODELALLDINPR");
        parameterForCopy.add("MODELCNST");
        parameterForCopy.add("MODELDINPR");
        parameterForCopy.add("FILEN1");
        parameterForCopy.add("FILEN2");
        parameterForCopy.add("FILEN3");
        parameterForCopy.add("FILEN4");
        parameterForCopy.add("FILEN5");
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
    }

    /**
     * Deletes every file named in the map; a missing file makes File.delete return false and is
     * otherwise ignored.
     */
    protected void clearFolder()
    {
        for (Iterator<Map.Entry<String, File>> it = calculationParameters.entrySet()
                .iterator(); it.hasNext();)
        {
            it.next().getValue().delete();
        }
    }

    /**
     * Registers the files that a run leaves in the work folder so clearFolder removes them.
     * Script-specific names prefix the script name and "_", so script "m1" gives m1_blocks.MD and
     * m1_mMap.map. Keys already present, such as MODELEI, are overwritten with the same kind of
     * path.
     */
    private void addParamsToClearFolder()
    {
        String PathToWorkFld = workFolder.getAbsolutePath() + File.separator,
                scriptName = activScript.getName() + "_";
        calculationParameters.put("FILEN1", new File(PathToWorkFld
                + "file_n1_.mod"));
        calculationParameters.put("FILEN2", new File(PathToWorkFld
                + "file_n2_.mod"));
        calculationParameters.put("FILEN3", new File(PathToWorkFld
                + "file_n3_.mod"));
        calculationParameters.put("FILEN4", new File(PathToWorkFld
                + "file_n4_.mod"));
        calculationParameters.put("MODELBLCK", new File(PathToWorkFld
                + scriptName + "blocks.MD"));
        calculationParameters.put("MODELMAP", new File(PathToWorkFld
                + scriptName + "mMap.map"));
        calculationParameters.put("MODELMOD", new File(PathToWorkFld
                + scriptName + "mMod.mod"));
        calculationParameters.put("MODELEI", new File(PathToWorkFld
                + "_MODelei.mod"));
        calculationParameters.put("MODPC1", new File(PathToWorkFld
                + scriptName + "modpcout1.prm"));
        calculationParameters.put("MODPC2", new File(PathToWorkFld
                + scriptName + "modpcout2.prm"));
        calculationParameters.put("STRCTMOD", new File(PathToWorkFld
                + scriptName + "strctmod.prm"));
        calculationParameters.put("PRINTPROD", new File(PathToWorkFld
                + scriptName + "printprod.prm"));
        calculationParameters.put("STRCTPRM", new File(PathToWorkFld
                + scriptName + "strctprm.prm"));
        calculationParameters.put("TRANSVEC", new File(PathToWorkFld
                + scriptName + "transvec.prm"));
        calculationParameters.put("_modelei.prm", new File(PathToWorkFld
                + "_modelei.prm"));
        calculationParameters.put("apostrof.txt", new File(PathToWorkFld
                + "apostrof.txt"));
        calculationParameters.put("blocks.prm", new File(PathToWorkFld
                + "blocks.prm"));
        calculationParameters.put("PR_.PRM", new File(PathToWorkFld + "PR_.PRM"));
        calculationParameters.put("prdk_atrib.PRM", new File(PathToWorkFld
                + "prdk_atrib.PRM"));
        calculationParameters.put("calculateIt.bat", new File(PathToWorkFld
                + "calculateIt.bat"));
    }

    /**
     * Instance entry point that delegates to the static prepareScript with the same arguments.
     */
    public void prepareScriptToModification(File workFolder, File Properties, ISibMLScript scriptToPrepare)
    {

        prepareScript(workFolder, Properties, scriptToPrepare);

    }

    /**
     * Creates the folder and its parents if needed, then resets the static lists and stages the
     * files. A null folder only prints an error, and then nothing is staged and clearStatParams is
     * not reset.
     */
    public static void prepareScript(File workFolder, File Properties, ISibMLScript scriptToPrepare)
    {
        if (workFolder != null)
        {
            if (!workFolder.exists())
            {
                workFolder.mkdirs();
            }
            SibMLDirectProblem.setCopyProperties();
            SibMLDirectProblem.moveFilesProperties(workFolder, Properties, scriptToPrepare);
        } else
        {
            System.err.println("Error in DirectProblem.prepareScript function, not set workFolder!");
        }
    }

    /**
     * Replaces all three lists; clearStatParams starts with the five system file names, and the
     * script file names are appended later during the copy.
     */
    private static void setCopyProperties()
    {
        newStatScriptParams = null;
        newStatScriptParams = new ArrayList<String>();
        newStatParams = null;
        newStatParams = new ArrayList<String>();
        clearStatParams = null;
        clearStatParams = new ArrayList<String>();

        newStatParams.add("_modelei.prm");
        newStatParams.add("apostrof.txt");
        newStatParams.add("blocks.prm");
        newStatParams.add("PR_.PRM");
        newStatParams.add("prdk_atrib.PRM");

        clearStatParams.addAll(newStatParams);

        newStatScriptParams.add("FILEN1");
        newStatScriptParams.add("FILEN2");
        newStatScriptParams.add("FILEN3");
        newStatScriptParams.add("FILEN4");
        newStatScriptParams.add("MODELBLCK");
        newStatScriptParams.add("MODELMAP");
        newStatScriptParams.add("MODELMOD");
        newStatScriptParams.add("MODELEI");
        newStatScriptParams.add("MODPC1");
        newStatScriptParams.add("MODPC2");
        newStatScriptParams.add("STRCTMOD");
        newStatScriptParams.add("PRINTPROD");
        newStatScriptParams.add("STRCTPRM");
        newStatScriptParams.add("TRANSVEC");
        newStatScriptParams.add("MODELALLCNST");
        newStatScriptParams.add("MODELALLDINPR");
        newStatScriptParams.add("MODELCNST");
        newStatScriptParams.add("MODELDINPR");
        newStatScriptParams.add("SYNONYMS");
        newStatScriptParams.add("OUTDAT");
        newStatScriptParams.add("MODELEVOLCNST");
        newStatScriptParams.add("MODELEVOLDINPR");
        newStatScriptParams.add("INVERSEETHALON");
    }

    /**
     * checkOutDat runs first so the PRINTPROD file copied below is current. Each copy has its own
     * try, so a failed file is printed and the loop goes on, unlike importSystemFilesToWorkFolder.
     * Every copied script file name is recorded so clearFolderStat can delete it.
     */
    private static void moveFilesProperties(File workFolder, File Properties, ISibMLScript scriptToPrepare)
    {
        checkOutDat(scriptToPrepare);

        for (String prop : newStatScriptParams)
        {
            File from = scriptToPrepare.getFileOfProperty(prop);
            File to = new File(workFolder + File.separator + from.getName());
            clearStatParams.add(to.getName());
            try
            {
                FileUtil.CopyBytes(from, to, true);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        for (String prop : newStatParams)
        {
            File from = new File(Properties + File.separator + prop);
            File to = new File(workFolder + File.separator + from.getName());
            try
            {
                FileUtil.CopyBytes(from, to, true);
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        SibMLDirectProblem.generateF5(workFolder, scriptToPrepare);
    }

    /**
     * Resets the static gear map to defaults and writes the gear file into the target folder;
     * because the state is shared, any values set earlier via setGearParamByName are gone for
     * later runs too. Result names come from the active result's current files rather than from
     * calculationParameters.
     */
    private static void generateF5(File workFolder, ISibMLScript scriptToPrepare)
    {
        String fileName = "f5__.prm", outFile = "";
        File helper = null;
        gearParams = null;
        gearParamKeys = null;
        gearParams = new TreeMap<String, Double>();
        gearParamKeys = new ArrayList<String>();
        gearParamsFile = new File(workFolder.getAbsolutePath()
                + File.separator + scriptToPrepare.getName() + "_gear.prm");
        setDefaultGearparams();
        writeGearParams();
        helper = gearParamsFile;

        outFile += "'";
        outFile += helper.getName();
        outFile += "'";
        outFile += LINESEP;

        helper = scriptToPrepare.getActivEvolParameters().getFileOfUnit();
        outFile += "'";
        outFile += (helper != null ? helper.getName() : "vrcevol.vrc");
        outFile += "'  ";
        outFile += helper != null ? "'<da>'" : "'<no>'";
        outFile += " 'vrcevin.###' '<no>'";
        outFile += LINESEP;

        helper = scriptToPrepare.getActivEvolVariables().getFileOfUnit();
        outFile += "'";
        outFile += (helper != null ? helper.getName() : "vrcevol.vrc");
        outFile += "'  ";
        outFile += helper != null ? "'<da>'" : "'<no>'";
        outFile += " 'vrpevin.###' '<no>'";
        outFile += LINESEP;

        outFile += "'prov_6r.###'  '<no>'";
        outFile += LINESEP;

        outFile += "'pointslv.###'  '<no>'";
        outFile += LINESEP;

        // Requires the active result to already hold its three kinetics files; a missing one makes
        // getName throw.
        helper = scriptToPrepare.getActivResult().getFileOfVarResult();
        outFile += "'";
        outFile += helper.getName();
        outFile += "'";
        outFile += LINESEP;
        helper = scriptToPrepare.getActivResult().getFileOfPrimeResult();
        outFile += "'";
        outFile += helper.getName();
        outFile += "'";
        outFile += LINESEP;
        helper = scriptToPrepare.getActivResult().getFileOfPtResult();
        outFile += "'";
        outFile += helper.getName();
        outFile += "'";
        outFile += LINESEP;

        outFile += "'tram_.###'  '<no>'";
        outFile += LINESEP;

        outFile += "'_av6_zag.###'  '<no>'";
        outFile += LINESEP;

        outFile += "'param.###'  '<no>'";
        outFile += LINESEP;

        outFile += "'dat_end.###'  '<no>'";
        outFile += LINESEP;

        outFile += "'_evol_6.prm'  '<no>'";
        outFile += LINESEP;

        outFile += "'_evo_.prm'  '<no>'";
        outFile += LINESEP;

        outFile += "'prov_zgr.###'  '<no>'";
        outFile += LINESEP;

        FileUtil.writeInFile(
                workFolder.getAbsolutePath() + File.separator + fileName,
                outFile);
    }

    /**
     * Deletes each recorded name inside the given folder, then empties the list; it must follow
     * prepareScript, which creates the list.
     */
    public static void clearFolderStat(File workFolder)
    {
        for (String clp : clearStatParams)
        {
            new File(workFolder.getAbsolutePath() + File.separator + clp).delete();
        }
        clearStatParams.clear();
    }

    /**
     * Runs only when the script has an output description, and then rewrites the PRINTPROD file.
     * It writes the count and the 1-based indexes of listed variables found in the all-variables
     * container; names with a negative index are skipped.
     */
    private static void checkOutDat(ISibMLScript inscr)
    {
        ISibMLOutDat oD = inscr.getOutDat();
        if (oD != null)
        {
            try
            {
                File printProd = inscr.getFileOfProperty("PRINTPROD");
                FileWriter fw = new FileWriter(printProd);
                ISibMLVariablesDataContainer vdc = inscr.getAllVariables();
                ArrayList<Integer> listOfInd = new ArrayList<Integer>();
                int pos;
                for (ISibMLParametricString name : oD.getVariables())
                {
                    pos = vdc.getVariableIndexByName(name.getString());
                    if (pos >= 0)
                    {
                        listOfInd.add((pos + 1));
                    }
                }
                String sizeStr = Integer.toString(listOfInd.size());
                // Pads the count on the left to width 4; a longer count is written as is. Two
                // found variables give " KPRINT=   2".
                while (sizeStr.length() < 4)
                {
                    sizeStr = " " + sizeStr;
                }
                fw.write(" KPRINT=" + sizeStr + LINESEP);
                fw.write(" NPRINT=" + LINESEP);
                if (listOfInd.size() > 0)
                {
                    int step = 0;
                    String val;
                    // Each index is right-aligned in nine characters, six per line. Positions 0
                    // and 4 become "        1        5"; with exactly six indexes a blank line
                    // follows, since the break after the sixth is followed by the final separator.
                    for (int p : listOfInd)
                    {
                        step++;
                        val = Integer.toString(p);
                        while (val.length() < 9)
                        {
                            val = " " + val;
                        }
                        fw.write(val);
                        if (step == 6)
                        {
                            fw.write(LINESEP);
                            step = 0;
                        }
                    }
                }
                fw.write(LINESEP);
                fw.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }
}
