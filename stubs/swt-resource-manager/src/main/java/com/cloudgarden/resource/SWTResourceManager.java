/*
 * Stand-in for com.cloudgarden.resource.SWTResourceManager, the runtime class of the CloudGarden
 * Jigloo GUI builder, which no registry serves. It holds only the two members the program calls
 * (004 AttributesSWTDialog): a colour cache and the registration of the widgets that use it.
 */
package com.cloudgarden.resource;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Widget;

public class SWTResourceManager {

	private static final Map<RGB, Color> colors = new HashMap<RGB, Color>();
	private static final Set<Widget> users = new HashSet<Widget>();

	/**
	 * The cached resources live while a registered widget lives: when the last one is disposed,
	 * every cached colour is disposed too.
	 */
	public static void registerResourceUser(Widget widget) {
		if (users.contains(widget))
			return;
		users.add(widget);
		widget.addListener(SWT.Dispose, new Listener() {
			public void handleEvent(Event event) {
				users.remove(event.widget);
				if (users.isEmpty())
					dispose();
			}
		});
	}

	/**
	 * One Color per RGB value, created on the current display at the first request.
	 */
	public static Color getColor(int red, int green, int blue) {
		RGB rgb = new RGB(red, green, blue);
		Color color = colors.get(rgb);
		if (color == null) {
			color = new Color(Display.getDefault(), rgb);
			colors.put(rgb, color);
		}
		return color;
	}

	private static void dispose() {
		for (Iterator<Color> it = colors.values().iterator(); it.hasNext();)
			it.next().dispose();
		colors.clear();
	}
}
