/*
 * Package-private static store shared by the services: open schemes keyed by ID, the ID of the
 * active scheme, and system elements keyed by ID. SchemeService reads and changes these maps
 * directly through the getters, so any change a caller makes to a returned map is seen everywhere.
 */
package ru.jalvivo.araneus.core.services;

import java.util.HashMap;
import java.util.Map;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;

class AraneusData {

	private static Map<String, IScheme> localSchemes = new HashMap<String, IScheme>();
	/**
	 * Null until a scheme is added or made active, so a lookup with it finds nothing.
	 */
	private static String activeSchemeID = null;
	
	private static Map<String, ISchemeElement> systemObjects = new HashMap<String,ISchemeElement>();
	
	public static Map<String, ISchemeElement> getSystemObjects() {
		return systemObjects;
	}


	public static void setSystemObjects(Map<String, ISchemeElement> systemObjects) {
		AraneusData.systemObjects = systemObjects;
	}


	public static String getActiveSchemeID() {
		return activeSchemeID;
	}


	
	
	public static Map<String, IScheme> getSchemes() {
		return localSchemes;
	}

	public static void setActiveSchemeID(String activeScheme) {
		AraneusData.activeSchemeID = activeScheme;
	}

	static void setSchemes(Map<String, IScheme> schemes) {
		AraneusData.localSchemes = schemes;
	}

}
