package ru.zenvifen.bionet.MGS.SiBML.language.objects.utilites;

import java.util.TreeMap;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBML_ObjectsFabric;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLevolParameter;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnameAttribute;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnamesContainer;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.SiBML_Fabric;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.SiBML_filesReader;
import ru.zenvifen.bionet.MGS.utilites.MGSfilesHelper;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

public class SiBML_NamesSorter
{
	private static final String FLAG_READ_EVOL = "-e";
	private static final String FLAG_READ_VARIABLE = "-v";
	private static final String FLAG_WRITE_ALL = "-a";
	private static final String FLAG_WRITE_ONLY_LIST = "-l";
	
	
	/**
	 * Printed at the end of main whenever the arguments are rejected.
	 */
	private static final String message = "This program will Sort all variables in single file with next parameters^"+
								MGSstringHelper.NEXT_LINE+
								" -READ_FLAG -WRITE_FLAG FILENAME"+
								MGSstringHelper.NEXT_LINE+
								"READ_FLAGs:"+
								MGSstringHelper.NEXT_LINE+
								FLAG_READ_EVOL+
								" the file has \"evol\" structure"+
								MGSstringHelper.NEXT_LINE+
								FLAG_READ_VARIABLE+
								" the file has simple \"variable\" structure"+
								MGSstringHelper.NEXT_LINE+
								"WRITE_FLAGs:"+
								MGSstringHelper.NEXT_LINE+
								FLAG_WRITE_ALL+
								" the output will generate whole file, and fiole for each variable"+
								MGSstringHelper.NEXT_LINE+
								FLAG_WRITE_ONLY_LIST+
								" the output will generate only one file with all variables"+
								MGSstringHelper.NEXT_LINE+
								"If you set only one file name, by default it works as: "+FLAG_READ_EVOL+" "+FLAG_WRITE_ALL+" FILENAME"+
								MGSstringHelper.NEXT_LINE+
								"EXAMPLE:"+
								MGSstringHelper.NEXT_LINE+
								FLAG_READ_EVOL+" "+FLAG_WRITE_ALL+" evol.vrp"+
								MGSstringHelper.NEXT_LINE+
								FLAG_READ_VARIABLE+" "+FLAG_WRITE_ONLY_LIST+" variables.vrp"+
								MGSstringHelper.NEXT_LINE;
	
	public static void main(String[] args)
	{
	  String writeFlag="";
	  String readFlag="";
	  String readFile="";
	  
	  boolean isExit=false;
	  int argsNumber=3;
	
	  // Accepts only one or three arguments; two arguments fail at the length check further down.
	  if (args.length<1 || args.length>3)
	  {
	    isExit=true;
	  }
	  
	  if (isExit==false)
	  {
	  	// A lone argument is the file name with the defaults -e and -a.
	  	if (args.length==1)
	  	{
	  	 readFlag=FLAG_READ_EVOL;
	  	 writeFlag=FLAG_WRITE_ALL;
	  	 readFile=args[0];
	  	}
	  	else
	  	if (args.length!=3)
	  	{
	  	 isExit=true;
	  	}
	  	else
	  	{
	  	 readFlag=args[0];
	     writeFlag=args[1];
	     readFile=args[2];
		}
	  
	    
	    // Flags must match exactly and are case-sensitive, so "-E" is rejected.
	    if ((readFlag.equals(FLAG_READ_EVOL)||
	    	 readFlag.equals(FLAG_READ_VARIABLE))==false)
		{
	      isExit=true;
		}
	    
	    if ((writeFlag.equals(FLAG_WRITE_ALL)||
	    	 writeFlag.equals(FLAG_WRITE_ONLY_LIST))==false)
		{
	      isExit=true;
		}
	  
	  }
	  
	  if (isExit==false)
	  {
		ISiBML_ObjectsFabric fabric = SiBML_Fabric.getFabric();
		
	  	ISiBMLnamesContainer values = fabric.makeSiBMLnamesContainer();
		
	  	if (readFlag.equals(FLAG_READ_EVOL))
		{
	  	  ISiBMLevolParameter[] evolParams = SiBML_filesReader.readEVOL_PRM(MGSfilesHelper.getFileContent(readFile));
	  	    
		  for (ISiBMLevolParameter prm: evolParams)
		  {
			// An evol parameter is skipped when its name has Sp or F, or its "i" value contains
			// "++++" anywhere; kept ones become variables holding the parameter's value and all of
			// its name attributes.
			if ((prm.getName().hasAttribute("Sp")||prm.getName().hasAttribute("F"))==false&&(prm.getName().getAttributeValue("i")==null||prm.getName().getAttributeValue("i").indexOf("++++")<0))
			{
			  ISiBMLvariable var = fabric.makeSiBMLvariable("", prm.getValue());
			    
			  for (ISiBMLnameAttribute atr: prm.getName().getAttributesAsIs())
     		  {
		      	var.addAttribute(atr);
		      }
		  	  values.addName(var,-1);
		    }
		  }
		}
	  	else
		if (readFlag.equals(FLAG_READ_VARIABLE))
		{
	      ISiBMLnamesContainer namesContainer = SiBML_filesReader.readParameters(MGSfilesHelper.getFileContent(readFile));
	        
	      for (ISiBMLname prm: namesContainer.getNames())
	      {
	        String endSubmlFlag = prm.getAttributeValue("i");
	        // A missing "i" becomes "" so the equals test below cannot throw; unlike the evol
	        // branch, only an exact "++++" removes the entry.
	        endSubmlFlag = (endSubmlFlag==null)?"":endSubmlFlag;
	        
	      	if ((prm.hasAttribute("Sp")||prm.hasAttribute("F"))||
	      		 endSubmlFlag.equals("++++"))
	        {
	          namesContainer.removeNames(new ISiBMLname[]{ prm });
	        }
	      }
	        
	      for (ISiBMLname elem: namesContainer.getNames())
	      {
            // Names already present in values are added only once.
            if (values.alreadyExistName(elem)==false)
            {
         	  values.addName(elem,-1);
            }
	      }
		}
	    
	    
		values.sortIt(new String[]{"I","C"});
	    
	    String FileCont = "";
	    for (ISiBMLname prm: values.getNames())
	    {
	      // Each line is the initial concentration, a tab, then the name's text; every collected
	      // name is cast to ISiBMLvariable.
	      FileCont += ((ISiBMLvariable)prm).getInitialConcentration()+"\t"+prm+MGSstringHelper.NEXT_LINE;
	    }
	    // The file name is fixed and relative, so each run replaces the previous output in the
	    // working directory.
	    MGSfilesHelper.writeStringInFile(FileCont, "SortedList_all.txt");
	    
	    if (writeFlag.equals(FLAG_WRITE_ALL))
	    {
	      FileCont = "";
	      String currentName = "";
	      String selectedName = "";
	        
	      for (ISiBMLname prm: values.getNames())
	      {
	    	// a name without I is listed in SortedList_all.txt only
	    	if (prm.getAttributeValue("I") == null) continue;
	    	if (currentName.equals(""))
	    	{
			  currentName = prm.getAttributeValue("I");
	    	}
	    	  
	      selectedName  = prm.getAttributeValue("I");
	      if (selectedName.equals(currentName)==false)
	      {
	        MGSfilesHelper.writeStringInFile(FileCont, "SortedList_"+currentName+".txt");
	          
	        FileCont = "";
	        currentName = selectedName;
	      }
	    	  
	      FileCont += ((ISiBMLvariable)prm).getInitialConcentration()+"\t"+prm+MGSstringHelper.NEXT_LINE;
	      }
	        
	      // Writes the last group; if no name has I, this writes an empty SortedList_.txt.
	      MGSfilesHelper.writeStringInFile(FileCont, "SortedList_"+currentName+".txt");
	      
	      // TreeMap keeps keys in natural string order, so the BarList columns appear sorted by I,
	      // each holding its names in sorted order.
	      TreeMap<String,ISiBMLnamesContainer> MapOfNames = new TreeMap<String,ISiBMLnamesContainer>();
	      
	      for (ISiBMLname var: values.getNames())
	      {
	        String nameVal = var.getAttributeValue("I");
	        if (nameVal == null) continue;
	        if (MapOfNames.keySet().contains(nameVal))
	        {
	          MapOfNames.get(nameVal).addName(var,-1);
	        }
	        else
	        {
	          MapOfNames.put(nameVal, fabric.makeSiBMLnamesContainer());
	          MapOfNames.get(nameVal).addName(var,-1);
	        }
	      }
	        
	      // One row per index, one column pair per name; stops after the first row with no values
	      String out="";
	      // Starts at -1 because the loop increments before use, making the first row index 0.
	      int counter = -1;
	      boolean hasValues=false;
	      do
	      {
	        counter++;
	        hasValues=false;
	        ISiBMLvariable var=null;
	        for (String key: MapOfNames.keySet())
	        {
	          var=null;
	          // A group shorter than the current row contributes a "---" pair instead; with A
	          // holding two names and B one, row 1 is A's second name followed by "\t---\t---".
	          if (MapOfNames.get(key).size()>counter)
	          {
	            var=((ISiBMLvariable)MapOfNames.get(key).getNameByIndex(counter));
	          }
	          
	          if (var!=null)
	          {	
	            if (hasValues==false)
	            {
	              hasValues=true;
	            }
	        	  
	            out+="\t"+var.getInitialConcentration()+"\t"+var;
	          }
	          else
	          {
	            out+="\t---\t---";
	          }
	        }
	        out+=MGSstringHelper.NEXT_LINE;
	        
	        if (hasValues==false)
	        {
	       	  MGSfilesHelper.writeStringInFile(out, "BarList.txt");
	          break;
	        }
	      }
	      while (true);
	      
	      
	    }
	    
	  }
	  
	  // Reached for any rejected argument count or flag; no file is read in that case.
	  if (isExit==true)
	  {
		System.out.println(message);
	  }
	}
}
