/*
 * Base for objects in the model tree. By default an object is a leaf with no parent and a shared
 * empty children array, and getModel climbs parent links to the enclosing model.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGModel;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGparent;

public abstract class MMGparent implements IMMGparent {

	static final Object[] NO_CHILDREN = {};

	@Override
	public Object[] getChildren() {
		return NO_CHILDREN;
	}

	/**
	 * Stops at the first IMMGModel it meets, starting with this object itself. A parent chain that
	 * ends without one yields null.
	 */
	@Override
	public IMMGModel getModel() {
		if (this instanceof IMMGModel) {
			return (IMMGModel)this;
		}else {
			IMMGparent prnt = getParent();
			if (prnt != null) {
				return prnt.getModel();
			}
		}
		return null;
	}

	@Override
	public IMMGparent getParent() {
		return null;
	}

	@Override
	public boolean hasChildren() {
		return false;
	}

}
