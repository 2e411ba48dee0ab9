/*
 * Validates an EXP block: an even number of variables, no fewer than two, and a single parameter
 * for each available extension. Failures do not stop the checks; each appends its own line, and
 * once all rules have run the combined text is written to standard error and raised as a language
 * exception.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_EXP implements ISiBML_blockChecker {

	final String BLOCK_ID = "EXP";
	final String BLOCK_INFORMATION = "INFORMATION FOR (EXP)";
	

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
		
		// 2*n переменные
		if (nvars % 2 != 0){
			otv = false;
			OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
					+ " expected 2*n(even) number of variables";
			OutErrors += "\n";			
			
		}
		
		// 1 параметр
		for (ISiBMLname ext : block.getAvailableExtensionsOfBlock()) {
			int nparams = block.getParametersPartOfBlock(ext).length;
			if (nparams != 1){
				otv = false;
				OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
						+ " expected 1 parameter";
				OutErrors += "\n";				
			}
		}
		// True is returned only when no rule failed, so callers never see false from this method;
		// a failure always arrives as the exception.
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
