/*
 * Represents a name as a set of named attributes, each with a value and flags, kept in a TreeMap
 * keyed by attribute name so iteration runs in key order. Lookups by string go through
 * getAttribute, which matches by synonym via isItSame, so hasAttribute, getAttributeValue and
 * removeAttribute(String) accept synonyms as well as exact names. toString renders the attributes
 * in key order and is the basis of compareTo and getString, while equals and isEqualButAtribute
 * compare trimmed attribute values.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects;

import java.util.ArrayList;
import java.util.TreeMap;

import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnameAttribute;

public class SiBMLname implements ISiBMLname
{
  /**
   * Maps the name used when adding to the attribute object; the TreeMap ordering fixes the order
   * seen by toString and getAttributesAsIs.
   */
  TreeMap<String, ISiBMLnameAttribute> attributeTree;
  
  public SiBMLname() 
  {
    attributeTree = new TreeMap<String, ISiBMLnameAttribute>();
  };
  
  /**
   * compare names SiBML by string value go {@link #toString()}
   */
  @Override
  public int compareTo(Object o)
  {
    // Ordering is by rendered text, e.g. "<a(1)>" sorts before "<b(1)>"; any object that is not an
    // ISiBMLname compares as equal (0).
    if (o instanceof ISiBMLname)
    {
      ISiBMLname new_name = (ISiBMLname)o;
      return ((this.toString().compareTo(new_name.toString())));
    }
    else return 0;
  }
  
  @Override
  public boolean hasAttribute(String attr)
  {
    if (getAttribute(attr) != null) return (true);
    else return (false);
  }
  
  @Override
  public void addAttribute(String attrName, String attrValue)
  {
    // keep only the leading letters, digits and underscores of the name
    attrName = attrName.trim();
    // sz ends as the index of the first disallowed character, or the full length; e.g. " k_1[x] "
    // trims to "k_1[x]" and is cut to "k_1".
    int sz = attrName.length();
    for (int i = 0; i < sz; i ++)
    {
      Character ch = attrName.charAt(i);
      if ((!Character.isLetterOrDigit(ch)) && (!ch.equals('_'))) 
      {
        sz = i;
        break;
      }
    }
    if ((attrName.length() != sz)) attrName = attrName.substring(0, sz);
    //
    ISiBMLnameAttribute na = SiBML_Fabric.getFabric().makeSiBMLnameAttribute(attrName, new String[0], attrValue, false);
    attributeTree.put(attrName, na);
  };
  
  @Override
  public void clearAttributes()
  {
    attributeTree.clear();
  };
  
  @Override
  public String[] getAttributesAsString()
  {
    return (attributeTree.keySet().toArray(new String[0]));
  };
  
  /**
   * recommended to use {@link #getAttribute(String)}
   */
  @Override
  public String getAttributeValue(String attrName)
  {
    ISiBMLnameAttribute atr = getAttribute(attrName);
    return (atr != null?atr.getValue():null);
  };
  
  /**
   * <i>method simply calls {@link #toString()}.</i>
   */
  @Override
  public String getString()
  {
    return (this.toString());
  }

  public void removeAttribute(String attrName)
  {
    ISiBMLnameAttribute atr = getAttribute(attrName);
    if (atr != null) attributeTree.remove(atr.getName());
  };
  
  public void removeAttributes(String[] attrNames)
  {
    for (String remKey : attrNames)
    {
      removeAttribute(remKey);
    }
  };
  
  @Override
  public void setAttributes(String[] attrNames)
  {
    // Old attributes are dropped first; each new name goes through addAttribute, so it is
    // truncated the same way and gets an empty value.
    clearAttributes();
    for (String newKey : attrNames)
    {
      addAttribute(newKey, "");
    }
  };
  
  @SuppressWarnings("deprecation")
  @Override
  public String toString()
  {
    String ret = "";
    ret += "<";
    boolean firstFlag = true;
    // Each attribute renders as its name, its flags appended directly, then its value in
    // parentheses, e.g. "<a(1), b*(2)>".
    for (ISiBMLnameAttribute attr : getAttributesAsIs())
    {
      if (firstFlag) firstFlag = false;
      else ret += ", ";
      //
      ret+= attr.getName();
      for (String s : attr.getFlags())
      {
        ret+= s;
      }
      //
      ret+= "(";
      ret+= attr.getValue();
      ret+= ")";
    }
    
    ret += ">";
    return (ret);
  };
  
  @Override
  public boolean isEqualButAtribute(ISiBMLname nme, String[] attributes)
  {
    boolean ret = true;
    // Collects the attributes of both names without repeats, so every attribute present on either
    // side gets checked.
    ArrayList<ISiBMLnameAttribute> tmpAtr = new ArrayList<ISiBMLnameAttribute>();
    
    for (ISiBMLnameAttribute atr : getAttributesAsIs())
    {
      if (!tmpAtr.contains(atr))
      {
        tmpAtr.add(atr);
      }
    }
    
    for (ISiBMLnameAttribute atr : nme.getAttributesAsIs())
    {
      if (!tmpAtr.contains(atr))
      {
        tmpAtr.add(atr);
      }
    }
    
    for (ISiBMLnameAttribute atr : tmpAtr)
    {
      boolean isIgnorable=false;
      // A null list ignores nothing; an attribute is skipped when any listed string is its
      // synonym.
      if (attributes != null) 
      {
        for (String at : attributes)
        {
          if (atr.isItSame(at))
          {
            isIgnorable=true;
            break;
          }
        }
      }
      ISiBMLnameAttribute Atr_1 = getAttribute(atr.getName());
      ISiBMLnameAttribute Atr_2 = nme.getAttribute(atr.getName());
      if (!isIgnorable)
      {
        // An attribute missing on either side, or differing trimmed values, makes the names
        // unequal, and the loop stops at that first mismatch.
        if ((Atr_1 != null) && (Atr_2 != null))
        {
          if (!(Atr_1.getValue().trim()).equals(Atr_2.getValue().trim())) 
            ret = false;
        }
        else ret = false;    
      }
      //
      if(!ret) break;
    }
    
    return (ret);
  }

  @Override
  public boolean equals(Object obj)
  {
    if (obj instanceof ISiBMLname)
    {
      ISiBMLname newOb = (ISiBMLname)obj;
      // Equality means every attribute matches with none ignored.
      return (isEqualButAtribute(newOb, null));
    } 
    else return (super.equals(obj));
  }

  @Override
  public ISiBMLnameAttribute[] getAttributesAsIs()
  {
    return (attributeTree.values().toArray(new ISiBMLnameAttribute[0]));
  }

  @Override
  public String[] getAttributes()
  {
    return (getAttributesAsString());
  }

  @Override
  public void addAttribute(ISiBMLnameAttribute attr)
  {
    attributeTree.put(attr.getName(), attr);
  }

  @Override
  public ISiBMLnameAttribute getAttribute(String attrib)
  {
    ISiBMLnameAttribute ret = null;
    // Scans in key order and returns the first attribute whose isItSame accepts the string, or
    // null if none does.
    for (ISiBMLnameAttribute atr : getAttributesAsIs())
    {
      if (atr.isItSame(attrib))
      {
        ret = atr;
        break;
      }
    }
    return (ret);
  }

  @Override
  public void removeAttribute(ISiBMLnameAttribute attr)
  {
    attributeTree.remove(attr.getName());
  }

  @Override
  public void removeAttributes(ISiBMLnameAttribute[] attr)
  {
    for (ISiBMLnameAttribute rem : attr)
    {
      removeAttribute(rem);
    }
  }

  /**
   * checks whether one of the attributes of the name holds the
   * terminator value "++++".
   */
  @Override
  public boolean isTerminator()
  {
    boolean ret = false;
    for (ISiBMLnameAttribute atr : attributeTree.values())
    {
      if (atr.getValue().equals("++++"))
      {
        ret = true;
        break;
      }
    }
    //
    return ret;
  }
}
