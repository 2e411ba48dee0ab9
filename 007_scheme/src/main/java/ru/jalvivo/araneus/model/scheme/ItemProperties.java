/*
 * Shared static lookup from two-letter codes to readable labels, filled once when the class loads
 * and left mutable to any caller.
 */
package ru.jalvivo.araneus.model.scheme;

import java.util.HashMap;
import java.util.Map;

public class ItemProperties {

	public static Map<String, String> properties = new HashMap<String, String>();

	static {
		properties.put("fn", "active");
		properties.put("mm", "multimer");
		properties.put("md", "inactive");
		properties.put("ef", "direct");
		properties.put("at", "switch on");
		properties.put("sy", "pipec");
		
	}

}
