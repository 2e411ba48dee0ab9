/*
 * Validates a block whose ID is "C:=P": it needs at least one variable, and under each available
 * extension exactly one more parameter than there are variables. All failures are joined into one
 * message that is printed to standard error and then thrown, so check returns true or throws.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_CtoP implements ISiBML_blockChecker {
	final String BLOCK_ID = "C:=P";
	final String BLOCK_INFORMATION = "INFORMATION FOR ("+BLOCK_ID+")";
	private String OutErrors = "";

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		boolean otv=true;
		OutErrors ="";
		//Разбор по переменным
		int nvars = block.getVariablePartOfBlock().size();
		if (nvars<1) {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected at least 1 variable";OutErrors+="\n";}
		
		//Разбор по параметрам
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock())
		{
			int nparams = block.getParametersPartOfBlock(ext).length; //+1 первое число коэффициент
			// Example: 2 variables need 3 parameters per extension, so an extension with 2 or 4
			// adds an "expected 3 parameters" line. With 0 variables the loop still asks for 1.
			if(!(nparams-1==nvars)) {	otv = false;OutErrors+="Block \""+block.getHeaderOfBlock()+"\""+" expected "+(nvars+1)+" parameters";OutErrors+="\n";}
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
