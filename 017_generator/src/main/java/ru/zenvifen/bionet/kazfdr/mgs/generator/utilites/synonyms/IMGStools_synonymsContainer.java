package ru.zenvifen.bionet.kazfdr.mgs.generator.utilites.synonyms;

/**
 * Container class, that provides some maximal presentation of getting synonyms for some word with some word language type.<br>
 * <code>Usage is the same (as in  {@link IMGStools_synonyms})</code>. <br>
 * The difference if it's the base Synonyms class for synonyms classes which can provide more language covering.<br>
 * Realization code could be simple: <br>
 * -create 1 class EnSynonyms for english words synonyms<br>
 * -create 1 class RuSynonyms for russian words synonyms<br>
 * -create 1 SynonymsCoverer class implementing this interface<br>
 */
public interface IMGStools_synonymsContainer {
	
	/**
	 * @return available synonyms classes
	 */
	public String [] getAvailableClasses();
	
	/**
	 * @param clazz - name of the synonyms class
	 * @return synonyms for this class name
	 */
	public String [] getSynonymsOfClassName(String clazz);
	
	/**
	 * @param clazz - name of the synonyms class
	 * @return Synonyms class
	 */
	public IMGStools_synonyms getSynonymsOfClass(String clazz);
	
}
