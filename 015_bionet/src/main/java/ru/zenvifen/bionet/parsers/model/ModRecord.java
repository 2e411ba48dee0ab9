package ru.zenvifen.bionet.parsers.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Одна запись строки .mod/.map/.cmp файла: атрибуты "имя(значение)" и, для констант, значение.
 */
public class ModRecord {

	private Map<String, String> attrs = new LinkedHashMap<String, String>();

	private double value;

	public Map<String, String> getAttrs() {
		return attrs;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String toString() {
		return attrs + " " + value;
	}
}
