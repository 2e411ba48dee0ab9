/*
 * Lazily created singleton with no operations, returned by Araneus.getReconstructionService.
 */
package ru.jalvivo.araneus.core.services;

public class ReconstructionService {
	private static ReconstructionService instance;
	
	public static ReconstructionService getInstance()
	{
		if(instance == null)
		{
			instance = new ReconstructionService();
		}
		return instance;
	}
	
	private ReconstructionService()  
	{
	}
}
