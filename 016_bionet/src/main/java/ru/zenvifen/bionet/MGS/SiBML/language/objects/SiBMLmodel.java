/*
 * Keeps an ordered list of blocks for one model, plus an ID and meta information text. Blocks can
 * be appended, inserted at positions, replaced as a whole or removed, and the boolean mutators
 * return true whether or not anything changed. getMapLinesOfThis gathers the distinct extension
 * names used across the blocks, and toString joins the blocks' text with a blank line after each
 * block.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import java.util.ArrayList;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmodel;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnamesContainer;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

public class SiBMLmodel implements ISiBMLmodel
{
	private String metaInfo = "";
	private String ID = "";
	private ArrayList<ISiBMLblock> blocksOfModel;
	
	public SiBMLmodel(String ID,String info)
	{
		this.ID = ID;
		this.metaInfo = info;
		blocksOfModel = new ArrayList<ISiBMLblock>();
	}

	@Override
	public boolean addBlock(ISiBMLblock newBlock)
	{
		return blocksOfModel.add(newBlock);
	}

	@Override
	public boolean addBlock(ISiBMLblock newBlock, int pos)
	{
		// A position outside 0..size is not an error: the block is appended instead.
		if(pos <= blocksOfModel.size() && pos >= 0)
			blocksOfModel.add(pos, newBlock);
		else
			this.addBlock(newBlock);
		return true;
	}

	@Override
	public int getBlocksSize()
	{
		return blocksOfModel.size();
	}

	@Override
	public boolean addBlocks(ISiBMLblock[] newBlock, int[] positions)
	{
		for(int i=0;i<newBlock.length;i++)
		{
			// Positions are matched to blocks by index and applied one after another, so earlier
			// inserts shift later targets. With one block A and new blocks B, C at positions 0, 0,
			// the list becomes C, B, A. Blocks with no position are appended.
			if(positions.length>i && positions.length!=0)
			{
				this.addBlock(newBlock[i], positions[i]);
			}
			else
			{
				this.addBlock(newBlock[i]);
			}
		}
		return true;
	}

	@Override
	public boolean addBlocks(ISiBMLblock[] newBlock)
	{
		for(ISiBMLblock oneOf:newBlock)
		{
			this.addBlock(oneOf);
		}
		return true;
	}

	@Override
	public boolean clearBlocks()
	{
		blocksOfModel.clear();
		return true;
	}

	@Override
	public ISiBMLblock[] getBlocks()
	{
		return blocksOfModel.toArray(new ISiBMLblock[0]);
	}

	@Override
	public boolean removeBlock(int blockIndex)
	{
		// An index outside the list makes ArrayList throw IndexOutOfBoundsException.
		blocksOfModel.remove(blockIndex);
		return true;
	}

	@Override
	public boolean removeBlock(ISiBMLblock block)
	{
		this.blocksOfModel.remove(block);
		return true;
	}

	@Override
	public String getInformation()
	{
		String ret = "";
		ret += " ID: "+ID;
		ret += MGSstringHelper.NEXT_LINE;
		ret += " ";
		ret += metaInfo;
		ret += MGSstringHelper.NEXT_LINE;
		return ret;
	}

	@Override
	public void setInformation(String info)
	{
		this.metaInfo = info;
	}

	@Override
	public void addInformation(String info)
	{
		 // A line break is added before the new text even when the meta information is still
		 // empty.
		 this.metaInfo+=MGSstringHelper.NEXT_LINE;
		 this.metaInfo += info;
	}

	@Override
	public boolean setBlocks(ISiBMLblock[] newBlocks)
	{
		this.clearBlocks();
		this.addBlocks(newBlocks);
		return true;
	}

	@Override
	public ISiBMLnamesContainer getMapLinesOfThis()
	{
		ISiBMLnamesContainer ret = SiBML_Fabric.getFabric().makeSiBMLnamesContainer();
		
		// Names keep the order in which they are first seen across blocks, and alreadyExistName
		// skips duplicates.
		for(ISiBMLblock bl : this.getBlocks())
			for(ISiBMLname ext : bl.getAvailableExtensionsOfBlock())
				if(!ret.alreadyExistName(ext))
					ret.addName(ext,-1);
					
		return ret;
	}
	
	@Override
	public String toString()
	{
		String ret = "";
		
		for(ISiBMLblock bl : this.getBlocks())
		{
			ret += bl.toString();
			ret += MGSstringHelper.NEXT_LINE;
			ret += MGSstringHelper.NEXT_LINE;
		}
		return ret;
	}
}
