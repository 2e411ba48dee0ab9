/*
 * Stand-in for org.sbgn.bindings.Port of the LibSBGN 0.2 library (not served by Maven Central),
 * written for this project: a <port id=".."/> of a process glyph, a target of arc ends.
 */
package org.sbgn.bindings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;

@XmlAccessorType(XmlAccessType.FIELD)
public class Port {

	@XmlAttribute
	@XmlID
	private String id;

	public String getId() {
		return id;
	}
}
