/*
 * Stand-in for org.sbgn.ArcClazz of the LibSBGN 0.2 library (not served by Maven Central),
 * written for this project from the calls 016 makes: valueOf on the upper-cased class text
 * with spaces turned to "_". It names every arc class of SBGN-ML, so no valid file aborts the
 * conversion.
 */
package org.sbgn;

/**
 * The SBGN-ML arc classes ("class" attribute of an arc).
 */
public enum ArcClazz {
	PRODUCTION,
	CONSUMPTION,
	CATALYSIS,
	MODULATION,
	STIMULATION,
	NECESSARY_STIMULATION,
	INHIBITION,
	ABSOLUTE_STIMULATION,
	ABSOLUTE_INHIBITION,
	POSITIVE_INFLUENCE,
	NEGATIVE_INFLUENCE,
	UNKNOWN_INFLUENCE,
	LOGIC_ARC,
	EQUIVALENCE_ARC,
	ASSIGNMENT,
	INTERACTION
}
