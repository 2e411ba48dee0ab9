/*
 * Lets layout actions be contributed as editor action delegates.
 */
package ru.jalvivo.araneus.neteditor.ui.layout;

import org.eclipse.ui.IEditorActionDelegate;

public interface ILayout extends IEditorActionDelegate {}
