/*
 * Root of the parsed tree that also collects the raw links. A caller first runs
 * validateReactionsAndSubstances on the top compartment to index each reaction and substance by
 * object ID. It then runs assosiateLinks, which looks up both link ends only in those maps and
 * wires them into the reactions as substrates, products or regulations. Running the two steps in
 * the other order leaves every link unresolved.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.GNLink;
import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.SchemeObject;

public class MainSchemeContainer extends SchemeObject {  
  ArrayList<GNLink> Links;
  HashMap<String, Reaction> idToReaction;
  HashMap<String, Substance> idToSubstance;
  /**
   * Both counters count visits, not distinct IDs: a repeated ID overwrites its map entry but still
   * increments, and repeated calls keep adding.
   */
  int rCounter = 0;
  int sCounter = 0;
  
  public MainSchemeContainer(){
	  super();
	  Links = new ArrayList<GNLink>();
	  idToReaction = new HashMap<String, Reaction>();
	  idToSubstance = new HashMap<String, Substance>();
  }

  public void addLink(GNLink link) {
    Links.add(link);
  }
  
  public List<GNLink> getLinks() {
	return Links;
  }
  
  /**
   * Walks the compartment tree depth-first, indexing the reactions and entities of each
   * compartment before descending into its child compartments.
   */
  public void validateReactionsAndSubstances(Compartment checkCmp) {
	  for(IEntity rct : checkCmp.getReactions()) {
		++rCounter;  
		idToReaction.put(rct.getObjectID(), (Reaction)rct);
	  }
	  for(IEntity sbst : checkCmp.getEntities()) {
		idToSubstance.put(sbst.getObjectID(), (Substance)sbst);
		++sCounter;	  
	  }
	  for(IEntity cmp : checkCmp.getCompartments()) {
		validateReactionsAndSubstances((Compartment)cmp); 
	  }
  }

  /**
   * An "in" link runs from a substance to a reaction and makes that substance a substrate of the
   * reaction. Any other type runs from a reaction to a substance and adds a product. Links whose
   * ends cannot be found are reported on stderr and skipped.
   */
  public void assosiateLinks() {
	boolean isRegEvent;
    for(GNLink lnk : getLinks()) {
      String from = lnk.getFrom();
      String to = lnk.getTo();
      String type = lnk.getType();
      
      if (type.equals("in")) {
    	Substance sbst = idToSubstance.get(from);
    	Reaction rct = idToReaction.get(to);
    		
    	if ((sbst != null) && (rct != null)) {
    	    rct.addSubstrate(sbst);
    	} else {
    		System.err.println("[in]" + from + " -> " + to + " \t not found entities");
    		if (sbst == null)
    			System.err.println("null is sbst: " + from);
    		if (rct == null)
    			System.err.println("null is rct: " + to);
    	}
      } else {
    	isRegEvent = false;
    	  
    	Substance sbst = idToSubstance.get(to);
      	Reaction rct = idToReaction.get(from);
      	// If the target is not a substance, the link is treated as reaction to reaction. For
      	// example, a source reaction named "regulatory event" becomes a regulation of the target
      	// reaction, while any other name falls through to the error report.
      	if (sbst == null) {
      		Reaction rglEvnt = rct;
      		rct = idToReaction.get(to);
      		if ((rct != null) && (rglEvnt != null)) {
      			if (rglEvnt.getName().equals("regulatory event")) {
      				isRegEvent = true;
      				rct.addRegulation(rglEvnt);
      			}
      		}
      	}
      		
      	if (((sbst != null) && (rct != null)) || isRegEvent) {
      		if (!isRegEvent)
      			rct.addProduct(sbst);
      	} else {
      		System.err.println("[out]" + from + " -> " + to + " \t not found entities");
      		if (sbst == null)
      			System.err.println("null is sbst: " + to);
      		if (rct == null)
      			System.err.println("null is rct: " + from);
      	}          
      }
    }
  }

public int getRCounter() {
	return rCounter;
}

/**
 * validateReactionsAndSubstances adds to the counters, so setting them to zero before a new pass
 * makes them count only that pass.
 */
public void setRCounter(int counter) {
	rCounter = counter;
}

public int getSCounter() {
	return sCounter;
}

public void setSCounter(int counter) {
	sCounter = counter;
}
}
