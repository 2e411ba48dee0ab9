/*
 * Stand-in for org.sbgn.bindings.Map of the LibSBGN 0.2 library (not served by Maven Central),
 * written for this project: the <map> element with its top-level glyphs and arcs.
 */
package org.sbgn.bindings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.FIELD)
public class Map {

	private List<Glyph> glyph = new ArrayList<Glyph>();

	private List<Arc> arc = new ArrayList<Arc>();

	public List<Glyph> getGlyph() {
		return glyph;
	}

	public List<Arc> getArc() {
		return arc;
	}
}
