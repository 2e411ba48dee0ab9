package ru.jalvivo.araneus.ui.properties.views;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.ontology.IOntology;
import ru.jalvivo.araneus.core.services.Araneus;

/**
 * Column 0 shows the key with a colored icon. Column 1 shows the value, which stays empty for
 * reference attributes.
 */
class ShemeElementLabelProvider implements ITableLabelProvider {

	private static final int ROW_NAME = 0;

	private static final int ROW_VALUE = 1;

	private Image image = null;

	public void addListener(ILabelProviderListener listener) {
	}

	public void dispose() {

	}

	public Image getColumnImage(Object element, int columnIndex) {
		// Returns the image set by the most recent column-0 text call rather than one computed for
		// this element.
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
			// Later checks override earlier ones: blue by default, red for "*" keys, green for
			// ontology references. A key that is both ends up green.
			image = AbstractUIPlugin.imageDescriptorFromPlugin(
					"ru.jalvivo.araneus.properties", "icons/blue_ball.png")
					.createImage();

			String text = ((IAttribute) element).getKey().toString();

			if (text.contains("*"))
				image = AbstractUIPlugin.imageDescriptorFromPlugin(
						"ru.jalvivo.araneus.properties", "icons/red_ball.png")
						.createImage();

			IOntology ontology = Araneus
					.getInstance().getSchemeService().getActiveScheme()
					.getOntology();
			if (ontology.getOntologyElement(((IAttribute) element).getKey().toString()) != null)
				image = AbstractUIPlugin.imageDescriptorFromPlugin(
						"ru.jalvivo.araneus.properties", "icons/green_ball.png")
						.createImage();

			result = ((IAttribute) element).getKey().toString();
			return result;
		case ROW_VALUE:
			ontology = Araneus
			.getInstance().getSchemeService().getActiveScheme()
			.getOntology();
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
