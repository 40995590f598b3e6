package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.contingencia.ICallback;
import br.com.elnoza.branch.serviceImpl.contingencia.ExportMessages;
import br.com.elnoza.core.aq.notifications.BradescoConnectingStatusNotification;
import br.com.elnoza.core.aq.notifications.BradescoContingencyMenuNotification;
import br.com.elnoza.core.aq.notifications.BradescoSynchronizationStatusNotification;
import br.com.elnoza.core.aq.notifications.enums.ContingencyMenuTypes;
import br.com.elnoza.core.aq.service.contingencia.ContingencyCoreEngine;
import br.com.elnoza.core.aq.service.contingencia.enums.ExportState;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

/**
 * Classe que realiza ações após o flush do framework.
 */
public class AfterFlushCallback implements ICallback<Void> {

	/**
	 * Clears the green band, exports stored messages under the IN_LOGIN state and restores the
	 * ONLINE menu.
	 */
	@Override
	public void run() {
		try {
			// Quando o Servidor Subir: Sincroniza, enviando as mensagens de todos os ed. (VERDE)
			// Notificação para retirar a tarja verde.
			BradescoSynchronizationStatusNotification syncNotif = new BradescoSynchronizationStatusNotification(Boolean.FALSE);
			ServiceProvider.getInstance().getObserverManager().throwNotification(syncNotif);
			
			// TF passa o login para o servidor: Lança com ExportState.LOGIN, mostrando o catraca
			ContingencyCoreEngine.getInstance().setExportState(ExportState.IN_LOGIN);
			
			// Exporta todas as mensagens 
			ExportMessages exporter = new ExportMessages();
			exporter.export();
			
			// Volta para o estado anterior do menu.
			BradescoContingencyMenuNotification menuNotif = new BradescoContingencyMenuNotification(ContingencyMenuTypes.ONLINE);
			ServiceProvider.getInstance().getObserverManager().throwNotification(menuNotif);
			
		} finally {
			// Notificação para retirar a tarja de conexão
			BradescoConnectingStatusNotification notif = new BradescoConnectingStatusNotification(Boolean.FALSE);
			ServiceProvider.getInstance().getObserverManager().throwNotification(notif);
		}
		
	}
	
	@Override
	public Void call() throws Exception {
		run();
		return null;
	}

}
