/*
 * Stand-in for org.sbgn.bindings.Sbgn of the LibSBGN 0.2 library (not served by Maven Central),
 * written for this project: the root element <sbgn> with its single <map>.
 */
package org.sbgn.bindings;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "sbgn")
@XmlAccessorType(XmlAccessType.FIELD)
public class Sbgn {

	private Map map;

	public Map getMap() {
		return map;
	}
}
