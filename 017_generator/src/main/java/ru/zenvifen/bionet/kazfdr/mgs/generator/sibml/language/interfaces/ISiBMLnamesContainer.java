/*
 * Declares an ordered collection of names tied to line indexes: names are added at a line index,
 * removed by line index or by value, checked for presence, and sorted either by default or by the
 * given attributes.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces;

public interface ISiBMLnamesContainer
{

    ISiBMLname[] getNames();

    boolean setNames(ISiBMLname[] names);

    ISiBMLname getNameByIndex(int sibmlNameIndex);

    int getNameIndex(ISiBMLname toFind);

    boolean addNames(ISiBMLname[] names, int[] lineIndexes);

    boolean addName(ISiBMLname name, int lineIndex);

    boolean removeNamesByLineIndex(int lineIndex);

    boolean removeNames(ISiBMLname[] names);

    boolean clearNames();

    boolean alreadyExistName(ISiBMLname name);

    void sortIt();

    void sortIt(String[] attributes);

    int size();
}
