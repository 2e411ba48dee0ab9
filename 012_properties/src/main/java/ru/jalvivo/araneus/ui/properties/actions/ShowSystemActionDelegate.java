/*
 * Toggles whether the properties view lists system attributes, meaning those whose key contains an
 * asterisk, by reading the content provider's current setting, inverting it and writing it back
 * together with the action's check mark.
 */
package ru.jalvivo.araneus.ui.properties.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TableTreeViewer;
import org.eclipse.ui.IViewActionDelegate;
import org.eclipse.ui.IViewPart;

import ru.jalvivo.araneus.ui.properties.views.PropertiesView;
import ru.jalvivo.araneus.ui.properties.views.ShemeElementContentProvider;

public class ShowSystemActionDelegate implements IViewActionDelegate {

	private TableTreeViewer tree;

	private PropertiesView view;

	private Boolean checked = true;

	/**
	 * Casts the part to PropertiesView, so this action must be contributed to that view; the
	 * viewer it holds is cached for later runs.
	 */
	public void init(IViewPart view) {
		this.view = (PropertiesView) view;
		tree = ((PropertiesView) view).getTableTreeViewer();

	}

	public void run(IAction action) {
		// Flips what the provider shows now (in database mode system attributes start hidden
		// while the action starts checked); the action's check follows.
		ShemeElementContentProvider provider = (ShemeElementContentProvider) tree.getContentProvider();
		checked = !provider.isShowSystemProperties();
		action.setChecked(checked);
		provider.setShowSystemProperties(checked);
		tree.refresh();
		tree.expandAll();
	}

	public void selectionChanged(IAction action, ISelection selection) {

	}

}
