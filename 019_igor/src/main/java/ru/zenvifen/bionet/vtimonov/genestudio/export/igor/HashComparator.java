package ru.zenvifen.bionet.vtimonov.genestudio.export.igor;

import java.util.Comparator;

/**
 * implements comparator interface to compare element fields with their hash
 */
public class HashComparator implements Comparator {

	/**
	 * Orders objects by hashCode alone. Distinct objects with equal hashes compare as equal.
	 */
	@Override
	public int compare(Object o1, Object o2) {
		if (o1.hashCode() < o2.hashCode()){
			return -1;
		}
		if (o1.hashCode() > o2.hashCode()){
			return 1;
		}
		// both objects have the same hash
		return 0;
	}

}
