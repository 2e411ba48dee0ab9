/*
 * Represents one model block made of three parts: a header string that also serves as its search
 * name, an ordered set of named variables, and a list of parameter variables for each extension.
 * Parameters live in a SearchCollection of ParamsBlock pairs. Each pair's key is the extension and
 * its value is an ArrayList of Variable, so every parameter method first finds the pair by the
 * extension's getString and then works on that list directly. addParameter and setParameters
 * create the pair on first use, and most read and remove methods return null or do nothing when no
 * pair matches.
 */
package ru.zenvifen.bionet.sibml.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import ru.zenvifen.bionet.sibml.exceptions.SibMLAllReadyExistException;
import ru.zenvifen.bionet.sibml.helpers.ISearch;
import ru.zenvifen.bionet.sibml.helpers.PairKeyValue;
import ru.zenvifen.bionet.sibml.helpers.SearchCollection;
import ru.zenvifen.bionet.sibml.helpers.Variable;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLModelBlock;
import ru.zenvifen.bionet.sibml.interfaces.ISibMLParametricString;

public class SibMLModelBlock extends SibMLInformation implements ISibMLModelBlock {

	/**
	 * Pairs an extension with its parameter list; the search name is the extension's string, which
	 * is how Parameters finds a list.
	 */
	class ParamsBlock extends PairKeyValue implements ISearch {

		public ParamsBlock(Object Key, Object Value) {
			super(Key, Value);
			}

		public String getSearchName() {
				return ((ISibMLParametricString)getKey()).getString();
				}
		}
	
	ISibMLParametricString blockHeader=new SibMLParametricString();
	SearchCollection Variables=new SearchCollection(true);
	/**
	 * Count of left-part variables, read and written only through its getter and setter; nothing
	 * here ties it to the size of Variables.
	 */
	Integer NumberVar=0;
	/**
	 * Starts at -1 and nothing in this class assigns it, so getMaxSizeOfVariables returns -1
	 * unless other code in the package sets it.
	 */
	Integer MaxLengthOfVar=-1;
	SearchCollection Parameters=new SearchCollection(true);
	
	@Override
	public String getDescription() {
		return "object is ModelBlock"+System.getProperty("line.separator")+super.getDescription();
		}
	
	/**
	 * Needs a ParamsBlock for the extension to exist already, because the found block is used
	 * without a null check; addParameter creates it first when missing. A position below zero or
	 * past the list size appends. With three parameters, position 5 adds at index 3, position 3
	 * also appends, and position 1 inserts before the old second entry.
	 */
	private void insertParameter(ISibMLParametricString  intoExtension, Variable insertParameter, Integer atPosition) {
		ParamsBlock foundedBlock=(ParamsBlock)Parameters.getElementByName(intoExtension.getString());
		ArrayList<Variable> coll=(ArrayList<Variable>)foundedBlock.getValue();
		if ( atPosition < 0 | atPosition > coll.size() )
			coll.add(insertParameter);
		else
			coll.add(atPosition, insertParameter);
		}

	public void addParameter(ISibMLParametricString  intoExtension, Variable insertParameter, Integer atPosition) throws SibMLAllReadyExistException {
		if (Parameters.getIndexByName(intoExtension.getString())>=0) { // коллекция параметров существует
			insertParameter(intoExtension, insertParameter, atPosition);
			}
		else { // не существует коллекции параметров - надо создать
			Parameters.addElement(new ParamsBlock(intoExtension,new ArrayList<Variable>()));
			insertParameter(intoExtension, insertParameter, atPosition);
			}
		}

	public void addVariable(Variable variable, Integer positionVariable) throws SibMLAllReadyExistException {
		Variables.addElement(variable, positionVariable);
		}

	public ISibMLParametricString getBlockType() {
		return blockHeader;
		}

	/**
	 * Copies the stored variables into a new list; the double cast lets the untyped element
	 * collection be added as Variable.
	 */
	public Collection<Variable> getVariables() {
		ArrayList<Variable> ret=new ArrayList<Variable>();
		ret.addAll((Collection<? extends Variable>)(Collection)Variables.getElements());
		return ret;
		}

	public int getLeftPartVariablesSize() {
		return NumberVar;
		}

	public int getMaxSizeOfVariables() {
		return MaxLengthOfVar;
		}

	public void setBlockType(ISibMLParametricString bType) {
		blockHeader=bType;
		}

	public void setLeftPartVariablesSize(int vSize) {
		NumberVar=vSize;
		}

	public Variable getParameterByIndex(ISibMLParametricString fromExtension, Integer fromPosition) {
		Variable ret=null;
		ParamsBlock currParams=(ParamsBlock)Parameters.getElementByName(fromExtension.getString());
		// An unknown extension or a negative index gives null, as does an index at or beyond the
		// list size.
		if (currParams!=null && fromPosition>=0) {
			Collection<Variable> params=(Collection<Variable>)currParams.getValue();
			if (fromPosition<params.size())
				ret=(Variable)params.toArray()[fromPosition];
			}
		return ret;
		}

	public Variable getVariableByIndex(Integer index) {
		return (Variable)Variables.getElementByIndex(index);
		}

	public Variable getVariableByName(String vName) {
		return (Variable)Variables.getElementByName(vName);
		}

	public void removeParameters(ISibMLParametricString ext,
			Collection<Variable> remParameters) {
		ParamsBlock currParams=(ParamsBlock)Parameters.getElementByName(ext.getString());
		if (currParams!=null) {
			// Removes each given variable from the stored list by equals; variables not in the
			// list are skipped.
			Collection<Variable> params=(Collection<Variable>)currParams.getValue();
			Iterator<Variable> it=remParameters.iterator();
			while (it.hasNext())
				params.remove(it.next());
			}
		}

	public void clearParametersForExtension(ISibMLParametricString remExtension) {
		// Empties the list but keeps the extension's pair, so getParametersExtensions still
		// reports the extension; removeParametersByExtension drops the pair itself.
		ParamsBlock currParams=(ParamsBlock)Parameters.getElementByName(remExtension.getString());
		if (currParams!=null){
			Collection<Variable> params=(Collection<Variable>)currParams.getValue();
			params.clear();
			}
		}

	public void removeParametersByExtension(
			ISibMLParametricString remExtension) {
		ParamsBlock currParams=(ParamsBlock)Parameters.getElementByName(remExtension.getString());
		if(currParams!=null)
			Parameters.removeElement(currParams);
		}

	public void removeParameterByIndex(ISibMLParametricString remExtension,
			int remIndex) {
		ParamsBlock currParams=(ParamsBlock)Parameters.getElementByName(remExtension.getString());
		// Negative or out-of-range indexes and unknown extensions are ignored.
		if (currParams!=null&&remIndex>=0) {
			Collection<Variable> params=(Collection<Variable>)currParams.getValue();
			int parSize=params.size();
			if(remIndex<parSize)
				params.remove(params.toArray()[remIndex]);
			}
		}

	public void removeVariableByIndex(Integer vIndex) {
		Variables.removeElementByIndex(vIndex);
		}

	public void removeVariableByName(String vName) {
		Variables.removeElementByName(vName);
		}

	public void removeVariables(Collection<Variable> remVariables) {
		Iterator<Variable> it=remVariables.iterator();
		while (it.hasNext())
			Variables.removeElement(it.next());
		}
	
	public void setVariables(Collection<Variable> setVariables) throws SibMLAllReadyExistException {
		Iterator<Variable> it=setVariables.iterator();
		while(it.hasNext())
			Variables.addElement(it.next());
		}

	/**
	 * When the extension is new, the pair gets a copy of the given collection, so later changes to
	 * the caller's collection do not reach it; when it exists, each parameter is appended through
	 * addParameter with position -1.
	 */
	public void setParameters(ISibMLParametricString setExt,Collection<Variable> setParameters) throws SibMLAllReadyExistException {
		if (Parameters.getIndexByName(setExt.getString())>=0) { // коллекция параметров существует
			Iterator<Variable> it=setParameters.iterator();
			while(it.hasNext())
				addParameter(setExt,it.next(),-1);
			}
		else //коллекции нет, создать ее.
			Parameters.addElement(new ParamsBlock(setExt,new ArrayList<Variable>(setParameters)));
		
		}

	public Collection<ISibMLParametricString> getParametersExtensions() {
		ArrayList<ISibMLParametricString> ret=new ArrayList<ISibMLParametricString>();
		int sz=Parameters.getSize();
		if (sz>0) {
			for (int i=0;i<sz;i++) {
				ParamsBlock curr=(ParamsBlock)Parameters.getElementByIndex(i);
				ret.add((ISibMLParametricString)curr.getKey());
			}
			return ret;
			}
		else
			return ret;
		}
	
	public Collection<Variable> getParametersForExtension(ISibMLParametricString ext) {
		// Returns the stored list itself, so edits to it change the block; if no pair matches and
		// the lookup yields null, the getValue call throws NullPointerException.
		return (Collection<Variable>)((ParamsBlock)Parameters.getElementByName(ext.getString())).getValue();
		}

	public String getSearchName() {
		return getBlockType().getString();
		}
	
	}
