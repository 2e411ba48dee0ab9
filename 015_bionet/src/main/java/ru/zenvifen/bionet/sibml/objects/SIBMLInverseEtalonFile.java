/*
 * File-backed etalon whose search name is its file's name, or empty until a file is set.
 */
package ru.zenvifen.bionet.sibml.objects;

import ru.zenvifen.bionet.sibml.interfaces.ISibMLInverseProblemEtalon;

public class SIBMLInverseEtalonFile extends SibMLFileUnit implements
		ISibMLInverseProblemEtalon {
	
	public String getSearchName() {
		return (getFileOfUnit()!=null) ? getFileOfUnit().getName() :"";
	}
	
}
