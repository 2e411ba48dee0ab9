/*
 * Validates a UNIV block. The block needs at least one variable. In every extension, the first
 * parameter must be an integer N no larger than the variable count, and the whole parameter list
 * must be exactly 2+4*N+variables long. check clears OutErrors and calls checkParams for each
 * extension; checkParams appends its messages to that same field, so its text only makes sense
 * after check has cleared it. All problems are collected before one SiBML_LanguageTextException
 * carrying them is thrown.
 */
package ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.blocksChecker;

import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageException;
import ru.zenvifen.bionet.MGS.SiBML.language.exceptions.SiBML_LanguageTextException;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLblock;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLname;
import ru.zenvifen.bionet.MGS.SiBML.language.interfaces.ISiBMLvariable;
import ru.zenvifen.bionet.MGS.SiBML.language.objects.scaner.semantics.ISiBML_blockChecker;
import ru.zenvifen.bionet.MGS.utilites.MGSstringHelper;

public class SiBML_BlockChecker_UNIV extends SiBML_BlockChecker_abstract  implements ISiBML_blockChecker {

	public SiBML_BlockChecker_UNIV() {
		setSuportedRejims(new String[]{"0" , "4"});
		BLOCK_ID="UNIV";
		BLOCK_INFORMATION = "INFORMATION FOR (UNIV)";
		OutErrors ="";

	}


	final String NEXT_LINE = MGSstringHelper.NEXT_LINE;
	final String BLOCK_ID;
	final String BLOCK_INFORMATION;
	private String OutErrors;

	@Override
	public boolean check(ISiBMLblock block) throws SiBML_LanguageException {
		// check never returns false: a failed block leaves only through the exception, so the
		// final return is always true.
		boolean otv = true;		
		OutErrors="";
		
		//minimal 1 variable
		if(block.getVariablePartOfBlock().size() < 1){
			otv = false;
		
			//full error message:
			OutErrors += "Block \""+block.getHeaderOfBlock()+"\"" +" need one or more variables";
		}

		//all blocks must have same length
		for(ISiBMLname ext:block.getAvailableExtensionsOfBlock()){
			ISiBMLvariable prm[] = block.getParametersPartOfBlock(ext);
			// An empty list is caught here, so checkParams, which reads prms[0] without a length
			// test, only runs with at least one parameter.
			if(prm.length < 1){
				otv = false;
				OutErrors += "Block \""+block.getHeaderOfBlock()+"\" has an extension without parameters" + NEXT_LINE;
			}
			else if(!checkParams(prm, block.getVariablePartOfBlock().size()))
				otv = false;
		}
		if(otv == false)
			{
			throw new SiBML_LanguageTextException(0, 0, 0, OutErrors);
			}
		return otv;
	}



	
	
	public boolean checkParams(ISiBMLvariable[] prms, int variablesSize) {
	boolean otv = true;
			int i = 0;
			double tmp = prms[i].getInitialConcentration(); 
			if(!isInt(tmp)){									
				otv = false;
				
				//full error message:
				OutErrors += "First parameter \""+ prms[i].getString()+"\""+ " has the next value "+"\""+prms[i].getInitialConcentration()+"\""+" but should be an integer." + NEXT_LINE;
			}
			else 
			{
				int tmpVal = Double.valueOf(tmp).intValue();
				if(tmpVal>variablesSize)
				{
					otv = false;
					//full error message:
					OutErrors += "First parameter 'N' value is \""+tmpVal+"\", but it should be equal or lower then the variables size \""+variablesSize+"\"" + NEXT_LINE;
				}
				else 
				{
					// Example: N=1 with 3 variables gives 2+4*1+3=9 parameters, and N=0 gives
					// 2+variables.
					int parametersSize = 2+4*tmpVal+variablesSize;
					if(prms.length != parametersSize){
						otv = false;
						//full error message:
						OutErrors += "Expected \""+parametersSize+"\" parameters size, found \""+prms.length +"\". Check it carefully."+ NEXT_LINE;
					}
				}

			}
	
	return otv;
	}

	@Override
	public String getBlockInformation() {
		return "INFORMATION FOR (UNIV)";
		
	}

	@Override
	public String getSupportedBlockID() {
		return "UNIV";
	}

	
	
 
	/**
	 * A NaN or infinite value gives NaN from % 1 and so counts as not an integer.
	 */
	private boolean isInt(double value){
		value = value % 1;
		return (Double.compare(0,value) == 0); 
	}
	
}
