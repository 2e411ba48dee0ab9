/*
 * Perspective factory that adds nothing to the page layout it is given.
 */
package ru.zenvifen.bionet.vtimonov.genestudio;

import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

	public Perspective() {
		super();
	}

	@Override
	public void createInitialLayout(final IPageLayout layout) {
	}

}
