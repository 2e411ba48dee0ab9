/*
 * Stand-in for org.sbgn.bindings.Label of the LibSBGN 0.2 library (not served by Maven Central),
 * written for this project: the <label text=".."/> of a glyph.
 */
package org.sbgn.bindings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

@XmlAccessorType(XmlAccessType.FIELD)
public class Label {

	@XmlAttribute
	private String text;

	public String getText() {
		return text;
	}
}
