/*
 * Stand-in for the Zest layouts 1.x bundle (org.eclipse.zest.layouts), which no registry serves.
 * Only the types and members the program calls (008 ui/layout, the layout action delegates,
 * 009 OptionalLayout) are here, written from those callers.
 */
package org.eclipse.zest.layouts;

/** The filter a layout is given; the program passes none. */
public interface Filter {
}
