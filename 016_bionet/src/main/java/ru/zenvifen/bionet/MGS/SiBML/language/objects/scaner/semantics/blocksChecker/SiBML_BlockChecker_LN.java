/*
 * Checks that an LN block has a positive, even number of variables and exactly one parameter per
 * available extension. check collects every failed rule into OutErrors, then prints the text to
 * standard error and throws, so a call returns true or throws, never false.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_LN implements ISiBML_blockChecker {

	final String BLOCK_ID = "LN";
	final String BLOCK_INFORMATION = "INFORMATION FOR (LN)";
	
	/**
	 * Holds only the latest check call's messages; each call resets it first.
	 */
	private String OutErrors = "";

	
	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		
		boolean ok = true;
		OutErrors = "";
		
		int nvars = block.getVariablePartOfBlock().size();
		
		// Zero variables fails only this rule, because 0 % 2 is 0; three variables passes it and
		// fails only the evenness rule.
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
		
		// With no extensions nothing is checked here; each extension whose count is not one
		// appends its own copy of the message.
		for(ISiBMLname ext :  block.getAvailableExtensionsOfBlock())
		{
			int nparams = block.getParametersPartOfBlock(ext).length;
			
			if( nparams != 1 )
			{
				ok = false;
				OutErrors += "Block "+"\""+block.getHeaderOfBlock()+"\"" +" expected 1 parameter" + "\n";
			}
		}
		
		
		// ошибка
		if( ok == false )
		{
			System.err.println(OutErrors);
			// The exception is thrown after every rule has run, so one exception reports all
			// failures.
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
