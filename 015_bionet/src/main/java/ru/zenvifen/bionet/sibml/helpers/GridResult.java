/*
 * Stores a numeric table in which each row is one time point, column 0 is TIME, and the variable
 * names given to the constructor follow it. Rows enter through addLine, which checks their width
 * against varcolumn and counts them in varraw. Readers fetch whole rows, or columns that getColumn
 * rebuilds on each call and locates through varname. writeInFile dumps the header and rows as
 * tab-separated text.
 */
package ru.zenvifen.bionet.sibml.helpers;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class GridResult implements Serializable {

	private String ResultName = "";
	private String ResultInformation = "";

	public ArrayList<ArrayList<Double>> grid;
	public ArrayList<String> varname;
	/**
	 * Number of columns including TIME, fixed by setNames; for example, names [A, B] give 3.
	 */
	public int varcolumn;
	/**
	 * Counted only by addLine; the fields are public, so rows added to grid directly are not
	 * counted.
	 */
	public int varraw;
	public double var;

	public GridResult(String ResultName, Collection<String> names) {
		this.setResultName(ResultName);
		grid = new ArrayList<ArrayList<Double>>();
		varname = new ArrayList<String>();
		varcolumn = 0;
		varraw = 0;
		this.setNames(names);
	}

	public String getResultInformation() {
		return ResultInformation;
	}

	public void setResultInformation(String resultInformation) {
		ResultInformation = resultInformation;
	}

	public String getResultName() {
		return ResultName;
	}

	public void setResultName(String resultName) {
		ResultName = resultName;
	}

	/**
	 * Returns the stored row itself, not a copy, so changes to it change the table.
	 */
	public Collection<Double> getResultInTime(int index) {
		ArrayList<Double> ret = null;
		if ((index < 0) || (index >= grid.size()))
			throw new IndexOutOfBoundsException();
		ret = grid.get(index);
		return ret;
	}

	public Collection<String> getAvailableVariables() {
		return varname;
	}

	public Collection<Double> getTimeValues() {
		return getColumn(0);
	}

	public double getTimeValueAt(int index) {
		double ret = 0;
		if ((index >= varraw) || (index < 0))
			throw new IndexOutOfBoundsException();
		// time is stored in the first column
		ret = grid.get(index).get(0).doubleValue();
		return ret;
	}

	public int getTimeDotSize() {
		return varraw;
	}

	public Collection<Double> getVariableValuesFor(String varName) {
		int pos;
		ArrayList<Double> ret = null;
		// indexOf takes the first match, so a variable named TIME would resolve to the time
		// column.
		if ((pos = varname.indexOf(varName))>=0) {
			ret = getColumn(pos);
		} else
			throw new IndexOutOfBoundsException();
		return ret;
	}

	public Collection<Double> getVariableValuesFor(String varName, int[] index) {
		int pos, pos2;
		ArrayList<Double> ret = new ArrayList<Double>();
		if ((pos = varname.indexOf(varName))>=0) {
			ArrayList<Double> column = getColumn(pos);
			// out-of-range time indexes are skipped
			for (int i = 0; i < index.length; i++) {
				pos2 = index[i];
				if ((pos2 >= 0) && (pos2 < varraw)) {
					ret.add(column.get(pos2));
				}
			}
		} else
			throw new IndexOutOfBoundsException();
		return ret;
	}

	public double getValueAtTime(String varName, int indexTime) {
		int pos;
		double ret = 0.0;
		if ((pos = varname.indexOf(varName))>=0) {
			ArrayList<Double> column = getColumn(pos);
			// The row index is not checked here; ArrayList.get throws IndexOutOfBoundsException
			// for a bad one.
			ret = column.get(indexTime).doubleValue();
		} else
			throw new IndexOutOfBoundsException();
		return ret;
	}

	public static void main(String args[]) {

	}

	/**
	 * Builds a new list by reading position index from every row, so each call costs one pass over
	 * the grid.
	 */
	private ArrayList<Double> getColumn(int index) {
		ArrayList<Double> ret = new ArrayList<Double>();
		if ((index < 0) || (index >= varcolumn))
			throw new IndexOutOfBoundsException();
		ArrayList<Double> currLn = null;
		for (Iterator<ArrayList<Double>> line = grid.iterator(); line.hasNext();) {
			currLn = line.next();
			ret.add(currLn.get(index));
		}
		return ret;
	}

	private ArrayList<Double> getRow(int index) {
		ArrayList<Double> ret = null;
		if ((index >= 0) && (index < varraw))
			ret = grid.get(index);
		return ret;
	}

	private void setNames(Collection<String> names) {
		Iterator<String> it = names.iterator();
		// TIME is inserted first, so variable i of the constructor's collection lands in column i
		// + 1.
		varname.add("TIME");
		String addName;
		while (it.hasNext()) {
			addName = it.next();
			varname.add(addName);
		}
		varcolumn = varname.size();

	}

	public boolean addLine(Collection<Double> inLine) {
		boolean ret = true;
		// Rows must include the time value: with names [A, B], [0.0, 1.0, 2.0] is stored, while
		// [1.0, 2.0] is rejected with false.
		if (inLine.size() != varcolumn) {
			ret = false;
			System.err.println("not enough or less then need values");
		} else {
			// The row is copied, so later changes to the caller's collection don't reach the grid.
			grid.add(new ArrayList<Double>(inLine));
			varraw++;
		}
		return ret;
	}

	public boolean writeInFile(File outFile) throws IOException {
		boolean ret = true;
		String lineSeparator = System.getProperty("line.separator");
		if (outFile == null) {
			ret = false;
			return ret;
		}
		FileWriter outWr = new FileWriter(outFile);
		try {
		String lineToWrite = "";
		int sz = varname.size();
		for (int i = 0; i < sz; i++) {
			// Each name and value is followed by a tab, including the last one on a line.
			lineToWrite += varname.get(i) + "\t";
		}
		outWr.write(lineToWrite);
		outWr.write(lineSeparator);
		sz = grid.size();
		for (int i = 0; i < sz; i++) {
			lineToWrite = "";
			int sz2 = grid.get(i).size();
			for (int j = 0; j < sz2; j++) {
				lineToWrite += grid.get(i).get(j) + "\t";
			}
			outWr.write(lineToWrite);
			outWr.write(lineSeparator);
		}
		outWr.flush();
		} finally {
			outWr.close();
		}
		return ret;
	}
}
