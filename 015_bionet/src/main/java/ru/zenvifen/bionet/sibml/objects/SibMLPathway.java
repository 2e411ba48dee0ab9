/*
 * Models a biological pathway as a SibMLInformation that adds an organism string and a named
 * collection of enzymatic reactions. Name, information, language and database references are
 * handled by the parent class, and the matching methods here pass straight through to it.
 * Reactions are stored and removed only through the overloads that take ISibMLEnzymaticReaction,
 * and the pathway itself is searched by its name.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.util.Collection;
import java.util.Map;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.ISearch;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLEnzymaticReaction;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInformation;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLPathway;

/**
 * 
 * description of pathway of biological system. It holds a collection of reactions.
 *
 */
 public class SibMLPathway extends SibMLInformation implements ISibMLPathway {

	/**
	 * Empty string until setOrganism is called; no other method here uses it.
	 */
	private String organism="";
	/**
	 * Holds the reactions; the add methods may throw SibMLAllReadyExistException from this
	 * collection, and allreadyExist checks it by name.
	 */
	private SearchCollection reactionsContaineer=new SearchCollection(true);
	
	private class informContainer extends SibMLInformation implements
			ISibMLInformation {

		public informContainer() {
			}

		@Override
		public String getSearchName() {
			return getName();
			}
		}
	
	public String getDescription() {
		return "Object is Pathway"+System.getProperty("line.separator")+super.getDescription();
		}
	
	public String getOrganism() {
		return organism;
		}
	
	public void setOrganism(String setOrg) {
		organism=setOrg;
		}

	/**
	 * Passes straight to SibMLInformation, as do the reference, information, language and name
	 * methods that follow.
	 */
	public void addDbReference(String DBName, String DBRef) throws SibMLAllReadyExistException {
		super.addDbReference(DBName, DBRef);
		}

	public void clearDbReferences() {
		super.clearDbReferences();
		}

	public Map.Entry getDbReference(String DBName) {
		return super.getDbReference(DBName);
		}

	public Collection<Map.Entry> getDbReferences() {
		return super.getDbReferences();
		}

	public String getInformation() {
		return super.getInformation();
		}

	public String getLanguage() {
		return super.getLanguage();
		}

	@Override
	public String getName() {
		return super.getName();
		}

	public void removeDbReferenceByDB(String DBName) {
		super.removeDbReferenceByDB(DBName);
		}

	public void setDbReferences(Collection<Map.Entry> dbReferences) throws SibMLAllReadyExistException {
		super.setDbReferences(dbReferences);
		}

	public void setInformation(String newInf) {
		super.setInformation(newInf);
		}

	public void setName(String newName) {
		super.setName(newName);
		}

	public void addElement(ISearch addElem) {
	}

	public void addElement(ISearch addElem, int position) {
	}

	@Override
	public String getSearchName() {
		return getName();
		}

	public Object getElementByIndex(int elIndex) {
		return null;
	}

	public Object getElementByName(String elName) {
		return null;
	}

	public Collection<Object> getElementsByName(String elName) {
		return null;
	}

	public int getIndexByName(String elName) {
		return 0;
	}

	public int getIndexOf(ISearch searchElem) {
		return 0;
	}

	public int getSize() {
		return 0;
	}

	public void removeElement(ISearch remElem) {

	}

	public void removeElementByIndex(int elIndex) {

	}

	public void removeElementByName(String elName) {

	}

	public void removeElements(Collection<ISearch> remElems) {

	}

	public void setElements(Collection<ISearch> setElems) {

	}

	/**
	 * Java picks the overload from the argument's declared type at compile time, so only a
	 * reference typed as ISibMLEnzymaticReaction reaches this method; only the overloads taking
	 * ISibMLEnzymaticReaction write to reactionsContaineer.
	 */
	@Override
	public void addElement(ISibMLEnzymaticReaction addElem)
			throws SibMLAllReadyExistException {
		reactionsContaineer.addElement(addElem);
		}

	/**
	 * Passes the position to SearchCollection.addElement unchanged, so that collection decides
	 * what an out-of-range position does.
	 */
	public void addElement(ISibMLEnzymaticReaction addElem, int position)
			throws SibMLAllReadyExistException {
		reactionsContaineer.addElement(addElem, position);
		}

	/**
	 * Removes from reactionsContaineer only; the overloads taking ISearch do not touch it.
	 */
	public void removeElement(ISibMLEnzymaticReaction remElem) {
		reactionsContaineer.removeElement(remElem);
		}
	
	private boolean isCorrect(ISearch obj) {
		boolean ret=false;
		if (obj instanceof ISibMLEnzymaticReaction)
			ret=true;
		return ret;
		}

	/**
	 * Checks reactionsContaineer by search name, which for a reaction is whatever its
	 * getSearchName returns.
	 */
	public boolean allreadyExist(String elName) {
		return reactionsContaineer.allReadyExist(elName);
		}

	}
