/*
 * Sends each alert web-service request as an Axis dynamic call built per request. The timeout and
 * operation namespace come from configuration keys resolved by getValueKeyProp, the endpoint comes
 * from AlertManagerUtils, and the parameter list is chosen by the operation name. Success sets the
 * shared static connection flag true. Any exception sets it false, is logged, is reported to the
 * AlertManager listener with an AlertException code, and null is returned instead.
 */
package br.com.elnoza.branch.aq.alertmanager.ws.utils;

import br.com.elnoza.branch.aq.alertmanager.AlertManager;
import br.com.elnoza.branch.aq.alertmanager.bean.impl.BasicAlertBean;
import br.com.elnoza.branch.aq.alertmanager.bean.impl.BasicParticipantBean;
import br.com.elnoza.branch.aq.alertmanager.utils.AlertManagerUtils;
import br.com.elnoza.branch.aq.alertmanager.ws.definition.AlertManagerWSDefinition;
import br.com.elnoza.core.aq.alertmanager.listener.IAlertListener;
import br.com.elnoza.core.aq.exceptions.AlertException;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IServerConfigurationAlertManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

public class WSUtils {

	private IServiceProvider srvProvider = ServiceProvider.getInstance();

	
	
	public Object customCallService(String wsOperation,Object[] params)throws RemoteException, ServiceException {
		ILogManager logManager = ServiceProvider.getInstance().getLogManager();
		try {		
			Service service = new Service();
			Call call = (Call) service.createCall();

			// Bean type names use the QS_NAME namespace with the class simple name as local part,
			// so the server must map the same names.
			QName qn = new QName(AlertManagerWSDefinition.QS_NAME,BasicAlertBean.class.getSimpleName());
			QName qn1 = new QName(AlertManagerWSDefinition.QS_NAME,BasicParticipantBean.class.getSimpleName());


			call.registerTypeMapping(BasicAlertBean.class, qn, new BeanSerializerFactory(BasicAlertBean.class, qn),new BeanDeserializerFactory(BasicAlertBean.class, qn));        
			call.registerTypeMapping(BasicParticipantBean.class, qn1, new BeanSerializerFactory(BasicParticipantBean.class, qn1),	new BeanDeserializerFactory(BasicParticipantBean.class, qn1));
			
			// If the TimeOut key is not configured, getArchText returns the key itself, so parsing
			// "TimeOut" throws NumberFormatException; the generic catch then reports it as
			// SRV_004.
			Integer timeOut =  new Integer(utils.getValueKeyProp(AlertManagerWSDefinition.TIMEOUT));
			call = (Call) service.createCall();
			
			call.setTargetEndpointAddress(utils.getWsEndPoint(AlertManagerWSDefinition.DINAMIC_END_POINT));
			
			call.setTimeout(timeOut);

			call.setMaintainSession(true);
			// The operation QName takes its namespace from the configured wsName value and its
			// local part from wsOperation, for example getAllAlerts.
			call.setOperationName(new QName(utils.getValueKeyProp(AlertManagerWSDefinition.WSNAME),wsOperation));
			call.setReturnClass(Object.class);		
			// Parameter declarations must follow the order of the arrays WSService builds: for
			// alertManager, the alert bean, then the participant and operation strings.
			// getAllAlerts declares none and is invoked with an empty array.
			if(wsOperation.equals(AlertManagerWSDefinition.ALERT_MANAGER_SERVICE)){
				
				call.addParameter("arg1", qn,ParameterMode.IN);	
				call.addParameter("arg2", new QName("string"),ParameterMode.IN);
				call.addParameter("arg3", new QName("string"),ParameterMode.IN);
				
			}else if(wsOperation.equals(AlertManagerWSDefinition.GET_ALERTS_BY_USERID_SERVICE) || wsOperation.equals(AlertManagerWSDefinition.GET_ALERTS_BY_ID_SERVICE)){
				
				call.addParameter("arg1", new QName("string"),ParameterMode.IN);	
				
			}  
			
			if(wsOperation.equals(AlertManagerWSDefinition.GET_ALERTS_BY_ID_SERVICE)){
				call.setReturnClass(BasicAlertBean.class);	
			}
			
			if(wsOperation.equals(AlertManagerWSDefinition.CONSUME_ALERT)){
				call.addParameter("arg1", new QName("string"),ParameterMode.IN);	
				call.addParameter("arg2", new QName("string"),ParameterMode.IN);
			}
			
			Object invokeReturn = call.invoke(params);
			
			setIsServerConnect(true);
			
			return invokeReturn;
		}catch (AxisFault f) {
			setIsServerConnect(false);
			
			AlertException alertException = new AlertException("SRV_001");
			String errorMessager = alertException.getMessage();
			String errorCode = alertException.getErrorCode();
			
			logManager.write(this.getClass(), 1, f.getMessage());

			IAlertListener listener = AlertManager.getInstance().getAlertListner();			
			listener.synchServerError(srvProvider, f, errorMessager, errorCode);

		}catch (Exception e) {
			
			setIsServerConnect(false);
			
			AlertException alertException = new AlertException("SRV_004");
			String errorMessager = alertException.getMessage();
			String errorCode = alertException.getErrorCode();
			
			logManager.write(this.getClass(), 1, e.getMessage());
			AlertManager.getInstance().getAlertListner().synchServerError(srvProvider, e, errorMessager, errorCode);	
		}
		// Reached only after a caught failure, so callers get null, which WSService turns into an
		// empty list for list queries.
		return null;
	}
	
	private AlertManagerUtils utils = new AlertManagerUtils();

	/**
	 * Returns the configured value for the key, or the key itself when the provider or its
	 * configuration is null, or when the lookup throws.
	 */
	public String getArchText(String indice, IServiceProvider serviceProvider) {
		if (serviceProvider != null && serviceProvider.getServerConfigurationAlertManager() != null) {
			try {
				serviceProvider.getServerConfigurationAlertManager();
				IServerConfigurationAlertManager serverConf = serviceProvider
						.getServerConfigurationAlertManager();
				return serverConf.getValue(indice);
			} catch (Throwable e) {
				return indice;
			}
		} else {
			return indice;
		}
	}
	
	public String getValueKeyProp(String key)
	{
		IServiceProvider srvProv = ServiceProvider.getInstance();
		return getArchText(key,srvProv);
	}
	
	static public Boolean isServerConnect(){
		
		return isServerConnect;
	}
	 
	private void setIsServerConnect(Boolean serverConnect){
		 isServerConnect = serverConnect;
	}
	
	/**
	 * Static and starting true, so every instance and the isServerConnect reader see the latest
	 * call's result, and the server counts as connected before any call is made.
	 */
	private static Boolean isServerConnect = new Boolean(true);
}
