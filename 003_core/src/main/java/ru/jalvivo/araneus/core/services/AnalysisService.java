/*
 * Lazily created singleton with no state or operations, returned by Araneus.getAnalysisService.
 */
package ru.jalvivo.araneus.core.services;

public class AnalysisService{

	private static AnalysisService instance = null;
	
	public static AnalysisService getInstance()
	{
		if(instance == null)
		{
			instance = new AnalysisService();
		}
		return instance;
	}
	
	private AnalysisService()  
	{
	}	
}
