package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnamesContainer;

/** container for SiBML names. 
 * <p><i>Has internal traits to insure correct behaviour:
 * <p> is able to sort the names itself. 
 */
public class SiBMLnamesContainer implements ISiBMLnamesContainer
{
  /**
   * inner class for the names comparison.
   */
  public class SiBMLComparator implements Comparator<ISiBMLname>
  {
    private String[] attributesOrder;
    
    public SiBMLComparator (String[] attrOrder)
    {
      attributesOrder = attrOrder;
    }
    
    /**
     * compares two {@link ISiBMLname} objects with regard to the order of attributes in the order-list.
     * it is important to note, that methods compares names 
     * with NON-REVERSED ORDER of attributes - first attributes are viewed as more important.
     * @param o1 - first object to compare
     * @param o2 - second object to compare
     * @return result of comparison
     */
    @Override
    public int compare(ISiBMLname o1, ISiBMLname o2)
    {
      // Attributes are checked in list order, and the first one that differs decides. Before
      // negation, a name lacking the attribute counts as bigger.
      int ret = 0;
      for (String atrib : attributesOrder)
      {
        String atrVal_1 = o1.getAttributeValue(atrib);
        String atrVal_2 = o2.getAttributeValue(atrib);
        //
        /*If one of the names has this attributes and another one don't - 
         * then first one is bigger*/
        //
        if ((atrVal_1 == null) && (atrVal_2 == null)) ret = 0;
        else if ((atrVal_1 != null) && (atrVal_2 != null)) ret = atrVal_1.compareTo(atrVal_2);
        else ret = atrVal_1 == null?1:-1;
        //
        if (ret != 0) break;
      }
      // The negation gives descending order. With order {"x"}, names without x come first, then
      // x(b), then x(a).
      return (ret*(-1));
    }
  }
  
  private ArrayList<ISiBMLname> namesSiBML;
  
  private ISiBMLname[] NO_NAMES = new ISiBMLname[0];
  
  public SiBMLnamesContainer()
  {
    namesSiBML = new ArrayList<ISiBMLname>();
  }
  
  @Override
  public boolean addNames(ISiBMLname[] names, int[] positions)
  {
    for (int i = 0; i < names.length; i++)
    {
      // Positions are applied one at a time, so later positions refer to the list after earlier
      // inserts. Missing or out-of-range positions append to the end.
      if ((positions.length > i) && (positions.length != 0))
      {
        if ((positions[i] < 0) || (positions[i] > namesSiBML.size()))
        {
          namesSiBML.add(names[i]);
        }
        else
        namesSiBML.add(positions[i], names[i]);
      }
      else
      {
        namesSiBML.add(names[i]);
      }
    }
    //
    return (true);
  }
  
  @Override
  public boolean addName(ISiBMLname name, int index)
  {
    // An out-of-range index appends instead of throwing.
    if ((index >= 0) && (index <= namesSiBML.size()))
    {
      namesSiBML.add(index, name);
    }
    else namesSiBML.add(name);
    return (true);
  }
  
  @Override
  public boolean alreadyExistName(ISiBMLname name)
  {
    // contains, remove and indexOf use the names' equals, which compares trimmed attribute values,
    // so a different object with the same values matches.
    return (namesSiBML.contains(name));
  }

  @Override
  public boolean clearNames()
  {
    namesSiBML.clear();
    return (true);
  }

  @Override
  public ISiBMLname getNameByIndex(int i)
  {
    // Throws IndexOutOfBoundsException for an index outside the list.
    return (namesSiBML.get(i));
  }

  @Override
  public ISiBMLname[] getNames()
  {
    return (namesSiBML.toArray(NO_NAMES));
  }

  @Override
  public boolean removeNames(ISiBMLname[] names)
  {
    for (ISiBMLname siBMLname : names)
    {
      // Removes only the first equal name for each entry.
      namesSiBML.remove(siBMLname);
    }
    return (true);
  }

  @Override
  public boolean removeNamesByLineIndex(int index)
  {
    if ((index >= 0) && (index < namesSiBML.size())) 
    {
      namesSiBML.remove(index);
    }
    return (true);
  }

  @Override
  public boolean setNames(ISiBMLname[] names)
  {
    namesSiBML.clear();
    // Empty positions make every name be appended in the given order.
    addNames(names, new int[0]);
    //
    return (true);
  }

  /**
   * names separated by spaces and terminated by a dot.
   */
  @Override
  public String toString()
  {
    String ret = "";
    boolean isFirst = true;
    for (ISiBMLname currName : namesSiBML)
    {
      if (isFirst) isFirst = false;
      else ret += " ";
      ret += currName;
    }
    // The dot is always added, so an empty container prints "." and two names print "<a(1)>
    // <b(2)>.".
    ret += '.';
    return (ret);
  };
  
  /**
   * does not include terminal separators! - just count of names.
   */
  @Override
  public int size()
  {
    return namesSiBML.size();
  }

  /**
   * simply compares two containers names by name in actual order.
   */
  @Override
  public boolean equals(Object obj)
  {
    boolean ret = true;
    if (obj instanceof ISiBMLnamesContainer)
    {
      ISiBMLnamesContainer new_name_cont = (ISiBMLnamesContainer)obj;
      //
      if (new_name_cont.size() == this.size())
      {
        for (int i = 0; i < this.size(); i++)
        {
          // Containers are equal only when the names are pairwise equal at the same positions.
          ret = new_name_cont.getNameByIndex(i).equals(this.getNameByIndex(i));
          if (!ret) break;
        }
      }
      else ret = false;
    }
    else ret = super.equals(obj);
    //
    return (ret);
  }

  @Override
  public int hashCode()
  {
    // names override equals only; equal containers always have the same size
    return namesSiBML.size();
  }

  @Override
  public int getNameIndex(ISiBMLname searchName)
  {
    return (namesSiBML.indexOf(searchName));
  }

  /**
   * use simple natural ordering of the names.
   */
  @Override
  public void sortIt()
  {
    Collections.sort(namesSiBML);
  }

  /**
   * order the names by the values of the given attributes.
   */
  @Override
  public void sortIt(String[] attributesArrangement)
  {
    // Collections.sort is stable, so names equal on all listed attributes keep their relative
    // order.
    Collections.sort(namesSiBML, new SiBMLComparator(attributesArrangement));
  }
}
