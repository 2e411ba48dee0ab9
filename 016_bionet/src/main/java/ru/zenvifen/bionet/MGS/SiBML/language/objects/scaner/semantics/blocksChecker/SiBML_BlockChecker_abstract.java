/*
 * Validates a block's rejim by reading attribute "J" from the first name of the block header and
 * requiring its trimmed value to equal one of the supported rejims, which a subclass supplies
 * through setSuportedRejims. When the attribute is missing or nothing matches, check prints the
 * message to standard error and throws SiBML_LanguageTextException listing the accepted rejims;
 * otherwise it returns true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import java.util.Arrays;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLnameAttribute;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public abstract class SiBML_BlockChecker_abstract implements ISiBML_blockChecker
{
  /**
   * Starts empty, so check rejects every rejim until a subclass calls setSuportedRejims.
   */
  private String[] supportedRejims = {};
 
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException
	{
	  boolean otv = false;
    String OutErrors = "";
    
	  ISiBMLname header = block.getHeaderOfBlock().getNameByIndex(0); 
 	 
    // Only the first name of the header is examined; attributes on other header names are ignored.
    ISiBMLnameAttribute rejimAttr = header.getAttribute("J");
    if (rejimAttr==null)
    {
      OutErrors += "Block \"" + block.getHeaderOfBlock() + "\"" + " have not rejim attribute.";
      OutErrors += "\n";
      OutErrors += "Block supports only next rejims: "+Arrays.toString(getSuportedRejims());
      OutErrors += "\n";
      
      System.err.println(OutErrors);
      throw new SiBML_LanguageTextException(0, 0, 0, OutErrors);
    }
    else
    for (String rjm: this.getSuportedRejims())
    {
      // Both sides are trimmed, so a value of " A " matches a supported entry "A"; the comparison
      // stays case-sensitive.
      if (rjm.trim().equals(rejimAttr.getValue().trim()))
      {
       otv=true;
      }
    }
    
    if (otv==false)
    {
      OutErrors += "Block \"" + block.getHeaderOfBlock() + "\"" + " not supported rejim "+rejimAttr.getValue();
      OutErrors += "\n";
      OutErrors += "Block supports only next rejims: "+Arrays.toString(getSuportedRejims());
      OutErrors += "\n";
      
      System.err.println(OutErrors);
      throw new SiBML_LanguageTextException(0, 0, 0, OutErrors);
    }
	  
    // Reaching this line requires a match, so a successful check always returns true.
    return otv;
	}
	
	public String getSupportedBlockID()
	{
		return "";
	}

	public String getBlockInformation()
	{
		return "";
	}

  protected void setSuportedRejims(String[] rjms)
  {
    // Stores the given array reference; later changes to that array change the accepted rejims.
    this.supportedRejims = rjms;
  }

  protected String[] getSuportedRejims()
  {
    return supportedRejims;
  }
}
