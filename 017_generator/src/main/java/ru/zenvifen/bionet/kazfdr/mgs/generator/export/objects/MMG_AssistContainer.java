/*
 * Groups generator assistants under a name, an info text and an ID. Assistants are kept in
 * insertion order, and an assistant that equals one already held is not added again.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.objects;

import java.util.ArrayList;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.IMMG_AssistContainer;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.IMMG_generatorAssistant;

public class MMG_AssistContainer implements IMMG_AssistContainer{
    
    private String NAME = "";
    private String INFO = "";
    private String ID = "";
    private ArrayList<IMMG_generatorAssistant> ASSISTANTS;
    
    public MMG_AssistContainer(String name, String info, String id) {
        this.NAME = name;
        this.INFO = info;
        this.ID = id;
        ASSISTANTS = new ArrayList<>();
    }

    @Override
    public String getID() {
        return this.ID;
    }

    @Override
    public String getInfo() {
        return this.INFO;
    }

    @Override
    public String getName() {
        return this.NAME;
    }

    @Override
    public void addAssistant(IMMG_generatorAssistant addAss) {
        // contains uses equals, so duplicates are judged by the assistants' own equality.
        if(!this.ASSISTANTS.contains(addAss)) this.ASSISTANTS.add(addAss);
    }

    @Override
    public void removeAssistant(IMMG_generatorAssistant addAss) {
        // remove drops only the first equal entry; a missing assistant leaves the list unchanged.
        if(this.ASSISTANTS.contains(addAss)) this.ASSISTANTS.remove(addAss);
    }

    @Override
    public void clearAssistants() {
        this.ASSISTANTS.clear();
    }

    @Override
    public IMMG_generatorAssistant[] getAssistants() {
        // Returns a new array, so later adds or removals do not affect arrays already handed out.
        return this.ASSISTANTS.toArray(new IMMG_generatorAssistant[0]);
    }
    
}
