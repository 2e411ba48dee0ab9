/*
 * Validates a "1->0" block. The inherited check runs first, then the block must have exactly one
 * variable and exactly one parameter per available extension. Each broken rule adds a line to
 * OutErrors and the remaining checks continue. Any failure ends in a printout to standard error
 * and a thrown SiBML_LanguageTextException carrying all the lines.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_1to0 extends SiBML_BlockChecker_abstract
		implements ISiBML_blockChecker
{
	/**
	 * Gives setSuportedRejims the values "0" and "4" when the checker is created.
	 */
	public SiBML_BlockChecker_1to0()
	{
		this.setSuportedRejims(new String[] { "0","4"});
	}
	
	final String BLOCK_ID = "1->0";
	final String BLOCK_INFORMATION = "INFORMATION FOR (1->0)";
	
	/**
	 * Emptied at the start of every check call, so it only describes the current block.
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
		
		
		
		// Extensions are checked one by one through checkParams. An empty extension list means no
		// parameter rule applies.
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
		
		// Since false always throws, a normal return is always true.
		if(!otv)
		{
			System.err.println(OutErrors);
			throw new SiBML_LanguageTextException(0,0,0,OutErrors); 
		}
		
		return otv; 
	}
	
	
	/**
	 * Returns false for any length other than one, including zero.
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
