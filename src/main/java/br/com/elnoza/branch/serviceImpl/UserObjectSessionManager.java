/*
 * Keeps a process-wide list of string objects held for the user session, each with an increasing
 * integer id and a creation time. Entries are dropped once they are older than the configured
 * timeout. The public constructor loads the event-to-functional mapping and starts a timer that
 * calls cleanUp on the shared instance every half timeout. The list is static and every access
 * locks on the class object, while the id counter belongs to each instance. finish empties the
 * list, resets the counter and clears the singleton.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.branch.cachemanager.utils.TempoUtil;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.IUserObjectSessionManager;
import br.com.elnoza.core.aq.usersession.bean.IUserObjectSessionBean;
import br.com.elnoza.core.aq.usersession.listener.IServiceListenerEngine;
import br.com.elnoza.core.beans.BasicObjectUserSessionBean;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class UserObjectSessionManager implements IUserObjectSessionManager {

	/**
	 * Shared by every instance. Adds, lookups, cleanup and clearing all go through
	 * getObjectUserSessionBeanList while holding the lock on UserObjectSessionManager.class.
	 */
	private static List<BasicObjectUserSessionBean> objectUserSessionBeanList = new ArrayList<BasicObjectUserSessionBean>();
	private int objectSessionCounter = 0;

    /**
     * Read once at construction and counted in minutes by cleanUp. Because the static singleton
     * below also runs this initializer, the configuration must be available when the class loads.
     */
    private int userObjectSessionTimeout = ServiceProvider.getInstance().getConfigurationManager().getUserObjectSessionTimeout();

    private static UserObjectSessionManager userObjectSessionManager = new UserObjectSessionManager();

    private IServiceListenerEngine serviceListenerEngine;
    private IServiceProvider srvProvider;
    
    /**
     * Stays null if loading the mapping fails, and then getFunctionalMapping throws
     * NullPointerException.
     */
    private Map<String, List<String>> functional = null;
	
	public UserObjectSessionManager(IServiceProvider argSrvProvider) {
		this.serviceListenerEngine = new ServiceListenerEngine();
		this.objectSessionCounter = 0;
		this.srvProvider = argSrvProvider;
		// Creates the static instance only if finish has cleared it. The result is not kept, so
		// this object stays separate from the singleton that the cleanup task uses.
		getInstance();
		init();
	}
	
    private UserObjectSessionManager() {
		this.serviceListenerEngine = new ServiceListenerEngine();
		this.objectSessionCounter = 0;
	}
	
  	public static UserObjectSessionManager getInstance() {
  		if(userObjectSessionManager == null) {
  			userObjectSessionManager = new UserObjectSessionManager();
  		}
  		return userObjectSessionManager;
  	}
     
	public IServiceListenerEngine getServiceListenerEngine() {
		return serviceListenerEngine;
	}
	
	private void init(){
		loadFunctionalMapping();		
		startCleanUpUserObjectSession();
	}

    private void loadFunctionalMapping(){    	
    	try {
    		FunctionalMapBuilder functionalBuilder = new FunctionalMapBuilder(srvProvider);
			functional = functionalBuilder.loadFunctionalMap();
		} catch (Exception e) {
			// The failure is only logged, so construction goes on and the cleanup timer still
			// starts.
			String msg = "Erro abrindo BradescoNotifFunctional.xml - Arquivo de mapeamento n\u00e3o encontrado";
			ServiceProvider.getInstance().getLogManager().write(this.getClass(), 0, msg);
		}
    }
    
    public List <String> getFunctionalMapping(String eventName){
    	return functional.get(eventName);
    }
    
	public int addBeanObjetoSessaoUsuario(String userObjectType, String userObject) {
		// Ids start at 1 after construction or finish: the first add returns 1 and the second
		// returns 2.
		objectSessionCounter++;
		
		BasicObjectUserSessionBean basic = new BasicObjectUserSessionBean();
		basic.setUserObjectSessionId(this.objectSessionCounter);
		basic.setUserObjectType(userObjectType);
		basic.setUserObject(userObject);		
		basic.setUserObjectTimeStamp(System.currentTimeMillis());
		
		synchronized (UserObjectSessionManager.class) {
			getObjectUserSessionBeanList().add(basic);
		}
			
		return objectSessionCounter;
	}
	
	public IUserObjectSessionBean getBeanObjetoSessaoUsuario(Integer objectUserSessionBeanId) {
		
		BasicObjectUserSessionBean bean = new BasicObjectUserSessionBean();
		// When no entry matches, this placeholder is returned, with id -1 and empty type and
		// object. Callers never get null.
		bean.setUserObjectSessionId(-1);
		bean.setUserObjectType("");
		bean.setUserObject("");
		
		synchronized (UserObjectSessionManager.class) {
		Iterator<BasicObjectUserSessionBean> iter = getObjectUserSessionBeanList().iterator();
		while (iter.hasNext()) {
			BasicObjectUserSessionBean basic = iter.next();
			if(basic.getIdObjetoSessaoUsuario() == objectUserSessionBeanId){
				bean = basic;
				break;
			}
		}
		}
		return bean;
	}

	public void cleanUp(){
		synchronized (UserObjectSessionManager.class) {
		Iterator<BasicObjectUserSessionBean> iter = getObjectUserSessionBeanList().iterator();
		while (iter.hasNext()) {
			BasicObjectUserSessionBean basic = iter.next();
			// An entry is removed once its age reaches timeout × TempoUtil.TEMPO_MINUTO. Removing
			// through the iterator avoids ConcurrentModificationException while the list is being
			// walked.
			if((System.currentTimeMillis() - basic.getUserObjectTimeStamp()) >= (this.userObjectSessionTimeout * TempoUtil.TEMPO_MINUTO)){
				iter.remove(); 
				ServiceProvider.getInstance().getLogManager().write(this, 3, "Removido objeto ["+basic.getIdObjetoSessaoUsuario()+"] da Sessao do Usuario");
			}
		}
		}

	}

	public void finish() {
		if(userObjectSessionManager != null){
			synchronized (UserObjectSessionManager.class) {
				getObjectUserSessionBeanList().clear();
			}
			objectSessionCounter = 0;
			// A later getInstance builds a fresh singleton. Any running timer then cleans up
			// through that new object.
			userObjectSessionManager = null;
		}
	}
	
	public void startCleanUpUserObjectSession() {
		try {
		   // Cleanup runs every half timeout, so an entry can live up to about 1.5 timeouts. With
		   // a 30-minute timeout, runs happen at 0, 15, 30 and 45 minutes, so an entry added at
		   // minute 1 is removed at 45. A zero timeout gives a period of 0, which Timer rejects
		   // with IllegalArgumentException; that exception is logged and no cleanup is scheduled.
		   long cleanUpSessionInterval = (srvProvider.getConfigurationManager().getUserObjectSessionTimeout() * TempoUtil.TEMPO_MINUTO) / 2;
	   	   Timer timer = new Timer();
	   	   timer.scheduleAtFixedRate(new CleanUpTimerTask(), 0, cleanUpSessionInterval);
	    } catch(Exception e) {
	        ServiceProvider.getInstance().getLogManager().write(this, 3, e.getMessage());
	    }
	}

    private class CleanUpTimerTask extends TimerTask {
        public void run() {
            try {
					UserObjectSessionManager.getInstance().cleanUp();     
            } catch(Throwable th) {
                // Catching Throwable keeps a failed run from ending the Timer thread, which would
                // cancel all later runs.
                ServiceProvider.getInstance().getLogManager().write(this, 3, th.getMessage());
            }
        }
    }

    private static List<BasicObjectUserSessionBean> getObjectUserSessionBeanList() {    	    	
    	if(objectUserSessionBeanList == null) {
			objectUserSessionBeanList = new ArrayList<BasicObjectUserSessionBean>();
			return objectUserSessionBeanList;
		}else{
			return objectUserSessionBeanList;
		}
	}

}
