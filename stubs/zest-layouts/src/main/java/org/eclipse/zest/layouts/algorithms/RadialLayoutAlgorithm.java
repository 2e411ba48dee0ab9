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
 * The tree of TreeLayoutAlgorithm bent into circles around the centre of the area: the depth gives
 * the ring, the share of the breadth gives the angle. A single root stands in the centre; several
 * roots stand on the first ring.
 */
public class RadialLayoutAlgorithm extends TreeLayoutAlgorithm {

	public RadialLayoutAlgorithm(int style) {
		super(style);
	}

	protected void layout(List<LayoutEntity> nodes, List<LayoutRelationship> edges,
			double x, double y, double width, double height) {
		buildForest(nodes, edges);
		int firstRing = rootCount > 1 ? 1 : 0;
		double ringStep = Math.min(width, height) / 2 / Math.max(1, maxDepth + firstRing);
		for (LayoutEntity node : nodes) {
			double[] s = share.get(node);
			double angle = Math.PI * (s[0] + s[1]);
			double radius = ringStep * (depth.get(node) + firstRing);
			place(node, x + width / 2 + radius * Math.cos(angle), y + height / 2 + radius * Math.sin(angle));
		}
	}
}
