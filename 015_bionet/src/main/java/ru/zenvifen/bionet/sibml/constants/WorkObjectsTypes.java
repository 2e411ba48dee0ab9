/*
 * String keys naming kinds of work objects and model settings, shared as constants through an
 * interface, so Java makes each field implicitly public, static and final. Lowercase values name
 * object kinds such as workspace, organism or gene, while uppercase values name settings of a
 * model. Callers compare by value, so constants that share a value are interchangeable.
 */
package ru.zenvifen.bionet.sibml.constants;

public interface WorkObjectsTypes {
	public final static String WORKSPACE = "workspace";
	public final static String PROJECT = "project";
	public final static String MODEL = "model";

	public final static String DB_FOLDER = "db_folder";

	public final static String ORGANISM = "organism";
	public final static String COMPARTMENT = "compartment";
	public final static String PATHWAY = "pathway";

	/**
	 * ENZYMATIC_REACTION and REACTION both hold "reaction", so code that matches on the value
	 * can't tell them apart.
	 */
	public final static String ENZYMATIC_REACTION = "reaction";
	public final static String REACTION = "reaction";
	public final static String ENZYME = "enzyme";
	public final static String PROTEIN = "protein";
	public final static String COMPOUND = "compound";

	public final static String GENE = "gene";
	public final static String GENETIC_ELEMENT = "genetic_element";
	public final static String GENETIC_CONSTRUCTION = "genetic_construction";
	
	/**
	 * Case matters, since values are compared as exact strings.
	 */
	public final static String SIBML = "SibML";
	
	/**
	 * Constant names and values are spelled differently: MODEL_PRINT_MAP is "PRINTMAP",
	 * MODEL_BLOCK is "MODELBLCK", and MODEL_WORKFOLDER through MODEL_INVERSEETHALON have no MODEL
	 * prefix in their values. Use the constant rather than retyping the text.
	 */
	public final static String MODEL_PRINT_MAP = "PRINTMAP";
	public final static String MODEL_PRINT_MOD = "PRINTMOD";
	public final static String MODEL_GEAR_MAP = "GEARMAP";
	public final static String MODEL_GEAR_MOD = "GEARMOD";
	public final static String MODEL_ALLDINPR = "MODELALLDINPR";
	public final static String MODEL_ALLCNST = "MODELALLCNST";
	public final static String MODEL_SCRIPTNAME = "MODELSCRIPTNAME"; 
	public final static String MODEL_DINPR = "MODELDINPR";
	public final static String MODEL_EVOLDINPR = "MODELEVOLDINPR";
	public final static String MODEL_CNST = "MODELCNST";
	public final static String MODEL_EVOLCNST = "MODELEVOLCNST";
	public final static String MODEL_WORKFOLDER = "WORKFOLDER";
	public final static String MODEL_CONTENTFOLDER = "CONTENTFOLDER" ;
	public final static String MODEL_SYNONYMS = "SYNONYMS" ;
	public final static String MODEL_OUTDAT = "OUTDAT"; 
	public final static String MODEL_INVERSEETHALON = "INVERSEETHALON";
	public final static String MODEL_MAP = "MODELMAP";
	public final static String MODEL_MOD = "MODELMOD";
	public final static String MODEL_BLOCK = "MODELBLCK";
	public final static String MODEL_FILEN1 = "FILEN1";
	public final static String MODEL_FILEN2 = "FILEN2";
	public final static String MODEL_FILEN3 = "FILEN3";
	public final static String MODEL_FILEN4 = "FILEN4";
	public final static String MODEL_FILEN5 = "FILEN5";
	public final static String MODEL_MODELEI = "MODELEI"; 
	public final static String MODEL_TRANSVEC = "TRANSVEC";
	public final static String MODEL_STRCTPRM = "STRCTPRM";
	public final static String MODEL_STRCTMOD = "STRCTMOD";
	public final static String MODEL_PRINTPROD = "PRINTPROD";
	public final static String MODEL_MODPC1 = "MODPC1";
	public final static String MODEL_MODPC2 = "MODPC2";
	
}
