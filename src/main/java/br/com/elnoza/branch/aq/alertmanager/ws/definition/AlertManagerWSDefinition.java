/*
 * Holds the string constants the alert web-service client shares: configuration keys resolved
 * through the server configuration, the XML namespace used for bean type mappings, the operation
 * codes passed to the alertManager service, and the names of the remote operations.
 */
package br.com.elnoza.branch.aq.alertmanager.ws.definition;

public class AlertManagerWSDefinition {

	/* Parâmetros de acesso aos WebService */
	public static final String END_POINT = "UrlService";
	public static final String DINAMIC_END_POINT = "DinamicUrlService";
	/**
	 * TimeOut and wsName are keys that WSUtils.getValueKeyProp looks up in the configuration; the
	 * strings themselves are not the timeout or service name.
	 */
	public static final String TIMEOUT = "TimeOut";
	public static final String WSNAME = "wsName";
	public static final String TIMEALERT = "TimeAlert";
	public static final String TIMESYNCH = "TimeServerSync";
	public static final String QS_NAME = "urn:BradescoBranchAlertManagerWS";
	
	

	/* Operações e parâmetros de alertas */
	public static final String INSERT_ALERT = "insert";
	public static final String UPDATE_ALERT = "update";
	public static final String REMOVE_ALERT = "remove";
	public static final String SYNCROZINED_ALERT = "sync";
	public static final String PARTICIPANT_ALERT = "participant";
	public static final String CONSUME_ALERT = "consumeAlert";
	public static final String PATH_SEPARETOR = "//";
	public static final String FILE_EXT = ".xml";
	

	/* Nomes dos serviços disponiveis via Webservice */
	 
	 public static final String ALERT_MANAGER_SERVICE = "alertManager";	 
	 public static final String GET_ALL_ALERTS_SERVICE = "getAllAlerts";
	 public static final String GET_ALERTS_BY_USERID_SERVICE = "getAlertsByUserId";
	 public static final String GET_ALERTS_BY_ID_SERVICE = "getAlertsById";
	 public static final String GET_ALERT_TO_NOTIFY_SERGVICE = "getAlertsToNotify";
	

}
