package ru.jalvivo.genenet.core.parsers;

/**
 * One participant of a reaction as the database stores it: the numeric code of the object's type
 * and the object's global id. Two links with the same code and id are equal, so a set holds each
 * participant once.
 */
public class DriverLink {

	private final String typeCode;
	private final String globalId;

	public DriverLink(String typeCode, String globalId) {
		this.typeCode = typeCode;
		this.globalId = globalId;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public String getGlobalId() {
		return globalId;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof DriverLink)) return false;
		DriverLink link = (DriverLink) other;
		return String.valueOf(typeCode).equals(String.valueOf(link.typeCode))
				&& String.valueOf(globalId).equals(String.valueOf(link.globalId));
	}

	@Override
	public int hashCode() {
		return String.valueOf(typeCode).hashCode() * 31 + String.valueOf(globalId).hashCode();
	}
}
