/*
 * Stand-in for the Zest layouts 1.x bundle (org.eclipse.zest.layouts), which no registry serves.
 * Only the types and members the program calls (008 ui/layout, the layout action delegates,
 * 009 OptionalLayout) are here, written from those callers.
 */
package org.eclipse.zest.layouts.algorithms;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.zest.layouts.Filter;
import org.eclipse.zest.layouts.InvalidLayoutConfiguration;
import org.eclipse.zest.layouts.LayoutAlgorithm;
import org.eclipse.zest.layouts.LayoutEntity;
import org.eclipse.zest.layouts.LayoutRelationship;

/**
 * Common part of the layouts: the choice of the relationships to lay out. Nodes are never
 * resized, so every style behaves as the one the program passes (1, no node resizing).
 */
public abstract class AbstractLayoutAlgorithm implements LayoutAlgorithm {

	public AbstractLayoutAlgorithm(int style) {
	}

	public void setFilter(Filter filter) {
	}

	public void applyLayout(LayoutEntity[] entitiesToLayout, LayoutRelationship[] relationshipsToConsider,
			double x, double y, double width, double height, boolean asynchronous, boolean continuous)
			throws InvalidLayoutConfiguration {
		List<LayoutEntity> nodes = Arrays.asList(entitiesToLayout);
		// only relationships between two different laid-out nodes count
		List<LayoutRelationship> edges = new ArrayList<LayoutRelationship>();
		for (LayoutRelationship relationship : relationshipsToConsider) {
			LayoutEntity source = relationship.getSourceInLayout();
			LayoutEntity destination = relationship.getDestinationInLayout();
			if (source != destination && nodes.contains(source) && nodes.contains(destination))
				edges.add(relationship);
		}
		if (!nodes.isEmpty())
			layout(nodes, edges, x, y, width, height);
	}

	protected abstract void layout(List<LayoutEntity> nodes, List<LayoutRelationship> edges,
			double x, double y, double width, double height);

	/** Puts the entity's centre on the given point. */
	protected static void place(LayoutEntity entity, double centreX, double centreY) {
		entity.setLocationInLayout(centreX - entity.getWidthInLayout() / 2, centreY - entity.getHeightInLayout() / 2);
	}
}
