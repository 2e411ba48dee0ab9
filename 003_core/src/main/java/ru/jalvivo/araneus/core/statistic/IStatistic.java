/*
 * Marker type for Eclipse editor action delegates, adding no methods.
 */
package ru.jalvivo.araneus.core.statistic;

import org.eclipse.ui.IEditorActionDelegate;

public interface IStatistic extends IEditorActionDelegate {

}
