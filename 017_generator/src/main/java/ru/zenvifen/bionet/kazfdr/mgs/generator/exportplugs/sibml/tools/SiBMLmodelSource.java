package ru.zenvifen.bionet.kazfdr.mgs.generator.exportplugs.sibml.tools;

import java.util.ArrayList;
import java.util.HashMap;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGSubstance;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLcmp;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmap;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmod;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnameAttribute;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.SiBML_Fabric;

/**
 * Special storage to provide parts of the model during model adding
 * 
 */
public class SiBMLmodelSource {

    private String ID = "";

    private String Metainfo = "";

    /**
     * use to store Substance<->SiBMLname group link
     * if substance is added as it in reaction protocol -  modList is used
     */
    private HashMap<IMMGSubstance, ISiBMLname> substanceLinks = new HashMap<IMMGSubstance, ISiBMLname>();

    /**
     * contains mods that need to return the object as it is to SiBML model,
     * that's why it is not a hashmap
     */
    private ArrayList<ISiBMLmod> modList = new ArrayList<ISiBMLmod>();

//<map> model part. not used yet
    private ArrayList<ISiBMLmap> mapList;

//<cmp> model part. not used
    private ArrayList<ISiBMLcmp> cmpList;

    public SiBMLmodelSource(String ID, String metanfo) {

    }

    /**
     * append a mod in list
     * 
     * @param newMod
     */
    public void addMod(ISiBMLmod newMod) {
	// Insertion order is kept and duplicates are allowed.
	this.modList.add(newMod);
    }

    public ISiBMLmod[] getMods() {
	// The returned array is new and keeps insertion order. Changing the array leaves modList
	// alone, but the mod objects in it are shared.
	return this.modList.toArray(new ISiBMLmod[0]);
    }

    /**
     * get the SiBML variant of the Substance
     * 
     * @param substance
     * @return the stored SiBML name or null
     */
    public ISiBMLname getSiBMLnameFor(IMMGSubstance substance) {
	return this.substanceLinks.get(substance);
    }

    /**
     * get the copy of Names-versions of the Substance
     * 
     * @return copy of the stored SiBML name or null
     */
    public ISiBMLname getCopyOfSiBMLnameFor(IMMGSubstance substance) {

	ISiBMLname ret = null;
	ISiBMLname tmp = getSiBMLnameFor(substance);
	// Nothing is created for an unlinked substance here. Only setSubstanceInSiBML adds links.
	if (tmp == null) {
	    return ret;
	} else {
	    //make copy of the Name(
	    ret = SiBML_Fabric.getFabric().makeSiBMLname();
	    // Each attribute is rebuilt by the fabric from its name, flags and value, so the returned
	    // name holds new attribute objects.
	    for (ISiBMLnameAttribute atr : tmp.getAttributesAsIs())
		ret.addAttribute(SiBML_Fabric.getFabric().makeSiBMLnameAttribute(
			atr.getName(), atr.getFlags(), atr.getValue(), true));
	}
	return ret;
    }

    /**
     * add substance IN <cmp> in the SiBML notation, return the name of the
     * substance in SiBML notation
     * 
     * @param substance
     * @return SiBML name of the object
     */
    public ISiBMLname setSubstanceInSiBML(IMMGSubstance substance) {
	ISiBMLname ret = null;
	// A substance already linked gets back the same stored name object, not a copy, so changes to
	// it reach every holder. Use getCopyOfSiBMLnameFor when they must not.
	if (this.substanceLinks.containsKey(substance)) //works as hash table
	    ret = this.substanceLinks.get(substance);
	else {
	    ISiBMLname newName = convertSubstanceToSiBML(substance);
	    // Only a non-null name is stored. If a conversion gives null, no link is kept and the next
	    // call for that substance converts again.
	    if (newName != null) {
		this.substanceLinks.put(substance, newName); //save <cmp> object
		ret = this.substanceLinks.get(substance);
	    }
	}
	return ret;
    }

    /**
     * uses IMMGSpecie info to generate SiBMLspecie(cmp object) generate new
     * SiBML name - set I - Name as substance-name - set T - Type as substance
     * TYPE
     */
    private ISiBMLname convertSubstanceToSiBML(IMMGSubstance substance) {
	ISiBMLname ret = SiBML_Fabric.getFabric().makeSiBMLname();
	//add spec-specific info {
	ret.addAttribute(SiBML_Fabric.getFabric().makeSiBMLnameAttribute("I", new String[] {},
		substance.getName(), true));
	ret.addAttribute(SiBML_Fabric.getFabric().makeSiBMLnameAttribute("T", new String[] {},
		substance.getType(), true));
	//add spec-specific info }

	return ret;
    }
}
