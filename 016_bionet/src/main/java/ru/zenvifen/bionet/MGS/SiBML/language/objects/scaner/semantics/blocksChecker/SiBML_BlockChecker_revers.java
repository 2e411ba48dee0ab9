/*
 * Checks a block with the ID "<=>": its variable part must hold exactly three entries, and every
 * available extension must carry exactly two parameters. Each failed rule adds a line to one
 * message, so a single exception reports all problems together, after the message is printed to
 * standard error. A block that passes returns true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_revers implements ISiBML_blockChecker
{
	final String BLOCK_ID = "<=>";
	final String BLOCK_INFORMATION = "INFORMATION FOR ("+BLOCK_ID+")";
	
	/**
	 * Reset at the start of each check, so messages from an earlier block do not leak into the
	 * next report.
	 */
	private String OutErrors = "";
	
	
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException
	{
	 boolean otv = true;
	 OutErrors = "";
	 
	 // The test demands a size of exactly three, so two or four entries both fail.
	 if (block.getVariablePartOfBlock().size()!=3)
	 {
	  otv = false;

	  OutErrors += "Block \"" + block.getHeaderOfBlock() + "\"" + 
				        " need only two variables";
	  OutErrors += "\n";
	 } 
	 
	 // Each extension is checked on its own, so two bad extensions add the parameter message
	 // twice.
	 for (ISiBMLname ext: block.getAvailableExtensionsOfBlock())
	 {
	  ISiBMLvariable[] parameters = block.getParametersPartOfBlock(ext);
	  
	  if (checkParams(parameters)==false)
	  {
	    otv = false;
  
	    OutErrors += "Block \"" + block.getHeaderOfBlock() + "\"" + 
					        " need only two parameters";
	    OutErrors += "\n";
	  }
	 }

	 if (otv==false)
	 {
	  System.err.println(OutErrors);
	  throw new SiBML_LanguageTextException(0, 0, 0, OutErrors);
	 }
	 
	 return otv;
	}


	/**
	 * Passes only an array of length exactly two; it is used by check for each extension's
	 * parameters.
	 */
	public boolean checkParams(ISiBMLvariable[] parameters)
	{
	 boolean otv = true;
	 if (parameters.length != 2)
	 {
	  otv = false;
	 }
	 return otv;
	}


	public String getBlockInformation()
	{
		return BLOCK_INFORMATION;
	}


	public String getSupportedBlockID()
	{
		return BLOCK_ID;
	}
}
