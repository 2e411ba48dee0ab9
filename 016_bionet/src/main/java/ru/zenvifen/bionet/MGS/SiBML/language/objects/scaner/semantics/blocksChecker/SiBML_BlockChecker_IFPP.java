/*
 * Checks that an IFPP block has a positive multiple of four variables and exactly one parameter
 * per available extension. check runs every rule, adds one line to OutErrors for each failure,
 * then prints the text to standard error and throws, so it returns true or throws, never false.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_IFPP implements ISiBML_blockChecker {

	final String BLOCK_ID = "IFPP";
	final String BLOCK_INFORMATION = "INFORMATION FOR (IFPP)";
	
	/**
	 * Holds only the latest check call's messages; each call clears it first.
	 */
	private String OutErrors = "";

	
	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		
		boolean ok = true;
		OutErrors = "";
		
		int nvars = block.getVariablePartOfBlock().size();
		
		// Zero variables fails only this rule, because 0 % 4 is 0; six variables fails only the
		// next rule, because 6 % 4 is 2.
		if( nvars < 4 )
		{
			ok = false;
			OutErrors += "Block "+"\""+block.getHeaderOfBlock()+"\"" + " expected at least 4 variables" + "\n";
		}
		
		if( nvars % 4 != 0 )
		{
			ok = false;
			OutErrors += "Block "+"\""+block.getHeaderOfBlock()+"\"" +" expected 4*n number of variables" + "\n";
		}
		
		// A block with no extensions skips this rule; each extension with the wrong count appends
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
			// The exception comes only after all rules have run, so its text lists every failure
			// together.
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
