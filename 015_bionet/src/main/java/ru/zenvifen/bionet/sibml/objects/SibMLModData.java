/*
 * Stores the model blocks of a model file in a SearchCollection and exposes them as a copied list,
 * single or bulk adds, and removals. Its search name is the name of its file, and refresh reports
 * only whether that file is present.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModelBlock;

public class SibMLModData extends SibMLFileUnit implements ISibMLModData {

	/**
	 * Blocks are kept in insertion order; each add goes through SearchCollection.addElement, which
	 * may throw SibMLAllReadyExistException.
	 */
	SearchCollection listBlocks=new SearchCollection(false);
	
	public Collection<ISibMLModelBlock> getModelBlocks() {
		ArrayList<ISibMLModelBlock> ret=new ArrayList<ISibMLModelBlock>();
		int sz=listBlocks.getSize();
		if (sz>0) {
			for (int i=0;i<sz;i++) 
				ret.add((ISibMLModelBlock)listBlocks.getElementByIndex(i));
			return ret;
			}
		else
			return ret;
		}
	
	/**
	 * Appends to the existing blocks rather than replacing them; when one add throws, the blocks
	 * added before it remain.
	 */
	public void setModelBlocks (Collection<ISibMLModelBlock> modelBlocks) throws SibMLAllReadyExistException {
		Iterator<ISibMLModelBlock> it=modelBlocks.iterator();
		while (it.hasNext()) {
			listBlocks.addElement(it.next());
			}
		}
	
	public void addModelBlock(ISibMLModelBlock ModelBlock) throws SibMLAllReadyExistException {
		listBlocks.addElement(ModelBlock);
        }

	
	public void removeModelBlock(ISibMLModelBlock ModelBlock) {
		listBlocks.removeElement(ModelBlock);
		}
	
	public void removeModelBlocks(Collection<ISibMLModelBlock> ModelBlocks) {
		Iterator<ISibMLModelBlock> it=ModelBlocks.iterator();
		while (it.hasNext())
			removeModelBlock(it.next());
		}

	@Override
	public String getDescription() {
		return "object is MapData" + System.getProperty("line.separator") + super.getDescription();
		}

	@Override
	public String getSearchName() {
		return getFileOfUnit().getName();
		}

	@Override
	public boolean refresh() {
		boolean ret=true;
		// Returns false when the file is gone and true otherwise; the block list is left as it is
		// either way.
		if (!getFileOfUnit().exists())
			ret=false;
		return ret;
		}
	
	}
