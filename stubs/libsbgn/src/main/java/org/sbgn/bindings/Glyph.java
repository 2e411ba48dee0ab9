/*
 * Stand-in for org.sbgn.bindings.Glyph of the LibSBGN 0.2 library (not served by Maven Central),
 * written for this project: a <glyph> with its id, class, label, state, inner glyphs and ports.
 */
package org.sbgn.bindings;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlID;

@XmlAccessorType(XmlAccessType.FIELD)
public class Glyph {

	@XmlAttribute
	@XmlID
	private String id;

	@XmlAttribute(name = "class")
	private String clazz;

	private Label label;

	private State state;

	private List<Glyph> glyph = new ArrayList<Glyph>();

	private List<Port> port = new ArrayList<Port>();

	public String getId() {
		return id;
	}

	/** @return the SBGN class text, e.g. "simple chemical" */
	public String getClazz() {
		return clazz;
	}

	public Label getLabel() {
		return label;
	}

	public State getState() {
		return state;
	}

	/** @return the inner glyphs (state variables, units of information, complex members) */
	public List<Glyph> getGlyph() {
		return glyph;
	}

	public List<Port> getPort() {
		return port;
	}

	/**
	 * The <state value=".." variable=".."/> of a state variable glyph.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class State {

		@XmlAttribute
		private String value;

		@XmlAttribute
		private String variable;

		public String getValue() {
			return value;
		}

		public String getVariable() {
			return variable;
		}
	}
}
