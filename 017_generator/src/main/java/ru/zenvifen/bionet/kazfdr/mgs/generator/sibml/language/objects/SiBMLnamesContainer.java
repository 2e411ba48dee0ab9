/*
 * Holds an ordered list of names that callers can insert into at chosen positions, remove from by
 * value or position, compare, print and sort. The list is an ArrayList kept inside this object;
 * getNames hands out a new array, so changes to that array do not reach the list. Inserts fall
 * back to appending whenever a position is missing or out of range, and removal by position
 * ignores bad positions.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBMLnamesContainer;

public class SiBMLnamesContainer implements ISiBMLnamesContainer
{

	private ArrayList<ISiBMLname> namesSiBML;
	
	/**
	 * Orders names by the listed attributes in turn, and the first attribute whose values differ
	 * decides. The sign is flipped at the end, so values sort in descending string order and a
	 * name lacking the attribute comes before one that has it. Example: values "B" and "A" give
	 * compareTo > 0, so "B" sorts first.
	 */
	public class SiBMLComparator implements Comparator<ISiBMLname>
	{

		private String [] attributesOrder;
		
		public SiBMLComparator(String [] attrOrder)
		{
			attributesOrder=attrOrder;
		}
		
		public int compare(ISiBMLname o1, ISiBMLname o2)
		{
			int ret=0;
			for (String atrib: attributesOrder)
			{
				String atrVal_1=o1.getAttributeValue(atrib);
				String atrVal_2=o2.getAttributeValue(atrib);
				
				if ((atrVal_1==null)&&(atrVal_2==null))
					ret=0;
				else
				if ((atrVal_1==null)||(atrVal_2==null))
					ret=(atrVal_1==null)?1:-1;
				else
					ret=atrVal_1.compareTo(atrVal_2);
			
				if (ret!=0)
					break;
			}
				
			return ret*(-1);
		}
		
	
	}
	
	private ISiBMLname []	NO_NAMES= new ISiBMLname[0];
	
	public SiBMLnamesContainer()
	{
		namesSiBML=new ArrayList<ISiBMLname>();
	}

	/**
	 * Each index is applied to the list as it stands after the earlier insertions, and names
	 * beyond the end of indexes are appended.
	 */
	public boolean addNames(ISiBMLname[] names, int[] indexes)
	{
		for (int i = 0; i < names.length; i++)
		{
			if ((indexes.length<=i)||(indexes.length==0))
				namesSiBML.add(names[i]);
			else
			if ((indexes[i]>=0)&&(indexes[i]<=namesSiBML.size()))
				namesSiBML.add(indexes[i], names[i]);
			else
				namesSiBML.add(names[i]);
			
		}
		return true;
	}

	public boolean addName(ISiBMLname name, int index)
	{
		if ((index>=0)&&(index<=namesSiBML.size()))
			namesSiBML.add(index, name);
		else
			namesSiBML.add(name);
		return true;
	}

	public boolean alreadyExistName(ISiBMLname name)
	{
		return namesSiBML.contains(name);
	}

	public boolean clearNames()
	{
		namesSiBML.clear();
		return true;
	}

	public ISiBMLname getNameByIndex(int i)
	{
		return namesSiBML.get(i);
	}

	public ISiBMLname[] getNames()
	{
		return namesSiBML.toArray(new ISiBMLname[0]);
	}

	public boolean removeNames(ISiBMLname[] names)
	{
		for (ISiBMLname siBMLname : names) 
			namesSiBML.remove(siBMLname);	
		
		return true;
	}

	public boolean removeNamesByLineIndex(int index)
	{
		if ((index>=0) &&(index<namesSiBML.size()))
			namesSiBML.remove(index);
		
		return true;
	}

	public boolean setNames(ISiBMLname[] names)
	{
		namesSiBML.clear();
		addNames(names, new int[0]);
		return true;
	}
	
	/**
	 * Joins the names with single spaces and ends with a period, so an empty container prints as
	 * ".".
	 */
	public String toString()
	{
		 String ret="";
		
		 boolean isFirst=true;
		 
		 for (ISiBMLname currName :namesSiBML)
		 {
			if (isFirst)
				isFirst=false;	
			else
				ret+=" ";
			ret+=currName;
		 }
		 
		 ret+=".";
		
		return ret;
	}

	

	public int size()
	{
		
		return namesSiBML.size();
	}
	@Override
	public boolean equals(Object obj) {
		boolean ret=true;
		// Equal only to another container that holds equal names in the same order; any other
		// object falls back to identity.
		if (obj instanceof ISiBMLnamesContainer)
		{
			ISiBMLnamesContainer new_name_cont=(ISiBMLnamesContainer)obj;
			if (new_name_cont.size()==this.size())
			{
				for (int i = 0; i < this.size(); i++) 
				{
					ret=new_name_cont.getNameByIndex(i).equals(getNameByIndex(i));
					if (!ret) 
						return ret; 
				}
			}
			else
				ret=false;
		}
		else 
			ret=super.equals(obj);
		 
		return ret;
		
	}

	@Override
	public int hashCode() {
		// names override equals only; equal containers always have the same size
		return namesSiBML.size();
	}

	public int getNameIndex(ISiBMLname searchName)
	{
		
		return namesSiBML.indexOf(searchName);
	}

	
	public void sortIt()
	{
		Collections.sort(namesSiBML);
	}

	public void sortIt(String[] attributesArrangement)
	{
		Collections.sort(namesSiBML, new SiBMLComparator(attributesArrangement));
	}



}
