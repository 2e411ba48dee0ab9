/*
 * Genetic sub-construction: a named group of genetic elements with an organism string and a cyclic
 * flag, which is read and set through getStructure and setStructure. Elements live in a
 * SearchCollection and are added, looked up or removed by object or by name. getGeneticElements
 * copies them into a fresh list in index order. getDescription builds its text from that copy.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLGeneticElement;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLGeneticSubConstruction;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;

/**
 * Класс реализации генетических подконструкций
 *
 *
 */

public class SibMLGeneticSubConstruction extends SibMLInformation implements
		ISibMLGeneticSubConstruction {
    private final static String lineSep = System.getProperty("line.separator");
    /**
     * Holds the elements by index. It is created with the same false flag as the other collections
     * in these objects.
     */
    private SearchCollection geneticElements;
	private String organism;
	/**
	 * Backing value for getStructure and setStructure. It stays false until setStructure(true) is
	 * called.
	 */
	private boolean isCycle;
	
	public SibMLGeneticSubConstruction(String name){
	    setName(name);   
		geneticElements=new SearchCollection(false);
		organism="";
		isCycle=false;
	}
	
	   /**
	      * получить отображение конструкции
	      */
	     public String getDescription() {
	     	// For a sub-construction s1 with elements A and B, the result is SubConstrName(s1), a
	     	// separator, A's description, a separator, B's description and a final separator.
	     	String ret="SubConstrName(";
	     	ret+=getName();
	     	ret+=")"+lineSep;
	     	
	     	Iterator< ISibMLGeneticElement> elems=getGeneticElements().iterator();
	     	while (elems.hasNext()) {
	 			ret+=elems.next().getDescription();
	 			// A separator follows each element, because SibMLGeneticElement's description ends
	 			// without one. For that class, each element needs its map set, since its
	 			// description reads the map's file name.
	 			ret+=lineSep;
	 		}
	     	
	     	return ret;
		}
		
	/**
     * добавить генетический элемент
     */
	 public void addGeneticElement(ISibMLGeneticElement GeneticElement) throws SibMLAllReadyExistException{
		 // Duplicate handling is left to the collection; any SibMLAllReadyExistException reaches
		 // the caller.
		 geneticElements.addElement(GeneticElement);
	 }
	                                                                                                                                                                                                                                                                                                                 
	 /**
	     * получить генетический элемент по имени
	     */
	    public ISibMLGeneticElement getGeneticElementByName(String geName) {
	    	// The cast matches the add methods, which accept only ISibMLGeneticElement.
	    	return (ISibMLGeneticElement)geneticElements.getElementByName(geName);
	    }

	    /**
	     * получить все генетические элементы
	     */
	    public Collection<ISibMLGeneticElement> getGeneticElements() {
	    	 // Changes to the returned list do not reach the sub-construction. An empty collection
	    	 // yields an empty list, not null.
	    	 ArrayList<ISibMLGeneticElement> ret=new ArrayList<ISibMLGeneticElement>();
		    	int sz=geneticElements.getSize();
		    	if (sz>0){
		    		for(int i=0;i<sz;i++){
		    			ret.add((ISibMLGeneticElement)geneticElements.getElementByIndex(i));
		    		}
		    		return ret; 	
		    	}
		    	else return ret;

	    }

	    /**
	     * получить имя организма
	     */
	    public String getOrganism() {
	    	return this.organism;
	    }

	    /**
	     * получить предка
	     */
	    public ISibMLProject getParent() {
	        // Always null, as in the construction class.
	        return null;
	    }

	    /**
	     * получить признак цикличности
	     */

	    public boolean getStructure() {
	    	// True means the sub-construction is cyclic, as setStructure recorded it.
	    	return this.isCycle;
	    }


	    /**
	     * удалить генетический элемент
	     */
	    public void removeGeneticElement(ISibMLGeneticElement GeneticElement) {
	    	geneticElements.removeElement(GeneticElement);;
	    }

	    /**
	     * удалить генетический элемент по имени
	     */
	    public void removeGeneticElementByName(String geName) {
	    	geneticElements.removeElementByName(geName);
	    }

	    /**
	     * удалить генетические элементы
	     */
	    public void removeGeneticElements(Collection<ISibMLGeneticElement> GeneticElements) {
	    	// The parameter differs from the field only in the case of its first letter.
	    	// geneticElements here is the field, GeneticElements the caller's collection.
	    	Iterator<ISibMLGeneticElement> it=GeneticElements.iterator();
	    	while(it.hasNext()){
	    		geneticElements.removeElement(it.next());
	    	}
	    }

	    /**
	     * установить генетические элементы
	     */
	    public void setGeneticElements(Collection<ISibMLGeneticElement> GeneticElements) throws SibMLAllReadyExistException {
	    	// Adds in the caller's iteration order. A failing add stops the loop and leaves the
	    	// earlier elements in place.
	    	Iterator<ISibMLGeneticElement> it=GeneticElements.iterator();
	    	while(it.hasNext()){
	    		geneticElements.addElement(it.next());
	    	}
	    }

	    /**
	     * установить имя организма
	     */
	    public void setOrganism(String organism) {
	        this.organism=organism;
	    }

	    /**
	     * установить признак цикличности
	     */

	    public void setStructure(boolean structure) {
	    	isCycle=structure;
	    }

		public String getSearchName() {
			return getName();
		}
		/**
		 * Проверить - есть ли GeneticElement с таким именем
		 * @param geName - имя
		 * @return признак
		 */
		public boolean allReadyExistGeneticElemen(String geName){
			// Name check on the collection, usable before addGeneticElement.
			return geneticElements.allReadyExist(geName);
		}

}
