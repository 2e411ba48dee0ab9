/*
 * Models one metabolite of the graph as a validated name, a lowercase trimmed type and a list of
 * distinct validated synonyms. Two substances are equal when their types match and either their
 * names match or the other's name is one of this object's synonyms. hashCode depends only on the
 * type, so substances that are equal under this rule still hash alike.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.objects;

import java.util.ArrayList;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.HELPERS.StringWorker;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGSubstance;

// класс для метаболитов графа
public class MMGSubstance implements IMMGSubstance{
    
    
    private String NAME;
    private String TYPE;
    ArrayList<String> Synonyms;
    
    public MMGSubstance(String name, String type) {
        this.NAME = StringWorker.validateName(name, true);
        // The type is normalized so type comparison in equals ignores case and outer spaces, e.g.
        // " Enzyme " is stored as "enzyme"; a null type throws NullPointerException.
        this.TYPE = type.toLowerCase().trim();
        Synonyms = new ArrayList<>();
    }        
    
    @Override
    public void addSynonym(String newSyn) {
        newSyn = StringWorker.validateName(newSyn, true);
        // The duplicate check runs after validation, so each validated form is stored at most
        // once.
        if(Synonyms.indexOf(newSyn) < 0) Synonyms.add(newSyn);
    }

    @Override
    public void clearSynonyms() {
        Synonyms.clear();
    }
    
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public String[] getSynonyms() {
        // toArray builds a new array, so callers cannot change the list through the result.
        return Synonyms.toArray(new String[0]);
    }

    @Override
    public String getType() {
        return TYPE;
    }
        
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof IMMGSubstance)
        {
            boolean ret = false;
            IMMGSubstance other = (IMMGSubstance) obj;
            // Only synonyms on this side are checked; the other object's synonyms are not
            // consulted.
            if(other.getType().equals(this.getType()))
                if(other.getName().equals(this.getName()) || this.Synonyms.
                    contains(other.getName())) ret = true;
           
            return ret;
        }
        else  return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Equal substances always share a type; names may differ through synonyms.
        return TYPE == null ? 0 : TYPE.hashCode();
    }
    
    @Override
    public String getInformation() {
        String infoStr = "";
        // Produces a text block of type, name and then one synonym per line, each line ending in a
        // newline.
        infoStr += "Type: " + this.getType() + "\n";
        infoStr += "Name: " + this.getName() + "\n";
        infoStr += "Synonyms: \n";
        for (String synonym : this.getSynonyms()) {
            infoStr += synonym + "\n";
        }
        return infoStr;
    }

    @Override
    public void changeName(String newName) {
        // Unlike the constructor, the new name is stored exactly as given, without validateName.
        this.NAME = newName;
    }

    @Override
    public void changeType(String newType) {
        this.TYPE = newType.toLowerCase().trim();
    }
    
    
    
    
}
