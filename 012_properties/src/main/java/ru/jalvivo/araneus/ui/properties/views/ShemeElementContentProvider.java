/*
 * Turns a scheme element into the rows of the properties tree: its attributes form the top level,
 * sorted by key text, and sub-attributes appear as children. Keys containing an asterisk count as
 * system attributes, and keys that the active scheme's ontology knows count as reference
 * attributes; two flags, set by the action delegates, can hide each kind. For a reference
 * attribute, hasChildren looks up the referenced element through the scheme service and copies its
 * plain attributes into the attribute, which getChildren then returns.
 */
package ru.jalvivo.araneus.ui.properties.views;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.ontology.IOntology;
import ru.jalvivo.araneus.core.services.Araneus;

public class ShemeElementContentProvider implements ITreeContentProvider {

	private static final Object[] EMPTY = new Object[0];

	ISchemeElement modelElement;

	public void dispose() {

	}

	/**
	 * Field initializers run before this body, so in local use both kinds are shown; otherwise
	 * system attributes start hidden and reference attributes start shown.
	 */
	public ShemeElementContentProvider(){
		super();
		if (Araneus.getInstance().getSettingsService().isLocalUsing())
		{
			showReferenceProperties = true;
			showSystemProperties = true;
		}
	}


	private boolean showSystemProperties = false;

	private boolean showReferenceProperties = true;

	public void setShowSystemProperties(boolean showSystem) {
		showSystemProperties = showSystem;
	}

	public boolean isShowSystemProperties() {
		return showSystemProperties;
	}

	public Object[] getChildren(Object parentElement) {
		if (parentElement instanceof IAttribute) {

			IAttribute attr = (IAttribute) parentElement;
			if (attr.isExpandable()) {
				Map<String, IAttribute> attributes = attr.getSubAttributes();
				List<IAttribute> kids = new ArrayList<IAttribute>(attributes.values());
				Collections.sort(kids, new ElementsComparator());
				return kids.toArray();
			} else {
				return EMPTY;
			}
		}
		return EMPTY;
	}

	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof ISchemeElement) {
			modelElement = (ISchemeElement) inputElement;
			Map<Object, IAttribute> attributes = ((ISchemeElement) inputElement)
					.getAttributes();
			// The map is copied through filter only when some kind is hidden; with both flags on,
			// the element's own map is read directly.
			if (!showSystemProperties || !showReferenceProperties)
				attributes = filter(attributes);

			List<IAttribute> kids = new ArrayList<IAttribute>(attributes.values());
			// Sorting compares key strings, so for example keys color and name come out as color,
			// name whatever the map's order.
			Collections.sort(kids, new ElementsComparator());
			return kids.toArray();

		} else {
			return null;
		}
	}

	public Object getParent(Object element) {
		return null;
	}

	public boolean hasChildren(Object element) {
		IOntology ontology = Araneus.getInstance()
		.getSchemeService().getActiveScheme().getOntology();

		if (element instanceof IAttribute) {

			IAttribute attr = (IAttribute) element;
			// The referenced element is found by the attribute's value text; its attributes whose
			// keys contain no asterisk are added as sub-attributes, and true is returned even when
			// none were added.
			if (ontology.getOntologyElement(attr.getKey().toString()) != null)
			{
				// Reference attribute: expose the non-system attributes of the referenced element
				String id = attr.getValue().toString();
				ISchemeElement subElement = Araneus.getInstance().getSchemeService().getSystemElement(id);
				Map<Object, IAttribute> subAttributes = subElement.getAttributes();
				for (IAttribute a: subAttributes.values()) {
					if (!a.getKey().equals("attribute*id")){
						IAttribute subAttr = a;
						if (!subAttr.getKey().toString().contains("*"))
							attr.addSubAttribute(subAttr);
					}
				}

				return true;
			}
			else
				return attr.isExpandable();
		}
		return false;
	}

	private Map<Object, IAttribute> filter(Map<Object, IAttribute> attributes) {
		Map<Object, IAttribute> result = new HashMap<Object, IAttribute>();
		for (IAttribute attr : attributes.values()) {
			if ((!showSystemProperties)
					&& (attr.getKey().toString().contains("*")))
				continue;
			if (!showReferenceProperties)
			{
				IOntology ontology = Araneus.getInstance()
				.getSchemeService().getActiveScheme().getOntology();
				if (ontology.getOntologyElement(attr.getKey().toString()) != null)
					continue;
			}
			// Results are keyed again by key text, so two attributes whose keys print the same
			// leave only the later one.
			String key = attr.getKey().toString();
			result.put(key, attr);
		}
		return result;
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

	}

	public class ElementsComparator implements Comparator {
		public int compare(Object arg0, Object arg1) {
			String a1 = ((IAttribute) arg0).getKey().toString();
			String a2 = ((IAttribute) arg1).getKey().toString();
			return a1.compareTo(a2);
		}
	}

	public void setShowReferenceProperties(Boolean checked) {
		showReferenceProperties = checked;

	}

}
