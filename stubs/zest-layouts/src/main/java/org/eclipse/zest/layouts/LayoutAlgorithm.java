/*
 * Stand-in for the Zest layouts 1.x bundle (org.eclipse.zest.layouts), which no registry serves.
 * Only the types and members the program calls (008 ui/layout, the layout action delegates,
 * 009 OptionalLayout) are here, written from those callers.
 */
package org.eclipse.zest.layouts;

/**
 * Places entities inside a bounding area. The positions are written back to each entity through
 * LayoutEntity.setLocationInLayout.
 */
public interface LayoutAlgorithm {

	/**
	 * Lays the entities out in the area (x, y, width, height). This stand-in always works
	 * synchronously, whatever asynchronous says, so the positions are there when it returns;
	 * continuous is ignored.
	 */
	void applyLayout(LayoutEntity[] entitiesToLayout, LayoutRelationship[] relationshipsToConsider,
			double x, double y, double width, double height, boolean asynchronous, boolean continuous)
			throws InvalidLayoutConfiguration;

	/** The program passes null: every entity is laid out. */
	void setFilter(Filter filter);
}
