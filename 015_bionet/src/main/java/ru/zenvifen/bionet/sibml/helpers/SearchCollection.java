/*
 * Keeps elements in insertion order with their search names in a parallel list, so index i in
 * either list refers to the same element, and each add or remove updates both. In unique mode
 * addElement(element) rejects a name that is already present. Otherwise duplicates are allowed:
 * name lookups return the first match, while removal and collection by name walk all matches from
 * the end.
 */
package ru.zenvifen.bionet.sibml.helpers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;

public class SearchCollection implements Serializable {

	private static final boolean debug = true;
	// elements and their search names are kept in parallel lists
	ArrayList<ISearch> serachCollect = new ArrayList<ISearch>();
	ArrayList<String> serachObjectsNames = new ArrayList<String>();
	/**
	 * Fixed at construction; read by the add methods and by getElementsByName.
	 */
	boolean isUniq;

	public SearchCollection(boolean Uniq) {
		isUniq = Uniq;
	}

	private void addObj(ISearch element) {
		serachCollect.add(element);
		serachObjectsNames.add(element.getSearchName());
	}

	/**
	 * A negative pos appends; a pos beyond the size makes ArrayList.add throw
	 * IndexOutOfBoundsException.
	 */
	private void addObj(ISearch element, int pos) {
		if (pos < 0) {
			this.addObj(element);
		} else {
			serachCollect.add(pos, element);
			serachObjectsNames.add(pos, element.getSearchName());
		}
	}

	public void setElements(Collection<ISearch> collect)
			throws SibMLAllReadyExistException {
		Iterator<ISearch> it = collect.iterator();
		while (it.hasNext()) {
			this.addElement(it.next());
		}
	}

	public void addElement(ISearch element) throws SibMLAllReadyExistException {
		if (!isUniq) {
			addObj(element);
		} else {
			if (allReadyExist(element.getSearchName())) {
				throw new SibMLAllReadyExistException("", element);
			} else {
				addObj(element);
			}
		}
	}

	public void addElement(ISearch element, int pos)
			throws SibMLAllReadyExistException {
		if (!isUniq) {
			addObj(element, pos);
		} else {
			// Here uniqueness is checked on the element through equals, not on its search name as
			// in addElement(element).
			if (getIndexOf(element) >= 0) {
				throw new SibMLAllReadyExistException("", element);
			} else {
				addObj(element, pos);
			}
		}
	}

	private void removeObj(int i) {
		int sz = this.getSize();
		if ((i < 0) || (i >= sz))
			throw new IndexOutOfBoundsException();
		else {
			serachCollect.remove(i);
			serachObjectsNames.remove(i);
			System.err.println("removed element");
		}
	}

	public void removeElement(ISearch element) {
		// An absent element gives index -1, which removeObj rejects with
		// IndexOutOfBoundsException.
		this.removeElementByIndex(getIndexOf(element));
	}

	public void removeElementByName(String name) {
		int pos = 0;
		List<String> searchlist = serachObjectsNames;
		if ((pos = searchlist.lastIndexOf(name)) >= 0) {
			// search backwards, narrowing the view to the part before the last match
			while ((pos = searchlist.lastIndexOf(name)) >= 0) {
				this.removeElementByIndex(pos);
				// Removing at pos leaves the indexes below it unchanged, so the next search only
				// needs the prefix. For example, names [a, b, a, c] lose index 2, then index 0,
				// leaving [b, c].
				searchlist = serachObjectsNames.subList(0, pos);
			}
		}
	}

	public void removeElementByIndex(int index) {
		this.removeObj(index);
	}

	public void removeElements(Collection<ISearch> elements) {
		Iterator<ISearch> it = elements.iterator();
		while (it.hasNext()) {
			removeElement(it.next());
		}
	}

	public int getSize() {
		return serachCollect.size();
	}

	public int getIndexOf(ISearch element) {
		return serachCollect.indexOf(element);
	}

	public int getIndexByName(String name) {
		return serachObjectsNames.indexOf(name);
	}

	public Object getElementByName(String name) {
		Object ret = null;
		int pos = this.getIndexByName(name);
		if (pos >= 0) {
			ret = this.getElementByIndex(pos);
		}
		return ret;
	}

	public Object getElementByIndex(int index) {
		Object ret = null;
		// Out-of-range indexes yield null here, while removal throws for them.
		if ((index >= 0) && (index < getSize())) {
			ret = serachCollect.get(index);
		}
		return ret;
	}

	public Collection<Object> getElementsByName(String name) {
		ArrayList<Object> ret = new ArrayList<Object>();
		int pos = 0;
		if (!isUniq) {
			List<String> searchlist = serachObjectsNames;
			if ((pos = searchlist.lastIndexOf(name)) >= 0) {
				// Collects from the last match backwards, so elements come in reverse order of
				// insertion.
				while ((pos = searchlist.lastIndexOf(name)) >= 0) {
					ret.add(serachCollect.get(pos));
					searchlist = searchlist.subList(0, pos);
				}
			}
		} else {
			// In unique mode the result holds exactly one entry, which is null when the name is
			// absent.
			ret.add(this.getElementByName(name));
		}
		return ret;
	}

	public Collection<Object> getElements() {
		ArrayList<Object> ret = new ArrayList<Object>();
		ret.addAll(serachCollect);
		return ret;
	}

	public boolean allReadyExist(String name) {
		return (this.getIndexByName(name) >= 0 ? true : false);
	}
}
