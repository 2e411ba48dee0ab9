/*
 * Declares the contents of a map file as a collection of parametric-string map lines, together
 * with the file-unit data of ISibMLFileUnit.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;

/**
 *
 * ISibMLMapData
 *
 * Интерфейс для получения данных от файла map
 *
 */

public interface ISibMLMapData extends ISibMLFileUnit {

    public Collection<ISibMLParametricString> getMapLines();

    public void setMapLines(Collection<ISibMLParametricString> mapLines) throws SibMLAllReadyExistException;

    /**
     * A line is inserted at an Integer index and can be removed by that index, by object or in
     * bulk. allReadyExistMapLine tests line text rather than a name.
     */
    public void addMapLine(ISibMLParametricString mapLine, Integer index) throws SibMLAllReadyExistException;

    public void removeMapLine(ISibMLParametricString mapLine);

    public void removeMapLineByLineIndex(Integer LineIndex);

    public void removeMapLines(Collection<ISibMLParametricString> mapLines);

    public boolean allReadyExistMapLine(java.lang.String text);
}
