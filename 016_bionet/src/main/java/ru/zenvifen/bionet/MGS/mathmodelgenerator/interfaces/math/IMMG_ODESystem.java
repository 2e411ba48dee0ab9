/*
 * Declares an ODE system that is exposed both as text and as a structure. Variables, parameters,
 * sub-formulas and equations come as lists of string arrays, and size getters give the counts of
 * variables and parameters. Equations are also available as a line-by-line list.
 * getDifEquationsAsStruct maps string keys to lists of IMMG_ODESubPart terms.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.math;

import java.util.List;
import java.util.Map;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGinformation;

public interface IMMG_ODESystem extends IMMGinformation {
    /**
     * These are the default naming pieces: x for variables and P for parameters, with square
     * brackets as the opening and closing index marks.
     */
    public static final String DEFAULT_VARIABLE_PREFIX = "x";
    public static final String DEFAULT_PARAMETER_PREFIX = "P";
    public static final String DEFAULT_INDEX_PREFIX = "[";
    public static final String DEFAULT_INDEX_POSTFIX = "]";

    public List<String[]> getVariablesNames();

    public int getVariablesSize();

    public List<String[]> getParametersNames();

    public int getParametersSize();

    public List<String[]> getSubFormulas();

    public List<String[]> getDifEquations();

    public List<String[]> getDifEquationsInLine();

    public Map<String, List<IMMG_ODESubPart>> getDifEquationsAsStruct();
}
