package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal;

/**
 * One Link of the scheme: source id, target id and its type ("in" for a substrate).
 * The ids are trimmed and upper-cased as the element ids are (EntityElement.setObjectID), so
 * they find their elements.
 */
public class GNLink {

	private String from;
	private String to;
	private String type;

	public GNLink(String from, String to, String type) {
		this.from = from.trim().toUpperCase();
		this.to = to.trim().toUpperCase();
		this.type = type;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public String getType() {
		return type;
	}
}
