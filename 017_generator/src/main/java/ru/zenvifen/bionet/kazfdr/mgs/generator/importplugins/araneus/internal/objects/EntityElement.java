/*
 * Base for scheme entities that fills the ID, name, type and synonyms from a SchemeObject's
 * attributes during construction and keeps a link to the parent. The parent links let
 * getDiagramObj and getCompartmentObj walk upward. Two entities are equal when their normalized
 * object IDs match, even across subclasses.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.objects;

import java.util.ArrayList;

import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.Attribute;
import ru.zenvifen.bionet.kazfdr.mgs.generator.importplugins.araneus.internal.SchemeObject;

public abstract class EntityElement implements IEntity, ISetter {
    
	public EntityElement(SchemeObject DescriptionNode, IEntity par) {

	    parent = par;
	    // parseObjectNode runs inside this constructor, before any subclass fields are
	    // initialized, so an override must not depend on them.
	    parseObjectNode(DescriptionNode);		
	}

    private String objID = "";
    private String name = "";
    private String type = "";
    private ArrayList<String> synonims = new ArrayList<String>();
    private IEntity parent;

    @Override
    public String getName() {
	return name;
    }

    @Override
    public String[] getSynonims() {
	return synonims.toArray(new String[synonims.size()]);
    }

    @Override
    public String getType() {
	return type;
    }

    @Override
    public void setName(String name) {
	this.name = name;

    }

    @Override
    public void setSynonim(String snm) {
	if (snm.indexOf(",") >= 0) {
	    // A comma becomes an underscore, so "a,b" is stored as "a_b", and a repeat after this
	    // replacement is ignored.
	    snm = snm.replace(",", "_");
	}
	if (synonims.indexOf(snm) < 0) {
	    synonims.add(snm);
	}
    }

    @Override
    public void setType(String type) {
	this.type = type;
    }

    @Override
    public String asString(int tab) {
	// The tab argument is ignored here. The output begins with a space, e.g. ` Type = "gene" name
	// = "X" objID = "ID1"`, and a Synonims part is added only when there are any.
	String ret = "";
	ret = ret + " Type = ";
	ret = ret + "\"";
	ret = ret + getType();
	ret = ret + "\"";

	ret = ret + " name = ";
	ret = ret + "\"";
	ret = ret + getName();
	ret = ret + "\"";

	ret = ret + " objID = ";
	ret = ret + "\"";
	ret = ret + getObjectID();
	ret = ret + "\"";

	String[] synms = getSynonims();
	if (synms.length > 0) {
	    ret = ret + " Synonims = ";
	    ret = ret + "\"";
	    boolean flag = false;
	    for (String sn : synms) {
		if (flag)
		    ret += ", ";
		ret += sn;
		flag = true;
	    }

	    ret = ret + "\"";
	}

	return ret;
    }

    /**
     * The attributes "attribute*localid", "name" and "attribute*type" are required, or getValue is
     * called on null. A name of "no data" falls back to "short name", which must then exist. A
     * short name other than "no data" is also recorded as a synonym.
     */
    protected void parseObjectNode(SchemeObject DescriptionNode) {
	Attribute atr;

	atr = DescriptionNode.getAttribute("attribute*localid");
	setObjectID(atr.getValue());

	String tmp;
	tmp = DescriptionNode.getAttribute("name").getValue();
	if (tmp.equals("no data")) {
	    tmp =
		    DescriptionNode.getAttribute("short name").getValue();
	}
	setName(tmp);

	setType(DescriptionNode.getAttribute("attribute*type").getValue());

	if (DescriptionNode.getAttribute("short name") != null) {
	    tmp = DescriptionNode.getAttribute("short name").getValue();
	    if (!tmp.equals("no data")) {
		setSynonim(tmp);
	    }
	}
    }

    @Override
    public String getObjectID() {
	return objID;
    }

    @Override
    public void setObjectID(String id) {
	// Normalizes the ID, so " ab1 " is stored as "AB1" and equality ignores case and surrounding
	// spaces.
	this.objID = id.trim().toUpperCase();
    }

    @Override
    public IEntity getDiagramObj() {
	IEntity ret = this;
	while (ret != null) {
	    if (ret instanceof Compartment) {
		if (ret.getName().equals("##TOP##")) {
		    break;
		}
	    }
	    ret = ret.getParent();
	}
	return ret;
    }
    
    @Override
    public IEntity getCompartmentObj() {
    	   IEntity ret = this;
    	   while (ret != null) {
    	       if (ret instanceof Compartment) {
    	    	 break;
    	       }
    	       ret = ret.getParent();
    	   }
    	   return ret;
    }

    @Override
    public IEntity getParent() {
	return parent;
    }
    
    @Override
    public boolean equals(Object obj) {
    	if (obj instanceof IEntity) {
    		IEntity new_name = (IEntity)obj; 
    		return new_name.getObjectID().equals(this.getObjectID());
    	}
    	
    	return super.equals(obj);
    }

}
