/*
 * Pushes cached alert changes to the server through WSService, then returns the cache merged with
 * the server's alerts for a user. For each cached alert with participants, syncAlertsServer looks
 * up the server copy. New alerts, and alerts owned by the manager user, go to executeOwnerAction.
 * Alerts owned by others get their participant lists merged and go to executeParticipantAction.
 * Each server call uses a new WSService.
 */
package br.com.elnoza.branch.aq.alertmanager.syncronization;

import br.com.elnoza.branch.aq.alertmanager.AlertManager;
import br.com.elnoza.branch.aq.alertmanager.bean.impl.BasicAlertBean;
import br.com.elnoza.branch.aq.alertmanager.utils.AlertManagerUtils;
import br.com.elnoza.branch.aq.alertmanager.ws.service.WSService;
import br.com.elnoza.core.aq.alertmanager.bean.IAlert;
import br.com.elnoza.core.aq.alertmanager.bean.IParticipantAlert;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.ArrayList;
import java.util.List;

public final class ServerSynchManager implements IServerSyncManager{

    /**
     * Busca os alertas do usuário no servidor.
     * 
     * @param userId Matricula do usuário (owner) que se deseja buscar os alertas
     * @return Lista de alertas global para esse usuário, ou null em caso de erro.
     */
    public List<IAlert> getAlertsByUserId(String userId) {
        // Any Throwable is logged under SRV_001 and returned as null, so callers must treat null
        // as a failure.
        try{
          return getService().
                  getAlertsByUserId(userId);
        }catch (Throwable e) {
            ServiceProvider.getInstance().getLogManager().write(this.getClass(),
                    1, "SRV_001", e);
            return null;
        }
    }
    
    public List<IAlert> getAllAlerts() {
    	// Unlike getAlertsByUserId, failures here are not logged; null means the fetch failed.
    	try{
    		return getService().getAllAlerts();
    	}catch (Exception e) {
    		return null;
    	}
    }
    
    /**
     * Remove do servidor os alertas desse usuário.
     * @param userId user identification
     */
    public void cleanAlertList(String userId){
        try{
          List<IAlert> alerts = new ArrayList<IAlert>();
          // A null fetch result makes addAll throw, and the empty catch then ends the method
          // silently; a failing remove stops the loop the same way.
          alerts.addAll(getAlertsByUserId(userId));
          
          for (IAlert bean : alerts) {
              getService().remove(bean);            
        }
      }
      catch(Exception e){		
      }   
    }

	/**
	 * Only one sync runs at a time per instance. The list is a copy, but the beans are shared, so
	 * status and participant changes made here reach the caller's objects.
	 */
	public synchronized List<IAlert> syncAlertsServer(List<IAlert> alertList, String userId) throws Exception {
        List<IAlert> list = new ArrayList<IAlert>();
        list.addAll(alertList);
        if (!list.isEmpty()) {
            for (int i = 0; list.size() > i; i++) {
                IAlert cachedAlert = (BasicAlertBean) list.get(i);
                // Alerts without participants are not sent to the server here.
                if (cachedAlert.getAlertParticipants()!= null && !cachedAlert.getAlertParticipants().isEmpty()) {
                    // getServerAlert searches only the manager user's alerts, so null (unknown
                    // alert or failed fetch) is handled as an owner action.
                    final IAlert serverAlert = utils.getServerAlert(cachedAlert.getAlertId());
                    if (serverAlert != null) {
                        // If the cached and server owners differ, nothing is sent for this alert.
                        if (cachedAlert.getAlertUserId().equals(serverAlert.getAlertUserId())) {
                            if (cachedAlert.getAlertUserId().equals(AlertManager.getInstance().getAlertManagerUserId())) {
                                executeOwnerAction(cachedAlert);
                            } else {
                                cachedAlert.setAlertParticipants(updateParticipantList(cachedAlert.getAlertParticipants(), serverAlert.getAlertParticipants()));
                                executeParticipantAction(cachedAlert);
                            }
                        }
                    } else {
                        executeOwnerAction(cachedAlert);
                    }
                }   
           }
        }
        // A null server list makes mergedList throw NullPointerException to the caller.
        return utils.mergedList(list, getAlertsByUserId(userId));
    }
    
    /**
     * Mutates and returns serverList: for the cached entry of the manager user, matching server
     * entries are removed and the cached one appended, e.g. server [A, ME, B] with cached ME'
     * gives [A, B, ME'].
     */
    private List<IParticipantAlert> updateParticipantList(List<IParticipantAlert> cachedList, List<IParticipantAlert> serverList) {
        for (int i = 0; cachedList.size() > i; i++) {
            IParticipantAlert cachedP = cachedList.get(i);
            if (cachedP.getParticipantId().equals(AlertManager.getInstance().getAlertManagerUserId())) {
                for (int j = 0; serverList.size() > j; j++) {
                    IParticipantAlert serverP = serverList.get(j);
                    if (cachedP.getParticipantId().equals(serverP.getParticipantId())) {
                        serverList.remove(j);
                        serverList.add(cachedP);
                    }
                }
            }
        }
        return serverList;
    }

    private void executeOwnerAction(IAlert alert) throws Exception {
         try {             
         
            // Unknown statuses do nothing; a null status or service failure is logged by the
            // catch, so nothing escapes this method.
            if (alert.getAlertStatus().equals("insert")) {
                getService().insert(alert);
            }else if (alert.getAlertStatus().equals("update")) {
                getService().update(alert, AlertManager.getInstance().getAlertManagerUserId());
            }else if (alert.getAlertStatus().equals("remove")) {                
                getService().remove(alert);
            }else if (alert.getAlertStatus().equals("consumeAlert")) {                
                getService().consumeAlert(alert.getAlertUserId(), alert.getAlertId());
            }
     }catch (Throwable e) {
            ServiceProvider.getInstance().getLogManager().write(this.getClass(),
                    1, "SRV_001", e);
     }
    }
    
    private void executeParticipantAction(IAlert alert) throws Exception {
        // A participant cannot insert: remove is turned into a consume by the manager user and the
        // status rewritten; exceptions here propagate out of syncAlertsServer.
        if (alert.getAlertStatus().equals("update")) {    
            getService().update(alert, AlertManager.getInstance().getAlertManagerUserId());
        }else if ((alert.getAlertStatus().equals("consumeAlert")) || (alert.getAlertStatus().equals("remove"))){
            alert.setAlertStatus("consumeAlert");
            getService().consumeAlert(AlertManager.getInstance().getAlertManagerUserId(),alert.getAlertId());
        }
    }
 
   private WSService getService() {
       return new WSService();
    }
   
   private AlertManagerUtils utils = new AlertManagerUtils();
}
