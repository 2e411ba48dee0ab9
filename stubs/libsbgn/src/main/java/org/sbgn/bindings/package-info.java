/*
 * Stand-in for the JAXB bindings package org.sbgn.bindings of the LibSBGN 0.2 library (not
 * served by Maven Central), written for this project: only the elements and members that 016
 * reads from an SBGN-ML file. Other elements (bbox, clone, start, end, ...) are skipped.
 */
@XmlSchema(namespace = "http://sbgn.org/libsbgn/0.2", elementFormDefault = XmlNsForm.QUALIFIED)
package org.sbgn.bindings;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
