package br.com.elnoza.branch.aq.alertmanager;

 /**
 * <p><b>AlertManagerConstants</b> - Define parametros constantes para serem utilizado por outras classes correlatas</p>
    * Geralmente as constantes s?o definidas para padronizar as informa??es utilizada pela pr?pria classe e tamb?m pelas classes que transitam informa??es com
 * mesma classes, efetuando uma padroniza??o de informa??es para que possam ser entendidas por diversas outras classes.
  */

public final class AlertManagerConstants {
	
	 /**
	  * Define que o status de sincroniza??o por TIME OUT
	  */
	public static final String TIMEOUT 										= "TimeOut";
	
        /**
	  * Define que o status de sincroniza??o por TIME SYNC
	  */
	public static final String TIMESYNC 										= "TimeSync";
	
        /**
         * Define que o status de um alerta ? inser??o
         */
	public static final String SERVER_ALERT_INSERT 							= "insert";
	
	 /**
         * Define que o status de um alerta ? atualiza??o
         */
	public static final String SERVER_ALERT_UPDATE 							= "update";
	
	 /**
         * Define que o status de um alerta e remocao
         */
	public static final String SERVER_ALERT_REMOVE 							= "remove";
	
	/**
	 * Define que o status de um alerta ? sincroniza??o
	 */
	public static final String SERVER_ALERT_SYNCH 							= "sync";
	
	/**
	 * Define que o status de um alerta ? sincroniza??o, onde ? um usu?rio participante
	 */
	public static final String PARTICIPANT_ALERT_SYNCH 						= "participant";

	/**
         * Define que o status de um alerta e consumo
         */
	public static final String SERVER_ALERT_CONSUME 							= "consume";
	
	/**
	 * Define o nome da thread responsavel pelo controle de comunica??o com o servidor
	 */
	public static final String THREAD_SERVERLISTENER 						 	= "AlertManager_AlertServerListener";
	
	/**
	 * Define o nome da thread responsavel pela notifica??o
	 */
	public static final String THREAD_NOTIFICATOR 						     	= "AlertManager_AlertNotificator";
	
	/**
	 * A private constructor prevents instantiation; the class only holds constants.
	 */
	private AlertManagerConstants(){}
	
}
