/*
 * Holds the variable names of an output data file in a SearchCollection, and fills it by passing
 * itself to the SibML file parser's out-file routine on refresh. Unlike the map and model data
 * units, it is searched by its own name rather than the name of its file, and that name is set
 * when it is built.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLOutDat;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;
import ru.zenvifen.bionet.sibml.parsers.SibMLFactory;

public class SibMLOutDat extends SibMLFileUnit implements ISibMLOutDat {
	
	private SearchCollection variableNames;

	/**
	 * The name is fixed at construction, and the collection is created here, so it exists before
	 * any add.
	 */
	public SibMLOutDat(String name) {
		this.setName(name);
		variableNames=new SearchCollection(true);
		}
	
	public void setVariables(Collection<ISibMLParametricString> setVariables) throws SibMLAllReadyExistException {
		Iterator<ISibMLParametricString> it=setVariables.iterator();
		while (it.hasNext())
			variableNames.addElement(it.next());
		}

	@Override
	public void addVariable(ISibMLParametricString setVariable) throws SibMLAllReadyExistException {
		variableNames.addElement(setVariable);
		}

	@Override
	public Collection<ISibMLParametricString> getVariables() {
		// Returns a new list of the stored names, so changing it leaves the stored collection as
		// it is.
		ArrayList<ISibMLParametricString> ret=new ArrayList<ISibMLParametricString>();
		Iterator it=variableNames.getElements().iterator();
		while (it.hasNext())
			ret.add((ISibMLParametricString)it.next());
		return ret;
		}

	@Override
	public void removeVariable(ISibMLParametricString remVariable) {
		variableNames.removeElement(remVariable);	
		}

	@Override
	public void removeVariables(Collection<ISibMLParametricString> remVariables) {
		Iterator<ISibMLParametricString> it=remVariables.iterator();
		while (it.hasNext())
			removeVariable(it.next());
		}

	@Override
	public String getSearchName() {
		return getName();
		}

	/**
	 * An IOException is printed and not rethrown, and false is returned when parsing did not
	 * finish.
	 */
	@Override
	public boolean refresh() {
		boolean ret=true;
		// Parses without first checking that the file exists, unlike the map data refresh.
		try {
			SibMLFactory.getSibmlFileParser().parseOutFileContent(this);
			} catch (IOException e) {
				e.printStackTrace();
				ret=false;
				}
		return ret;
		}

	}
