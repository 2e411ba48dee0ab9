package ru.zenvifen.bionet.kazfdr.mgs.generator.utilites.synonyms;

/**
 * One word class with its synonyms. EMPTY_ARRAY is implicitly public static final, and one
 * zero-length instance can be shared because it has no elements to change. getSynonymsFor leaves
 * out the word it is given, and isTheSame compares the results of getCanonicalNameFor, so both
 * depend on how an implementation picks the canonical name.
 */
public interface IMGStools_synonyms {
	
	/**
	 * Just Empty Array Istance
	 */
	final String [] EMPTY_ARRAY = new String [0];
	
	/**
	 * @return name of this class
	 */
	String getNameOfIt();
	
	/**
	 * There can be many synonyms.
	 * 
	 * @return synonyms for this class name
	 */
	String [] getNameSynonymsOfIt();
	
	/**
	 * @return information about this class
	 */
	String getInformationOfIt();
	
	/**
	 * @param name for the check
	 * @return true, if such name or synonyms name has been used for this word synonyms list
	 */
	boolean isOneOfSynonyms(String name);
	
	/**
	 * <pre>
	 * Each word can have few names and be a single canonical words and its synonyms.
	 * So there are task for this:
	 * - to find certain name for the word in the text and get word name by which could be find word in certain synonyms storage!
	 * 
	 * Examples:
	 * EN:
	 * Word:
	 * - rarefraction wave
	 * Synonyms:
	 * - reserve wave, comprassion wave, etc.
	 * Task is to get such word name from very similar to rarefraction wave - that will be canonical
	 * </pre>
	 * 
	 * @param word that is in the text
	 * @return canonical name - that will will correct represents given name
	 */
	String getCanonicalNameFor(String word);
	
	/**
	 * @param word
	 * @return synonyms which are imply the given word (without given word)
	 */
	String [] getSynonymsFor(String word);
	
	/**
	 * @param word1 - first word
	 * @param word2 - second word
	 * @return true, if these words have the same canonical name
	 */
	boolean isTheSame(String word1, String word2);
	
	/**
	 * Adds synonyms from text in some format, which will be used in realization classes.<br>
	 * 
	 * @param textWithSynonyms - text by some format which will be described in realiztion class itself
	 */
	void addSynonymsFromText(String textWithSynonyms);
	
}
