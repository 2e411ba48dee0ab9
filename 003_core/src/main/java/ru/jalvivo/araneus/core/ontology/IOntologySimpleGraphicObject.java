/*
 * Declares a drawable ontology primitive: an attribute map keyed by Object, with keys for
 * visibility, geometry, colors, line style, shape, image and placement. It also offers Draw2D
 * views of its points, location and size, and a list of child primitives of the same type, so
 * primitives can nest. A separate boolean flag is read with isNonGlobalChangeable and set with
 * setNonGlobalChangeable.
 */
package ru.jalvivo.araneus.core.ontology;

import java.util.ArrayList;
import java.util.Map;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

public interface IOntologySimpleGraphicObject {

	
	public static final String ATTRIBUTE_VISIBLE = "attribute*visible";
	public static final String ATTRIBUTE_WIDTH = "attribute*width";
	public static final String ATTRIBUTE_HEIGHT = "attribute*height";
	public static final String ATTRIBUTE_X = "attribute*x";
	public static final String ATTRIBUTE_Y = "attribute*y";
	public static final String ATTRIBUTE_POINT = "attribute*point";
	public static final String ATTRIBUTE_BACKGROUND = "attribute*background";
	public static final String ATTRIBUTE_BORDERGROUND = "attribute*bordercolor";
	public static final String ATTRIBUTE_LINESTYLE = "attribute*linestyle";
	public static final String ATTRIBUTE_LINEWIDTH = "attribute*linewidth";
	public static final String ATTRIBUTE_SHAPE = "attribute*shape";
	public static final String ATTRIBUTE_PICTURE = "attribute*image";
	public static final String ATTRIBUTE_ID = "attribute*id";
	public static final String ATTRIBUTE_FOR_ICON = "attribute*foricon";
	public static final String ATTRIBUTE_PLACE = "attribute*place";
	
	public boolean isNonGlobalChangeable();

	public void setNonGlobalChangeable(boolean isLocalChangeable);



	
	public Object getAttribute(Object key);
	
	public Map<Object, Object> getAttributes();

	public void addAttribute(Object key, Object value);

	/**
	 * Takes a raw Map, so the types of its entries are not checked at compile time.
	 */
	public void addAttributes(Map attributes);

	/**
	 * Returns Draw2D points in a concrete ArrayList.
	 */
	public ArrayList<Point> getPoints();

	public Point getLocation();

	public Dimension getSize();

	public ArrayList<IOntologySimpleGraphicObject> getSimpleGraphicObjects();

	/**
	 * Unlike the getters, which take Object keys, removal takes a String key.
	 */
	public void removeAttribute(String attributeNameWithPropetyName);
	
}
