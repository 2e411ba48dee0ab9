/*
 * Validates a "1->1" block. The inherited check runs first, then the block must have exactly two
 * variables and exactly one parameter per available extension. Broken rules append lines to
 * OutErrors without stopping the later checks. If any check failed, the joined text is printed to
 * standard error and thrown as a SiBML_LanguageTextException, so check never returns false.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_1to1 extends SiBML_BlockChecker_abstract
		implements ISiBML_blockChecker
{
	/**
	 * Passes "0" and "4" to setSuportedRejims at construction.
	 */
	public SiBML_BlockChecker_1to1()
	{
		this.setSuportedRejims(new String[] { "0","4"});
	}
	
	final String BLOCK_ID = "1->1";
	final String BLOCK_INFORMATION = "INFORMATION FOR (1->1)";
	
	/**
	 * Reset by each check call, so the text covers only the current block.
	 */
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
		
		
		// The required count is exactly two: one or three variables both fail.
		if(block.getVariablePartOfBlock().size()!=2)
		{
			otv = false;
			OutErrors += "Block \""+block.getHeaderOfBlock()+"\" need only two variables";
			OutErrors +="\n";
		}
		
		
		
		// Each extension is tested separately by checkParams, so an error line is added for every
		// extension whose parameter count is not one.
		for(ISiBMLname extension: block.getAvailableExtensionsOfBlock())
		{
			ISiBMLvariable [] parameters = block.getParametersPartOfBlock(extension); 
			if(!checkParams(parameters))
			{
				otv = false;
				OutErrors += "Block \""+block.getHeaderOfBlock()+"\" need one parameter";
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
	
	
	/**
	 * True only for a one-element array.
	 */
	public boolean checkParams(ISiBMLvariable[] parameters)
	{
		boolean otv = true; 
		
		if(parameters.length!=1)
			otv = false; 
		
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
