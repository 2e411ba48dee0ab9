/*
 * Declares an empty class in this GUI package, with no members.
 */
package ru.zenvifen.bionet.cellmod.modules.uprv.gui;

public class FVarParameters {
}
