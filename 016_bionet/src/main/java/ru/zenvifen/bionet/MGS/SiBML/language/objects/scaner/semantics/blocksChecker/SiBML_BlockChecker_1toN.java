/*
 * Validates a "1->N" block with no base-class check. It requires at least two variables and
 * exactly one parameter under each available extension. Problems accumulate in OutErrors, which is
 * cleared at the start of each call. When any rule fails, the text is printed to standard error
 * and thrown as a SiBML_LanguageTextException; otherwise check returns true.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;

public class SiBML_BlockChecker_1toN implements ISiBML_blockChecker
{
	final String BLOCK_ID = "1->N";
	final String BLOCK_INFORMATION = "INFORMATION FOR (1->N)";

	private String OutErrors = "";

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException
	{
		boolean otv = true;
		OutErrors = "";

		// This is a lower bound, not an exact count: two, five or more variables all pass, while
		// zero or one fails.
		if (block.getVariablePartOfBlock().size() < 2)
		{
			otv = false;
			OutErrors += "Block \"" + block.getHeaderOfBlock()
					+ "\" need more then one variable";
			OutErrors += "\n";
		}

		// Each extension is checked through checkParams. With no extensions there is nothing to
		// check and only the variable bound matters.
		for (ISiBMLname extension : block.getAvailableExtensionsOfBlock())
		{
			ISiBMLvariable[] parameters = block.getParametersPartOfBlock(extension);
			if (!checkParams(parameters))
			{
				otv = false;
				OutErrors += "Block \"" + block.getHeaderOfBlock()
						+ "\" need one parameter";
				OutErrors += "\n";
			}
		}

		// Reached only after both rules have been applied, so every message is included in the
		// exception.
		if (!otv)
		{
			System.err.println(OutErrors);
			throw new SiBML_LanguageTextException(0, 0, 0, OutErrors);
		}

		return otv;
	}

	/**
	 * Returns false for any length other than one; for example, two parameters fail.
	 */
	public boolean checkParams(ISiBMLvariable[] parameters)
	{
		boolean otv = true;

		if (parameters.length != 1)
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
