/*
 * Checks a K^X block, where the required parameter count depends on the variable count. There must
 * be a positive, even number of variables, and each available extension must have nvars/2 + 1
 * parameters. Failures are collected in OutErrors, printed to standard error and thrown, so check
 * returns true or throws.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_KpowerX implements ISiBML_blockChecker {

	final String BLOCK_ID = "K^X";
	final String BLOCK_INFORMATION = "INFORMATION FOR (K^X)";
	
	/**
	 * Holds only the messages from the latest check call; each call clears it first.
	 */
	private String OutErrors = "";

	
	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		
		boolean ok = true;
		OutErrors = "";
		
		int nvars = block.getVariablePartOfBlock().size();
		
		if( nvars < 2 )
		{
			ok = false;
			OutErrors += "Block "+"\""+block.getHeaderOfBlock()+"\"" + " expected at least 2 variables" + "\n";
		}
		
		if( nvars % 2 != 0 )
		{
			ok = false;
			OutErrors += "Block "+"\""+block.getHeaderOfBlock()+"\"" +" expected 2*n(even) number of variables" + "\n";
		}
		
		for(ISiBMLname ext :  block.getAvailableExtensionsOfBlock())
		{
			int nparams = block.getParametersPartOfBlock(ext).length;
			
			// Four variables require 3 parameters per extension. Five variables fail the evenness
			// rule and still expect 5/2 + 1 = 3, because of integer division.
			if( nparams != nvars/2 + 1 )
			{
				ok = false;
				OutErrors += "Block "+"\""+block.getHeaderOfBlock()+"\"" +" expected "+(nvars/2 + 1)+" parameters" + "\n";
			}
		}
		
		
		// ошибка
		if( ok == false )
		{
			System.err.println(OutErrors);
			// The exception comes after every rule has run, so all failures arrive in one message.
			throw new SiBML_LanguageTextException(0, 0, 0, OutErrors);
		}
		
		// всё прошло нормально - выходим из дальнейших проверок...
		return ok;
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
