/*
 * Client-level session that keeps its properties in its own in-memory string map, instead of the
 * inherited versions that return null and ignore writes.
 */
package br.com.elnoza.branch.sessionmanager;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IClientSession;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.util.HashMap;

public class ClientSession extends Session implements IClientSession
{
	private HashMap<String, String> properties = new HashMap<String, String>();	
	private IDataServiceNode clientNode = null;
	private IServiceProvider srvProvider;
	
	public ClientSession(IServiceProvider newServiceProvider)
	{
		srvProvider = newServiceProvider;
	}
	
	public Object getProperty(String propertyName)
	{
		return properties.get(propertyName);
	}

	public void setProperty(String propertyName, Object oldValue, Object newValue)
	{
		// oldValue is ignored, and newValue must be a String or the cast throws
		// ClassCastException.
		properties.put(propertyName, (String)newValue);
	}

}
