package br.com.elnoza.branch.aq.alertmanager;

import br.com.elnoza.core.aq.alertmanager.bean.IAlert;
import br.com.elnoza.core.aq.alertmanager.listener.IAlertListener;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

 /**
 * <p><b>AlertNotificatorThread</b> - Efetua a notifica??o dos alertas contidos na manager.</p>
   * Nesta classe dados os alertas vinculados ao usu?rio podendo ser ele usu?rio proprietario ou n?o ele efetua a notifica??o
   * dos mesmos com base na data agendada de cada alerta.
  */

public class AlertNotificatorThread implements Runnable {

        /**
         * Vincula a node direcionada para notifica??o do aquarion
         */
        private static final String ALERT_NOTIFY_NODE = "ALERT_NOTIFY_NODE";
        
	/**
	 * Segundo final da faixa usada na verificacao da notificacao
        */
        private final int TIME_VERIFICATION = 59;
	
        /**
         * Segundo em que a verificacao dos alertas e executada
         */
	private final int VALUE_SECOND = 0;

        /**
         * Segundo atribuido ao horario do alerta na comparacao
        */
	private final int VALUE_NOTIFICATOR_SECOND = 1;
	
	private final boolean VALUE_TRUE = true;

	private final boolean VALUE_FALSE = false;

        /**
         * Define a quantidade de tempo em milisegundos onde o processo entrar? em wait
         * fazendo a verifica??o para saber se 1 minuto chegou.
         */
	private final int SLEEP_TIME = 1000;
	
        /**
         * Determina se a thread continuar? sendo notificator
         */
	private Boolean isRun = true;

        /**
         * Lista que contem os alertas resultante do m?todo
         * alertManager.getAlertsForDisplay(), que ? usada para verificar a data da notifica??o do
         * <i>AlertTime</i> para futura notifica??o a ser entregue para futura notifica??o
         */
	private List<IAlert> alerts;


        /**
        * Provider de natureza singleton, dispon?vel para ser utilizado em qualquer classe do aquarion
        */
	private static IServiceProvider srvProvider = ServiceProvider.getInstance();

        /**
        * Node de dados usada na notificacao dos alertas
        */
	private static IDataServiceNode alertNode = ServiceProvider.getInstance().getDataService().createDataServiceNode(ALERT_NOTIFY_NODE);
        
	public void run(){
 
            try{
                while (isRun){
   
                	// runDate sleeps one second and is true only when the current second is 0, so
                	// a full check runs about once a minute. A tick that skips second 0 delays the
                	// check by one minute.
                	if (runDate()){
                 		
			        alerts = AlertManager.getInstance().getAlertsForDisplay();
                            // The notify list is cleared before each pass, so the listener
                            // receives only alerts that are due in this minute.
                            AlertManager.getInstance().cleanAlertToNotify();

                            if ( alerts != null ) {
                               Iterator<IAlert> i = alerts.iterator();
                            	while( i.hasNext() ) {
                            		IAlert alertAux = i.next();
					// Every displayed alert whose time falls before second 59 of the current
					// minute is due, so overdue alerts are notified again each minute for as long
					// as they stay displayed.
					if (isNotification(alertAux.getAlertTimeNotify())) {
						AlertManager.getInstance().addAlertToNotify(alertAux);
					}
				}

					if (! AlertManager.getInstance().getAlertToNotify().isEmpty()) {
						IAlertListener alertListener     = AlertManager.getInstance().getAlertListner(); 
						// Throws when init received a null listener; the exception is not caught
						// and ends the thread.
						alertListener.notify(AlertManager.getInstance().getAlertToNotify(), srvProvider, alertNode);
					}
                        	} else {
					// Reached only from a second-0 check that found no alert list; the ticks
					// themselves are the one-second sleeps inside runDate.
					Thread.sleep(SLEEP_TIME);
				}
                	} 
                 }
            	} catch (InterruptedException e) { 
     		} finally {
    			Thread.interrupted();
    		}
    }

	
	public boolean isRun(){
	
            return isRun;
	}
	
	
	public void setRun(boolean run){
	
            isRun = run;
	}

	private Boolean runDate(){

            try{
                Thread.sleep(SLEEP_TIME);
            }catch(InterruptedException e){}

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());

            if(calendar.get(Calendar.SECOND) == VALUE_SECOND){
                return VALUE_TRUE;    
            }else{
                return VALUE_FALSE;
            }
	}

	private Boolean isNotification(Date time){
	
		Calendar calendar = Calendar.getInstance();
		Calendar startDateRange = Calendar.getInstance();
		Calendar endDateRange = Calendar.getInstance();
		
		calendar.setTime(time);
		// The alert time is moved to second 1 and the range end to second 59, so an alert set for
		// 10:05:30 is due in the 10:05 minute.
		calendar.set(Calendar.SECOND, VALUE_NOTIFICATOR_SECOND);
		
        	startDateRange.setTime(new Date());
        	startDateRange.set(Calendar.SECOND, VALUE_SECOND);
		
        	endDateRange.setTime(new Date());
        	endDateRange.set(Calendar.SECOND, TIME_VERIFICATION);
		
		if (calendar.before(endDateRange)){
			return VALUE_TRUE;
		}
		return VALUE_FALSE;
	}
}
