/*
 * Stand-in for org.sbgn.bindings.Arc of the LibSBGN 0.2 library (not served by Maven Central),
 * written for this project: an <arc> whose source and target ids are resolved to the Glyph or
 * Port that holds that id.
 */
package org.sbgn.bindings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;
import javax.xml.bind.annotation.XmlIDREF;

@XmlAccessorType(XmlAccessType.FIELD)
public class Arc {

	@XmlAttribute
	@XmlID
	private String id;

	@XmlAttribute(name = "class")
	private String clazz;

	@XmlAttribute
	@XmlIDREF
	private Object source;

	@XmlAttribute
	@XmlIDREF
	private Object target;

	public String getId() {
		return id;
	}

	/** @return the SBGN class text, e.g. "consumption" */
	public String getClazz() {
		return clazz;
	}

	/** @return the Glyph or Port named by the source attribute */
	public Object getSource() {
		return source;
	}

	/** @return the Glyph or Port named by the target attribute */
	public Object getTarget() {
		return target;
	}
}
