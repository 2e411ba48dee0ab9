/*
 * Supplies the text and icon for each attribute row: the first column shows the key, and the
 * second shows the value, which is blank for reference attributes. The icon is chosen as a side
 * effect of computing the key text and kept in a field, which getColumnImage reads after calling
 * getColumnText itself. Icons are loaded once per path and released in dispose.
 */
package ru.jalvivo.araneus.ui.properties.views;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.ontology.IOntology;
import ru.jalvivo.araneus.core.services.Araneus;

class ShemeElementLabelProvider implements ITableLabelProvider {

	private static final int ROW_NAME = 0;

	private static final int ROW_VALUE = 1;

	private Image image = null;

	private final Map<String, Image> images = new HashMap<String, Image>();

	public void addListener(ILabelProviderListener listener) {
	}

	public void dispose() {
		for (Image ball : images.values())
			ball.dispose();
		images.clear();
		image = null;
	}

	/**
	 * Caches each plugin icon by path and creates it on first request, so repeated rows share one
	 * Image.
	 */
	private Image ball(String path) {
		Image ball = images.get(path);
		if (ball == null) {
			ball = AbstractUIPlugin.imageDescriptorFromPlugin(
					"ru.jalvivo.araneus.properties", path).createImage();
			images.put(path, ball);
		}
		return ball;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		// Computes the key column image for this element; other columns have no image.
		if (columnIndex != ROW_NAME || !(element instanceof IAttribute))
			return null;
		getColumnText(element, ROW_NAME);
		return image;
	}

	public Image getImage() {
		return image;
	}

	public String getColumnText(Object element, int columnIndex) {

		String result = "";

		if (!(element instanceof IAttribute))
			return result;

		switch (columnIndex) {
		case ROW_NAME:
			// Blue is the default, red marks a system key and green a reference key; green is
			// checked last, so a reference key with an asterisk still gets green.
			image = ball("icons/blue_ball.png");

			String text = ((IAttribute) element).getKey().toString();

			if (text.contains("*"))
				image = ball("icons/red_ball.png");

			IOntology ontology = Araneus
					.getInstance().getSchemeService().getActiveScheme()
					.getOntology();
			if (ontology.getOntologyElement(((IAttribute) element).getKey().toString()) != null)
				image = ball("icons/green_ball.png");

			result = ((IAttribute) element).getKey().toString();
			return result;
		case ROW_VALUE:
			ontology = Araneus
			.getInstance().getSchemeService().getActiveScheme()
			.getOntology();
			// The result is still empty here, so reference attributes show a blank value, while
			// others show their value's text.
			if (ontology.getOntologyElement(((IAttribute) element).getKey().toString()) != null)
				return result.trim();
			return ((IAttribute) element).getValue().toString();
		default:

			return result;
		}

	}

	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	public void removeListener(ILabelProviderListener listener) {
	}
}
