/*
 * Declares a substance with a type string, a state string and synonyms that are kept and added as
 * names.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces;

public interface IMMGSubstance extends IMMGinformation {
    /**
     * Types are plain strings, so the compiler does not restrict changeType to these four values.
     */
    public final static String TYPE_GENE = "gene";
    public final static String TYPE_PROTEIN = "protein";
    public final static String TYPE_RNA = "rna";
    public final static String TYPE_SUBSTANCE = "substance";

    public String getType();

    public void changeType(String type);

    public void changeName(String name);

    public String[] getSynonyms(); // names of syns

    public void addSynonym(String synonym); // add synonym by it name

    public void clearSynonyms();

    public String getState();

    public void setState(String state);
}
