/*
 * Gives model tree nodes defaults of no children and no parent, and finds the owning model by
 * walking up the parent chain until a node that is itself an IMMGModel.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.export.objects;

import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGModel;
import ru.zenvifen.bionet.kazfdr.mgs.generator.export.interfaces.IMMGparent;

public abstract class MMGparent implements IMMGparent {
	
	/**
	 * One shared empty array serves every childless node.
	 */
	static final Object [] NO_CHILDREN  = new Object[0];
	
	public boolean hasChildren(){
		return false;
	}
	
	public Object[] getChildren(){
		return NO_CHILDREN;
	}

    @Override
    public IMMGModel getModel() {
        // A model node returns itself, which ends the upward walk.
        if (this instanceof IMMGModel) {
            return (IMMGModel) this;
        }
        // Under the default getParent, which returns null, a node that is not a model gets null.
        IMMGparent parent = getParent();
        if (parent != null)
            return parent.getModel();
        return null;
    }
    
    @Override
    public IMMGparent getParent() {
        return null;
    }

}
