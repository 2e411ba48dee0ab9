package ru.jalvivo.araneus.neteditor.layouts.engine;

import java.util.List;

import org.eclipse.zest.layouts.LayoutEntity;
import org.eclipse.zest.layouts.LayoutRelationship;
import org.eclipse.zest.layouts.algorithms.AbstractLayoutAlgorithm;

/**
 * The layout of the optional layout action: the elements stand in their order on a circle that
 * fills the area, the first one at the top.
 */
public class Algorithm extends AbstractLayoutAlgorithm {

	public Algorithm(int style) {
		super(style);
	}

	protected void layout(List<LayoutEntity> nodes, List<LayoutRelationship> edges,
			double x, double y, double width, double height) {
		double radius = nodes.size() > 1 ? Math.min(width, height) / 2 : 0;
		for (int i = 0; i < nodes.size(); i++) {
			double angle = 2 * Math.PI * i / nodes.size() - Math.PI / 2;
			place(nodes.get(i), x + width / 2 + radius * Math.cos(angle), y + height / 2 + radius * Math.sin(angle));
		}
	}
}
