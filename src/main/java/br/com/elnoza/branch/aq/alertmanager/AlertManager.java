package br.com.elnoza.branch.aq.alertmanager;

import br.com.elnoza.branch.aq.alertmanager.syncronization.ServerSynchManager;
import br.com.elnoza.branch.aq.alertmanager.utils.AlertManagerUtils;
import br.com.elnoza.core.aq.alertmanager.bean.IAlert;
import br.com.elnoza.core.aq.alertmanager.bean.IParticipantAlert;
import br.com.elnoza.core.aq.alertmanager.listener.IAlertListener;
import br.com.elnoza.core.aq.exceptions.AlertException;
import br.com.elnoza.core.aq.service.IAlertManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

 /**
 * <p><b>AlertManager</b> - Efetua o gerenciamento de alerts de um determinado usu?rio.</p>
    * Sua fun??o b?sica ? atuar como um manipulador de um determinado alert cacheado e tamb?m
    * efetuar o sincronismo com o servidor por meio da classe ServerSynchManager
 */
public class AlertManager implements IAlertManager {
	
	/**
	 * Valor constante utilizando na verifica??o do sincronismo com o servidor
	 */
	private static final Boolean NOT_SYNC_SERVER    = new Boolean(false);
        
	private static final int VALUE_INT_ZERO = 0;
	
	private static final int EXECUTE_FALSE = 1;
                
	private final boolean VALUE_TRUE = true;
	
	
	private final boolean VALUE_FALSE = false;

    	/**
    	 * Inst?ncia da classe para utilizar em seu pr?prio constructor 
    	 * e tamb?m n?o permitir a inst?ncia externa da classe para futuras chamadas
    	 */
	private static AlertManager alertManagerInstance                    	= null;
	/**
	 * Lista de alertas a serem manipulados pela classe
	 */
	private static List<IAlert> alerts                      					= null;
	/**
	 * Lista de alertas a serem notificados
	 */
	private static List<IAlert > alertsToNotify                                	= null;  
	/**
	 * Sincro respons?vel por efetuar o sincronismo da lista de alertas com o servidor;
	 */
	private static ServerSynchManager synch                             		= null;
	/**
	 * Identifica??o do usu?rio do prop?rio manager
	 */
	private static String alertManagerUserId                            		= null;  
	
	private static AlertServerThread alertServerListener 						= null;
        private static AlertNotificatorThread alertNotificator               		= null;
	private static Thread threadAlertServerListener              				= null;
	private static Thread threadAlertNotificator                 				= null;
     
	private static IAlertListener alertListner                           		= null;
    
    	/**
     	 * Retorna o listener de alertas informado na inicializacao
     	 * 
     	 * @return IAlertListener
     	 */
    	public IAlertListener getAlertListner() {
    		return AlertManager.alertListner;
    	}
    
	/**
	 * Constructor da classe de forma privada para ser inicializado somente pela classse,
	 * pois ? usada em um padr?o singleton, ao reconhecer que n?o h? uma inst?ncia prontificada
	 * , instanciar a classe e apartir desse momento s? retornar a mesma inst?ncia das
	 * pr?ximas vezes em que for solicitada
	 * 
	 * @param userId, identifica??o do usu?rio
	 * 
	 */
	private AlertManager(String userId) {
		
 	        AlertManager.alerts                           = new ArrayList<IAlert>();         
		AlertManager.alertManagerUserId               = userId;
        		
 	        AlertManager.alertServerListener     = new AlertServerThread(); 
 	        AlertManager.alertNotificator        = new AlertNotificatorThread();
		
 	        AlertManager.threadAlertServerListener       = new Thread(alertServerListener);
		AlertManager.threadAlertNotificator          = new Thread(alertNotificator);
		
		AlertManager.threadAlertServerListener.setName( AlertManagerConstants.THREAD_SERVERLISTENER );
		AlertManager.threadAlertNotificator.setName( AlertManagerConstants.THREAD_NOTIFICATOR );
	}
        
        public AlertManager( IServiceProvider srvProvider ){
            this.getInstance();
        }
        
        private AlertManager(){
            
        }
	/**
	 * 
	 * Em padr?o singleton efetua a verifica??o se j? existe uma inst?ncia est? classe escopo esttic
	 * para ser sempre igual independente da requisi??o do mesmo, caso n?o exista ele mesmo instancia-
	 * se.
	 * 
	 * @return AlertManager, uma inst?ncia da pr?pria classe
	 *
	 */
	public static synchronized AlertManager getInstance() {

	        // Until init has run, this returns a fresh, empty AlertManager on every call, not the
	        // shared instance; callers that run before init see no shared state beyond the static
	        // fields.
	        if (  alertManagerInstance == null ){
	            return new AlertManager();
	        }else{
	            return alertManagerInstance;
	        }
	}

	/**
	 * 
	 * Inicia a inst?ncia do alert Manager
	 * 
	 * @param userId User
	 *
	 */
	public synchronized void init( String userId, IAlertListener listener, List<IAlert> alertList) {
		
		if ( alertManagerInstance == null ) {
			// The instance and both threads are created only on the first init; later calls keep
			// the running threads and only replace the listener and the alert list.
			alertManagerInstance = new AlertManager( userId );
			synch = new ServerSynchManager();
			// The threads start after synch is assigned, because the server thread reaches it
			// through the shared state on each cycle.
			threadAlertNotificator.start();
			threadAlertServerListener.start();
		}
		
		setAlertListner( listener );
                // The list is rebuilt on every init, so alerts cached by an earlier init are
                // dropped before the new list is synchronized.
                alerts = new ArrayList();
                List<IAlert> intList = alertList;
                
                if( intList == null ){
                    intList = new ArrayList();
                }
                
                // setIncialAlertList returns null when synchronization throws; the given list is
                // then kept in the cache so init still completes.
                List<IAlert> syncedList = this.setIncialAlertList( intList );
                alerts.addAll( syncedList != null ? syncedList : intList );
	}
	/**
	 * 
	 * Finaliza o alert manager parando o processo de listner do servidor e o processo de
	 * notificator do manager e limpa the alertmanagerInstance do alert manager, da mesma maneira
	 * 
	 * Antes da finaliza??o sincroniza a lista com o servidor e sinaliza as threads
	 * para parar com o valor < NOT_SYNC_SERVER >
	 *
	 */
	public void finish() {
		
		if ( alertManagerInstance != null ) {
			try {
				// A synchronization failure is logged, and the threads are still told to stop and
				// the instance is still cleared.
				alerts = synch.syncAlertsServer(alerts, alertManagerUserId);
			} catch ( Exception e ) {
				ServiceProvider.getInstance().getLogManager().write(this.getClass(), 1, "SRV_001", e);
			}
			
			// The threads leave their loops only after they next test the flag; the server thread
			// can stay asleep for up to its configured sync interval first.
			alertServerListener.setRun( NOT_SYNC_SERVER );
			alertNotificator.setRun( NOT_SYNC_SERVER );
			alerts.clear();
			// After this, alerts is null until the next init; getAlertsForDisplay and getAlert
			// copy the list with addAll and would throw if they were called in that gap.
			alerts = null;
			
			alertManagerInstance = null;
		}
	}
	
	 /**
         * @param alert
         * 
         * @return int
         */
	public synchronized int createAlert( IAlert alert) throws AlertException {
		
                // The status is set to insert before validation, so validationAlert always sees an
                // insert alert when it is called from here.
                alert.setAlertStatus( AlertManagerConstants.SERVER_ALERT_INSERT );
        	AlertManagerUtils.validationAlert(alert);
		// A duplicate, a null list, or a failed existence check all return false here and are
		// reported as ALERT_006.
		if ( !addAlertList( alert ) ) {
			AlertException ex = new AlertException( "ALERT_006" );
			throw ex;
		}
		
		synch = new ServerSynchManager();
		
		return VALUE_INT_ZERO;
	}
	
	/**
	 * @param alert
	 * 
	 * @return int
	 * 
	 * @throws AlertException 
	 */
	public synchronized int updateAlert( IAlert alert) throws AlertException {
		
		//primeiramente valida as informa??es conforme estabelecido em <validationAlert>
		AlertManagerUtils.validationAlert(alert);
                
		// Verifica se essas informa??es j? est?o cadastradas no servidor e defini o status para update
            	IAlert myAlert = utils.getServerAlert(alert.getAlertId());
        	// The server copy only decides the status. An alert missing on the server is handled
        	// as an insert and replaces a cached entry with the same id.
        	if (myAlert == null){
        		alert.setAlertStatus( AlertManagerConstants.SERVER_ALERT_INSERT );
        	} else {
            		alert.setAlertStatus( AlertManagerConstants.SERVER_ALERT_UPDATE );
    		}
		
		// Defini o reconhecer do sincronismo
		if ( alert.getAlertStatus().equalsIgnoreCase( AlertManagerConstants.SERVER_ALERT_SYNCH ) || alert.getAlertStatus().
				equalsIgnoreCase( AlertManagerConstants.PARTICIPANT_ALERT_SYNCH ) || 
        			alert.getAlertStatus().equalsIgnoreCase( AlertManagerConstants.SERVER_ALERT_UPDATE ) ) {
			
			// Removing from the list and then returning at once keeps the iterator from being used
			// after the change, so no ConcurrentModificationException is raised.
			Iterator<IAlert> i = alerts.iterator();
			
			while  ( i.hasNext() ) {
				IAlert alertAux = i.next();
				if ( alert.getAlertId().trim().equalsIgnoreCase( alertAux.getAlertId().trim() ) ) {
                            		alerts.remove( alertAux );
                            		alert.setAlertStatus( AlertManagerConstants.SERVER_ALERT_UPDATE );
                            		alerts.add( alert );
					return VALUE_INT_ZERO;
				}
			}
			// Return 1 means no cached alert matched the id, and nothing was changed.
			return EXECUTE_FALSE;
		} else if ( alert.getAlertStatus().equalsIgnoreCase( AlertManagerConstants.SERVER_ALERT_INSERT ) ) {
                    		Iterator<IAlert> i = alerts.iterator();
                    		while  ( i.hasNext() ) {
                        		IAlert alertAux = i.next();
                        	if ( alert.getAlertId().trim().equalsIgnoreCase( alertAux.getAlertId().trim() ) ) {
                            		alerts.remove( alertAux );
                            		alerts.add( alert );
                            		return VALUE_INT_ZERO;
                        	}
                    	}
                    	return EXECUTE_FALSE;
                }

		return EXECUTE_FALSE;
        }

	/**
	 * 
	 * @param alertId
	 * @param reminder
	 * @return
	 * @throws AlertException 
	 */
    public synchronized int updateReminder( String alertId, Integer reminder) throws AlertException {
        IAlert alert = utils.getServerAlert( alertId );
       	// Type 1 is passed to setNotificationAlert unchanged for every reminder.
       	int typeNotification = 1;
    	if ( alert == null ) {
    		// When the server has no copy, the cached alert itself is changed in place.
    		alert = getCachedAlert(alertId);
    	}
        
        if ( alert != null ) {
            alert.setNotificationAlert(reminder,typeNotification);
            //primeiramente valida as informa??es conforme estabelecido em <validationAlert>
            AlertManagerUtils.validationAlert(alert);
            
            // Defini o reconhecer do sincronismo
            if ( alert.getAlertStatus().equalsIgnoreCase( AlertManagerConstants.SERVER_ALERT_SYNCH ) || 
                 alert.getAlertStatus().equals( AlertManagerConstants.PARTICIPANT_ALERT_SYNCH ) ||
                 alert.getAlertStatus().equals( AlertManagerConstants.SERVER_ALERT_UPDATE) ) {
                Iterator<IAlert> i = alerts.iterator();
                while (i.hasNext()) {
                    IAlert alertAux = i.next();
                    // Here ids are compared exactly, without trim or case folding, unlike the
                    // insert branch below.
                    if (alert.getAlertId().equals(alertAux.getAlertId()) ) {
			alerts.remove(alertAux);
                        alerts.add( alert );
                        return VALUE_INT_ZERO;
                    }
                }
                // A missing cache entry still returns 0 in this method, while updateAlert returns
                // 1 in the same case.
                return VALUE_INT_ZERO;
            } else if ( alert.getAlertStatus().equalsIgnoreCase( AlertManagerConstants.SERVER_ALERT_INSERT ) ) {
		    	Iterator<IAlert> i = alerts.iterator();
                while  ( i.hasNext() ) {
                    IAlert alertAux = i.next();
                    if ( alert.getAlertId().trim().equalsIgnoreCase( alertAux.getAlertId().trim() ) ) {
                        alerts.remove( alertAux );
                        alerts.add( alert );
                        return VALUE_INT_ZERO;
                    }
		}
		return VALUE_INT_ZERO;
            }
    	}else{
    		return EXECUTE_FALSE;
    	}
        
    	return VALUE_INT_ZERO;
    }
	
	/**
     * 
     * @param alert
     * 
     * @return int
     */
    public synchronized int removeAlert( IAlert alert) {
    	
        IAlert serverAlert = utils.getServerAlert( alert.getAlertId() );
        
        if ( serverAlert != null ) {
			// The loop reads a copy, so removing from and adding to alerts does not disturb the
			// iteration.
			List<IAlert> list = new ArrayList<IAlert>();
			list.addAll( getAlertsList() );
            for ( int i = 0; list.size() > i; i++ ) {
            	IAlert alertAux = list.get( i );
                if ( alert.getAlertId().trim().equalsIgnoreCase( alertAux.getAlertId().trim() ) ) {
               		// The cached alert matched by trimmed, case-insensitive id is removed;
               		// the given alert is then added back with remove status so
               		// synchronization can send the deletion.
               		alerts.remove( alertAux );
                	alert.setAlertStatus( AlertManagerConstants.SERVER_ALERT_REMOVE );
                	alerts.add( alert );
                }
            }
            
            return VALUE_INT_ZERO;
        }
    	// An alert not on the server is only dropped from the cache.
    	alerts.remove( alert );
    	return VALUE_INT_ZERO;	
    }
	
    public synchronized int consumeAlert(IAlert alert) {
    
    	try {
            if (alerts != null)
            {
                List<IAlert> beanList = new ArrayList<IAlert>();
                beanList.addAll(getAlertsList());

            for (int i = 0 ;  beanList.size() > i ; i++)
                {
                    IAlert a = (IAlert)beanList.get(i);
                    if (a.getAlertId().trim().equalsIgnoreCase(alert.getAlertId().trim())){
                             // An alert that is local only or has no participants is dropped;
                             // otherwise it is kept with status "consumeAlert" so it can be
                             // synchronized.
                             if ((utils.getServerAlert(alert.getAlertId()) == null)|| (a.getAlertParticipants().isEmpty())){
                        		alerts.remove(a);
                        	}else{
                        		alerts.remove(a);
                                        
                                                a.setAlertStatus("consumeAlert");
                                                
                        		alerts.add(a);
                        	}
                    }
                }

		return VALUE_INT_ZERO;
            }
    	}catch(Throwable e){
                // Every error is logged as ALERT_009, and the method still returns 0.
                ServiceProvider.getInstance().getLogManager().write(this.getClass(), 1, "ALERT_009", e);
                return VALUE_INT_ZERO;
    	}
    	return VALUE_INT_ZERO;
    }	
    
    public String getAlertManagerUserId() {
		
    	// Throws if the user id is null, which it is before the first init.
    	return AlertManager.alertManagerUserId.toUpperCase().trim();	
    }	

	/**
	 * Regras para retorno da lista:
	 * 
	 * - Alertas que sejam usu?rios participantes;
	 * - Alertas que sejam do usu?rio prop?rio manager ou n?o tendo um determinado participante
	 * - Alertas de usu?rios participantes onde o status sendo < INSERT >, < SYNC > ou < UPDATE >
	 * 
	 * Alertas que estejam com outro status, como < REMOVE >, n?o s?o exibidos
	 *
	 */
	public List<IAlert> getAlertsForDisplay() {

		List<IAlert> returnList = new ArrayList<IAlert>();
		List<IAlert> auxList  = new ArrayList<IAlert>();
		auxList.addAll( this.getAlertsList() );
		
		for ( int i = 0; auxList.size() > i; i++ ) {
			IAlert alert = (IAlert)auxList.get( i );
			if ( alert.getAlertStatus().equalsIgnoreCase( AlertManagerConstants.SERVER_ALERT_INSERT ) ||
					alert.getAlertStatus().equalsIgnoreCase( AlertManagerConstants.SERVER_ALERT_SYNCH ) ||
					alert.getAlertStatus().equalsIgnoreCase( AlertManagerConstants.SERVER_ALERT_UPDATE ))  {
				//Verifica se o usu?rio que for usado na cria??o do alerta n?o sendo o mesmo da inst?ncia do AlertManager passada
				//no construtor faz a verifica??o se o usu?rio proprietario do AlertManager ? um usu?rio participante 
				if ( !alert.getAlertParticipants().isEmpty() && !alert.getAlertUserId().equalsIgnoreCase( getAlertManagerUserId() ) ){
					Iterator<IParticipantAlert> iterator = alert.getAlertParticipants().iterator();
					IParticipantAlert p;
					while ( iterator.hasNext() ) {
						p = iterator.next();
						String user = p.getParticipantId().toUpperCase().trim();
						boolean b = p.getHasAcceptedAlert();
					
						if ( user.equalsIgnoreCase( getAlertManagerUserId() ) && b ) {
							returnList.add( alert );
						}
					}
				} else {
					// Alerts owned by this user, or with no participants, are always shown.
					returnList.add( alert );
				}
			}
		}
		
		return returnList;		
	}

	public IAlert getAlert( String alertId ) {
		
		List<IAlert> auxList  = new ArrayList<IAlert>();
		auxList.addAll( getAlertsList() );
		
		for ( int i = 0; auxList.size() > i; i++ ) {
			IAlert a = (IAlert)auxList.get( i );
			if ( alertId.trim().equalsIgnoreCase( a.getAlertId().trim() ) ) {
				return a;
			}
		}
		
		return null;
	}
	
	/**
	 * Adiciona o alerta na lista caso ainda nao exista
	 */
	private boolean addAlertList( IAlert alert ) { 
                
                try{
                    if (alerts != null){
                        if ( !AlertManagerUtils.getAlertExistList( alert, alerts ) ) {
                            alerts.add( alert );
                            return true;
                        }else{
                            return false;
                        }
                    }else{
			return false;
                    }
                }catch(AlertException e){
                    ServiceProvider.getInstance().getLogManager().write(this.getClass(), 1, "SRV_003", e);
                    return false;
                }
		
	}
	
	private static List<IAlert> getAlertsList(){
		return alerts;
	}
	
	protected void setAlerts( List<IAlert> listAlerts ) {
		
		alerts = listAlerts;
	}
	
	protected List<IAlert> getAlertToNotify() {
            
                if(alertsToNotify == null){
                    // An empty list is returned without being stored, so adding to it does not
                    // reach alertsToNotify.
                    return new ArrayList<IAlert>();
                }
            
		return alertsToNotify;
	}
	
	protected void cleanAlertToNotify(){
		
		alertsToNotify = null;
		alertsToNotify = new ArrayList<IAlert>();
	}
	
	protected Boolean addAlertToNotify( IAlert notifyAlerts ){
	
		IAlert a;
                
                if(alertsToNotify != null){
                    Iterator<IAlert> iterator = alertsToNotify.iterator();

                    while ( iterator.hasNext() ) {
                        a = iterator.next();
                        // Ids are compared trimmed and case-insensitive, so a second alert with
                        // the same id is not queued again.
                        if ( a.getAlertId().trim().equalsIgnoreCase( notifyAlerts.getAlertId().trim() ) ) {
                                return false;
                        }
                    }
                    alertsToNotify.add( notifyAlerts );
                }else{
                    alertsToNotify = new ArrayList<IAlert>();
                    alertsToNotify.add( notifyAlerts );
                }
		return true;
	}
	
	protected List<IAlert> getAlerts() {
		
		return AlertManager.getAlertsList();
	}

	private static void setAlertListner( IAlertListener newAlertListner ) {
		AlertManager.alertListner = newAlertListner;
	}
	
	/**
    * Recebe uma lista de alertas, limpa a base de dados da manager e insere a lista no repositorio
    *
    * @param alertList, Lista de alertas a ser inserida
    *
    * @return List<IAlert>, Lista com os alertas sincronizados, ou null em caso de erro
    */
	public static List<IAlert> setIncialAlertList( List<IAlert> alertList ){
				
		// The server list for this user is cleared before the new list is synchronized. The method
		// depends on init having assigned synch first.
		synch.cleanAlertList( AlertManager.alertManagerUserId );
		
                List<IAlert> returnAlerts = null;
		
		try {
			returnAlerts = synch.syncAlertsServer(alertList, AlertManager.alertManagerUserId );
		}
		catch( Exception e ) {}
		
		return returnAlerts;
	}
	
	private IAlert getCachedAlert( String alertId ) {

		List<IAlert> list = new ArrayList<IAlert>();
		list.addAll(getAlertsList());
		int i = 0;
   		while (list.size() > i){
        		IAlert alert = list.get(i);
	        	if (alertId.trim().equalsIgnoreCase(alert.getAlertId().trim())){
    		    		return alert;
	        	}
	       		i++;
		}
		return null;
	}
        
        /**
         * This field is set per instance; the getInstance calls that return a fresh object each
         * get their own utils.
         */
        private AlertManagerUtils utils = new AlertManagerUtils();
}
