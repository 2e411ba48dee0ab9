/*
 * Validates a DELP block: it needs an odd number of variables, at least three, and exactly one
 * parameter for each available extension. Every rule is tested and its message appended before the
 * single failure point, where the collected text goes to standard error and into a thrown
 * exception; a passing block yields true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_DELP implements ISiBML_blockChecker {

	final String BLOCK_ID = "DELP";
	final String BLOCK_INFORMATION = "INFORMATION FOR (DELP)";
	

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv = true;
		OutErrors = "";
		int nvars = block.getVariablePartOfBlock().size();
		// правила проверки
		
		// число переменных
		if (nvars < 3) {
			otv = false;
			OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
					+ " expected at least 3 variables";
			OutErrors += "\n";
		}

		// число переменных
		if (nvars % 2 != 1) {
			otv = false;
			OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
					+ " expected 2*n+1(odd number) variables";
			OutErrors += "\n";
		}		
		
		// 1 параметр
		for (ISiBMLname ext : block.getAvailableExtensionsOfBlock()) {
			int nparams = block.getParametersPartOfBlock(ext).length;
			if (nparams != 1) {
				otv = false;
				OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
						+ " expected 1 parameter";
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

	/**
	 * Cleared at the start of every check call, so it holds only the messages of the latest call
	 * on this instance.
	 */
	private String OutErrors = "";

}
