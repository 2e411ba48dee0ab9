/*
 * Declares the math model of one IMMGReaction. It holds a model string, index names for reagents,
 * substrates, products and regulators, stoichiometric coefficients and parameter constants.
 * Reagents can be addressed either by IMMGLink or by index name, and setIndexnameForReagent binds
 * the two and returns a boolean. Unlike most interfaces here, it does not extend IMMGinformation,
 * yet it still declares its own getInformation.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces;

public interface IMMGReactionModel {
    public final static String REACTION_TYPE_ERROR = "error"; // this reaction could not be interpreted as valid
    public final static String REACTION_TYPE_WARNING = "warning";
    public final static String REACTION_TYPE_NOTSUPPORTED = "notsupprted";

    public IMMGReaction getReaction();

    public String getInformation();

    public String getMathModel();

    public void setMathModel(String mathModel);

    public String[] getReagentsIndexes();

    public String[] getSubstratIndexes(); //names

    public String[] getProductsIndexes();

    public String[] getRegulationIndexes();

    public IMMGLink getSubstanceByIndex(String index);

    /**
     * Coefficients are doubles, so fractional stoichiometry can be stored; the setters take the
     * same index or link keys as the getters.
     */
    public double getStoichiometricByIndex(String index);

    public double getStoichiometricForReagent(IMMGLink reagent);

    public void setStoichiometricByIndex(String index, double stoichiometric);

    public void setStoichiometricForReagent(IMMGLink reagent, double stoichiometric);

    public boolean setIndexnameForReagent(String indexName, IMMGLink reagent);

    public String getIndexnameForReagent(IMMGLink reagent);

    public void addParameter(IMMGConstant parameter);

    public IMMGConstant[] getParameters();

    public IMMGConstant getParameterByIndex(String index);
}
