package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces;

/**
 * Wraps a substance link with the direction and influence it has on a reaction.
 */
public interface IMMGRegulatorLink extends IMMGinformation {
    /**
     * Values for getInfluence and setInfluence; they are plain strings, so compare them with
     * equals.
     */
    public final static String INFLUENCE_UNKNOWN = "unknown";
    public final static String INFLUENCE_ON = "on";
    public final static String INFLUENCE_OFF = "off";
    public final static String INFLUENCE_INCREASE = "increase";
    public final static String INFLUENCE_DECREASE = "decrease";
    public final static String INFLUENCE_ENZYME = "enzyme"; // source of a reaction
    public final static String INFLUENCE_GENE = "gene"; // substrate of a replication or transcription 
    public final static String INFLUENCE_ACTIVATION = "activation"; // increase without changing pool of this influence 
    public final static String INFLUENCE_INHIBITION = "inhibition"; // decrease without changing pool of this influence 

    public IMMGLink getSubstance();

    public boolean isDirect();

    public void setDirect(boolean direct);

    public String getInfluence();

    public void setInfluence(String influence);
}
