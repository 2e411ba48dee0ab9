/*
 * Produces tree labels from the ontology element matching each scheme element's type. The icon is
 * the image stored under that element's 16-pixel image attribute. The text joins the values of the
 * scalar parameters flagged as labels, separated by commas.
 */
package ru.jalvivo.araneus.ui.tree.views;

import java.util.List;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

import ru.jalvivo.araneus.core.friendly.AraneusOntology;
import ru.jalvivo.araneus.core.model.ISchemeElement;
import ru.jalvivo.araneus.core.ontology.IOntologyElement;
import ru.jalvivo.araneus.core.ontology.IOntologyScalarParameter;

public class ViewTreeLabelProvider extends LabelProvider {

	@Override
	public Image getImage(Object obj) 
	{
		// This uses the attribute's own toString, while getText uses getValue().toString().
		String type = ((ISchemeElement)obj).getAttribute("attribute*type").toString();
		IOntologyElement element = AraneusOntology.getSchemeOntologyElement(type);
		if( element != null ) {
				return (Image) element.getAttribute("attribute*image_16");
		} 
	    else {
	    	return null;
		}
	}
	
	@Override
	public String getText(Object obj) 
		{
		// Non-scheme objects keep a null type, and an unknown type yields an empty label.
		String type = null;
		if (obj instanceof ISchemeElement)
			type = ((ISchemeElement)obj).getAttribute("attribute*type").getValue().toString();
		StringBuilder text = new StringBuilder();
		IOntologyElement element = AraneusOntology.getSchemeOntologyElement(type);
		if (element == null)
			return text.toString();
		List<IOntologyScalarParameter> attributes = element
																	.getScalarParameters();
				
		for(IOntologyScalarParameter a:attributes)
			{
			String labelString = a.getAttribute("attribute*label").toString();
			// parseBoolean is true only for "true" in any case; any other value skips the
			// parameter.
			Boolean labelFlag = Boolean.parseBoolean(labelString);
			
			if (labelFlag && obj instanceof ISchemeElement)
				{				
				String name = a.getAttribute("attribute*name").toString();
				
				text.append(((ISchemeElement)obj).getAttribute(name).getValue().toString()+", ");
				}
			}
		// Removes the trailing ", " separator; for example, values "A" and "B" build "A, B, " and
		// end as "A, B".
		if (text.length()>=2)
			{
			text.deleteCharAt(text.length()-1);
			text.deleteCharAt(text.length()-1);
			}
		return text.toString();	
		}

}
