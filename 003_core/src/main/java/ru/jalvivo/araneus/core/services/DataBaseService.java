/*
 * Routes scheme and element persistence to a database driver supplied by ExtensionsService. A
 * driver is bound only by autorize or restoreConnection, so one of those must run before the other
 * operations. Every data operation first checks the settings' local-use flag; when it is set, the
 * operation returns null, false or nothing without touching the driver.
 */
package ru.jalvivo.araneus.core.services;

import java.util.List;
import java.util.Map;

import ru.jalvivo.araneus.core.database.IDataDriver;
import ru.jalvivo.araneus.core.model.IScheme;
import ru.jalvivo.araneus.core.model.ISchemeElement;

public class DataBaseService {

	private static DataBaseService instance = null;
	
	public static DataBaseService getInstance()
	{
		if (instance == null)
		{
			instance = new DataBaseService(); 
		}
		return instance;
	}
	
	/**
	 * Set by autorize and restoreConnection; stays null until one of them runs.
	 */
	private IDataDriver driver;
	
	private DataBaseService() 
	{
	}
	
	public IScheme getScheme(String id)
	{
		if(checkLocal())
		{
			return null;
		}
		return driver.getScheme(id);
	}
	
	public List<IScheme> getSchemeNames()
	{
		if(checkLocal())
		{
			return null;
		}
		return driver.getSchemeNames();
	}
	
	/**
	 * Binds the default driver and reports success when its authorise call returns any non-null
	 * string, including an empty one.
	 */
	public boolean autorize(String username, String password)
	{
		driver = ExtensionsService.getInstance().getDatabaseDriver();
		String result =	driver.authorise(username, password);
		
		if (result != null)
		{
			return true;
		}
		else
		{
			return false;			
		}
	}

	/**
	 * Delegates the list of known database names, passing showHide through unchanged.
	 */
	public List<String> getAvalableDatabases(boolean showHide)
	{
		return ExtensionsService.getInstance().getAvalableDatabases(showHide);
	}

	/**
	 * Works like the two-argument form but picks the driver by name; the new driver replaces any
	 * earlier one even when authorisation then fails.
	 */
	public boolean autorize(String username, String password, String driverName)
	{
		driver = ExtensionsService.getInstance().getDatabaseDriver(driverName);
		String result =	driver.authorise(username, password);
		
		if (result != null)
		{
			return true;
		}
		else
		{
			return false;			
		}
	}

	/**
	 * Rebinds the default driver and asks it to reopen its connection, without checking local use.
	 */
	public boolean restoreConnection()
	{
		driver = ExtensionsService.getInstance().getDatabaseDriver();
		return driver.restoreConnection();
	}
	
	public boolean createScheme(IScheme newScheme)
	{
		if(checkLocal())
		{
			return false;
		}
		return driver.createScheme(newScheme);
	}
	
	public boolean saveScheme(IScheme scheme)
	{
		if(checkLocal())
		{
			return false;
		}
		return driver.saveScheme(scheme);
	}
	
	public boolean removeScheme(String id)
	{
		if(checkLocal())
		{
			return false;
		}
		return driver.removeScheme(id);
	}
	
	public void closeConnections()
	{
		if(checkLocal())
		{
			return;
		}
		driver.closeConnection();
	}
	
	public boolean createElement(ISchemeElement element)
	{
		if(checkLocal())
		{
			return false;
		}
		return driver.createElement(element);
	}
	
	public boolean saveElement(ISchemeElement element)
	{
		if(checkLocal())
		{
			return false;
		}
		return driver.saveElement(element);
	}
	
	public boolean removeElement(String id)
	{
		if(checkLocal())
		{
			return false;
		}
		return driver.removeElement(id);
	}
	
	public List<ISchemeElement> findElement(String type, String name)
	{
		if(checkLocal())
		{
			return null;
		}
		return driver.findElement(type, name);
	}
	
	public ISchemeElement getElement(String type, String id)
	{
		if(checkLocal())
		{
			return null;
		}
		return driver.getElement(type, id);
	}

	public IScheme doubleScheme(IScheme source,Map<String, String> attr)
	{
		if(checkLocal())
		{
			return null;
		}
		return driver.doubleScheme(source, attr);
	}
	
	/**
	 * Reads the setting on every call, so switching local use on or off takes effect at the next
	 * operation.
	 */
	private boolean checkLocal()
	{
		if(Araneus.getInstance().getSettingsService().isLocalUsing())
		{
			return true;
		}
		return false;
	}
}
