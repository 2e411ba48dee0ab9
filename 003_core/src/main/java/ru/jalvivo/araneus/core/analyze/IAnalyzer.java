/*
 * Marks an analyzer as an Eclipse editor action delegate and adds no members of its own.
 */
package ru.jalvivo.araneus.core.analyze;

import org.eclipse.ui.IEditorActionDelegate;

public interface IAnalyzer extends IEditorActionDelegate {

	
	
}
