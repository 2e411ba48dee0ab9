/*
 * Renders a map of attributes as one text value, and uses that text as its name, its search name
 * and its identity in equals.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.util.Iterator;
import java.util.Map;

import ru.zenvifen.bionet.sibml.helpers.ParametricString;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;

public class SibMLParametricString extends ParametricString implements ISibMLParametricString {

	public String getName() {
		return this.getString();
		}
	
	@Override
	public String getString() {
		// For example, attributes a=1 and b=2 build "a(1),b(2),"; the trailing comma is cut,
		// giving "<a(1),b(2)>", while no attributes give "". Pair order follows the key order of
		// the map returned by getAttributes.
		String ReturnStr="";
		Map params=this.getAttributes();
		if	(params.entrySet().size()>0) { 
			Iterator<String> it=params.keySet().iterator();
			while (it.hasNext()) {
				String key=it.next();
				ReturnStr=ReturnStr+key;
				ReturnStr=ReturnStr+"(";
				ReturnStr=ReturnStr+params.get(key);
				ReturnStr=ReturnStr+")";
				ReturnStr=ReturnStr+",";
				}
			ReturnStr=ReturnStr.substring(0,ReturnStr.length()-1); // откусываем последнюю запятую. там ее быть не должно  
			ReturnStr="<"+ReturnStr+">";
			return ReturnStr;
		}
		else
			return ReturnStr;
			}

	@Override
	public void setString(String line) {
		}

	@Override
	public boolean equals(Object obj) {
		boolean same=false;
		// Only objects of exactly this class can be equal, so subclass instances never are, and
		// two objects are equal when their built strings match; the same attributes in a different
		// order compare unequal.
		if (obj!=null && obj.getClass().equals(SibMLParametricString.class)) {
			SibMLParametricString cmpObj=(SibMLParametricString)obj;
			if (this.getString().equals(cmpObj.getString()))
				same=true;
			}
		return same;
		}

	@Override
	public String getSearchName() {
		return this.getString();
		}

	}
