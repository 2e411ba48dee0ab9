/*
 * Runs SiBML_NamesSorter.main on evol.prm and compares two list files it leaves in the working
 * directory, each line a value, a tab and a name.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.utilites;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import org.junit.jupiter.api.Test;

import ru.zenvifen.bionet.MGS.utilites.MGSfilesHelper;

/**
 * The sorter writes its lists into the working directory (target/ under Maven).
 */
public class SiBML_NamesSorterTest {

	@Test
	public void evolFileIsSortedIntoListsByName() throws Exception {
		String evol = new File(getClass().getResource("/evol.prm").toURI()).getPath();
		SiBML_NamesSorter.main(new String[] { evol });
		String nl = System.getProperty("line.separator");
		// Lines end with the system separator; the geneA list holds only the two entries whose
		// name has geneA.
		assertEquals("2.0\t<C(cell), I(mrnaA)>" + nl + "0.25\t<C(nucleus), I(geneA)>" + nl + "1.5\t<C(cell), I(geneA)>" + nl,
				MGSfilesHelper.getFileContent("SortedList_all.txt"));
		assertEquals("0.25\t<C(nucleus), I(geneA)>" + nl + "1.5\t<C(cell), I(geneA)>" + nl,
				MGSfilesHelper.getFileContent("SortedList_geneA.txt"));
	}
}
