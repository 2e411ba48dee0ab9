/*
 * Stand-in for the Zest layouts 1.x bundle (org.eclipse.zest.layouts), which no registry serves.
 * Only the types and members the program calls (008 ui/layout, the layout action delegates,
 * 009 OptionalLayout) are here, written from those callers.
 */
package org.eclipse.zest.layouts;

/** Decides which entities a layout leaves out. */
public interface Filter {
	boolean isObjectFiltered(LayoutEntity entity);
}
