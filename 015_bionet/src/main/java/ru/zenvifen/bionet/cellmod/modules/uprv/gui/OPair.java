/*
 * Holds a minimum and a maximum as boxed Double values.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

public class OPair {
	Double min;
	Double max;

	public OPair(Double min, Double max) {
		this.min = min;
		this.max = max;
	}
}
