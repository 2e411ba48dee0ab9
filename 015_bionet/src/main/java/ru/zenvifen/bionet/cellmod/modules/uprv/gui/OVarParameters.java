/*
 * Default settings: type 0, range 0 to 10, interval 10, and an empty map from Double keys to
 * ranges.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

import java.util.HashMap;
import java.util.Map;

public class OVarParameters {
	Integer ogrType = 0;
	OPair minMax = new OPair(0., 10.);
	Double interval = 10.;
	Map<Double, OPair> map = new HashMap<Double, OPair>();
}
