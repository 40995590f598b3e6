/*
 * Turns each client method into one WSUtils.customCallService call, passing an operation name and
 * a positional parameter array. Insert, update and remove share alertManager, which adds the
 * operation code and discards any exception. The read methods cast the returned array of alerts
 * into a new list.
 */
package br.com.elnoza.branch.aq.alertmanager.ws.service;

import br.com.elnoza.branch.aq.alertmanager.ws.definition.AlertManagerWSDefinition;
import br.com.elnoza.branch.aq.alertmanager.ws.utils.WSUtils;
import br.com.elnoza.core.aq.alertmanager.bean.IAlert;

import java.util.ArrayList;
import java.util.List;

public class WSService implements IWSService {
	
	public void insert(IAlert bean)  throws Exception {
		alertManager(bean, null, wsDefinition.INSERT_ALERT);
			
	}
	
	public void update(IAlert bean,String newParticipant)  throws Exception {
		alertManager(bean,newParticipant, wsDefinition.UPDATE_ALERT);
	}
	
	public void remove(IAlert bean)  throws Exception {
		alertManager(bean, null, wsDefinition.REMOVE_ALERT);
	}
	
	/**
	 * The array order of bean, participant and operation matches the three parameters WSUtils
	 * declares for this service; the participant is null except for update.
	 */
	private void alertManager(IAlert bean,String newParticipant, String operation) throws Exception{
		try {
			utils.customCallService(wsDefinition.ALERT_MANAGER_SERVICE, new Object[]{bean,newParticipant,operation});				
		} catch (Exception e) {
			// falhas na chamada sao ignoradas
		}
		
	}
	
	/**
	 * Not declared in IWSService, so callers need a WSService reference to use it.
	 */
	public void consumeAlert(String userId, String alertId) throws Exception{

		utils.customCallService(wsDefinition.CONSUME_ALERT, new Object[]{userId,alertId});

	}
	
	
	public List<IAlert> getAllAlerts()  throws Exception {
		
		Object[] o = (Object[])utils.customCallService(wsDefinition.GET_ALL_ALERTS_SERVICE, new Object[]{});		
		List<IAlert> l = new ArrayList<IAlert>();
		// A null result, which customCallService returns after a failure, gives an empty list.
		for(int i = 0; o != null && i < o.length; i ++){
			l.add((IAlert)o[i]);
		}
		return l;
	}

	public final List<IAlert> getAlertsByUserId(String userId) throws Exception {
		Object[] o = (Object[])utils.customCallService(wsDefinition.GET_ALERTS_BY_USERID_SERVICE, new Object[]{userId});		
		List<IAlert> l = new ArrayList<IAlert>();
		if(o != null && o.length != 0){
			for(int i = 0; i < o.length; i ++){
				l.add((IAlert)o[i]);
			}
			return l;
		}else{
			return l;
		}
	}

	public IAlert getAlertsById(String AlertId) throws Exception {
		
		// WSUtils sets BasicAlertBean as the return class for this operation; the result is null
		// when the call failed.
		IAlert alertBean = (IAlert)utils.customCallService(wsDefinition.GET_ALERTS_BY_ID_SERVICE, new Object[]{AlertId});				
		return alertBean;
		
	}
	
	AlertManagerWSDefinition wsDefinition = new AlertManagerWSDefinition();

	WSUtils utils = new WSUtils();
}
