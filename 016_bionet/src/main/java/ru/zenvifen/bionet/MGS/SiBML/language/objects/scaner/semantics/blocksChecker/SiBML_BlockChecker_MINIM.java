/*
 * Checks that a MINIM block has a positive multiple of three variables and exactly one parameter
 * per available extension. check gathers each failed rule into OutErrors, then prints the text to
 * standard error and throws, so a call returns true or throws, never false.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_MINIM implements ISiBML_blockChecker {

	final String BLOCK_ID = "MINIM";
	final String BLOCK_INFORMATION = "INFORMATION FOR (MINIM)";
	
	/**
	 * Holds only the latest check call's messages; each call resets it first.
	 */
	private String OutErrors = "";

	
	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		
		boolean ok = true;
		OutErrors = "";
		
		int nvars = block.getVariablePartOfBlock().size();
		
		// Zero variables fails only this rule, because 0 % 3 is 0; five variables passes it and
		// fails only the next rule, because 5 % 3 is 2.
		if( nvars < 3 )
		{
			ok = false;
			OutErrors += "Block "+"\""+block.getHeaderOfBlock()+"\"" + " expected at least 3 variables" + "\n";
		}
		
		if( nvars % 3 != 0 )
		{
			ok = false;
			OutErrors += "Block "+"\""+block.getHeaderOfBlock()+"\"" +" expected 3*n number of variables" + "\n";
		}
		
		// With no extensions this loop adds nothing; each extension whose count is not one appends
		// its own copy of the message.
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
			// The exception is raised only after every rule has run, so one exception reports all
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
