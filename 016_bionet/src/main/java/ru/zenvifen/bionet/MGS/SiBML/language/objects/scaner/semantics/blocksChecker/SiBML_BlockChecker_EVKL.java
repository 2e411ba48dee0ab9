/*
 * Validates an EVKL block whose variables come as an odd count 2*n+1, requiring n+1 parameters for
 * each available extension. All three rules are evaluated in turn and their messages gathered, so
 * a caller sees every problem in the one exception thrown at the end, after the same text is
 * printed to standard error.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_EVKL implements ISiBML_blockChecker {

	final String BLOCK_ID = "EVKL";
	final String BLOCK_INFORMATION = "INFORMATION FOR (EVKL)";
	

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv = true;
		OutErrors = "";
		int nvars = block.getVariablePartOfBlock().size();
		// правила проверки
		
		// число переменных
		if (nvars < 1) {
			otv = false;
			OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
					+ " expected at least 1 variable";
			OutErrors += "\n";
		}
		
		// 2*n+1 переменные
		if (nvars % 2 == 0){
			otv = false;
			OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
					+ " expected 2*n+1 variables";
			OutErrors += "\n";			
			
		}
		
		// (n+1) параметров
		for (ISiBMLname ext : block.getAvailableExtensionsOfBlock()) {
			int nparams = block.getParametersPartOfBlock(ext).length;
			// The expected count is derived from the variables: 5 variables give (5-1)/2+1 = 3
			// parameters; 0 variables give 1, since Java integer division truncates -1/2 to 0.
			if (nparams != (nvars-1)/2+1){
				otv = false;
				OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
						+ " expected " + ((nvars-1)/2+1) + " parameters";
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
