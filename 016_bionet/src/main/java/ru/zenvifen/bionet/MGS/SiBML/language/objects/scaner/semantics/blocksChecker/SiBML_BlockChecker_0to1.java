/*
 * Validates a "0->1" block. It first runs the inherited check, then requires exactly one variable,
 * then requires exactly one parameter under each available extension. A failure does not stop the
 * later steps: each one appends a line to OutErrors, so a single call reports every problem. If
 * anything failed, the collected text is printed to standard error and thrown as a
 * SiBML_LanguageTextException.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_0to1 extends SiBML_BlockChecker_abstract
		implements ISiBML_blockChecker
{
	/**
	 * When the checker is built, passes "0" and "4" to the base class through setSuportedRejims.
	 */
	public SiBML_BlockChecker_0to1()
	{
		this.setSuportedRejims(new String[] { "0","4"});
	}
	
	final String BLOCK_ID = "0->1";
	final String BLOCK_INFORMATION = "INFORMATION FOR (0->1)";
	
	/**
	 * Holds the messages for one call; check empties it first, so messages from an earlier block
	 * never leak into the next.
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
		
		
		if(block.getVariablePartOfBlock().size()!=1)
		{
			otv = false;
			OutErrors += "Block \""+block.getHeaderOfBlock()+"\" need only one variables";
			OutErrors +="\n";
		}
		
		
		
		// If the block has no extensions, no parameter rule is applied. If two extensions both
		// have the wrong size, the message is appended twice.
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
		
		// Because a failure always throws here, the method can only return true.
		if(!otv)
		{
			System.err.println(OutErrors);
			throw new SiBML_LanguageTextException(0,0,0,OutErrors); 
		}
		
		return otv; 
	}
	
	
	/**
	 * True only when the array length is exactly one; for example, an empty array or a two-element
	 * array gives false.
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
