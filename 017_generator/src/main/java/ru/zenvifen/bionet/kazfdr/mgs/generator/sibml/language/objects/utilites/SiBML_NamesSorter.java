/*
 * Command-line tool that reads an evolution parameter file named by the first argument and keeps
 * the parameters that pass an attribute filter. It copies each into a variable whose initial
 * concentration is the parameter value, then sorts them by the "I" and then "C" attributes. It
 * writes the sorted list to SortedList.txt, then groups the sorted names by their "I" value and
 * writes the groups side by side to BarList.txt.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.objects.utilites;

import java.util.TreeMap;

import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBML_ObjectsFabric;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBMLevolParameter;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBMLnameAttribute;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBMLnamesContainer;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.objects.SiBML_Fabric;
import ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.objects.scaner.SiBML_filesReader;
import ru.zenvifen.bionet.kazfdr.mgs.generator.utilites.MGSfilesHelper;
import ru.zenvifen.bionet.kazfdr.mgs.generator.utilites.MGSstringHelper;

public class SiBML_NamesSorter
{

	public static void main(String[] args)
	{
		
		ISiBML_ObjectsFabric fabric=SiBML_Fabric.getFabric();
		String FileCont=MGSfilesHelper.getFileContent(args[0]);
		ISiBMLevolParameter [] cont=SiBML_filesReader.readEVOL_PRM(FileCont);
		
		ISiBMLnamesContainer values= fabric.makeSiBMLnamesContainer();
		
		for (ISiBMLevolParameter prm: cont)
		{
			// Skips parameters whose name has an "Sp" or "F" attribute, and those whose "i" value
			// contains "++++".
			if (!( (prm.getName().hasAttribute("Sp"))||(prm.getName().hasAttribute("F")))) 
				if (prm.getName().getAttributeValue("i")==null||prm.getName().getAttributeValue("i").indexOf("++++")<0)
			    {
				
				// Units are left empty, and the attributes are copied one by one so the variable
				// carries the parameter name's attributes.
				ISiBMLvariable var=fabric.makeSiBMLvariable("", prm.getValue());
				for (ISiBMLnameAttribute atr : prm.getName().getAttributesAsIs())
			      var.addAttribute(atr);
			    values.addName(var, -1);
			    }
		}
		
		// The comparator puts names without "I" first, then sorts by descending string value.
		values.sortIt(new String [] {"I", "C"});
		
		FileCont="";
		for (ISiBMLname prm: values.getNames())
		{
			// The cast holds because every name in the container was made as a variable above.
			FileCont+=((ISiBMLvariable)prm).getInitialConcentration()+"\t"+prm+MGSstringHelper.NEXT_LINE;
		}
		
		MGSfilesHelper.writeStringInFile(FileCont, "SortedList.txt");
		
		 // group the names by the value of their "I" attribute
		 TreeMap<String, ISiBMLnamesContainer> MapOfNames =new TreeMap<String, ISiBMLnamesContainer>();
		
		 for (ISiBMLname prm: values.getNames())
		{
			// A name without an "I" value is in no group (a null TreeMap key would throw).
			// Groups are visited in ascending key order, and each group keeps the sorted order.
			String nameVal=prm.getAttributeValue("I");
			if (nameVal == null) continue;
			
			if (MapOfNames.keySet().contains(nameVal))
				MapOfNames.get(nameVal).addName(prm, -1);
			else
			{
				MapOfNames.put(nameVal, fabric.makeSiBMLnamesContainer());
				MapOfNames.get(nameVal).addName(prm, -1);
			}
		}
		 
		 // one column pair per group, one row per position inside the groups
		 String out="";
		 
		 int counter=-1;
		 
		 boolean hasOne;
		 // Row k holds the k-th name of each group as tab, value, tab, name, or two "---" cells
		 // when the group is shorter. The loop stops after the first row with no names, and that
		 // row is still written: groups of sizes 2 and 1 give a row with both, a row with one name
		 // and a placeholder, then a row of placeholders only.
		 do
		 {
			counter++;
			hasOne=false; 
			 for (String key: MapOfNames.keySet())
			 {
				ISiBMLvariable res=null;
				 
				if (MapOfNames.get(key).size()>counter)
				{
					res=(ISiBMLvariable)MapOfNames.get(key).getNameByIndex(counter);
				}

				if (res!=null)
				{
					if (!hasOne)
						hasOne=true;
					
					out+="\t"+res.getInitialConcentration()+"\t"+res; 
					
				}
				else
					out+="\t---\t---";	
			 }
			 
		 out+=MGSstringHelper.NEXT_LINE; 
			 
		 }
		 while(hasOne);
		
		 MGSfilesHelper.writeStringInFile(out, "BarList.txt");
		
	}

}
