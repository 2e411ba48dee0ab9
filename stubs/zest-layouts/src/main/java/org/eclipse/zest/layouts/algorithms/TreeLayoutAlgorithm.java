/*
 * Stand-in for the Zest layouts 1.x bundle (org.eclipse.zest.layouts), which no registry serves.
 * Only the types and members the program calls (008 ui/layout, the layout action delegates,
 * 009 OptionalLayout) are here, written from those callers.
 */
package org.eclipse.zest.layouts.algorithms;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.zest.layouts.LayoutEntity;
import org.eclipse.zest.layouts.LayoutRelationship;

/**
 * Lays the relationships out as a top-down tree. Nodes that nothing points to are the roots (in a
 * cycle with no such node, the first node of the cycle is taken); each other node hangs under the
 * node that reaches it first breadth-first. Every depth gets an equal band of the height, and every
 * node a share of the width in proportion to the leaves under it, so children sit under their parent.
 */
public class TreeLayoutAlgorithm extends AbstractLayoutAlgorithm {

	/** Depth of each node in the spanning forest. */
	protected Map<LayoutEntity, Integer> depth;
	/** Share [low, high) of the breadth, between 0 and 1, given to each node. */
	protected Map<LayoutEntity, double[]> share;
	protected int maxDepth;
	protected int rootCount;

	public TreeLayoutAlgorithm(int style) {
		super(style);
	}

	protected void layout(List<LayoutEntity> nodes, List<LayoutRelationship> edges,
			double x, double y, double width, double height) {
		buildForest(nodes, edges);
		double levelHeight = height / (maxDepth + 1);
		for (LayoutEntity node : nodes) {
			double[] s = share.get(node);
			place(node, x + width * (s[0] + s[1]) / 2, y + levelHeight * (depth.get(node) + 0.5));
		}
	}

	protected void buildForest(List<LayoutEntity> nodes, List<LayoutRelationship> edges) {
		Map<LayoutEntity, List<LayoutEntity>> out = new HashMap<LayoutEntity, List<LayoutEntity>>();
		Set<LayoutEntity> pointedTo = new HashSet<LayoutEntity>();
		for (LayoutEntity node : nodes)
			out.put(node, new ArrayList<LayoutEntity>());
		for (LayoutRelationship edge : edges) {
			out.get(edge.getSourceInLayout()).add(edge.getDestinationInLayout());
			pointedTo.add(edge.getDestinationInLayout());
		}
		List<LayoutEntity> candidates = new ArrayList<LayoutEntity>();
		for (LayoutEntity node : nodes)
			if (!pointedTo.contains(node))
				candidates.add(node);
		candidates.addAll(nodes);

		depth = new HashMap<LayoutEntity, Integer>();
		Map<LayoutEntity, List<LayoutEntity>> children = new HashMap<LayoutEntity, List<LayoutEntity>>();
		List<LayoutEntity> roots = new ArrayList<LayoutEntity>();
		maxDepth = 0;
		for (LayoutEntity root : candidates) {
			if (depth.containsKey(root))
				continue;
			roots.add(root);
			depth.put(root, 0);
			children.put(root, new ArrayList<LayoutEntity>());
			LinkedList<LayoutEntity> queue = new LinkedList<LayoutEntity>();
			queue.add(root);
			while (!queue.isEmpty()) {
				LayoutEntity parent = queue.removeFirst();
				for (LayoutEntity child : out.get(parent)) {
					if (depth.containsKey(child))
						continue;
					int d = depth.get(parent) + 1;
					depth.put(child, d);
					maxDepth = Math.max(maxDepth, d);
					children.get(parent).add(child);
					children.put(child, new ArrayList<LayoutEntity>());
					queue.add(child);
				}
			}
		}
		rootCount = roots.size();
		share = new HashMap<LayoutEntity, double[]>();
		divide(roots, children, 0, 1);
	}

	private void divide(List<LayoutEntity> siblings, Map<LayoutEntity, List<LayoutEntity>> children, double low, double high) {
		int total = 0;
		for (LayoutEntity node : siblings)
			total += leaves(node, children);
		for (LayoutEntity node : siblings) {
			double next = low + (high - low) * leaves(node, children) / total;
			share.put(node, new double[] { low, next });
			divide(children.get(node), children, low, next);
			low = next;
		}
	}

	private int leaves(LayoutEntity node, Map<LayoutEntity, List<LayoutEntity>> children) {
		if (children.get(node).isEmpty())
			return 1;
		int count = 0;
		for (LayoutEntity child : children.get(node))
			count += leaves(child, children);
		return count;
	}
}
