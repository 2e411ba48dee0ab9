package ru.jalvivo.araneus.core.utils;

import org.eclipse.swt.graphics.Color;

/**
 * Color methods delegate to the ColorService singleton, so results match calling it directly.
 */
public class SupportService {
	
	/**
	 * One value shared by all callers. It starts empty.
	 */
	public static String selectedPerspective = "";
	
	private static SupportService instance = null;
	
	public static SupportService getInstance() {
		if (instance == null) {
			instance = new SupportService();
		}
		return instance;
	}

	private SupportService() {
	}
	
	/**
	 * Returns a color object according to the object color given
	 */
	public Color getColor(Object color) {
		return ColorService.getInstance().getColor(color);
	}
	
	/**
	 * Get color in hex format that corresponds to Color
	 */
	public String getColorHEX(Color color) {
		return ColorService.getInstance().getColorHEX(color);
	}
	
	/**
	 * Get color in HEX to display color
	 */
	public String getColorHEX(int r, int g, int b) {
	    return ColorService.getInstance().getColorHEX(r, g, b);
	}
	
}
