/*
 * Sets up a fixed perspective with the editor area shown and the properties view in a folder to
 * its right.
 */
package ru.jalvivo.araneus.neteditor.ui.perspectives;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

public class NetEditorPerspective implements IPerspectiveFactory {
    private IPageLayout factory;
    
    public void createInitialLayout(IPageLayout factory) {  
        this.factory = factory;
        String editorArea = factory.getEditorArea();
        System.out.println("AREA "+editorArea);
        factory.setEditorAreaVisible(true);
        factory.setFixed(true);
        // With RIGHT and 0.7, the editor area keeps 70 percent of its width and the folder takes
        // the other 30.
        IFolderLayout right= factory.createFolder("right", IPageLayout.RIGHT, (float) 0.7, editorArea);
        right.addView("ru.jalvivo.araneus.ui.properties.views.PropertiesView");        
    }
}
