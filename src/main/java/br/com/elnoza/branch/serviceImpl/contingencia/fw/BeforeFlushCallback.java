package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.contingencia.ICallback;
import br.com.elnoza.core.aq.notifications.BradescoConnectingStatusNotification;
import br.com.elnoza.core.aq.notifications.BradescoFWStateChangeNotification;
import br.com.elnoza.core.aq.notifications.BradescoSynchronizationStatusNotification;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

/**
 * Classe que realiza ações antes do flush do framework.
 */
public class BeforeFlushCallback implements ICallback<Void> {

	/**
	 * Order matters: framework state change first, then the green sync band, then the connection
	 * band that AfterFlushCallback removes.
	 */
	@Override
	public void run() {
		
		// Notificação de mudança de estado do framework.
		BradescoFWStateChangeNotification stateNotif = new BradescoFWStateChangeNotification(Boolean.TRUE);
		ServiceProvider.getInstance().getObserverManager().throwNotification(stateNotif);

		// Notificação para TARJA VERDE de aviso de expediente de sincronização
		BradescoSynchronizationStatusNotification syncNotif = new BradescoSynchronizationStatusNotification(Boolean.TRUE);
		ServiceProvider.getInstance().getObserverManager().throwNotification(syncNotif);
		
		// Notificação da tarja de conexão
		BradescoConnectingStatusNotification notif = new BradescoConnectingStatusNotification(Boolean.TRUE);
		ServiceProvider.getInstance().getObserverManager().throwNotification(notif);
		
	}

	@Override
	public Void call() throws Exception {
		run();
		return null;
	}
}
