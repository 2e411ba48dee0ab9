/*
 * Opens the statistic dialog on the shell of the editor that setActiveEditor last handed in,
 * whatever the selection is.
 */
package ru.jalvivo.araneus.analysis.statistic.actions;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.SWT;
import org.eclipse.ui.IEditorPart;

import ru.jalvivo.araneus.analysis.statistic.forms.StatisticShowDialog;
import ru.jalvivo.araneus.core.statistic.IStatistic;

/**
 * The statistic of the editor's tools menu: opens the statistic of the active scheme.
 */
public class ShowStatisticAction implements IStatistic {

	private IEditorPart editor;

	public void setActiveEditor(IAction action, IEditorPart targetEditor) {
		editor = targetEditor;
	}

	public void run(IAction action) {
		// run needs setActiveEditor to have given a non-null editor first, because the shell comes
		// from that editor's site.
		new StatisticShowDialog(editor.getSite().getShell(), SWT.NONE).open();
	}

	public void selectionChanged(IAction action, ISelection selection) {
	}
}
