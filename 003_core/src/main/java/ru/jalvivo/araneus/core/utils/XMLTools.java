package ru.jalvivo.araneus.core.utils;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helpers for walking DOM trees.
 */
public class XMLTools {

	/**
	 * The first direct child element of parent named name, or null when there is none. Deeper
	 * descendants are not searched.
	 */
	public static Node findSubNode(String name, Node parent) {
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); ++i) {
			Node child = children.item(i);
			if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(name))
				return child;
		}
		return null;
	}
}
