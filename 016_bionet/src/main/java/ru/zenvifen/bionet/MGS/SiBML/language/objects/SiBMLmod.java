/*
 * Groups submodels in insertion order together with a free-text meta information string. getBlocks
 * flattens the blocks of every submodel into one array, submodel by submodel. toString writes each
 * submodel's text on its own line, followed by a fixed end line, and leaves the meta information
 * out of that text.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import java.util.ArrayList;
import java.util.Collections;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmod;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmodel;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

public class SiBMLmod implements ISiBMLmod
{
	private ArrayList<ISiBMLmodel> subModels;
	String metaInfo = "";
	
	public SiBMLmod(String info)
	{
		this.metaInfo = info;
		this.subModels  =new ArrayList<ISiBMLmodel>();
	}
	
	@Override
	public void addSubModel(ISiBMLmodel newMod)
	{
		this.subModels.add(newMod);
	}

	@Override
	public ISiBMLblock[] getBlocks()
	{
		ArrayList<ISiBMLblock> ret = new ArrayList<ISiBMLblock>();
		
		for(ISiBMLmodel sbm : getSubModels())
			Collections.addAll(ret, sbm.getBlocks());
		
		return ret.toArray(new ISiBMLblock[0]);
	}

	@Override
	public ISiBMLmodel[] getSubModels()
	{
		// Returns a new array on each call, so callers cannot change the stored list through it.
		return subModels.toArray(new ISiBMLmodel[0]);
	}
	
	@Override
	public void removeSubModel(ISiBMLmodel newMod)
	{
		// Removes only the first submodel equal to the argument; one that is not in the list is
		// ignored.
		this.subModels.remove(newMod);
	}

	@Override
	public String getMetaInformation()
	{
		return metaInfo;
	}

	@Override
	public void setMetaInformation(String info)
	{
		this.metaInfo = info;
	}

	@Override
	public String toString()
	{
		String ret = "";
		
		for(ISiBMLmodel subMod : getSubModels())
		{
			ret += subMod.toString();
			ret += MGSstringHelper.NEXT_LINE;
		}
		
		ret += " {qq}   <e(++++)>.";
		ret += MGSstringHelper.NEXT_LINE;
		
		return ret;
	}
}
