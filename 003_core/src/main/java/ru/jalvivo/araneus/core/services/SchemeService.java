/*
 * Manages schemes and system elements held in AraneusData's static maps, and creates model objects
 * through factories from ExtensionsService. Adding a scheme also makes it active, and
 * getActiveScheme resolves the active ID against the scheme map, so findRelatedElement works on
 * whichever scheme was last added or activated. Element and link lookups use attributes such as
 * attribute*id, attribute*source and attribute*target.
 */
package ru.jalvivo.araneus.core.services;

import java.util.Iterator;
import java.util.Map;

import ru.jalvivo.araneus.core.model.IAttribute;
import ru.jalvivo.araneus.core.model.ILinkElement;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.model.ISchemeParser;

public class SchemeService
{

	private static SchemeService instance = null;

	public static SchemeService getInstance()
	{
		if (instance == null)
		{
			instance = new SchemeService();
		}
		return instance;
	}

	private SchemeService()  
	{
	}

	public void addScheme(String schemeID, IScheme scheme)
	{
		try
		{
			// An existing ID is left as it is: the first scheme stored under an ID stays, and the
			// active scheme does not change.
			if (AraneusData.getSchemes().containsKey(schemeID))
			{
				return;
			}
			AraneusData.getSchemes().put(schemeID, scheme);
			AraneusData.setActiveSchemeID(schemeID);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	public IAttribute createAttribute(Object key)
	{
		IAttribute attribute = ExtensionsService.getInstance().getAttribute();
		attribute.setKey(key);
		return attribute;
	}

	public IAttribute createAttribute(Object attributeName, Object value)
	{
		IAttribute attribute = ExtensionsService.getInstance().getAttribute();
		attribute.setKey(attributeName);
		attribute.setValue(value);
		return attribute;
	}

	public ILinkElement createLinkElement()
	{
		return ExtensionsService.getInstance().getLinkElement();
	}

	public IScheme createScheme()
	{
		return ExtensionsService.getInstance().recieveScheme();
	}

	public ISchemeElement createSchemeElement()
	{
		return ExtensionsService.getInstance().getSchemeElement();
	}

	public IScheme getActiveScheme()
	{
		String schemeID = AraneusData.getActiveSchemeID();
		return AraneusData.getSchemes().get(schemeID);
	}

	public IScheme getScheme(String schemeID)
	{
		return AraneusData.getSchemes().get(schemeID);
	}

	public IScheme openScheme(String path)
	{
		IScheme scheme = null;
		ISchemeParser parser = ExtensionsService.getInstance().getSchemeParser();
		scheme = parser.parse(path);
		// Records the source path as the scheme's attribute*localid, tying the scheme to the file
		// it was read from.
		scheme.addAttribute("attribute*localid", path);
		return scheme;
	}

	public void setActiveScheme(String schemeID)
	{
		AraneusData.setActiveSchemeID(schemeID);
	}
	
	public void addSystemElement(ISchemeElement element)
	{
		// Keys the element by the string form of its attribute*id value, the same key
		// removeSystemElement uses; a second element with the same ID replaces the first.
		AraneusData.getSystemObjects().put(element.getAttribute("attribute*id").getValue().toString(),element);
	}
	
	public void removeSystemElement(ISchemeElement element)
	{
		if (element == null)
		{
			return;
		}
		// System objects are keyed by the element's id attribute
		AraneusData.getSystemObjects().remove(element.getAttribute("attribute*id").getValue().toString());
	}
	
	public ISchemeElement getSystemElement(String globalID)
	{
		// Scans the values rather than using the map key, so it also finds elements added through
		// addSystemElements whose map keys differ from their IDs.
		for(ISchemeElement e : AraneusData.getSystemObjects().values())
		{
			if (e.getAttribute("attribute*id").getValue().toString().equals(globalID))
			{
				return e;
			}
		}		
		return null;
	}

	public void addSystemElements(Map<String, ISchemeElement> elements) 
	{
		AraneusData.getSystemObjects().putAll(elements);		
	}
	
	public Map<String, ISchemeElement> getSystemElements()
	{
		return AraneusData.getSystemObjects();
	}

	public ISchemeElement findRelatedElement(String elementID, String relationType, boolean destination)
	{
		ISchemeElement result =null;
		// Checks every link of the active scheme whose property matches. With destination true,
		// the element is the link's target and its source is returned; otherwise it is the
		// reverse. For a link A to B of type part, findRelatedElement(B, part, true) returns A.
		// Later matches overwrite earlier ones, so the last match in map iteration order wins, and
		// null means no match.
		for (String linkID :getActiveScheme().getLinkElements().keySet() )
		{
			ILinkElement link=getActiveScheme().getLinkElements().get(linkID);
			if (link.getAttribute("attribute*property").getValue().toString().equals(relationType))
			{
				if (destination)
				{
					if (link.getAttribute("attribute*target").getValue().toString().equals(elementID))
						result = getActiveScheme().findElement(link.getAttribute("attribute*source").getValue().toString());
				}
				else
				{
					if (link.getAttribute("attribute*source").getValue().toString().equals(elementID))
						result = getActiveScheme().findElement(link.getAttribute("attribute*target").getValue().toString());
				}
			}
		}

		return result;
	}

	/**
	 * Removes by map key, which is the ID given to addScheme; the active ID is not cleared.
	 */
	public void removeScheme(String title)
	{
		AraneusData.getSchemes().remove(title);
	}

}
