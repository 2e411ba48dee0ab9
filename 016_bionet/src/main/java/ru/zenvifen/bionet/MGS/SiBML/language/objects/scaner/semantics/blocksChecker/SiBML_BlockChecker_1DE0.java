/*
 * Validates a "1DE0" block with no base-class step. It requires exactly two variables and exactly
 * two parameters under each available extension. Every failure adds a line to OutErrors instead of
 * returning early. If any failure occurred, the combined text goes to standard error and is thrown
 * as a SiBML_LanguageTextException, so check either returns true or throws.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_1DE0 implements ISiBML_blockChecker 
{
	final String BLOCK_ID = "1DE0";
	final String BLOCK_INFORMATION = "INFORMATION FOR (1DE0)";
	
	private String OutErrors = ""; 

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException 
	{
		boolean otv = true; 
		OutErrors = "";
		
		// For example, three variables give one message here. The parameter loop still runs
		// afterwards and appends its own messages after this one.
		int nvars = block.getVariablePartOfBlock().size(); 
		if(nvars!=2)
		{
			otv = false; 
			OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected 2 variables"; 
			OutErrors+="\n";
		}
		
		
		// If the extension list is empty, this loop is skipped and only the variable count decides
		// the result.
		for(ISiBMLname extension: block.getAvailableExtensionsOfBlock())
		{
			int nparams = block.getParametersPartOfBlock(extension).length; 
			if(nparams!=2)
				{ 
				otv = false;
				OutErrors += "Block \""+block.getHeaderOfBlock()+"\" expected 2 parameters";
				OutErrors +="\n";
				}
		}
		
		
		if(!otv)
		{
			System.err.println(OutErrors);
			throw new SiBML_LanguageTextException(0,0,0,OutErrors); 
		}
		
		return otv; 
	}

	
	@Override
	public String getBlockInformation() 
	{
		return BLOCK_INFORMATION;
	}

	@Override
	public String getSupportedBlockID() 
	{
		return BLOCK_ID;
	}

}
