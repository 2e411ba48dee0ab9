/*
 * Validates a DELC block: it needs at least two variables, and every available extension must
 * carry exactly as many parameters as there are variables. All rules are checked before anything
 * is reported, so one failure text can hold several lines, one per broken rule or mismatching
 * extension. On any failure the text is printed to standard error and thrown; otherwise check
 * returns true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_DELC implements ISiBML_blockChecker {

	final String BLOCK_ID = "DELC";
	final String BLOCK_INFORMATION = "INFORMATION FOR (DELC)";
	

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
		
		// параметров должно быть как и переменных
		for (ISiBMLname ext : block.getAvailableExtensionsOfBlock()) {
			// With 3 variables, an extension with 2 parameters adds the line expected 3
			// parameters; a block with no extensions skips this rule entirely.
			int nparams = block.getParametersPartOfBlock(ext).length;
			if (nparams != nvars) {
				otv = false;
				OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
						+ " expected " + nvars + " parameters";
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
