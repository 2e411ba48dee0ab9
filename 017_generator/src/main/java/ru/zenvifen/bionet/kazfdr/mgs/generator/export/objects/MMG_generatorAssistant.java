/*
 * Carries an assistant's name, info and ID, and a list of problem messages that are collected
 * without duplicates and filtered by status. saveAs looks up an export plugin by format ID through
 * DriverForMathModelGenerator and passes this assistant to it. The objects used to build a model
 * come from the shared MMGobjectsFabric instance.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.DriverForMathModelGenerator;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.IMMG_MathModelGenerator_exportPlug;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.IMMG_generatorAssistant;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGReaction;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGReactionModel;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGSourceWorker;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMG_ProblemMessage;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGobjectsFabric;

public class MMG_generatorAssistant implements IMMG_generatorAssistant {

    /**
     * Maps each reaction to its reaction model; only the name-and-info constructor creates this
     * map.
     */
    HashMap<IMMGReaction, IMMGReactionModel> reactionModels;
    private String assistantID = "";
    /**
     * Holds every problem message, whatever its status; the filtering methods read from this list.
     */
    private ArrayList<IMMG_ProblemMessage> Errors = new ArrayList<>();
    private String INFO = "";
    private String NAME = "";

    public MMG_generatorAssistant(String name, String info, String ID) {
        this.changeInfo(info);
        this.changeName(name);
        this.assistantID = ID;
        makeInit();
        reactionModels = new HashMap<>();
    }

    /**
     * Name and info keep their empty-string defaults when this constructor is used.
     */
    public MMG_generatorAssistant(IMMGSourceWorker sw, String ID) {
        this.assistantID = ID;
        makeInit();
    }

    @Override
    public String getInfo() {
        return INFO;
    }

    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public void changeInfo(String newInfo) {
        INFO = newInfo;
    }

    @Override
    public void changeName(String newName) {
        NAME = newName;
    }

    private void makeInit() {
        emptyErrors();
    }

    private void emptyErrors() {
        this.Errors.clear();
    }    

    @Override
    public IMMGobjectsFabric getMathModelObjectsFabric() {
        // Every call returns the same fabric instance.
        return MMGobjectsFabric.getFabric();
    }

    /**
     * Each message is written after a line of dashes, using the message's string form, e.g. two
     * messages give two dashed blocks.
     */
    public String getErrors() {
        String out = "";
        for (IMMG_ProblemMessage err : Errors) {
            out += "-----------";
            out += "\n";
            out += err;
            out += "\n";
        }
        return out;
    }

    @Override
    public List<String[]> getAvailableFormats() {
        return DriverForMathModelGenerator.getExportPluginsInfo();
    }

    /**
     * Returns false when no plugin matches the format ID; otherwise it returns whatever the
     * plugin's makeExport reports.
     */
    public boolean saveAs(String format, String path) {
        boolean ret = false;
        IMMG_MathModelGenerator_exportPlug plug = DriverForMathModelGenerator.getExportPluginByID(format);
        if (plug != null) {
            ret = plug.makeExport(this, path);
        }
        return ret;
    }

    @Override
    public int getStatus() {
        // The status is always 0 here, whatever problems have been recorded.
        return 0;
    }

    @Override
    public IMMG_ProblemMessage[] getErrorProblems() {
        ArrayList<IMMG_ProblemMessage> out = new ArrayList<>();
        for (IMMG_ProblemMessage err : Errors) {
            // статус 2 - ошибка
            if (err.getStatus() == 2) {
                out.add(err);
            }
        }
        // Both branches yield an empty array when no message has status 2.
        return out.size() == 0 ? new IMMG_ProblemMessage[0] : out.toArray(new IMMG_ProblemMessage[0]);
    }

    @Override
    public IMMG_ProblemMessage[] getProblems() {
        return this.Errors.toArray(new IMMG_ProblemMessage[0]);
    }

    @Override
    public void addProblem(IMMG_ProblemMessage pm) {
        // A message equal to one already stored is ignored.
        if (!this.Errors.contains(pm)) {
            this.Errors.add(pm);
        }
    }

    @Override
    public IMMG_ProblemMessage[] getProblemsWithStatus(int status) {
        ArrayList<IMMG_ProblemMessage> out = new ArrayList<>();
        // Only statuses 0, 1 and 2 are searched; any other value, e.g. 3, yields an empty array.
        switch (status) {
            case 0:
            case 1:
            case 2:
                for (IMMG_ProblemMessage err : Errors) {
                    if (err.getStatus() == status) {
                        out.add(err);
                    }
                }
                break;
        }
        if (out.size() == 0)
            return new IMMG_ProblemMessage[0];
        else
            return out.toArray(new IMMG_ProblemMessage[0]);
    }

}
