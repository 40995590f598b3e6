package br.com.elnoza.branch.aq.alertmanager;

import br.com.elnoza.branch.aq.alertmanager.syncronization.ServerSynchManager;
import br.com.elnoza.branch.aq.alertmanager.utils.AlertManagerUtils;
import br.com.elnoza.core.aq.alertmanager.bean.IAlert;
import br.com.elnoza.core.aq.alertmanager.bean.IParticipantAlert;
import br.com.elnoza.core.aq.alertmanager.listener.IAlertListener;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.List;

 /**
 * <p><b>AlertServerThread</b> - Efetua o sincronismo peri?dico com o servidor e verifica participantes e notifica seus.</p>
  * A cada per?odo de tempo gerenciado por properties a thread de AlertServerThread entra para promover o sincronismo dos
  * alertas com o servidor e se o mesmo for um alerta gerenciado por um usu?rio participante ele notifica o pr?prio usu?rio participante
  */

public class AlertServerThread implements Runnable {

    /**
     * Vincula a node direcionada ao sincronismo com o servidor
     */
    private static final String ALERT_SERVER_NODE = "ALERT_SERVER_NODE";

    private final boolean VALUE_TRUE = true;
    private static final int VALUE_INT_ZERO = 0;

    private AlertManagerUtils utils = new AlertManagerUtils();
	
    /**
     * Read once when the thread is built. The value is in milliseconds, and a missing or
     * non-numeric property makes the constructor throw.
     */
    private int sleepTime = new Integer( utils.getValueKeyProp( "TimeServerSync" ) );
	
    private ServerSynchManager synch = new ServerSynchManager();
	
    private Boolean isRun = true;

    /**
     * Provider de natureza singleton, dispon?vel para ser utilizado em qualquer classe do aquarion
    */
    private static IServiceProvider srvProvider    = ServiceProvider.getInstance();

     /**
     * Node de dados usada no sincronismo com o servidor
     */
    private static IDataServiceNode alertNode = ServiceProvider.getInstance().getDataService().createDataServiceNode(ALERT_SERVER_NODE);

    public void run() {
		
        try {
            while ( isRun() ) {
                // Sleeping comes before synchronizing, so the first sync happens one full interval
                // after start.
                Thread.sleep( sleepTime );
                try{
                    // The synchronized list replaces the cache. Errors, including a null result on
                    // the next loop, are ignored until the following cycle. The manager's changes wait
                    // for the cycle, so that none made meanwhile is lost when the list is replaced.
                    synchronized ( srvProvider.getAlertManager() ) {
                        AlertManager.getInstance().setAlerts(synch.syncAlertsServer( AlertManager.getInstance().getAlerts(), AlertManager.getInstance().getAlertManagerUserId() ) );
                    }

                    List<IAlert> list = AlertManager.getInstance().getAlerts();
                    for ( int i = VALUE_INT_ZERO; list.size() > i; i++ ) {
                        IAlert alertAux = list.get( i );
                        this.notifyParticipant( alertAux );
                    }
                }catch( Exception e ) {}
            } 
        } catch ( InterruptedException e ) {
        } finally {
            Thread.interrupted();
        }
    }

    private void notifyParticipant( IAlert alert ) {
            
        if ( alert.getAlertParticipants() != null && !alert.getAlertParticipants().isEmpty() ) {
            IAlertListener alertListener     = AlertManager.getInstance().getAlertListner(); 
            // A null reference stands for "no match", so the check below can tell that no entry
            // matched.
            IParticipantAlert participantToConfirm = null;
            
            List<IParticipantAlert> list = alert.getAlertParticipants();
            for ( int i = VALUE_INT_ZERO; list.size() > i; i++ ) {
                IParticipantAlert p = list.get( i );
                if ( p.getParticipantId().toUpperCase().trim().equals( 
                        AlertManager.getInstance().getAlertManagerUserId().toUpperCase().trim() ) ) {
                    participantToConfirm = p;
                }
            }
            // preSynch is raised only for participant-synch alerts that this user has accepted,
            // and it is raised again on every cycle while the status stays the same.
            if ( alert.getAlertStatus().equals( AlertManagerConstants.PARTICIPANT_ALERT_SYNCH ) 
                    && participantToConfirm != null && participantToConfirm.getParticipantId() != null ) {
                if ( participantToConfirm.getHasAcceptedAlert() )
                alertListener.preSynch( alert, participantToConfirm, srvProvider, alertNode );
            }
        }
    }
	
    public boolean isRun() {
		
	return isRun;
    }
	
    public void setRun( boolean run ) {
		
	isRun = run;	
    }
}
