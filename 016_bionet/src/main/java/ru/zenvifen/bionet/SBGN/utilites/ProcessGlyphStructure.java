/*
 * Groups the arcs touching one process glyph into three lists: modifier arcs that attach to the
 * glyph id itself, arcs at its first port, and arcs at its second port.
 */
package ru.zenvifen.bionet.SBGN.utilites;

import java.util.ArrayList;

import org.sbgn.bindings.Arc;
import org.sbgn.bindings.Glyph;

public class ProcessGlyphStructure {
    private Glyph theGlyph;
    private String theId = null;
    private String 	thePortId1 = ""
		      , 	thePortId2 = "";
    private boolean isReversible;

    private ArrayList<Arc> thePort1Arcs, thePort2Arcs;
    private ArrayList<Arc> theModifiers;

    public ProcessGlyphStructure(	Glyph theGlyph
			    , 	String theId
			    , 	String thePort1Id
			    , 	String thePort2Id)
    {
	this.theGlyph = theGlyph;
	this.theId = theId;
	thePortId1 = thePort1Id;
	thePortId2 = thePort2Id;
	
	thePort1Arcs = new ArrayList<Arc>();
	thePort2Arcs =new ArrayList<Arc>();
	theModifiers = new ArrayList<Arc>();
    }//constructor

    public Glyph getGlyph(){ return theGlyph ;}
    public String getId(){ return theId ;}
    public String getPortId1(){ return thePortId1 ;}
    public String getPortId2(){ return thePortId2 ;}

    /**
     * The tests run in order, so an arc touching both the glyph id and a port is filed as a
     * modifier. An arc matching none of the three ids is dropped. Adding the same arc again leaves
     * the lists unchanged, because presence is checked by equality first.
     */
    public void addArc(Arc newArc, String source, String target){
	// case: modifier arc
	if (source.equals(theId) || target.equals(theId)) {
	    if (theModifiers.indexOf(newArc)<0)
		theModifiers.add(newArc);
	}
	//PORT1
	else if (source.equals(thePortId1) || target.equals(thePortId1)) {
	    if (thePort1Arcs.indexOf(newArc)<0)
		thePort1Arcs.add(newArc);
	}
	//PORT2
	else if (source.equals(thePortId2) || target.equals(thePortId2)) {
	    if (thePort2Arcs.indexOf(newArc)<0)
		thePort2Arcs.add(newArc);
	}
    }//addArc

    /**
     * Each getter returns a new array, so changing it does not alter the stored lists.
     */
    public Arc[] getPort1Arcs(){ return thePort1Arcs.toArray(new Arc[]{}); }
    public Arc[] getPort2Arcs(){ return thePort2Arcs.toArray(new Arc[]{}); }
    public Arc[] getModifierArcs(){ return theModifiers.toArray(new Arc[]{}); }



}//ProcessGlyphStructure
