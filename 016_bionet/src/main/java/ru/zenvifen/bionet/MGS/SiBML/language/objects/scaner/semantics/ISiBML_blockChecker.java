package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;

/**
 * Scaner of the <code>SiBML</code> block. 
 * Should be connected with parsers or scaners for defined blocks.
 *
 */
public interface ISiBML_blockChecker {
	
	/**
	 * Identifier of the block kind this checker handles, so a caller can pair each block with its
	 * checker.
	 */
	public String getSupportedBlockID();
	
	/**
	 * Free-text description of the supported block.
	 */
	public String getBlockInformation();
	/**
	 * Checks the status of appropriate <code>SiBML</code> block.
	 * 
	 * @param block
	 * The <code>SiBML</code> object.
	 * 
	 * @return
	 * <code>true</code> if appropriate <code>SiBML</code> block is right, or <code>false</code> otherwise. 
	 * 
	 * @throws SiBML_LanguageException when code is processed with number of problems, or is not <code>SiBML</code> structure.
	 */
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException;


}
