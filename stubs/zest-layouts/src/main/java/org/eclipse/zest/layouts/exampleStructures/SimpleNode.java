/*
 * Stand-in for the Zest layouts 1.x bundle (org.eclipse.zest.layouts), which no registry serves.
 * Only the types and members the program calls (008 ui/layout, the layout action delegates,
 * 009 OptionalLayout) are here, written from those callers.
 */
package org.eclipse.zest.layouts.exampleStructures;

import org.eclipse.zest.layouts.LayoutEntity;

/** A layout entity that wraps the caller's object (the "real object"). */
public class SimpleNode implements LayoutEntity {
	private final Object realObject;
	private double x, y, width, height;

	public SimpleNode(Object realObject) {
		this.realObject = realObject;
	}

	public Object getRealObject() {
		return realObject;
	}

	public void setLocation(double x, double y) {
		setLocationInLayout(x, y);
	}

	public double getX() {
		return x;
	}

	public double getY() {
		return y;
	}

	public void setSizeInLayout(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public void setLocationInLayout(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public double getWidthInLayout() {
		return width;
	}

	public double getHeightInLayout() {
		return height;
	}
}
