/*
 * Holds a text line with a sorted map of string attributes; toString gives the line, which is null
 * until one is set.
 */
package ru.zenvifen.bionet.sibml.helpers;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

public class ParametricString implements Serializable {
	private String Line;
	private SortedMap<String, String> parameters = new TreeMap<String, String>();

	public String getString() {
		return Line;
	}

	public void setString(String line) {
		Line = line;
	}

	/**
	 * Returns the live map, so callers' changes apply to this object until clearAttributes
	 * replaces it.
	 */
	public Map<String, String> getAttributes() {
		return parameters;
	}

	public String getAttribute(String attr) {
		return parameters.get(attr);
	}

	/**
	 * Merges into the current attributes: keys already present are overwritten and the others are
	 * kept.
	 */
	public void setAttributes(Map<String, String> attr) {
		Map.Entry curr;
		Iterator it = attr.entrySet().iterator();
		while (it.hasNext()) {
			curr = (Map.Entry) it.next();
			parameters.put((String) curr.getKey(), (String) curr.getValue());
		}
	}

	public void addAttribute(String attr, String value) {
		parameters.put(attr, value);
	}

	public void removeAttribute(String attr) {
		parameters.remove(attr);
	}

	public void removeAttributes(Collection<String> attr) {
		Iterator it = attr.iterator();
		while (it.hasNext()) {
			this.removeAttribute((String) it.next());
		}
	}

	/**
	 * Swaps in a new map instead of clearing, so maps returned earlier by getAttributes keep their
	 * old entries.
	 */
	public void clearAttributes() {
		parameters = null;
		parameters = new TreeMap<String, String>();
	}

	public String toString() {
		return this.getString();
	}
}
