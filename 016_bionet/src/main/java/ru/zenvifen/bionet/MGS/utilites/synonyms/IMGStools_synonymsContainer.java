/*
 * Declares the lookup contract for synonym sets grouped by class name.
 */
package ru.zenvifen.bionet.MGS.utilites.synonyms;

public interface IMGStools_synonymsContainer{
  
  public String[] getAvailableClasses();
  
  public String[] getSynonymsOfClassName(String className);
  
  public IMGStools_synonyms getSynonymsOfClass(String className);  
  
}
