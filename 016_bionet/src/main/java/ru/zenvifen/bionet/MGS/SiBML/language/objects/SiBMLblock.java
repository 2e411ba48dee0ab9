/*
 * Holds one model block as four parts: a header and a variable part kept as name containers, a map
 * from each extension name to its ordered parameter list, and an end container whose single name
 * is set up in the constructor. An extension must be registered with addExtension before
 * setParametersForExtensionOfBlock can fill it. toString writes the parts in that order as tagged
 * lines, and equals compares the header, the variable part and the parameters of each extension.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnamesContainer;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

/**
 * The class that realises block of model in given language. It consists of a header, a variable part,
 * sets of parameters linked to extensions and an end part.
 *
 */
public class SiBMLblock implements ISiBMLblock
{
	/**
	 * name of container which is header of block
	 */
	private ISiBMLnamesContainer blockHeader = SiBML_Fabric.getFabric().makeSiBMLnamesContainer();
	/**
	 * name of container which consists names of dynamic elements of block (equations excluding)
	 */
	private ISiBMLnamesContainer variablesContainer = SiBML_Fabric.getFabric().makeSiBMLnamesContainer();
	/**
	 * container which consists set of parameters which is linked to names of extensions with name of extension as key. Every parametrs as ArrayList.
	 */
	private HashMap<ISiBMLname, ArrayList<ISiBMLvariable>> parametersContainer;
	/**
	 * name of container which is the end of block
	 */
	private ISiBMLnamesContainer endContainer = SiBML_Fabric.getFabric().makeSiBMLnamesContainer();
	
	public SiBMLblock()
	{
		
		// The end part gets one name here, at position -1, and no method below changes it.
		ISiBMLname endName = SiBML_Fabric.getFabric().makeSiBMLname();
		endName.addAttribute(SiBML_Fabric.getFabric().makeSiBMLnameAttribute("e",new String[0],"++++",false));
		endContainer.addName(endName,-1);
		
		parametersContainer = new HashMap<ISiBMLname, ArrayList<ISiBMLvariable>>();
	}
	
	@Override
	public void addExtension(ISiBMLname ext)
	{
		// Registering an extension that is already present keeps its existing parameter list
		// instead of resetting it to empty.
		if(!parametersContainer.keySet().contains(ext))
			parametersContainer.put(ext, new ArrayList<ISiBMLvariable>());
	}

	@Override
	public void addExtensionsOfBlock(ISiBMLname[] exts)
	{
		for(ISiBMLname currExt : exts)
			addExtension(currExt);
	}

	@Override
	public boolean clearExtensionsOfBlock()
	{
		parametersContainer.clear();
		return true;
	}

	@Override
	public ISiBMLname[] getAvailableExtensionsOfBlock()
	{
		// Keys come from a HashMap, so the order of the returned extensions is not tied to the
		// order in which they were added.
		return parametersContainer.keySet().toArray(new ISiBMLname[0]);
	}

	@Override
	public ISiBMLnamesContainer getHeaderOfBlock()
	{
		return blockHeader;
	}

	@Override
	public ISiBMLvariable[] getParametersPartOfBlock(ISiBMLname extensionName)
	{
		// An extension that was never added yields an empty array, not null; the returned array is
		// a fresh copy, so changing it does not touch the stored list.
		ArrayList<ISiBMLvariable> ret = parametersContainer.get(extensionName);
		if(ret != null)
			return ret.toArray(new ISiBMLvariable[0]);
		
		return new ISiBMLvariable[0];
	}

	@Override
	public ISiBMLnamesContainer getVariablePartOfBlock()
	{
		return variablesContainer;
	}

	@Override
	public boolean removeExtensionOfBlock(ISiBMLname extension)
	{
		// Returns true whether or not the extension was present.
		parametersContainer.remove(extension);
		return true;
	}

	@Override
	public void setHeaderOfBlock(ISiBMLname[] headerNames)
	{
		// Old header names are cleared first so that none of them remain next to the new ones.
		blockHeader.clearNames();
		blockHeader.addNames(headerNames,new int[0]);
	}

	@Override
	public boolean setParametersForExtensionOfBlock(ISiBMLname extension, ISiBMLvariable[] parameters)
	{
		ArrayList<ISiBMLvariable> ret = parametersContainer.get(extension);
		if(ret == null)
		{
			// Parameters can only be set for an extension that is already registered; otherwise
			// this reports to standard error and returns false without adding the extension.
			System.err.println("not such extension");
			return false;
		}
		else
		{
			// Replaces rather than appends: the old parameters of this extension are dropped
			// before the new ones are copied in, in order.
			ret.clear();
			Collections.addAll(ret, parameters);
			return true;
		}
	}

	@Override
	public void setVariablePartOfBlock(ISiBMLnamesContainer variables)
	{
		// Passing this block's own container must return early, because clearNames would empty it
		// before its names were read back, leaving the variable part empty.
		if(variables == variablesContainer)
			return;
		variablesContainer.clearNames();
		// The names are copied into this block's own container, so later additions to or removals
		// from the given container do not reach the block.
		variablesContainer.addNames(variables.getNames(),new int[0]);
	}

	@Override
	public String toString()
	{
		String ret = "";

		ret += " {bb}   ";
		ret += blockHeader;
		ret += MGSstringHelper.NEXT_LINE;

		boolean firstFlag = true;
		// Variable names are joined with ';' and a line break, and the list closes with '.' even
		// when it is empty.
		for(ISiBMLname currName : variablesContainer.getNames())
		{
			if(firstFlag)
				firstFlag = false;
			else
			{
				ret += ";";
				ret += MGSstringHelper.NEXT_LINE;
			}

			ret += " {pp}   ";
			ret += currName;
		}
		ret += ".";
		ret += MGSstringHelper.NEXT_LINE;

		// Extensions are visited in HashMap order, and those with no parameters are left out of
		// the text.
		for(ISiBMLname currExt : parametersContainer.keySet())
		{
			if(getParametersPartOfBlock(currExt).length > 0)
			{
				ret += " {ee}   ";
				ret += currExt;
				ret += ".";
				ret += MGSstringHelper.NEXT_LINE;

				String valuesLine = "";
				String upLine = "";

				int counter = 0;
				firstFlag = true;
				for(ISiBMLvariable currVar : getParametersPartOfBlock(currExt))
				{
					// counter reaches 1 on every parameter, so each parameter is written at once
					// as a ' {cc}' line ending in ';', followed by a line with its initial
					// concentration.
					counter++;
					if(firstFlag)
					{
						firstFlag = false;
						valuesLine = "";
						upLine = " {cc}";
					}
					upLine += "   ";
					valuesLine += "   ";
					upLine += currVar;
					valuesLine += String.valueOf(currVar.getInitialConcentration());
					if(counter == 1)
					{
						counter = 0;
						firstFlag = true;
						upLine += ";";
						upLine += MGSstringHelper.NEXT_LINE;
						ret += upLine;
						ret += valuesLine;
						ret += MGSstringHelper.NEXT_LINE;
					}
				}
				// The length check above guarantees the loop ran and reset firstFlag, so this
				// branch is taken. It cuts the text back to the last ';', dropping that semicolon
				// and the value line already written, then closes with '.' and writes the last
				// value again. For parameters printing as a and b with concentrations 1.0 and 2.0
				// the lines are ' {cc}   a;', '   1.0', ' {cc}   b.', '   2.0'.
				if(firstFlag)
				{
					ret = ret.substring(0,ret.lastIndexOf(";"));
					ret += ".";
					ret += MGSstringHelper.NEXT_LINE;
					ret += valuesLine;
					ret += MGSstringHelper.NEXT_LINE;
				}
				else
				{
					upLine += ".";
					upLine += MGSstringHelper.NEXT_LINE;
					ret += upLine;
					ret += valuesLine;
					ret += MGSstringHelper.NEXT_LINE;
				}
			}
		}

		ret += " {qq}   ";
		ret += endContainer;

		return ret;
	}

	/**
	 * checks objects as equal or not
	 * @param obj object to compare
	 * @return true if header and variable part are equal and either neither block has extensions or some extension has equal parameters in both blocks
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean ret = false;
		if(obj instanceof ISiBMLblock)
		{
			boolean isEqual = false;
			ISiBMLblock other = (ISiBMLblock) obj;
			if(other.getHeaderOfBlock().equals(this.getHeaderOfBlock()) && other.getVariablePartOfBlock().equals(this.getVariablePartOfBlock()))
			{
				ISiBMLname[] otherExts = other.getAvailableExtensionsOfBlock();
				ISiBMLname[] ownExts = this.getAvailableExtensionsOfBlock();
				if(otherExts.length == ownExts.length)
				{
					if(ownExts.length == 0)
						isEqual = true;
					// Extensions are paired by index in the two key arrays, and isEqual becomes
					// true once any pair of equal extensions has parameter arrays of equal length
					// with equal elements; later mismatching pairs do not reset it.
					for(int e = 0; e < otherExts.length; e++)
					{
						if(otherExts[e].equals(ownExts[e]))
						{
							ISiBMLvariable[] otherVars = other.getParametersPartOfBlock(otherExts[e]);
							ISiBMLvariable[] ownVars = this.getParametersPartOfBlock(ownExts[e]);
							if(otherVars.length == ownVars.length)
							{
								boolean eq = true;
								for(int v = 0; v < otherVars.length; v++)
								{
									if(!otherVars[v].equals(ownVars[v]))
									{
										eq = false;
										break;
									}
								}

								if(eq)
									isEqual = true;
							}

						}
					}
				}
			}
			if(isEqual)
				ret = true;
		}
		else
		{
			// Anything that is not an ISiBMLblock falls back to Object identity comparison.
			ret = super.equals(obj);
		}

		return ret;
	}
}
