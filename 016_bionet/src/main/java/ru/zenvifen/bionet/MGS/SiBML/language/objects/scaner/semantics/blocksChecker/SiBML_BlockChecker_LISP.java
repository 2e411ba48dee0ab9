/*
 * Checks a LISP block: there must be a positive, even number of variables, and each available
 * extension must have exactly nvars + 3 parameters. Each failed rule appends a line to OutErrors,
 * and any failure ends with printing to standard error and throwing, so check returns true or
 * throws.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_LISP implements ISiBML_blockChecker {

	final String BLOCK_ID = "LISP";
	final String BLOCK_INFORMATION = "INFORMATION FOR (LISP)";
	
	/**
	 * Holds only the messages from the most recent check call; it is cleared at the start of each
	 * call.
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
			
			// Two variables require 5 parameters per extension, and four require 7. The message
			// shows the text "(nvars+3)" rather than the computed number.
			if( nparams != nvars + 3 )
			{
				ok = false;
				OutErrors += "Block "+"\""+block.getHeaderOfBlock()+"\"" +" expected (nvars+3) parameters" + "\n";
			}
		}
		
		
		// ошибка
		if( ok == false )
		{
			System.err.println(OutErrors);
			// The exception is raised only after all rules have run, so it lists every failure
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
