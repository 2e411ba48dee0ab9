/*
 * Lazily created singleton whose update method takes a server URL string and declares URL, core
 * and invocation exceptions, but performs no work.
 */
package ru.jalvivo.araneus.core.services;

import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;

import org.eclipse.core.runtime.CoreException;

public class UpdateService
{
	private static UpdateService instance = null;

	public static UpdateService getInstance()
	{
		if (instance == null)
		{
			instance = new UpdateService();
		}
		return instance;
	}

	public void update(String serverURL) throws MalformedURLException, CoreException, InvocationTargetException
	{
	}
}
