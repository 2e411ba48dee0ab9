/*
 * Describes a graphic object as an attribute map with child graphic objects. Position and size are
 * parsed from the string forms of the "attribute*x", "attribute*y", "attribute*width" and
 * "attribute*height" attributes. Any attribute whose value is a draw2d Point joins a point list
 * ordered by key name. A boolean flag is kept apart from the attributes.
 */
package ru.jalvivo.araneus.model.ontology.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;

import ru.jalvivo.araneus.core.ontology.IOntologySimpleGraphicObject;

public class OntologySimpleGraphicObject implements Cloneable,
		IOntologySimpleGraphicObject {
	/**
	 * Pairs an attribute key's text with its Point so that getPoints can sort the points by key.
	 */
	private class ServicePoint {
		private String name = "";
		private Point point = null;
		
		ServicePoint(String name, Point point) {
			this.name = name;
			this.point = point;
		}
		public String getName() {
			return name;
		}
		public Point getPoint() {
			return point;
		}
	}
	/**
	 * Orders by plain String.compareTo on the key text, so key "p10" sorts before "p2" because '1'
	 * precedes '2'.
	 */
	private static Comparator<ServicePoint> comparator = new Comparator() {
		public int compare(Object left, Object right) {
			String leftName = ((ServicePoint)left).getName();
			String rightName = ((ServicePoint)right).getName();
            return leftName.compareTo(rightName);
        }
	};
	private final Map<Object, Object> attributes = new HashMap<Object, Object>();

	private boolean changeNonAll = false;

	private final ArrayList<IOntologySimpleGraphicObject> simpleGraphicObjects = new ArrayList<IOntologySimpleGraphicObject>();

	public void addAttribute(Object property, Object value) {
		this.attributes.put(property, value);
	}

	public void addAttributes(Map properties) {
		this.attributes.putAll(properties);
	}

	public void addSimpleGraphicObject(IOntologySimpleGraphicObject object) {
		this.simpleGraphicObjects.add(object);
	}

	/**
	 * super.clone copies fields shallowly, so the copy shares this object's attribute map and
	 * child list. The catch branch returns null after printing the trace.
	 */
	@Override
	protected OntologySimpleGraphicObject clone() {
		OntologySimpleGraphicObject object = null;
		try {
			object = (OntologySimpleGraphicObject) super.clone();
			return object;
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			return null;
		}
	}

	public Object getAttribute(Object attribute) {
		return this.attributes.get(attribute);
	}

	public Map<Object, Object> getAttributes() {
		return this.attributes;
	}

	/**
	 * Missing coordinates default to 0, so an object with only "attribute*x" set to "15" yields
	 * (15, 0). A non-numeric value throws NumberFormatException.
	 */
	public Point getLocation() {
		Object objX = this.attributes.get("attribute*x");
		Object objY = this.attributes.get("attribute*y");
		if (objX == null) {
			objX = "0";
		}
		if (objY == null) {
			objY = "0";
		}
		int x = Integer.parseInt(objX.toString());
		int y = Integer.parseInt(objY.toString());
		return new Point(x, y);
	}

	/**
	 * Only values that are Point instances are picked up; the numeric coordinates are skipped. The
	 * list is new, but the Points in it are the stored ones.
	 */
	public ArrayList<Point> getPoints() {
		ArrayList<ServicePoint> servicePoints = new ArrayList<ServicePoint>();
		for (Object o : this.attributes.keySet()) {
			Object value = this.attributes.get(o);
			if (value instanceof Point) {
				ServicePoint point = new ServicePoint(o.toString(), ((Point) value));
				servicePoints.add(point);
			}
		}
		Collections.sort(servicePoints, comparator);
		ArrayList<Point> points = new ArrayList<Point>();
		for (ServicePoint p : servicePoints) {
			points.add(p.getPoint());
		}
		return points;
	}

	public ArrayList<IOntologySimpleGraphicObject> getSimpleGraphicObjects() {
		return this.simpleGraphicObjects;
	}

	/**
	 * Unlike getLocation, there is no default here, so a missing width or height throws
	 * NullPointerException.
	 */
	public Dimension getSize() {
		Object width = this.attributes.get("attribute*width");
		Object heigth = this.attributes.get("attribute*height");
		return new Dimension(Integer.parseInt(width.toString()), Integer
				.parseInt(heigth.toString()));
	}

	public boolean isNonGlobalChangeable() {
		return this.changeNonAll;
	}

	public void removeAttribute(String name) {
		this.attributes.remove(name);
	}

	public void setNonGlobalChangeable(boolean value) {
		this.changeNonAll = value;
	}

}
