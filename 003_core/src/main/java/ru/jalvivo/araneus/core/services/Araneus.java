/*
 * Central access point: a lazily created singleton whose getters each delegate to that service's
 * own getInstance, so callers reach every service through Araneus.getInstance().
 */
package ru.jalvivo.araneus.core.services;

public class Araneus {

	private static Araneus instance = null;
	
	public static Araneus getInstance()
	{
		if(instance == null)
		{
			instance = new Araneus();
		}
		return instance;
	}
	
	private Araneus()
	{
		// Creating the facade first forces the extensions service to exist before any other
		// service is requested through it.
		ExtensionsService.getInstance();
	}
	
	public AnalysisService getAnalysisService()
	{
		return AnalysisService.getInstance();
	}
	
	public DataBaseService getDataBaseService()
	{
		return DataBaseService.getInstance();
	}
	
	public OntologyService getOntologyService()
	{
		return OntologyService.getInstance();
	}


	
	public SchemeService getSchemeService()
	{
		return SchemeService.getInstance();
	}

	public SettingsService getSettingsService()
	{
		return SettingsService.getInstance();
	}

	public UpdateService getUpdateService()
	{
		return UpdateService.getInstance();
	}
	
	public ExtensionsService getExtensionsService()
	{
		return ExtensionsService.getInstance();
	}
	
	public ReconstructionService getReconstructionService()
	{
		return ReconstructionService.getInstance();
	}
}
