/*
 * Genetic construction: a named object holding sub-constructions in a SearchCollection, plus an
 * organism string. Sub-constructions are added or removed one at a time, in bulk or by name.
 * getGeneticSubConstructions copies them into a new list in index order. getDescription walks that
 * copy, so the text lists the sub-constructions in the same order. getParent returns null, so the
 * construction keeps no link to a project.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLGeneticConstruction;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLGeneticSubConstruction;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;

public class SibMLGeneticConstruction extends SibMLInformation implements
	ISibMLGeneticConstruction {
	    /**
	     * Константа для случаев когда надо обращаться к системной константе сепаратора строк
	     */
	    private final static String lineSep = System.getProperty("line.separator");

	    /**
	     * генетические подконструкции
	     */
	    private SearchCollection geneticSubConstructions;
	     
		/**
		 * оргнаизм из которого взят ген
		 */
		private String organism;

	/**
	 * The collection and organism are set here, so getDescription, getOrganism and the lookups
	 * work before any setter runs.
	 */
	public SibMLGeneticConstruction(String name) {
		setName(name);
		geneticSubConstructions = new SearchCollection(false);
		organism="";
	}

   /**
    * получить отображение конструкции
    */
    public String getDescription() {
    	// Header line: a construction named pUC gives GeneticConstructionName(pUC) plus a line
    	// separator. The sub-construction descriptions follow with no separator added between them
    	// here.
    	String ret="GeneticConstructionName(";
    	ret+=getName();
    	ret+=")"+lineSep;
    	
    	Iterator< ISibMLGeneticSubConstruction> elems=getGeneticSubConstructions().iterator();
    	while (elems.hasNext()) {
			ret+=elems.next().getDescription();
		}
    	
    	return ret;
	}
	
	    /**
	     * добавить подконструкцию
	     */
	    public void addGeneticSubConstruction(ISibMLGeneticSubConstruction geneticSubConstruction) throws SibMLAllReadyExistException {
	    	// Any SibMLAllReadyExistException from the collection passes to the caller uncaught.
	    	geneticSubConstructions.addElement(geneticSubConstruction);
	    }

	    /**
	     * получить подконструкцию по имени
	     */
	    public ISibMLGeneticSubConstruction getGeneticSubConstructionByName(String gsName) {
          // The cast holds because addGeneticSubConstruction and setGeneticSubConstructions are
          // the only shown ways to add elements, and both take ISibMLGeneticSubConstruction.
          return (ISibMLGeneticSubConstruction)geneticSubConstructions.getElementByName(gsName);
	    }

	    /**
	     * получить все подконструкции
	     */
	    public Collection<ISibMLGeneticSubConstruction> getGeneticSubConstructions() {
	    	// A new list is built on every call, so a caller can change the returned list without
	    	// changing the construction's own collection.
	    	ArrayList<ISibMLGeneticSubConstruction> ret=new ArrayList<ISibMLGeneticSubConstruction>();
	    	int sz=geneticSubConstructions.getSize();
	    	// Both branches return the same list; with zero sub-constructions it is empty, never
	    	// null.
	    	if (sz>0){
	    		for(int i=0;i<sz;i++){
	    			ret.add((ISibMLGeneticSubConstruction)geneticSubConstructions.getElementByIndex(i));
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
	        return null;
	    }

	    /**
	     * удалить подконструкцию
	     */
	    public void removeGeneticSubConstruction(ISibMLGeneticSubConstruction geneticSubConstruction) {
	    	geneticSubConstructions.removeElement(geneticSubConstruction);
	    }

	    /**
	     * удалить подконструкцию по имени
	     */
	    public void removeGeneticSubConstructionByName(String scName) {
	    	geneticSubConstructions.removeElementByName(scName);
	    }

	    /**
	     * удалить подконструкции
	     */
	    public void removeGeneticSubConstructions(Collection<ISibMLGeneticSubConstruction> geneticSubConstructions) {
	    	// The parameter shadows the field, so the loop reads the caller's collection and
	    	// removes through this.geneticSubConstructions.
	    	Iterator<ISibMLGeneticSubConstruction> it=geneticSubConstructions.iterator();
	    	while(it.hasNext()){
	    		this.geneticSubConstructions.removeElement(it.next());
	    	}
	    }

	    /**
	     * установить подконструкции
	     */
	    public void setGeneticSubConstructions(Collection<ISibMLGeneticSubConstruction> geneticSubConstructions) throws SibMLAllReadyExistException {
	    	// Elements are added one by one, so if an add throws partway through, the elements
	    	// before it stay added.
	    	Iterator<ISibMLGeneticSubConstruction> it=geneticSubConstructions.iterator();
	    	while(it.hasNext()){
	    		this.geneticSubConstructions.addElement(it.next());
	    	}
	    }

	    /**
	     * установить имя организма
	     */
	    public void setOrganism(String organism) {
	        this.organism=organism;
	    }

		public String getSearchName() {
			return getName();
		}
		/**
		 * Проверить - есть ли sub с таким именем
		 * @param gscName - имя
		 * @return признак
		 */
		public boolean allReadyExistGeneticSubConstruction(String gscName){
			// Lets a caller test a name before calling addGeneticSubConstruction.
			return geneticSubConstructions.allReadyExist(gscName);
		}
}
