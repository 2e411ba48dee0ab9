/*
 * Stand-in for org.sbgn.bindings.ObjectFactory of the LibSBGN 0.2 library (not served by Maven
 * Central), written for this project: it lets JAXBContext.newInstance("org.sbgn.bindings") find
 * the bindings; the other classes are reached from Sbgn.
 */
package org.sbgn.bindings;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

	public Sbgn createSbgn() {
		return new Sbgn();
	}
}
