/*
 * Supplies a tree viewer with scheme content: a scheme's top-level elements become the roots, and
 * each scheme element's nested elements become its children. Both levels pass through a name
 * filter read from the view's text field on every call. The top level also drops elements marked
 * oversystem unless system elements are shown. An edit part given as input is redirected to the
 * active scheme. hasChildren and getElements both delegate to getChildren, so filtering is
 * recomputed on each query.
 */
package ru.jalvivo.araneus.ui.tree.views;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.ontology.IOntology;
import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.ontology.IOntologyLinkObject;
import ru.jalvivo.araneus.core.services.Araneus;

public class ViewTreeContentProvider implements 
IStructuredContentProvider, ITreeContentProvider
	{
	/**
	 * When false, getChildren strips oversystem elements from the scheme's top level only; nested
	 * children are never system-filtered.
	 */
	private Boolean showSystemElements = false;
	private SchemeTree view = null;
	
	public ViewTreeContentProvider(SchemeTree view) 
	{
		this.view = view;
	}
	public void setShowSystemElements (Boolean showSystemElements)
	{
		this.showSystemElements = showSystemElements;
	}
	
	
	/**
	 * Orders scheme elements by the string form of their type attribute; any other object type
	 * fails the cast with a ClassCastException.
	 */
	public class ElementsComparator implements Comparator
	{
	@Override
	public int compare (Object obj1, Object obj2)
		{
		String type1 = ((ISchemeElement)obj1).getAttribute("attribute*type").toString(); 
		String type2 = ((ISchemeElement)obj2).getAttribute("attribute*type").toString(); 
		return type1.compareTo(type2);
		}
	
	}
	@Override
	public void dispose() {
	}

	@Override
	public Object[] getChildren(Object parentElement) 
	{
		// Any exception, such as a missing attribute or no active scheme, is printed and the
		// method falls through to return null, which hasChildren treats as no children.
		try 
		{
			if (parentElement instanceof IScheme)
			{
				
				Map<String, ISchemeElement> elements = ((IScheme)parentElement).getSchemeElements();

				// отфильтровать системные элементы
				if (!showSystemElements)
				{
					elements = filter(elements);  
				}
				
				// отфильтровать по названию
				elements = filterName(elements);
				Object[] kid = elements.values().toArray();
				if( kid!=null ) {
					return kid;
				} else
					return null;
			}
			

			
			if (parentElement instanceof ISchemeElement)
			{
			
				// The ontology comes from the active scheme, not from whichever scheme the parent
				// element belongs to.
				IOntology ontology = Araneus.getInstance().getSchemeService().getActiveScheme().getOntology();
				
				IOntologyElement ontologyElement;
				
				String elementType = ((ISchemeElement)parentElement).getAttribute("attribute*type").getValue().toString();
				ontologyElement = ontology.getOntologyElement(elementType);
				String linkType = "";
				
				for (IOntologyLinkObject x :ontologyElement.getLinkObjects())
				{
					linkType = x.getAttribute("attribute*name").toString();
				}
				
				Map <String, ISchemeElement> elems = ((ISchemeElement)parentElement).getSchemeElements();
			
				elems = filterName(elems);
			
				Object[] kid = elems.values().toArray();
				if( kid != null ) {
					return kid;
				} else
					return null;
			}
			
			// An edit part input shows the whole active scheme, as if the scheme itself were the
			// input.
			if (parentElement instanceof AbstractGraphicalEditPart)
			{
					return getChildren(Araneus.getInstance().getSchemeService().getActiveScheme());
			}
				
			}
			
			  catch (Exception e) {
				  e.printStackTrace();
			}
		return null;
	}

	/**
	 * Builds a new map without the elements whose oversystem value equals the string "true", keyed
	 * by the localid value, so two elements with the same local id keep only the later one in
	 * iteration order.
	 */
	private Map<String, ISchemeElement> filter(Map<String, ISchemeElement> elements) {
		HashMap<String, ISchemeElement> newMap = new HashMap<String, ISchemeElement>();
		for ( ISchemeElement s : elements.values() )
		{
			if(s.getAttribute("attribute*oversystem").getValue().equals("true"))
				continue;
				String attributeValue = s.getAttribute("attribute*localid").getValue().toString();
				newMap.put(attributeValue, s);
		}
		return newMap;
	}
	
	/**
	 * Keeps elements whose trimmed, uppercased short name contains the trimmed, uppercased filter
	 * text, and every element of type "place" whatever its name. An empty filter matches all
	 * names, since contains("") is true. For example, filter " ro " becomes "RO", so "Road 5"
	 * passes as "ROAD 5".
	 */
	private Map<String, ISchemeElement> filterName(Map<String, ISchemeElement> elements) {
		HashMap<String, ISchemeElement> newMap = new HashMap<String, ISchemeElement>();
		for ( ISchemeElement s : elements.values() )
		{
			String name = s.getAttribute("short name").getValue().toString().trim().toUpperCase();
			// The text widget is read for each element, so this must run on the SWT UI thread.
			String filter = view.text.getText().trim().toUpperCase();
			String type = s.getAttribute("attribute*type").getValue().toString();
			
			if ((name.toUpperCase().contains(filter.toUpperCase())) ||
					type.equals("place"))
			{
				String attributeValue = s.getAttribute("attribute*localid").getValue().toString();
				newMap.put(attributeValue, s);
			}
		}
		return newMap;
	}

	/**
	 * Roots are the input's children, so the input itself never appears as a node.
	 */
	@Override
	public Object[] getElements(Object inputElement) {
		return getChildren(inputElement);
	}

	@Override
	public Object getParent(Object element) {
			return null;
	}

	@Override
	public boolean hasChildren(Object element) {
		
		// The full filtered getChildren runs here, so an element whose nested elements all fail
		// the name filter shows no expand arrow.
		Object[] children = getChildren(element);
		
		if (children != null && children.length > 0)
			return true;
		return false;
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) 
		{
		}
	}
