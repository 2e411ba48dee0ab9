/*
 * Validates an IFPC block whose variables come in groups of three, at least one group, with one
 * more parameter than there are groups for each available extension. Rules are checked in sequence
 * and their messages gathered, then reported together through standard error and a thrown language
 * exception if any of them failed.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_IFPC implements ISiBML_blockChecker {

	final String BLOCK_ID = "IFPC";
	final String BLOCK_INFORMATION = "INFORMATION FOR (IFPC)";
	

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
		
		// 3*n переменные
		if (nvars % 3 != 0){
			otv = false;
			OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
					+ " expected 3*n number of variables";
			OutErrors += "\n";			
			
		}
		
		// (n+1) параметр
		for (ISiBMLname ext : block.getAvailableExtensionsOfBlock()) {
			int nparams = block.getParametersPartOfBlock(ext).length;
			// Parameters follow the group count: 6 variables make 2 groups and need 3 parameters;
			// 4 variables fail the grouping rule yet still set the expectation to 4/3+1 = 2.
			if (nvars/3+1 != nparams){
				otv = false;
				OutErrors += "Block \"" + block.getHeaderOfBlock() + "\""
						+ " expected " + (nvars/3+1) + " parameters";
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
