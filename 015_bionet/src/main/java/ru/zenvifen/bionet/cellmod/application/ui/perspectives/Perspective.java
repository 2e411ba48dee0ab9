/*
 * Builds the main workbench layout: the editor area is hidden, a main view takes the left quarter,
 * and a folder above the editor area holds placeholders where editor, data and result views open.
 */
package ru.zenvifen.bionet.cellmod.application.ui.perspectives;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class Perspective implements IPerspectiveFactory {

	/**
	 * Создание основной перспективы
	 */
	@Override
	public void createInitialLayout(IPageLayout layout) {
		
		String editorArea = layout.getEditorArea();
		layout.setEditorAreaVisible(false);
		layout.addStandaloneView("testRCP.view.Main",  true, IPageLayout.LEFT, 0.25f, editorArea );
		IFolderLayout Edits = layout.createFolder("editor", IPageLayout.TOP, 0.5f, editorArea);
		// The ":*" suffix lets any number of instances of a view, each with its own secondary id,
		// open in this folder.
		Edits.addPlaceholder("testRCP.view.Editor:*");
		Edits.addPlaceholder("testRCP.view.Data:*");
		Edits.addPlaceholder("testRCP.view.Result:*");
		layout.getViewLayout("testRCP.view.Main").setCloseable(false);
	}
}
