/*
 * Validates a "1DE1" block directly, with no inherited check. It requires exactly three variables
 * and exactly two parameters for each available extension. Messages collect in OutErrors, which is
 * reset at the start of each call. Any failure is printed to standard error and thrown as a
 * SiBML_LanguageTextException; otherwise check returns true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_1DE1 implements ISiBML_blockChecker 
{
	final String BLOCK_ID = "1DE1";
	final String BLOCK_INFORMATION = "INFORMATION FOR (1DE1)";
	
	private String OutErrors = ""; 

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException 
	{
		boolean otv = true; 
		OutErrors = "";
		
		// A block with two or four variables fails here. For example, three variables plus one
		// extension holding a single parameter produce only the parameter message.
		int nvars = block.getVariablePartOfBlock().size(); 
		if(nvars!=3)
		{
			otv = false; 
			OutErrors+="Block \""+block.getHeaderOfBlock()+"\" expected 3 variables"; 
			OutErrors+="\n";
		}
		
		
		// Each extension is counted separately, so two bad extensions append the same line twice.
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
		
		
		// Both rules have been applied by this point, so the thrown text lists every failure
		// together.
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
