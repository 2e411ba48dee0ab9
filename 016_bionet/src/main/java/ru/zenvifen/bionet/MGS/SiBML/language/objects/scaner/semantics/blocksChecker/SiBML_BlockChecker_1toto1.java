/*
 * Validates a "1=>1" block. The inherited check runs first, then the block must have exactly two
 * variables and exactly one parameter per available extension, with the parameter count tested
 * inline rather than through a helper. All failures become lines in OutErrors. If there are any,
 * they are printed to standard error and thrown together as a SiBML_LanguageTextException.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_1toto1 extends SiBML_BlockChecker_abstract
		implements ISiBML_blockChecker
{
	/**
	 * Hands "0" and "4" to setSuportedRejims when constructed.
	 */
	public SiBML_BlockChecker_1toto1()
	{
		this.setSuportedRejims(new String[] { "0","4"});
	}
	
	final String BLOCK_ID = "1=>1";
	final String BLOCK_INFORMATION = "INFORMATION FOR (1=>1)";
	
	private String OutErrors = ""; 

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException 
	{
		boolean otv = true; 
		OutErrors = "";
		
		try
		{
			super.check(block);
		}catch(SiBML_LanguageException e)
		{
			OutErrors += e.getMessage();
			otv = false;
		}
		
		// For example, a block with three variables adds the "expected 2 variables" line and then
		// goes on to check its parameters.
		int nvars = block.getVariablePartOfBlock().size(); 
		if(nvars!=2)
		{
			otv = false; 
			OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected 2 variables"; 
			OutErrors+="\n";
		}
		
		
		// A separate line is appended for each extension whose parameter array does not have
		// length one. An empty extension list adds nothing.
		for(ISiBMLname extension: block.getAvailableExtensionsOfBlock())
		{
			int nparams = block.getParametersPartOfBlock(extension).length; 
			if(nparams!=1)
				{ 
				otv = false;
				OutErrors += "Block \""+block.getHeaderOfBlock()+"\" expected 1 parameter";
				OutErrors +="\n";
				}
		}
		
		
		// Because a failure always throws, a normal return is always true.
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
