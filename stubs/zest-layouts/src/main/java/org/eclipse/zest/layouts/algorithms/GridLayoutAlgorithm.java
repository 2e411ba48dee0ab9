/*
 * Stand-in for the Zest layouts 1.x bundle (org.eclipse.zest.layouts), which no registry serves.
 * Only the types and members the program calls (008 ui/layout, the layout action delegates,
 * 009 OptionalLayout) are here, written from those callers.
 */
package org.eclipse.zest.layouts.algorithms;

import java.util.List;

import org.eclipse.zest.layouts.LayoutEntity;
import org.eclipse.zest.layouts.LayoutRelationship;

/**
 * Puts the nodes, in the given order, row by row into a grid of equal cells that fills the area:
 * as many columns as the square root of the node count (rounded up), each node centred in its cell.
 */
public class GridLayoutAlgorithm extends AbstractLayoutAlgorithm {

	public GridLayoutAlgorithm(int style) {
		super(style);
	}

	protected void layout(List<LayoutEntity> nodes, List<LayoutRelationship> edges,
			double x, double y, double width, double height) {
		int columns = (int) Math.ceil(Math.sqrt(nodes.size()));
		int rows = (nodes.size() + columns - 1) / columns;
		double cellWidth = width / columns;
		double cellHeight = height / rows;
		for (int i = 0; i < nodes.size(); i++) {
			int column = i % columns;
			int row = i / columns;
			place(nodes.get(i), x + cellWidth * (column + 0.5), y + cellHeight * (row + 0.5));
		}
	}
}
