/*
 * Keeps one user's session data in a data-service node named userSession: simple objects on that
 * node are the properties, and a list object named Profiles holds the profile names. Client
 * sessions live apart in an in-memory map keyed by id. Profile checks read a cached copy of the
 * Profiles list, refreshed when its size changes, and, when roles are enabled, a cached list of
 * role names derived from the session manager's role map. setProperty and addProfile raise a
 * modify notification, and delete detaches the node from its parent.
 */
package br.com.elnoza.branch.sessionmanager;

import br.com.elnoza.core.aq.dataservice.IDataObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.aq.notifications.BradescoModifyUserSessionNotification;
import br.com.elnoza.core.aq.service.IClientSession;
import br.com.elnoza.core.aq.service.IEventUserSession;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.IUserSession;
import br.com.elnoza.core.beans.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implementaï¿½ï¿½o padrï¿½o do usuï¿½rio. Objetos deste tipo sï¿½o criados
 * e gerenciados pelo <code>SessionManager</code>.
 */
public class UserSession extends Session implements IUserSession, IEventUserSession
{
    private static final String USER_SESSION = "userSession";
    /**
     * Key of the list object on userNode that stores one simple object per profile name.
     */
    private static final String PROFILES = "Profiles";
    
    private final boolean VALUE_TRUE = true;
    private final boolean VALUE_FALSE = false;
    
    private static final int VALUE_INT_ZERO = 0;
    private static final int VALUE_INT_UM = 1;
	
    
    // Dados referentes ï¿½ sessï¿½o de usuï¿½rios
    private IDataServiceNode userNode = null;

    
    private IServiceProvider srvProvider;
    
    
    // Cache dos perfis para agilizar a velocidade de verificaï¿½ï¿½o.
    private ArrayList<String> rolesByUser = null;
    /**
     * Cached profile values used by isProfileActive; null means it must be rebuilt from the
     * Profiles list.
     */
    private ArrayList<String> profiles = null;
    
    /**
     * Client sessions keyed by id; createClientSession, the only method that adds entries, stores
     * only non-null, non-empty ids.
     */
    private HashMap clientSessions = new HashMap();
    
    public UserSession(IServiceProvider newServiceProvider)
    {
        srvProvider = newServiceProvider;
        
        
        // Removing and re-adding Profiles makes the session start with an empty profile list even
        // when the node already held one.
        userNode = srvProvider.getDataService().createDataServiceNode(USER_SESSION);
        if (userNode.getListObject(PROFILES) != null){ 
        	userNode.removeDataObject(PROFILES);
        }        
        userNode.addListObject(PROFILES);        
    }
    
    //
    // DADOS REFENTES ï¿½ SESSï¿½O DE CLIENTE
    //
    
	public IClientSession createClientSession(String sessionId)
	{
        // An existing id returns the stored object, so two calls with "A" share one client
        // session.
        if (clientSessions.containsKey(sessionId))
        {
            return (IClientSession)clientSessions.get(sessionId);
        }
        else if (sessionId != null && !"".equals(sessionId))
        {
            ClientSession clientsession = new ClientSession(srvProvider);
        	clientsession.setSessionId(sessionId);
            clientSessions.put(sessionId, clientsession);
            return clientsession;
        }
        else
        {
        	// Null or empty ids create nothing and return null.
        	return null;
        }
	}

	public IClientSession getClientSession()
	{
        // The loop returns on its first pass, so this yields the session under whichever key the
        // HashMap iterates first; with several sessions that need not be the one created first.
        if (clientSessions.size()> 0)
        {
        	Iterator iter = clientSessions.keySet().iterator();
        	while (iter.hasNext())
        	{
        		String key = (String) iter.next();
        		return (IClientSession)clientSessions.get(key);
        	}
        }
		return null;
	}
	
	public IClientSession getClientSession(String sessionId)
	{
		// Equivalent to a lookup by sessionId; a null id matches no key and returns null.
		if (clientSessions.size()> 0)
        {
			Iterator iter = clientSessions.keySet().iterator();
			while (iter.hasNext())
            {
                String key = (String) iter.next();
                if(key.equals(sessionId))
                {
                    return (IClientSession)clientSessions.get(key);
                }
            }
        }
        return null;
	}

	public void deleteClientSession()
	{
        if (clientSessions.size()> 0)
        {
        	// remove somente a primeira sessão de cliente
        	Iterator iter = clientSessions.keySet().iterator();
        	// Removes the key the HashMap iterates first, the same session getClientSession()
        	// returns if the map is unchanged between the calls.
        	String key = (String) iter.next();
        	clientSessions.remove(key);
        }
	}
	
	public void deleteClientSession(String idSesssion)
	{
		if (clientSessions.containsKey(idSesssion))
		{
			clientSessions.remove(idSesssion);
		}
	}

	public void deleteAllClientSession()
	{
		clientSessions.clear();
	}

	public List<String> getClientSessionIds()
	{
		// Returns a new list, so changing it does not touch the stored sessions; its order follows
		// HashMap iteration.
		ArrayList<String> clientSessionIds = new ArrayList<String>();
        Iterator iter = clientSessions.keySet().iterator();
        while (iter.hasNext())
        {
            String key = (String) iter.next();
            clientSessionIds.add(key);
        }
		return clientSessionIds;
	}
	
    
    
    //
    // DADOS REFERENTES A SESSï¿½O DE USUï¿½RIOS
    //
        
        
    /** 
     * Verifica se o perfil ï¿½ ativo ou nï¿½o.
     * Funciona atravï¿½s de uma lista mantida em cache dos perfis do
     * usuï¿½rio para agilizar a velocidade de verificaï¿½ï¿½o.
     * A lista é recarregada quando o número de perfis da sessão muda.
     */
    public boolean isProfileActive(String profile)
    {
    	// Builds the cache from the Profiles list in its stored order.
    	if (profiles == null)
    	{
    	    profiles = new ArrayList<String>();
    		IListObject list = userNode.getListObject(PROFILES);
    		int size = list.getAllDataObjects().size();
    		
    		for(int i = 0; i < size; i ++)
    		{
    			String value = ((ISimpleObject)list.getSimpleObject(i)).getValue();
    			profiles.add(value);
    		}
    	}
    	
    	// Detects a changed list by size alone: if the cache holds 2 profiles and addProfile has
    	// stored a third, sizes 2 and 3 differ, the cache is dropped and the recursive call
    	// rebuilds it before answering.
    	if (profiles.size() != userNode.getListObject(PROFILES).size())
    	{
    		profiles = null;
    		return isProfileActive(profile);
    	}
    	else
    	{
    		// With roles enabled, the argument is matched against role names derived from the
    		// profiles, not against the profiles themselves.
    		if (srvProvider.getConfigurationManager().useRoles())
    		{
    			// rolesByUser is filled only here, on the first check that finds it null.
    			if (rolesByUser == null)
    			{
    			    rolesByUser = new ArrayList<String>();
        			filterRoles();
    			}
    			return rolesByUser.contains(profile);
    		}
    		// Without roles, the profile name is checked directly against the cache.
    		return profiles.contains(profile);  
    	}
    }

    void filterRoles()
	{
		// For each role in the session manager's map, adds the role name when any of its profiles
		// is in the cached profiles; roles R1=[A,B] and R2=[C] with profiles [B] give rolesByUser
		// [R1]. Requires profiles to be built first, as isProfileActive ensures.
		Iterator<String> iter = srvProvider.getSessionManager().getRoles().keySet().iterator();
		while (iter.hasNext())
		{
		   String key = iter.next();
		   ArrayList<String> list = (ArrayList<String>) srvProvider.getSessionManager().getRoles().get(key);
		   int size = list.size();
		   for (int i = 0; i < size; i ++)
		   {
			   String prf = list.get(i);
			   if (profiles.contains(prf))
			   {
				   rolesByUser.add(key);
				   // Stops at the first matching profile so each role is added at most once.
				   break;
			   }
		   }
		}
	}

	/* (non-Javadoc)
     * @see br.com.elnoza.core.aq.service.ISession#getProperty(java.lang.String)
     */
    public Object getProperty(String propertyName)
    {
        // A missing property name returns null.
        ISimpleObject data = (ISimpleObject) userNode.getSimpleObject(propertyName);
        if (data != null)
        {
            return data.getValue();
        }
        else
        {
            return null;
        }
    }
    
    
    /* (non-Javadoc)
     * @see br.com.elnoza.core.aq.service.ISession#setProperty(java.lang.String, java.lang.Object, java.lang.Object)
     */
    public void setProperty(String propertyName, Object oldValue, Object newValue)
    {
    	
    	// oldValue is ignored; newValue must be a non-null String because it is cast and trimmed,
    	// then it updates the existing object or adds a new one.
    	ISimpleObject data = (ISimpleObject) userNode.getSimpleObject(propertyName);
        if (data != null)
        {
            data.setValue(((String)newValue).trim());
        }
        else
        {
            userNode.addSimpleObject(propertyName, ((String)newValue).trim());
        }

               
        // gera a notificação de alteração da sessão de usuário
        BradescoModifyUserSessionNotification notif = new BradescoModifyUserSessionNotification(this);
        // Raised on every call, even when the stored value does not change.
        srvProvider.getObserverManager().throwNotification(notif);
    }
	
	
	/* (non-Javadoc)
     * @see br.com.elnoza.core.aq.service.ISession#removeProperty(java.lang.String)
     */
	public void removeProperty(String propertyName)
	{
		ISimpleObject data = (ISimpleObject) userNode.getSimpleObject(propertyName);
		if (data != null)
		{
			// Removing a property raises no notification.
			userNode.removeDataObject(data);
		}
	}

    
    /* (non-Javadoc)
     * @see br.com.elnoza.core.aq.service.ISession#removeAllProperties()
     */
	public void removeAllProperties()
	{
		List objects = userNode.getAllDataObjects();
		
		int size = objects.size();
		for (int i=0; i < size; i++)
		{
			IDataObject obj = (IDataObject)objects.get(i);
			// Only simple objects are removed, so list objects such as Profiles survive.
			if (obj instanceof ISimpleObject)
			{
				userNode.removeDataObject(obj);
			}
		}
	}

    
    /* (non-Javadoc)
     * @see br.com.elnoza.core.aq.service.ISession#getPropertyNames()
     */
	public List<String> getPropertyNames()
	{
		List objects = userNode.getAllDataObjects();
		
		int size = objects.size();
		
		List<String> nameList = new ArrayList<String>();
		for (int i=0; i < size; i++)
		{
			IDataObject obj = (IDataObject)objects.get(i);
			// verifica se é um objeto simples
			if (obj instanceof ISimpleObject)
			{
				// Only simple objects count as properties, so the Profiles list name is never
				// returned.
				String name = obj.getKey();
				nameList.add(name);
			}
			
		}		
		
		return nameList;
	}
	
    
    //
    // Grupo PROFILES
    //
    
    
    /**
     * Adiciona o perfil à sessão, caso ainda não exista.
     * 
     * @param newProfile perfil a ser adicionado
     */
    public void addProfile(String newProfile)
    {
        // newProfile is compared untrimmed against stored values, which are trimmed when added.
        IListObject list = userNode.getListObject(PROFILES);
        int size = list.getAllDataObjects().size();
        boolean founded = false;
        
        
        for(int i = 0; i < size ; i++)
        {
            ISimpleObject obj = (ISimpleObject)list.getSimpleObject(i);
            if (obj.getValue().equals(newProfile))
            {
                // perfil já existente: nada é alterado nem notificado
                founded = true;
                // Returning here skips both the add and the notification.
                return;
            }
        }

        // SE nï¿½o encontrado, adiciona...
        if (!founded)
        {
            list.addSimpleObject().setValue(newProfile.trim());
        }
        
        // gera a notificação de alteração da sessão de usuário
        BradescoModifyUserSessionNotification notif = new BradescoModifyUserSessionNotification(this);        
        srvProvider.getObserverManager().throwNotification(notif);
    }
    
    /**
     * Adiciona um array de perfis na sessï¿½o.
     * 
     * @param profiles perfis  de usuï¿½rio
     */
    public void addProfiles(Set<UserProfile> profiles)
    {
        // Does no duplicate check and raises no notification; null elements are skipped and each
        // name is trimmed.
        IListObject list = userNode.getListObject(PROFILES);
        
        for (UserProfile profile : profiles) {
            if (profile != null) {
                list.addSimpleObject().setValue(profile.getName().trim());
            }
        }
    }
    
    /**
     * Remove o perfil da sessï¿½o
     * 
     * @param newProfile perfil a ser removido
     */
    public void removeProfile(String newProfile)
    {
        IListObject list = userNode.getListObject(PROFILES);
        
        int size = list.getAllDataObjects().size();
        
        for(int i = 0; i < size ; i++)
        {
            ISimpleObject obj = (ISimpleObject)list.getSimpleObject(i);
            if (obj.getValue().equals(newProfile))
            {
                // Breaking right after the removal avoids reading shifted indices; only the first
                // match is removed and no notification is raised.
                list.removeDataObject(i);
                break;
            }
        }
    }
    
    /**
     * Remove todooï¿½ os perfis da sessï¿½o
     */
    public void removeAllProfiles()
    {
        IListObject list = userNode.getListObject(PROFILES);
        int size = list.getAllDataObjects().size();
        // Removing from the last index down keeps the remaining indices valid as the list shrinks.
        for(int i = size-1; i >=0  ; i--)
        {
            list.removeDataObject(i);
        }
        // Clears the profile cache so the next isProfileActive rebuilds it.
        profiles = null;
    }

   public List<String> getProfiles()
    {
        ArrayList<String> listProfiles = new ArrayList<String>();
        IListObject list = userNode.getListObject(PROFILES);
        int size = list.getAllDataObjects().size();
        // Iterates backwards, so the result is in reverse stored order: stored [A, B, C] gives [C,
        // B, A].
        for(int i = size-1; i >= 0  ; i--)
        {
           listProfiles.add(((ISimpleObject)list.getSimpleObject(i)).getValue());
        }
       return listProfiles;
    }

    /**
     * Deleta a sessï¿½o de usuï¿½rio.
     */
    public void delete()
    {
        // desencadeia o nó da sessão de usuário do seu pai
        userNode.unchain();
    }
    
}
