/*
 * Validates a GIR block, first through the base checker's own check and then with rules local to
 * this class: exactly one variable and exactly one parameter per available extension. A base-check
 * failure is caught and its message folded into the local error text, so it does not cut the local
 * checks short. All problems come out together, printed to standard error and in one thrown
 * exception.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_GIR extends SiBML_BlockChecker_abstract
		implements ISiBML_blockChecker {

	public SiBML_BlockChecker_GIR() {
		// Hands the base class the accepted values "0" and "1" when the checker is built.
		setSuportedRejims(new String[] { "0", "1" });
	}

	final String BLOCK_ID = "GIR";
	final String BLOCK_INFORMATION = "INFORMATION FOR (GIR)";

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv = true;
		OutErrors = "";
		try {
			super.check(block);
		} catch (SiBML_LanguageException e) {
			// The base message is appended as it is, with no separator of its own added here.
			OutErrors += e.getMessage();
			otv = false;
		}
		int nvars = block.getVariablePartOfBlock().size();
		// правила проверки

		// число переменных
		if (nvars != 1) {
			otv = false;
			OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
					+ " expected only 1 variable";
			OutErrors += "\n";
		}

		// 1 параметр
		for (ISiBMLname ext : block.getAvailableExtensionsOfBlock()) {
			int nparams = block.getParametersPartOfBlock(ext).length;
			if (nparams != 1) {
				otv = false;
				OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
						+ " expected only 1 parameter";
				OutErrors += "\n";
			}
		}
		if (!otv) {
			System.err.println(OutErrors);
			throw new SiBML_LanguageTextException(0, 0, 0, OutErrors);
		}
		return otv;
	}

	@Override
	public String getBlockInformation() {
		return BLOCK_INFORMATION;
	}

	@Override
	public String getSupportedBlockID() {
		return BLOCK_ID;
	}

	private String OutErrors = "";

}
