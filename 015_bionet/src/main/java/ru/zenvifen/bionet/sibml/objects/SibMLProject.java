/*
 * Keeps a project's contents in separate collections, one per kind of unit: mod data, map data,
 * enzymatic reactions, genetic constructions, genetic elements, pathways, scripts and inverse
 * problems. A plain list holds file units set aside as garbage. Add, lookup, remove and exists
 * checks all delegate to the matching SearchCollection; the bulk set and remove methods loop over
 * the single-item ones, and the collection getters copy contents into a fresh list. getDescription
 * builds a text report, and refresh drops map, mod and script entries whose own refresh returns
 * false. The constructor creates every collection, and all other methods rely on them being
 * non-null.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLEnzymaticReaction;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLFileUnit;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLGeneticConstruction;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLGeneticElement;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInformation;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLInverseProblem;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLPathway;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLProject;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLScript;

public class SibMLProject extends SibMLFileUnit implements ISibMLProject
{
    /**
     * Platform line separator, read once when the class loads; getDescription uses it to end every
     * line of its report.
     */
    private static final String LINESEP = System.getProperty("line.separator");
    private String Descryption;
    /**
     * Set only by the constructor and used in getDescription's "created by user-" line.
     */
    private String UserName;
    // здесь список файлов mod
    private SearchCollection dbModFiles;
    // здесь список файлов map
    private SearchCollection dbMapFiles;
    // здесь список файлов ферментативных реакций
    private SearchCollection dbEnzReactions;
    // здесь список файлов генетических конструкций
    private SearchCollection dbGeneticConstructions;
    // здесь список файлов ГенетическихЭлементов
    private SearchCollection dbGeneticElements;
    
    // здесь список файлов Путей
    private SearchCollection dbPathways;
    
    // здесь список файлов script
    private SearchCollection dbScripts;

    //свалка
    private ArrayList<ISibMLFileUnit> dbGarbage;
    
    /**
     * Inverse problems, kept like the other named collections but handled by the methods near the
     * end of the class.
     */
    private SearchCollection dbInverseProblems;
    
    /**
     * Stores the user name first, then calls currentInit; without that call every collection field
     * stays null and the first add, get or remove would throw a NullPointerException.
     */
    public SibMLProject(String userName)
    {
         UserName = userName;
         currentInit();
    }

    /**
     * Resets the description to empty and gives each kind of unit its own new collection, so units
     * of different kinds never share storage. A name check on one kind says nothing about the
     * others.
     */
    private void currentInit()
    {
        Descryption = "";
        // Each SearchCollection gets the same constructor flag; the garbage list below is a plain
        // ArrayList instead, so it has no name lookup and accepts the same unit twice.
        dbModFiles = new SearchCollection(true);
        dbMapFiles = new SearchCollection(true);
        dbEnzReactions = new SearchCollection(true);
        dbPathways = new SearchCollection(true);        
        dbGeneticElements = new SearchCollection(true);        
        dbGeneticConstructions = new SearchCollection(true);        
        dbScripts = new SearchCollection(true);  
        dbInverseProblems = new SearchCollection(true);  
        dbGarbage = new ArrayList<ISibMLFileUnit>();
    }        

    /**
     * The add methods pass the unit straight to its collection and let SibMLAllReadyExistException
     * propagate to the caller unchanged.
     */
    public void addEnzReaction(ISibMLEnzymaticReaction enzReaction) throws SibMLAllReadyExistException
    {
        dbEnzReactions.addElement(enzReaction);
    }

    public void addGeneticConstruction(ISibMLGeneticConstruction construction) throws SibMLAllReadyExistException
    {
        dbGeneticConstructions.addElement(construction);
    }

    public void addGeneticElement(ISibMLGeneticElement element) throws SibMLAllReadyExistException
    {
        dbGeneticElements.addElement(element);
    }

    public void addMapFile(ISibMLMapData mapFile) throws SibMLAllReadyExistException
    {
         dbMapFiles.addElement(mapFile);
    }

    public void addModFile(ISibMLModData modFile) throws SibMLAllReadyExistException
    {
         dbModFiles.addElement(modFile);
    }

    public void addPathway(ISibMLPathway pathway) throws SibMLAllReadyExistException
    {
       dbPathways.addElement(pathway);
    }

    public void addScript(ISibMLScript script) throws SibMLAllReadyExistException
    {
        dbScripts.addElement(script);
    }

    public ISibMLEnzymaticReaction getEnzReactionByEnzymeName(String enzymeName)
    {
        return null;
    }

    public ISibMLEnzymaticReaction getEnzReactionByName(String name)
    {
        // The by-name getters cast whatever the collection returns to the expected interface. A
        // unit of another type stored under that name would raise ClassCastException.
        return (ISibMLEnzymaticReaction) dbEnzReactions.getElementByName(name);
    }

    /**
     * Copies entries by index from 0 to getSize()-1 into a new ArrayList, so the caller can change
     * the result without touching the project. With size 0 the loop is skipped and an empty list
     * is returned, never null.
     */
    public Collection<ISibMLEnzymaticReaction> getEnzReactions()
    {
        ArrayList<ISibMLEnzymaticReaction> ret = new ArrayList<ISibMLEnzymaticReaction>();
        int sz = this.dbEnzReactions.getSize();
        // Both branches return the same list, so the size check does not change the result; an
        // empty collection just skips the loop.
        if (sz > 0)
        {
            for(int i = 0; i < sz; i++)
            {
                ret.add((ISibMLEnzymaticReaction) dbEnzReactions.getElementByIndex(i));
            }
            return ret;
        }
        else return ret;
    }

    public ISibMLGeneticConstruction getGeneticConstructionByName(
            String name)
    {
        return (ISibMLGeneticConstruction) dbGeneticConstructions.getElementByName(name);
    }

    public Collection<ISibMLGeneticConstruction> getGeneticConstructions()
    {
        ArrayList<ISibMLGeneticConstruction> ret = new ArrayList<ISibMLGeneticConstruction>();
        // Copies in whatever order getElements() yields rather than by index. The raw Iterator
        // needs the cast on each element.
        Iterator it = dbGeneticConstructions.getElements().iterator();
        while(it.hasNext()){
            ret.add((ISibMLGeneticConstruction) it.next());
        }
        return ret;
    }

    public ISibMLGeneticElement getGeneticElementByName(String name)
    {
        return (ISibMLGeneticElement) dbGeneticElements.getElementByName(name);
    }

    public Collection<ISibMLGeneticElement> getGeneticElements()
    {
        ArrayList<ISibMLGeneticElement> ret = new ArrayList<ISibMLGeneticElement>();
        Iterator it = dbGeneticElements.getElements().iterator();
        while(it.hasNext()){
            ret.add((ISibMLGeneticElement) it.next());
        }
        return ret;
    }

    public Collection<ISibMLMapData> getMapFiles()
    {
        ArrayList<ISibMLMapData> ret = new ArrayList<ISibMLMapData>();
        int sz = this.dbMapFiles.getSize();
        if (sz > 0)
        {
            for(int i = 0; i < sz; i++)
            {
                ret.add((ISibMLMapData) dbMapFiles.getElementByIndex(i));
            }
            return ret;
        }
        else return ret;
    }

    public Collection<ISibMLModData> getModFiles()
    {
        ArrayList<ISibMLModData> ret = new ArrayList<ISibMLModData>();
        int sz = this.dbModFiles.getSize();
        if (sz > 0)
        {
            for(int i = 0; i < sz; i++)
            {
                ret.add((ISibMLModData) dbModFiles.getElementByIndex(i));
            }
            return ret;
        }
        else return ret;
        
    }

    public Collection<ISibMLPathway> getPathways()
    {
        ArrayList<ISibMLPathway> ret = new ArrayList<ISibMLPathway>();
        int sz = this.dbPathways.getSize();
        if (sz > 0)
        {
            for(int i = 0; i < sz; i++)
            {
                ret.add((ISibMLPathway) dbPathways.getElementByIndex(i));
            }
            return ret;
        }
        else return ret;        
    }

    public Collection<ISibMLScript> getScripts()
    {
        ArrayList<ISibMLScript> ret = new ArrayList<ISibMLScript>();
        int sz = this.dbScripts.getSize();
        if (sz > 0)
        {
            for(int i = 0; i < sz; i++)
            {
                ret.add((ISibMLScript) dbScripts.getElementByIndex(i));
            }
            return ret;
        }
        else return ret;
    }

    /**
     * The set methods append rather than replace, so existing entries stay. Items are added in
     * iteration order; if one add throws, the items before it remain added and the rest are
     * skipped.
     */
    public void setEnzReactions(Collection<ISibMLEnzymaticReaction> enzReactions) throws SibMLAllReadyExistException
    {
        Iterator<ISibMLEnzymaticReaction> it = enzReactions.iterator();
        while(it.hasNext())
        {
            addEnzReaction(it.next());
        }
    }

    public void setGeneticConstructions(
            Collection<ISibMLGeneticConstruction> constructions) throws SibMLAllReadyExistException
    {
        Iterator<ISibMLGeneticConstruction> it = constructions.iterator();
        while(it.hasNext())
        {
            addGeneticConstruction(it.next());
        }
    }

    public void setGeneticElements(Collection<ISibMLGeneticElement> elements) throws SibMLAllReadyExistException
    {
        Iterator<ISibMLGeneticElement> it = elements.iterator();
        while(it.hasNext())
        {
            addGeneticElement(it.next());
        }
    }

    public void setMapFiles(Collection<ISibMLMapData> mapFiles) throws SibMLAllReadyExistException
    {
        Iterator<ISibMLMapData> it = mapFiles.iterator();
        while(it.hasNext())
        {
            addMapFile(it.next());
        }
    }

    public void setModFiles(Collection<ISibMLModData> modFiles) throws SibMLAllReadyExistException
    {
        Iterator<ISibMLModData> it = modFiles.iterator();
        while(it.hasNext())
        {
            addModFile(it.next());
        }
    }

    public void setPathways(Collection<ISibMLPathway> pathways) throws SibMLAllReadyExistException
    {
        Iterator<ISibMLPathway> it = pathways.iterator();
        while(it.hasNext())
        {
            addPathway(it.next());
        }
    }

    public void setScripts(Collection<ISibMLScript> scripts) throws SibMLAllReadyExistException
    {
        Iterator<ISibMLScript> it = scripts.iterator();
        while(it.hasNext())
        {
            addScript(it.next());
        }
    }

    public ISibMLMapData getMapFileByName(String name)
    {
        return (ISibMLMapData) dbMapFiles.getElementByName(name);
    }

    public ISibMLModData getModFileByName(String name)
    {
        return (ISibMLModData) dbModFiles.getElementByName(name);
    }

    public ISibMLScript getScriptByName(String name)
    {
        return (ISibMLScript) dbScripts.getElementByName(name);
    }

    public ISibMLPathway getPathwayByName(String name)
    {
        return (ISibMLPathway) dbPathways.getElementByName(name);
    }

    /**
     * Builds on getGeneticElements, so it scans a copy and returns a new list of matches in that
     * copy's order; it is empty when nothing matches.
     */
    public Collection<ISibMLGeneticElement> getGeneticElementsByOrganism(
            String organism)
    {
        ArrayList<ISibMLGeneticElement> otvet = new ArrayList<ISibMLGeneticElement>();
        Iterator<ISibMLGeneticElement> it = this.getGeneticElements().iterator();
        while(it.hasNext())
        {
            ISibMLGeneticElement curr = it.next();
            // Matching uses equals on the element's organism value. It is an exact comparison, so
            // a null argument matches nothing.
            if(curr.getOrganism().equals(organism))
            {
                otvet.add(curr);
            }
        }
        return otvet;
    }

    /**
     * Removes by object reference or equality as the collection defines it; the ByName variants
     * below remove by name instead.
     */
    public void removeEnzReaction(ISibMLEnzymaticReaction enzReaction)
    {
        dbEnzReactions.removeElement(enzReaction);
    }

    public void removeEnzReactionByName(String name)
    {
        dbEnzReactions.removeElementByName(name);
    }

    /**
     * The bulk removes call the single-item remove once per element of the given collection.
     * Passing a list returned by a getter of this class is fine, because that list is a separate
     * copy and removal does not disturb its iterator.
     */
    public void removeEnzReactions(
            Collection<ISibMLEnzymaticReaction> enzReactions)
    {
        Iterator<ISibMLEnzymaticReaction> it = enzReactions.iterator();
        while(it.hasNext())
        {
            removeEnzReaction(it.next());
        }
    }

    public void removeGeneticConstruction(
            ISibMLGeneticConstruction construction)
    {
        dbGeneticConstructions.removeElement(construction); 
    }

    public void removeGeneticConstructionByName(String name)
    {
        
    }

    public void removeGeneticConstructions(
            Collection<ISibMLGeneticConstruction> constructions)
    {
        Iterator<ISibMLGeneticConstruction> it = constructions.iterator();
        while(it.hasNext())
        {
            removeGeneticConstruction(it.next());
        }
    }

    public void removeGeneticElement(ISibMLGeneticElement element)
    {
        dbGeneticElements.removeElement(element);        
    }

    public void removeGeneticElementByName(String name)
    {
        
    }

    public void removeGeneticElements(
            Collection<ISibMLGeneticElement> elements)
    {
        Iterator<ISibMLGeneticElement> it = elements.iterator();
        while(it.hasNext())
        {
            removeGeneticElement(it.next());
        }
    }

    public void removeMapFile(ISibMLMapData mapFile)
    {
        dbMapFiles.removeElement(mapFile);
    }

    public void removeMapFileByName(String name)
    {
        dbMapFiles.removeElementByName(name);
    }

    public void removeMapFiles(Collection<ISibMLMapData> mapFiles)
    {
        Iterator<ISibMLMapData> it = mapFiles.iterator();
        while(it.hasNext())
        {
            removeMapFile(it.next());
        }
    }

    public void removeModFile(ISibMLModData modFile)
    {
        dbModFiles.removeElement(modFile);
    }

    public void removeModFileByName(String name)
    {
        dbModFiles.removeElementByName(name);
    }

    public void removeModFiles(Collection<ISibMLModData> modFiles)
    {
        Iterator<ISibMLModData> it = modFiles.iterator();
        while(it.hasNext())
        {
            removeModFile(it.next());
        }
    }

    public void removePathway(ISibMLPathway pathway)
    {
        dbPathways.removeElement(pathway);
    }

    public void removePathwayByName(String name)
    {
        dbPathways.removeElementByName(name);
    }

    public void removePathways(
            Collection<ISibMLPathway> pathways)
    {
        Iterator<ISibMLPathway> it = pathways.iterator();
        while(it.hasNext())
        {
            removePathway(it.next());
        }        
    }

    public void removeScript(ISibMLScript script)
    {
        dbScripts.removeElement(script);
    }

    public void removeScriptByName(String name)
    {
        dbScripts.removeElementByName(name);
    }

    public void removeScripts(Collection<ISibMLScript> scripts)
    {
        Iterator<ISibMLScript> it = scripts.iterator();
        while(it.hasNext())
        {
            removeScript(it.next());
        }       
    }

    /**
     * Starts from the superclass description, then adds the user line and sections for scripts,
     * map data, mod data and garbage, in that order. Reactions, constructions, elements, pathways
     * and inverse problems are not listed.
     */
    @Override
    public String getDescription()
    {
        String otv = "";
        otv += super.getDescription();
        otv += "created by user-" + UserName;
        otv += LINESEP;
        otv += "it contain:" ;
        otv += LINESEP;
        Iterator it = null;
        otv += "scripts:" ;
        otv += LINESEP;
        // An empty section prints its header and then "empty". For example, with no scripts this
        // part becomes "scripts:", a line separator, "empty" and another separator; with two
        // scripts it is the header followed by two description lines.
        if( dbScripts.getSize() !=0 ){
            it = this.getScripts().iterator();
            while(it.hasNext())
            {
                // The cast means every stored script, map and mod unit must implement
                // ISibMLInformation, or building the report throws ClassCastException.
                otv += ((ISibMLInformation)it.next()).getDescription();
                otv += LINESEP;
            }
        }
        else
        {
            otv += "empty";
            otv += LINESEP;
        }
        otv += "mapdata:";
        otv += LINESEP;
        if (dbMapFiles.getSize() !=0 ){
            it = this.getMapFiles().iterator();
            while(it.hasNext())
            {
                otv += ((ISibMLInformation)it.next()).getDescription();
                otv += LINESEP;
            }
        }
        else
        {
            otv += "empty";
            otv += LINESEP;
        }
        otv += "moddata:";
        otv += LINESEP;
        if ( dbModFiles.getSize() !=0 ){
            it = this.getModFiles().iterator();
            while(it.hasNext())
            {
                otv += ((ISibMLInformation)it.next()).getDescription();
                otv += LINESEP;
            }
        }
        else
        {
            otv += "empty";
            otv += LINESEP;
        }
        // Garbage is read from the live list via getGarbage and cast to ISibMLFileUnit, which
        // matches its element type.
        otv += "Garbage:";
        otv += LINESEP;
        if ( dbGarbage.size() !=0 ){
            it = this.getGarbage().iterator();
            while(it.hasNext())
            {
                otv += ((ISibMLFileUnit)it.next()).getDescription();
                otv += LINESEP;
            }
        }
        else
        {
            otv += "empty";
            otv += LINESEP;
        }
        return otv;
    }

    /**
     * Appends without any name check; adding the same unit twice leaves two entries.
     */
    public void addGarbage(ISibMLFileUnit newGarbage) {
        dbGarbage.add(newGarbage);
    }

    /**
     * Deletes the unit's file from disk if it exists, printing a message when File.delete returns
     * false. The entry leaves the garbage list only when the file is gone afterwards: it is
     * removed if the delete succeeds or the file never existed, and kept for a later retry if the
     * delete fails.
     */
    public void eraseGarbage(ISibMLFileUnit Garbage) {
        File eraseFile = Garbage.getFileOfUnit();
        if(eraseFile.exists())
        {
            if(!eraseFile.delete())
            {
                System.out.println("Can't delete file \"" + eraseFile.getName() +"\"");
            }
        }
        // Checking existence again after the delete attempt, rather than trusting the delete
        // result alone, also covers a file that was already missing before the call.
        if(!eraseFile.exists())
        {
            dbGarbage.remove(Garbage);
        }
    }

    /**
     * Returns the live garbage list, not a copy, so changes made by the caller change the project
     * directly.
     */
    public Collection<ISibMLFileUnit> getGarbage() {
        return dbGarbage;
    }

    /**
     * Takes the unit out of the garbage list without touching its file and hands back the same
     * reference. ArrayList.remove drops only the first equal entry, and an absent unit leaves the
     * list unchanged but is still returned.
     */
    public ISibMLFileUnit moveGarbage(ISibMLFileUnit Garbage) {
        ISibMLFileUnit otvRem = Garbage;
        dbGarbage.remove(Garbage);
        return otvRem;
    }
    
    /**
     * The project's search name is simply its name from the superclass.
     */
    public String getSearchName()
    {
        return getName();
    }

    /**
     * The exists checks ask only the collection for that kind, so the same name may exist in
     * several kinds at once.
     */
    public boolean allReadyExistEnzymaticReaction(String Name)
    {
        return dbEnzReactions.allReadyExist(Name);
    }
   
    public boolean allReadyExistGeneticConstruction(String Name)
    {
        return dbGeneticConstructions.allReadyExist(Name);
    }

    public boolean allReadyExistGeneticElements(String Name)
    {
        return dbGeneticElements.allReadyExist(Name);
    }
    
    public boolean allReadyExistMap(String Name)
    {
        return dbMapFiles.allReadyExist(Name);
    }

    public boolean allReadyExistMod(String Name)
    {
        return dbModFiles.allReadyExist(Name);
    }
    
    public boolean allReadyExistPathway(String Name)
    {
        return dbPathways.allReadyExist(Name);
    }

    public boolean allReadyExistScript(String Name)
    {
        return dbScripts.allReadyExist(Name);
    }  
    
    //проверка на "быть или не быть"
    @Override
    public boolean refresh()
    {
        // Loops over the copy built by getMapFiles, so removing a map from dbMapFiles inside the
        // loop does not affect the iteration. The mod and script loops below work the same way.
        for(ISibMLMapData map: getMapFiles() )
        {
            if(!map.refresh())
            {
                removeMapFile(map);                
            }
        }
        for(ISibMLModData mod: getModFiles() )
        {
            if(!mod.refresh())
            {
                removeModFile(mod);                
            }
        }
        for(ISibMLScript scr: getScripts() )
        {
            if(!scr.refresh())
            {
                removeScript(scr);                
            }
        }
        // Stale map, mod and script entries are removed before the superclass decides the result;
        // only map, mod and script entries are checked here, and the other kinds are left as they
        // are.
        return super.refresh();
    }

    /**
     * Same pattern as the other add methods: delegate to the inverse-problem collection and let
     * its exception propagate.
     */
    public void addInverseProblem(
            ISibMLInverseProblem InverseProblem)
    throws SibMLAllReadyExistException
    {
        dbInverseProblems.addElement(InverseProblem);
    }

    /**
     * Same index copy as getEnzReactions: a new list, empty when there are no inverse problems.
     */
    public Collection<ISibMLInverseProblem> getInverseProblems()
    {
        ArrayList<ISibMLInverseProblem> ret = new ArrayList<ISibMLInverseProblem>();
        int sz = this.dbInverseProblems.getSize();
        if (sz > 0)
        {
            for(int i = 0; i < sz; i++)
            {
                ret.add((ISibMLInverseProblem) dbInverseProblems.getElementByIndex(i));
            }
            return ret;
        }
        else return ret;
    }

    public void removeInverseProblem(
            ISibMLInverseProblem InverseProblem)
    {
        dbInverseProblems.removeElement(InverseProblem);        
    }

    public void removeInverseProblemByName(
            String ipName)
    {
         dbInverseProblems.removeElementByName(ipName);          
    }

    public void removeInverseProblems(
            Collection<ISibMLInverseProblem> InverseProblems)
    {
        Iterator<ISibMLInverseProblem> it = InverseProblems.iterator();
        while(it.hasNext())
        {
            removeInverseProblem(it.next());
        }    
    }

    /**
     * Appends each inverse problem in iteration order without clearing existing ones; an add that
     * throws stops the loop and leaves earlier additions in place.
     */
    public void setInverseProblem(
            Collection<ISibMLInverseProblem> InverseProblems)
            throws SibMLAllReadyExistException
    {
        Iterator<ISibMLInverseProblem> it = InverseProblems.iterator();
        while(it.hasNext())
        {
            addInverseProblem(it.next());
        }  
    }

    public boolean allReadyExistInverseProblem(String ipName)
    {
        return dbInverseProblems.allReadyExist(ipName);
    }
}
