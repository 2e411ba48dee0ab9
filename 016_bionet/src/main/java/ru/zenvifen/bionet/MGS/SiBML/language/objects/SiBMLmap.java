/*
 * Renders the inherited list of names as text, each name wrapped in single quotes on its own line
 * with a leading space.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLmap;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

public class SiBMLmap extends SiBMLnamesContainer implements ISiBMLmap
{
	@Override
	public String toString()
	{
		String ret = "";
		
		for(ISiBMLname name : this.getNames())
		{
			ret += " '"+name+"'" + MGSstringHelper.NEXT_LINE;
		}
		
		return ret;
	}
}
