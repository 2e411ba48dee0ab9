/*
 * Declares a file unit holding one element and its concentration values keyed by integer time.
 * Results can be added, removed and cleared over that map.
 */
package ru.zenvifen.bionet.sibml.interfaces;

import java.util.Collection;
import java.util.Map;

import ru.zenvifen.bionet.sibml.helpers.Variable;

public interface ISibMLVariablesResultSet extends ISibMLFileUnit{

    /**
     * The getter returns the ISibMLVariable interface while the setter takes the concrete Variable
     * helper.
     */
    public ISibMLVariable getElem();

    public void setElem(Variable elem);

    public Map<Integer, Double> getResultSet();

    public void setResultSet(Map<Integer, Double> resultSet);

    public void addResult(Integer time, Double concentration);

    /**
     * Returns nothing, so the concentration at a given time must be read through getResultSet.
     */
    public void getResultInTime(Integer time);

    public void removeResultInTime(Integer time);

    public void removeResults(Collection<Map.Entry<Integer, Double>> results);

    public void clearResults();
}
