/*
 * Wraps one reaction with short index names and stoichiometric coefficients for its reagents, plus
 * named constants and a velocity expression string. The constructor numbers substrates s1..,
 * products p1.. and regulators r1.. with coefficients -1, +1 and 0, keeping a name-to-link TreeMap
 * and its reverse map in step. After construction the name maps can only rename links already
 * present. The substrate, product and regulator index arrays are read afresh from the reaction on
 * every call.
 */
package ru.zenvifen.bionet.MGS.mathmodelgenerator.objects;

import java.util.HashMap;
import java.util.TreeMap;

import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGConstant;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGLink;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReaction;
import ru.zenvifen.bionet.MGS.mathmodelgenerator.interfaces.IMMGReactionModel;

public class MMGReactionModel implements IMMGReactionModel {
	private String VelocityMathModel = "";
	private TreeMap<String, IMMGLink> nameIndexes;
	private HashMap<IMMGLink, String> linksOnNameIndexes;
	private HashMap<IMMGLink, Double> linksOnStoichiometric;
	private TreeMap<String, IMMGConstant> constIndexes;
	private IMMGReaction sourceReaction;
	/**
	 * True only inside the constructor; it lets setNameIndexForLink add new links, which later
	 * calls cannot.
	 */
	private boolean constructFlag = false;
	private static final String NEXT_LINE = System.getProperty("line.separator");

	public MMGReactionModel(IMMGReaction src) {
		constructFlag = true;
		sourceReaction = src;
		nameIndexes = new TreeMap<String, IMMGLink>();
		linksOnNameIndexes = new HashMap<IMMGLink, String>();
		constIndexes = new TreeMap<String, IMMGConstant>();
		linksOnStoichiometric = new HashMap<IMMGLink, Double>();
		int indexOfNme = 0;
		// For the reaction A + B -> C regulated by D, this gives s1=A and s2=B at -1, p1=C at +1
		// and r1=D at 0.
		for (IMMGLink currLink: getReaction().getInputs()) {
			String substrNme = "s" ;
			indexOfNme++;
			// setNameIndexForLink first stores a coefficient of 1; the next call overwrites it,
			// which works only because the link now has an index.
			setNameIndexForLink(substrNme + indexOfNme, currLink);
			setStoichiometricForReagent(currLink, -1);
		}
		indexOfNme = 0;
		for (IMMGLink currLink: getReaction().getOutputs()) {
			String prodNme = "p" ;
			indexOfNme++;
			setNameIndexForLink(prodNme + indexOfNme, currLink);
			setStoichiometricForReagent(currLink, 1);
		}
		indexOfNme = 0;
		// If one link appears in two roles, its later name wins in the reverse map while both
		// names still point to it in nameIndexes, and it keeps the last coefficient set.
		for (IMMGLink currLink: getReaction().getRegulators()) {
			String regNme = "r" ;
			indexOfNme++;
			setNameIndexForLink(regNme + indexOfNme, currLink);
			setStoichiometricForReagent(currLink, 0);
		}
		setMathModel("");
		constructFlag = false;
	}

	// While constructing, registers a new link; afterwards only renames links already known
	private void setNameIndexForLink(String ind, IMMGLink link) {
		if (constructFlag) {
			nameIndexes.put(ind, link);
			linksOnNameIndexes.put(link, ind);
			linksOnStoichiometric.put(link, new Double(1));
		}
		else {
			if (linksOnNameIndexes.get(link) != null) {
				String oldValue = linksOnNameIndexes.get(link);
				nameIndexes.remove(oldValue);
				nameIndexes.put(ind, link);
				linksOnNameIndexes.put(link, ind);
			}
		}
	}

	public String getIndexnameForReagent(IMMGLink reagent) {
		return linksOnNameIndexes.get(reagent);
	}

	public boolean setIndexnameForReagent(String index, IMMGLink reagent) {
		boolean ret = false;
		// The return value only says that the index was free; after construction the rename
		// happens only for a reagent that already has an index.
		if (nameIndexes.get(index) == null) {
			ret = true;
			setNameIndexForLink(index, reagent);
		}
		return ret;
	}

	public String getMathModel() {
		return VelocityMathModel;
	}

	public void setMathModel(String math) {
		VelocityMathModel = math;
	}

	public IMMGConstant[] getParameters() {
		return constIndexes.values().toArray(new IMMGConstant[0]);
	}

	public IMMGConstant getParameterByIndex(String indName) {
		return constIndexes.get(indName);
	}

	public void addParameter(IMMGConstant newConst) {
		// Constants with an empty index name are dropped, and a repeated index name replaces the
		// earlier constant; getParameters then lists them sorted by that name.
		if (!newConst.getIndexName().equals(""))
			constIndexes.put(newConst.getIndexName(), newConst);
	}

	@Override
	public String[] getProductsIndexes() {
		IMMGLink[] prod = getReaction().getOutputs();
		String[] out = new String[prod.length];
		for (int i = 0; i < prod.length; i++)
			out[i] = linksOnNameIndexes.get(prod[i]);
		return out;
	}

	@Override
	public IMMGReaction getReaction() {
		return sourceReaction;
	}

	@Override
	public String[] getReagentsIndexes() {
		// TreeMap keys come out in string order, so p1, r1, s1 in that order, and s10 sorts before
		// s2.
		return nameIndexes.keySet().toArray(new String[0]);
	}

	@Override
	public String[] getRegulationIndexes() {
		IMMGLink[] reg = getReaction().getRegulators();
		String[] out = new String[reg.length];
		for (int i = 0; i < reg.length; i++)
			out[i] = linksOnNameIndexes.get(reg[i]);
		return out;
	}

	@Override
	public IMMGLink getSubstanceByIndex(String index) {
		return nameIndexes.get(index);
	}

	@Override
	public String[] getSubstratIndexes() {
		IMMGLink[] sbst = getReaction().getInputs();
		String[] out = new String[sbst.length];
		for (int i = 0; i < sbst.length; i++)
			out[i] = linksOnNameIndexes.get(sbst[i]);
		return out;
	}

	@Override
	public double getStoichiometricByIndex(String index) {
		double ret = 0;
		IMMGLink tmp = nameIndexes.get(index);
		// An unknown index gives 0, the same value a regulator holds.
		if (tmp != null)
			ret = linksOnStoichiometric.get(tmp).doubleValue();
		return ret;
	}

	@Override
	public void setStoichiometricByIndex(String index, double stch) {
		IMMGLink tmp = nameIndexes.get(index);
		if (tmp != null)
			linksOnStoichiometric.put(tmp, stch);
	}

	@Override
	public void setStoichiometricForReagent(IMMGLink reagent, double stch) {
		String tmp = linksOnNameIndexes.get(reagent);
		if (tmp != null)
			linksOnStoichiometric.put(reagent, stch);
	}

	@Override
	public double getStoichiometricForReagent(IMMGLink reagent) {
		// A reagent with no coefficient makes get return null, and unboxing it throws
		// NullPointerException.
		return linksOnStoichiometric.get(reagent).doubleValue();
	}

	@Override
	public String getInformation() {
		String info = "";
		info+=("Reagents:");
		info+=(NEXT_LINE);
		for (String s: getSubstratIndexes()) {
			info+=(" ");
			info+=(s);
			info+=(" - ");
			info+=(getSubstanceByIndex(s).getName());
			info+=(NEXT_LINE);
		}
		for (String s: getProductsIndexes()) {
			info+=(" ");
			info+=(s);
			info+=(" - ");
			info+=(getSubstanceByIndex(s).getName());
			info+=(NEXT_LINE);
		}
		for (String s: getRegulationIndexes()) {
			info+=(" ");
			info+=(s);
			info+=(" - ");
			info+=(getSubstanceByIndex(s).getName());
			info+=(NEXT_LINE);
		}
		info+=("Parameters:");
		info+=(NEXT_LINE);
		for (IMMGConstant cnst: getParameters()) {
			info+=(" ");
			info+=(cnst.getIndexName());
			info+=(" (");
			info+=(cnst.getValue());
			info+=(", ");
			info+=(cnst.getUnits());
			info+=(") ");
			boolean flag = false;
			// The flag suppresses the comma before the first synonym only.
			for (String syn: cnst.getSynonyms()) {
				if (flag)
					info+=(", ");
				else
					flag = true;
				info+=(syn);
			}
			info+=(NEXT_LINE);
		}
		info+=("Velocity:");
		info+=(NEXT_LINE);
		info+=(getMathModel());
		info+=(NEXT_LINE);
		return info;
	}
}
