package ru.zenvifen.bionet.MGS.utilites.synonyms;

/**
 * Implementations answer whether names are synonyms and which canonical name or group a name
 * belongs to.
 */
public interface IMGStools_synonyms{
  /**
   * Shared zero-length array for callers with nothing to return; zero length means it cannot be
   * changed.
   */
  public static String[] EMPTY_ARRAY = new String[0];
  
  public String getNameOfIt();
  public String[] getNameSynonymsOfIt();
  
  public String getInformationOfIt();  
  
  public boolean isOneOfSynonyms(String someName) ;
  
  public String getCanonicalNameFor(String someNamePart);
  
  /*
   * return the synonyms groups for some name
   */
  public String[] getSynonymsFor(String someName);
  
  /*
   * test the same group of Synonyms
   */
  public boolean isTheSame(String firstName, String secondName);
  
  /*
   * add the groups to synonyms
   */  
  public void addSynonymsFromText(String newSynonyms);
  
}
