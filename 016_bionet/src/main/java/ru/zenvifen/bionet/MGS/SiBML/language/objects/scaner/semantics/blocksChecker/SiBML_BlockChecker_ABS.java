/*
 * Validates the shape of a block with ID "ABS": it needs an even number of variables, at least
 * two, and exactly one parameter under every extension the block offers. Every failed rule appends
 * a line to one message, which is printed to standard error and then thrown, so check either
 * throws or returns true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_ABS implements ISiBML_blockChecker {
	final String BLOCK_ID = "ABS";
	final String BLOCK_INFORMATION = "INFORMATION FOR ("+BLOCK_ID+")";
	private String OutErrors = "";
	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv=true;
		// Reset on each call so that messages from an earlier block are not carried into this
		// block's report.
		OutErrors ="";
		int nvars = block.getVariablePartOfBlock().size();
		if (nvars<2) {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected at least 2 variables";OutErrors+="\n";}
		// Both rules can fail together: 1 variable yields two messages, while 3 variables pass the
		// minimum but fail the even test.
		if (nvars%2!=0) {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected 2*n(even) number of variables";OutErrors+="\n";}
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
		{
			int nparams = block.getParametersPartOfBlock(ext).length;
			if(nparams!=1)  {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected 1 parameter";OutErrors+="\n"; }
		}
		if(!otv) {
			System.err.println(OutErrors);
			throw new SiBML_LanguageTextException(0, 0, 0,OutErrors);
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
}
