/*
 * Stand-in for the Zest layouts 1.x bundle (org.eclipse.zest.layouts), which no registry serves.
 * Only the types and members the program calls (008 ui/layout, the layout action delegates,
 * 009 OptionalLayout) are here, written from those callers.
 */
package org.eclipse.zest.layouts.exampleStructures;

import org.eclipse.zest.layouts.LayoutEntity;
import org.eclipse.zest.layouts.LayoutRelationship;

/** A directed edge from source to destination. */
public class SimpleRelationship implements LayoutRelationship {
	private final LayoutEntity source;
	private final LayoutEntity destination;

	public SimpleRelationship(LayoutEntity source, LayoutEntity destination) {
		this.source = source;
		this.destination = destination;
	}

	public LayoutEntity getSourceInLayout() {
		return source;
	}

	public LayoutEntity getDestinationInLayout() {
		return destination;
	}
}
