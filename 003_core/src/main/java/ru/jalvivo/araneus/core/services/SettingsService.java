/*
 * Singleton holding display flags, mode flags and workspace folder paths. Each path is the
 * platform workspace location followed by a fixed folder name and a trailing separator, computed
 * once when the instance is built. Local use defaults to true, which makes DataBaseService skip
 * its driver until setLocalUsing(false) is called.
 */
package ru.jalvivo.araneus.core.services;

import java.io.File;

import org.eclipse.core.runtime.Platform;

public class SettingsService
{
	private Boolean alpha = true;
	private Boolean antialiasing = true;
	private static SettingsService instance = null;
	private Boolean localUsing = true;
	private Boolean fullUsing = false;

	/**
	 * Built at construction, so the platform location must be available when getInstance is first
	 * called; for a workspace W and / as separator, this gives W/ontologies/.
	 */
	private final String ontologiesPath = Platform.getLocation().toOSString()
			+ File.separator + "ontologies" + File.separator;
	private final String schemesPath = Platform.getLocation().toOSString()
			+ File.separator + "schemes" + File.separator;
	/**
	 * The temp and resources folders have dot-prefixed names, which Unix-like systems hide by
	 * convention.
	 */
	private final String tempPath = Platform.getLocation().toOSString()
			+ File.separator + ".temp" + File.separator;
	private final String resourcesPath = Platform.getLocation().toOSString()
			+ File.separator + ".resources" + File.separator;
	private final String examplesPath = Platform.getLocation().toOSString()
			+ File.separator + "examples" + File.separator;
	
	public String getResourcesPath() {
		return resourcesPath;
	}

	public String getTempPath() {
		return tempPath;
	}

	public Boolean getAlpha()
	{
		return alpha;
	}

	public Boolean getAntialiasing()
	{
		return antialiasing;
	}

	public static SettingsService getInstance()
	{
		if (instance == null)
		{
			instance = new SettingsService();
		}
		return instance;
	}

	public String getOntologiesPath()
	{
		return ontologiesPath;
	}

	public String getSchemesPath()
	{
		return schemesPath;
	}

	public Boolean isLocalUsing() {
		return localUsing;
	}

	public void setAlpha(Boolean alpha)
	{
		this.alpha = alpha;
	}

	public void setAntialiasing(Boolean antialiasing)
	{
		this.antialiasing = antialiasing;
	}

	public void setLocalUsing(Boolean localUsing) {
		this.localUsing = localUsing;
	}
	
	public void setFullUsing(boolean fullUsing)
	{
		this.fullUsing = fullUsing;
	}
	
	public Boolean getFullUsing()
	{
		return this.fullUsing;
	}

	public String getExamplesPath()
	{
		return examplesPath;
	}
}
