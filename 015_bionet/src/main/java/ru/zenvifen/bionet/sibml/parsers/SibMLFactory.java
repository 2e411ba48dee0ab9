/*
 * Static entry point that returns the shared element fabric and wires it into a new
 * SibMLFileParser on each call.
 */
package ru.zenvifen.bionet.sibml.parsers;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLFabric;

public class SibMLFactory {
    public static ISibMLFabric getSibmlElemsFabric(){
        return SibMLFabric.newFabric();
    }
    
    public static SibMLFileParser getSibmlFileParser(){
        return new SibMLFileParser(getSibmlElemsFabric());
    }
}
