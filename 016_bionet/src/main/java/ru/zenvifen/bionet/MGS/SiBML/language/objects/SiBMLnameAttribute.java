/*
 * Holds one attribute of a name: a name normalised through the attribute synonym service, a value,
 * and a list of distinct flags. Every mutator first checks canModify, so once an attribute is
 * built with modification disabled its setters do nothing. isItSame matches the stored name
 * against a string, using the synonym service when both are known synonyms.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import java.util.Arrays;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnameAttribute;
import ru.zenvifen.bionet.MGS.utilites.synonyms.IMGStools_synonyms;

public class SiBMLnameAttribute implements ISiBMLnameAttribute
{
  String name, value;
  String[] flags;
  boolean canModify;
  
  public SiBMLnameAttribute (String atrName, String[] flagList, String atrValue, boolean allowModify)
  {
    flags = new String[0];
    // Modification is enabled while the constructor fills flags, name and value, then set to
    // allowModify, so even a locked attribute gets its initial data.
    canModify = true;
    for (String fl : flagList)
    {
      addFlag(fl);
    }
    setName(atrName);
    setValue(atrValue);
    this.canModify = allowModify;
  }
  
  @Override
  public String[] getFlags()
  {
    return flags;
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public void setName(String newName)
  {
    if (canModify) name = SiBML_Fabric.getFabric().getSiBML_AttributeService().getCanonicalNameFor(newName);
  }

  @Override
  public String getValue()
  {
    return value;
  }

  @Override
  public void setValue(String newVal)
  {
    if (canModify) this.value = newVal;
  } 

  @Override
  public void addFlag(String flag)
  {
    if (canModify)
    {
      boolean setInFlag = true;
      // A flag already in the list is not added again; a new one grows the array by one slot.
      for (int i = 0; i < flags.length; i++)
      {
        if (flags[i].equals(flag))
        {
          setInFlag = false;
          break;
        }
      }
      if (setInFlag)
      {
        flags = Arrays.copyOf(flags, flags.length + 1);
        flags[flags.length-1] = flag;
      }
    }
  }
  
  @Override
  public void clearFlags()
  {
    if (canModify)
    {
      flags = null;
      flags = new String[0];
    }
  }
  
  @Override
  public void removeFlag(String flag)
  {
    if (!canModify || (flags.length == 0)) return;
    //check out, if there is such a flag in the list.
    boolean hasIt = false;
    for (String el : getFlags())
    {
      if (flag.equals(el))
      {
        hasIt = true;
        break;
      }
    }
    //put all flags, except the one that needs removal in the list right back.
    if (hasIt)
    {
      String[] tmp = getFlags();
      clearFlags();
      for (String el:tmp)
      {
        if (!flag.equals(el)) addFlag(el);
      }
    }
  }
  
  @Override
  public boolean isItSame(String synonym)
  {
    boolean ret = false;
    IMGStools_synonyms atrSyn = SiBML_Fabric.getFabric().getSiBML_AttributeService();
    
    // A name unknown to the service matches only by exact equality; a known one matches only
    // another known synonym the service treats as the same.
    if (!atrSyn.isOneOfSynonyms(getName()))
    {
      ret = getName().equals(synonym);
    }
    else
    {
      if (!atrSyn.isOneOfSynonyms(synonym))
      {
        ret = false;
      }
      else ret = atrSyn.isTheSame(getName(), synonym);
    }
    
    return (ret);
  }
}
