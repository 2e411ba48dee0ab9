package ru.jalvivo.araneus.core.utils;

import java.util.StringTokenizer;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Single shared instance, created on the first getInstance call and reused afterwards.
 */
public final class ColorService {

	private static ColorService instance = null;

	public static ColorService getInstance() {
		if (instance == null) {
			instance = new ColorService();
		}
		return instance;
	}

	private ColorService() {
	}

	/**
	 * Returns a color object according to the object color given
	 * (a Color, an RGB or a string of the form "{r,g,b}")
	 */
	public Color getColor(Object color) {
		// A Color argument is returned as is, while RGB and string inputs each build a new Color.
		// Any other type, including null, yields null.
		if (color instanceof Color) {
			return (Color)color;
		}
		else
			if (color instanceof RGB) {
				return new Color(null, (RGB)color);
			}
		else 
			if (color instanceof String) {
			// Example: "{12, 34, 56}" splits into "{12", " 34" and " 56}". Braces are stripped and
			// spaces trimmed, giving 12, 34, 56. Anything after the third part is ignored.
			String[] colors = new String((String)color).split(",");
			return new Color(
					null,
					Integer.parseInt(colors[0].split("\\{")[1].trim()),
					Integer.parseInt(colors[1].trim()),
					Integer.parseInt(colors[2].split("\\}")[0].trim())
			);
			}
		return null;
	}

	/**
	 * Get color in hex format that corresponds to Color
	 */
	public String getColorHEX(Color color) {
		int r = color.getRed();
	    int g = color.getGreen();
	    int b = color.getBlue();
		// Two uppercase hex digits per channel, e.g. 255, 128, 0 gives "#FF8000".
		return String.format("#%02X%02X%02X", r, g, b);
	}

	/**
	 * Get color in HEX to display color
	 */
	public String getColorHEX(int r, int g, int b) {
	    return String.format("#%02X%02X%02X", r, g, b);
	}

	/**
	 * Get Color by HEX or RGB
	 */
	public Color getColorFromHex(String rgb) {
		int[] colors = new int[3];
		if (rgb == null || rgb.length() == 0)
			return null;
		try {
			if (rgb.charAt(0) == '#') { // HEX
				// Only the low 24 bits are kept, e.g. "#FF8000" gives 255, 128, 0.
				long color = Long.parseLong(rgb.substring(1), 16);
				colors[0] = (int) ((color >> 16) & 0xFF);
			    colors[1] = (int) ((color >> 8) & 0xFF);
			    colors[2] = (int) (color & 0xFF);
			}
			else { // rgb
				// Needs at least three comma-separated integers such as "255,128,0". Fewer tokens
				// or non-numbers end in null through the catch.
				StringTokenizer st = new StringTokenizer(rgb, ",");
				colors[0] = Integer.parseInt(st.nextToken());
				colors[1] = Integer.parseInt(st.nextToken());
				colors[2] = Integer.parseInt(st.nextToken());
			}
		} catch (Exception e) {
			//	Bad color string
			return null;
		}
		System.out.println(colors[0] + "," + colors[1] + "," + colors[2]);
		// Reuses the "{r,g,b}" string form so both input styles share one construction path.
		return this.getColor(
				new StringBuilder("{").append(colors[0]).append(",").append(colors[1]).append(",").append(colors[2]).append("}").toString());
	}

}
