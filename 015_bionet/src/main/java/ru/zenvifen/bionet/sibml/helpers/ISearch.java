/*
 * Supplies the name SearchCollection uses to index and find an element.
 */
package ru.zenvifen.bionet.sibml.helpers;

public interface ISearch {
	String getSearchName();
}
