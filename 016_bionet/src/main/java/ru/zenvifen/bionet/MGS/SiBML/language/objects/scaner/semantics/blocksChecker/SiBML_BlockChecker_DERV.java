/*
 * Validates a DERV block: the variable count must be even and at least two, and each available
 * extension must give exactly one parameter. Messages for every broken rule accumulate in one
 * string, which on failure is printed to standard error and thrown as a language exception;
 * otherwise true is returned.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_DERV implements ISiBML_blockChecker {

	final String BLOCK_ID = "DERV";
	final String BLOCK_INFORMATION = "INFORMATION FOR (DERV)";
	

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv = true;
		OutErrors = "";
		int nvars = block.getVariablePartOfBlock().size();
		// правила проверки
		
		// число переменных
		if (nvars < 2) {
			otv = false;
			OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
					+ " expected at least 2 variables";
			OutErrors += "\n";
		}
		
		// четность
		if (nvars % 2 != 0){
			otv = false;
			OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
					+ " expected 2*n (even) number of variables";
			OutErrors += "\n";			
			
		}
		
		// Runs once per extension, so two extensions with wrong counts add the same line twice.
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

	private String OutErrors = "";

}
