/*
 * Declares a reaction placed in one compartment, with input and output links, regulator links, a
 * type string and direct and reversible flags. Inputs and outputs are added and removed one link
 * at a time and read back as arrays. Regulators are added from a link plus a direction and an
 * influence string. They are read back per link as an IMMGRegulatorLink, while getRegulators
 * returns only the links themselves.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces;

public interface IMMGReaction extends IMMGinformation {
    /**
     * Reaction types are plain String constants, and getType and setType use String rather than an
     * enum, so the compiler does not limit setType to these values.
     */
    public final static String RCT_TYPE_INFLOW = "inflow";
    public final static String RCT_TYPE_DEGRADATION = "degradation";
    public final static String RCT_TYPE_UNDEFINED = "undefined";
    public final static String RCT_TYPE_TRANSPORT = "transport";
    public final static String RCT_TYPE_REPLICATION = "replication";
    public final static String RCT_TYPE_MULTIMERISATION = "multimerisation";
    public final static String RCT_TYPE_TRANSCRIPTION = "transcription";
    public final static String RCT_TYPE_REVERS_TRANSCRIPTION = "revers_transcription";
    public final static String RCT_TYPE_TRANSLATION = "translation";
    public final static String RCT_TYPE_TRANSCRIPTION_TRANSLATION = "transcription_translation";
    public final static String RCT_TYPE_ENZYM_SYNTHESIS = "enzymatic_synthesis";
    public final static String RCT_TYPE_FAM = "fam";
    public final static String RCT_TYPE_SPLICING = "splicing";

    public String getType();

    public void setType(String type);

    public void setDirect(boolean direct);

    public boolean isDirect();

    public String getMetaInfo();

    public void setMetaInfo(String metaInfo);

    public IMMGCompartment getCompartment();

    public void setCompartment(IMMGCompartment compartment);

    public void addInput(IMMGLink input);

    public void removeInput(IMMGLink input);

    public IMMGLink[] getInputs();

    public void addOutput(IMMGLink output);

    public void removeOutput(IMMGLink output);

    public IMMGLink[] getOutputs();

    /**
     * The direct and influence arguments match isDirect and getInfluence of the IMMGRegulatorLink
     * that getRegulator returns for the same link.
     */
    public void addRegulator(IMMGLink substance, boolean direct, String influence);

    public IMMGRegulatorLink getRegulator(IMMGLink substance);

    public void removeRegulator(IMMGLink substance);

    public IMMGLink[] getRegulators();

    public boolean isReversible();

    public void setReversible(boolean reversible);
}
