/*
 * Collects control-task settings over a sequence of JFace wizard pages into a shared UprvData
 * object, then builds a control task from them when the wizard finishes. performFinish asks
 * GenerateUprvBlock for a UPRV model block (functional, restriction, control variables and a
 * parameter compartment) and GenerateStartBlock for a STRT block, and puts both into a new
 * "_upravlenie" .mod file. If the script line at index 2 has no active "upravlenie" compartment, a
 * new script line carrying the new mod and map data is inserted there. Finally the mod, map and
 * script files are written and the script is marked ready for control but not for calculation.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.jface.wizard.Wizard;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLCompartment;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModelBlock;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScriptLine;
import ru.zenvifen.bionet.sibml.parsers.SibMLFabric;
import ru.zenvifen.bionet.sibml.parsers.SibMLFileWriter;

/**
 * Этот класс собирает данные для генерации задачи управления и генерирует по ним задачу управления
 *
 */
public class UprvTaskSettingWizard extends Wizard {
    /**
     * The property pages are only created in addPages, so these fields stay null until the wizard
     * calls it.
     */
    public SetUprvVariablesPropPage uVarPropPage;
    public SetUprvConstsPropPage uConstPropPage;
    public SetOgrVariablesPropPage oVarPropPage;
    public SetFuncVariablePropPage fVarPropPage;
    /**
     * Built from the script passed to the constructor; performFinish and both generators read
     * m_script, m_selFunc, m_timesF, m_selOgrs, m_selVars and m_selConsts from it.
     */
    public UprvData m_data;

    public UprvTaskSettingWizard(ISibMLScript script) {
        super();
        setWindowTitle("Постановка задачи управления");
        setNeedsProgressMonitor(true);
        m_data = new UprvData(script);
    }

    @Override
    public void addPages() {
        // The order of addPage sets the navigation order: each selection page is followed by its
        // matching property page, and FinalPage comes last.
        uVarPropPage = new SetUprvVariablesPropPage();
        uConstPropPage = new SetUprvConstsPropPage();
        oVarPropPage = new SetOgrVariablesPropPage();
        fVarPropPage = new SetFuncVariablePropPage();
        addPage(new SetUprvVariablesPage());
        addPage(uVarPropPage);
        addPage(new SetUprvConstsPage());
        addPage(uConstPropPage);
        addPage(new SetOgrVariablesPage());
        addPage(oVarPropPage);
        addPage(new SetFuncVariablesPage());
        addPage(fVarPropPage);
        addPage(new FinalPage());
    }

    public boolean performFinish() {
        /* write all */
        SibMLFabric fabric = new SibMLFabric();
        // Every generated file goes into the folder of the script's own file, e.g. a script named
        // "cell" in /work gives /work/cell_upravlenie.mod and /work/cell_upravlenie.map.
        String PathWork = m_data.m_script.getFileOfUnit().getParentFile().getAbsolutePath();

        /* generate files */
        File uprMod = new File(PathWork + File.separator + m_data.m_script.getName() + "_upravlenie" + ".mod");
        File uprMap = new File(PathWork + File.separator + m_data.m_script.getName() + "_upravlenie" + ".map");

        ISibMLModData modFile = fabric.getModData();
        modFile.setFileOfUnit(uprMod);
        // The unit name is the bare file name, e.g. "cell_upravlenie.mod".
        modFile.setName(modFile.getFileOfUnit().getName());
        ISibMLMapData mapFile = fabric.getMapData();
        mapFile.setFileOfUnit(uprMap);
        mapFile.setName(mapFile.getFileOfUnit().getName());

        /* generate blocks */
        ISibMLModelBlock uprvBlock = GenerateUprvBlock(fabric);
        /* add blocks */
        try {
            // A SibMLAllReadyExistException from either addModelBlock skips the rest of this try,
            // including the compartment check, but the files below are still written.
            modFile.addModelBlock(uprvBlock);

            /* !!!! обязательно блок запуска задачи управления!!!!!*/
            ISibMLModelBlock startBlock = GenerateStartBlock(fabric);
            modFile.addModelBlock(startBlock);


            /* validate compartmets */
            ISibMLCompartment comp = fabric.getCompartment("upravlenie");
            // The script line at index 2 is inspected, and a missing compartment is added by
            // inserting a new line at that same index.
            ISibMLScriptLine sl = m_data.m_script.getScriptLineByIndex(2);
            Collection<ISibMLCompartment> c = sl.getActivCompartments();
            boolean isContain = false;
            System.out.println("Start searching upravlenie compartment:"); 
            // The loop does not stop at a match, so every active compartment name is printed
            // before the result.
            for (Iterator<ISibMLCompartment> it = c.iterator(); it.hasNext(); ) {
                String s = it.next().getName();
                System.out.println(s); 
                if (s.equals(comp.getName())) {
                    isContain = true;
                }
            }
            System.out.println("End searching:");
            System.out.println(isContain);
            // When the compartment already exists, the new mod and map files are still written
            // below but are not attached to any script line.
            if (!isContain) {
                ISibMLParametricString line = fabric.getSibMLParametricString();
                line.addAttribute("*type#", "upravlenie");
                mapFile.addMapLine(line, -1);

                ISibMLScriptLine sline = fabric.getScriptLine();
                sline.addModData(modFile);
                sline.addMapData(mapFile);
                sline.addActivCompartment(comp);
                m_data.m_script.addScriptLine(sline, 2);
                m_data.m_script.setReadyToControl(true);
            }
        } catch (SibMLAllReadyExistException e) {
            e.printStackTrace();
        }

        /* write files */
        try {
            // setReadyCalculate(false) and the second setReadyToControl(true) run only if all
            // three writes succeed.
            SibMLFileWriter.writeSibMLModData(modFile, true);
            SibMLFileWriter.writeSibMLMapData(mapFile, true);
            SibMLFileWriter.writeSibMLScript(m_data.m_script, true);
            m_data.m_script.setReadyCalculate(false);
            m_data.m_script.setReadyToControl(true);
        } catch (SibMLAllReadyExistException e) {
            e.printStackTrace();
        }
        // Returns true even when an exception was printed above, so the wizard always closes on
        // finish.
        return true;
    }

    /**
     * Builds a STRT block with J=3, one variable made from the "I"="STRT" string, and an
     * "upravlenie"-type compartment holding a single parameter with initial value 0.0.
     */
    private ISibMLModelBlock GenerateStartBlock(SibMLFabric fabric) {
        ISibMLModelBlock startBlock = fabric.getModelBlock();
        ISibMLParametricString line = fabric.getSibMLParametricString();
        line.addAttribute("B", "STRT");
        line.addAttribute("J", "3");
        startBlock.setBlockType(line);
        line = null;
        line = fabric.getSibMLParametricString();
        line.addAttribute("I", "STRT");
        try {
            startBlock.addVariable(new Variable(line.getString()), -1);
        } catch (SibMLAllReadyExistException e) {
            e.printStackTrace();
        }
        line = null;
        line = fabric.getSibMLParametricString();
        line.addAttribute("*type#", "upravlenie");
        ArrayList<Variable> param = new ArrayList<Variable>();
        Variable var = new Variable("<i##(Start_new_Koshy_task)>");
        var.setInitialConcentr(0.0);
        param.add(var);
        try {
            startBlock.setParameters(line, param);
        } catch (SibMLAllReadyExistException e) {
            e.printStackTrace();
        }
        return startBlock;
    }

    /**
     * Builds the UPRV block: a block type line, the functional variable, one variable per
     * restriction, one variable per control variable, and a compartment of user constants plus
     * eight fixed solver settings.
     */
    private ISibMLModelBlock GenerateUprvBlock(SibMLFabric fabric) {

        String PathWork = m_data.m_script.getFileOfUnit().getParentFile().getAbsolutePath();
        String FullfuncFileName = PathWork + File.separator + "func" + ".tab";
        ISibMLModelBlock uprvBlock = fabric.getModelBlock();
        ISibMLParametricString line = fabric.getSibMLParametricString();
        line.addAttribute("B", "UPRV");
        line.addAttribute("J", "3");
        uprvBlock.setBlockType(line);
        /* функционал */
        String s = m_data.m_selFunc.substring(0, m_data.m_selFunc.length() - 1);
        s = s.concat(",E|(func),Funcfilename|(func.tab),FUNCTYPE|(ADD)>");
        try {
            uprvBlock.addVariable(new Variable(s), -1);
        } catch (SibMLAllReadyExistException e1) {
            e1.printStackTrace();
        }
        //add file
        File funcFile = new File(FullfuncFileName);
        try {
            // createNewFile just returns false if func.tab already exists; the PrintStream below
            // truncates it, so each run overwrites the file.
            funcFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        /* записываем в файл значения времен */
        try {
            // One time value per line, in m_timesF iteration order.
            PrintStream funcStream = new PrintStream(funcFile);
            Iterator<Double> itF = m_data.m_timesF.iterator();
            while (itF.hasNext()) {
                funcStream.println(itF.next());
            }
            funcStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        /* создаем ограничения */
        Set<String> keySetO = m_data.m_selOgrs.keySet();
        Iterator<String> itO = keySetO.iterator();
        // The counter numbers the restriction files OgrVar_0.tab, OgrVar_1.tab and so on, in the
        // key set's iteration order, and links each file name into its variable string.
        Integer i = 0;
        while (itO.hasNext()) {
            //write ogrFileName;
            String ogrFileName = "OgrVar_" + i.toString() + ".tab";
            String FullogrFileName = PathWork + File.separator + ogrFileName;
            String s0 = itO.next();
            s = s0.substring(0, s0.length() - 1);
            // EI 0.1 and SI 10.0 are the same for every restriction; the OGRTYPE value is filled
            // in next.
            s = s.concat(",E|(ogr),Ogrfilename|(" + ogrFileName + "),EI|(0.1),SI|(10.0),OGRTYPE|(");
            OVarParameters ovar = m_data.m_selOgrs.get(s0);
            // Type codes map to "=0" (0), "<0" (1), ">0" (2) and "+-" (3), so type 1 yields
            // "...OGRTYPE|(<0)>"; any other code leaves it as "OGRTYPE|()".
            if (ovar.ogrType.intValue() == 0) {
                s = s.concat("=0");
            } else if (ovar.ogrType.intValue() == 1) {
                s = s.concat("<0");
            } else if (ovar.ogrType.intValue() == 2) {
                s = s.concat(">0");
                System.out.println("Error: unexpected type of restriction variable!");
            } else if (ovar.ogrType.intValue() == 3) {
                s = s.concat("+-");
            }
            s = s.concat(")>");
            try {
                uprvBlock.addVariable(new Variable(s), -1);
            } catch (SibMLAllReadyExistException e1) {
                e1.printStackTrace();
            }
            /* создаем файл с ограничениями*/
            //add ogrVar file;
            File ogrFile = new File(FullogrFileName);
            try {
                ogrFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            /* записываем в файл значения ограничений */
            try {
                PrintStream ogrStream = new PrintStream(ogrFile);
                Set<Map.Entry<Double, OPair>> set = ovar.map.entrySet();
                Iterator<Map.Entry<Double, OPair>> it = set.iterator();
                while (it.hasNext()) {
                    Map.Entry<Double, OPair> entry = it.next();
                    // For type 3 each line holds the map key followed by that entry's min and max;
                    // for other types only the key is written.
                    if (ovar.ogrType.intValue() == 3) {
                        ogrStream.println(entry.getKey() + " " + entry.getValue().min + " " + entry.getValue().max);
                    } else {
                        ogrStream.println(entry.getKey());
                    }
                }
                ogrStream.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            i++;
        }


        // Each selected control variable gets "u(uprv)" and its LB, RB, T0, TF, EPS and MAXINT
        // values from its UVarParameters, and becomes a block variable.
        Set<String> keySetUvars = m_data.m_selVars.keySet();
        Iterator<String> itUv = keySetUvars.iterator();
        while (itUv.hasNext()) {
            String s0 = itUv.next();
            UVarParameters uvar = m_data.m_selVars.get(s0);
            s = s0.substring(0, s0.length() - 1);
            s = s.concat(",u(uprv)" + "," +
                    "LB|(" + uvar.lb + ")," +
                    "RB|(" + uvar.rb + ")," +
                    "T0|(" + uvar.t0 + ")," +
                    "TF|(" + uvar.tf + ")," +
                    "EPS|(" + uvar.eps + ")," +
                    "MAXINT|(" + uvar.intervals + ")>");
            try {
                uprvBlock.addVariable(new Variable(s), -1);
            } catch (SibMLAllReadyExistException e) {
                e.printStackTrace();
            }
        }
        /* добавляем константный компартмент */
        line = null;
        line = fabric.getSibMLParametricString();
        line.addAttribute("*type#", "upravlenie");

        // Constants get the same suffix as the control variables but become compartment parameters
        // with initial value 0.0 rather than block variables.
        ArrayList<Variable> param = new ArrayList<Variable>();
        Set<String> keySetUconsts = m_data.m_selConsts.keySet();
        Iterator<String> itUc = keySetUconsts.iterator();
        while (itUc.hasNext()) {
            String s0 = itUc.next();
            UVarParameters uvar = m_data.m_selConsts.get(s0);
            s = s0.substring(0, s0.length() - 1);
            s = s.concat(",u(uprv)" + "," +
                    "LB|(" + uvar.lb + ")," +
                    "RB|(" + uvar.rb + ")," +
                    "T0|(" + uvar.t0 + ")," +
                    "TF|(" + uvar.tf + ")," +
                    "EPS|(" + uvar.eps + ")," +
                    "MAXINT|(" + uvar.intervals + ")>");

            Variable var = new Variable(s);
            var.setInitialConcentr(0.0);
            param.add(var);
        }
        // add another constants to upravlenie compartment
        String[] paramNames = new String[8];
        paramNames[0] = "<I(UseOldUprv)>";
        paramNames[1] = "<I(TochnostPoFunctional)>";
        paramNames[2] = "<I(ChisloIteracii)>";
        paramNames[3] = "<I(ParametrOtskoka)>";
        paramNames[4] = "<I(TelesniiUgolKonusa)>";
        paramNames[5] = "<I(NachalniiShag)>";
        paramNames[6] = "<i(UgolSkanirovaniya)>";
        paramNames[7] = "<i(GrubiiPoisk)>";
        Double[] paramVals = new Double[8];
        paramVals[0] = 0.0;
        paramVals[1] = 0.1;
        paramVals[2] = 1.0;
        paramVals[3] = 0.2;
        paramVals[4] = 0.05;
        paramVals[5] = 0.5;
        paramVals[6] = 0.377;
        paramVals[7] = 1.0;
        for (int k = 0; k < 8; k++) {
            Variable var = new Variable(paramNames[k]);
            var.setInitialConcentr(paramVals[k]);
            param.add(var);
        }

        try {
            // Attaches the "upravlenie" type line and the whole parameter list as the block's
            // compartment in one call.
            uprvBlock.setParameters(line, param);
        } catch (SibMLAllReadyExistException e) {
            e.printStackTrace();
        }
        return uprvBlock;
    }

    /**
     * Cancel is always allowed and nothing is undone, as no files are written before
     * performFinish.
     */
    public boolean performCancel() {
        return true;
    }
}
