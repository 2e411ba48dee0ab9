/*
 * Bag of attributes for a link, keyed by arbitrary objects; a put under an equal key overwrites
 * the earlier entry, and getAttribute returns null for an unknown key.
 */
package ru.jalvivo.araneus.model.scheme.data;

import java.util.HashMap;
import java.util.Map;

import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ILinkElement;

public class LinkElement implements ILinkElement {

	private final Map<Object, IAttribute> attributes = new HashMap<Object, IAttribute>();

	public void addAttribute(Object key, IAttribute attribute) {
		attributes.put(key, attribute);
	}

	/**
	 * Raw map, so entries are copied without type checks and a wrong-typed value only fails when
	 * read back as IAttribute.
	 */
	public void addAttributes(Map attributes) {
		this.attributes.putAll(attributes);
	}

	public IAttribute getAttribute(Object key) {
		return attributes.get(key);
	}

	public Map<Object, IAttribute> getAttributes() {
		return attributes;
	}

	public void removeAttribute(Object key) {
		attributes.remove(key);
	}

}
