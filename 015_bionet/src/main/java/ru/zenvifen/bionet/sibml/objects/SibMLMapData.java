/*
 * Keeps the lines of a map file as an ordered SearchCollection of parametric strings, and fills it
 * by handing itself to the SibML file parser on refresh. Callers read the lines as a fresh list,
 * add them one at a time or in bulk, and remove them by object, by index or in bulk. The unit is
 * found by the name of its file.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLMapData;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;
import ru.zenvifen.bionet.sibml.parsers.SibMLFactory;

public class SibMLMapData extends SibMLFileUnit implements ISibMLMapData {
	
	/**
	 * Holds the map lines in insertion order; every accessor here reads or writes only this
	 * collection.
	 */
	SearchCollection	 mapLine=new SearchCollection(false);	
	
	/**
	 * Copies the lines into a new list in index order, so an empty collection yields an empty list
	 * rather than null, and adding to or removing from the result leaves the stored lines as they
	 * are.
	 */
	public Collection<ISibMLParametricString> getMapLines() {
		ArrayList<ISibMLParametricString> ret=new ArrayList<ISibMLParametricString>();
		int sz=mapLine.getSize();
		if (sz>0) {
			for (int i=0;i<sz;i++) 
				ret.add((ISibMLParametricString)mapLine.getElementByIndex(i));
			return ret;
			}
		else
			return ret;
		}
	
	public void addMapLine(ISibMLParametricString line,Integer lineIndex) throws SibMLAllReadyExistException {
		mapLine.addElement(line, lineIndex);
        }
	
	/**
	 * Adds to the lines already held without clearing them, passing -1 as the index; if one add
	 * throws, the lines added before it stay.
	 */
	public void setMapLines(Collection<ISibMLParametricString> lines) throws SibMLAllReadyExistException{
		Iterator<ISibMLParametricString> it=lines.iterator();
		while (it.hasNext())
			addMapLine(it.next(),-1);
        }
	
	public void removeMapLine(ISibMLParametricString line) {
		mapLine.removeElement(line);
		}
	
	public void removeMapLineByLineIndex(Integer lineIndex) {
		mapLine.removeElementByIndex(lineIndex);
        }
	
	public void removeMapLines(Collection<ISibMLParametricString> lines) {
		Iterator<ISibMLParametricString> it=lines.iterator();
		while (it.hasNext())
			removeMapLine(it.next());
		}
	
	public String getDescription() {
		return "object is MapData" + System.getProperty("line.separator") + super.getDescription();
        }

	@Override
	public String getSearchName() {
		return getFileOfUnit().getName();
		}
	
	public boolean allReadyExistMapLine(String lineName) {
		return mapLine.allReadyExist(lineName);
		}

	@Override
	public boolean refresh() {
		boolean ret=true;
		// A missing file gives false without parsing; otherwise the parser rereads the file into
		// this object and true is returned.
		if (!getFileOfUnit().exists())
			ret=false;
		else
			SibMLFactory.getSibmlFileParser().parseMapFileContent(this);
		return ret;
		}
	
    }
