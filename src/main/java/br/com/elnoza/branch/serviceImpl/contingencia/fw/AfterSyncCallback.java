/*
 * Runs after contingency synchronization and uses one ping through the probe manager to decide
 * whether the terminal goes back online or stays offline. run() stops early when the actions
 * engine is shutting down, and otherwise clears the synchronization banner. When the line is up,
 * it disables the header and status line, shows a modal unless sync is manual, sends the online
 * notifications and ends the contingency engine through backToOnline(), revalidates the menu, and
 * then re-enables the panels. When the line is down, it only sends the offline menu notifications.
 * call() runs run() and returns null.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.contingencia.ICallback;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.FlatContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoMessageStorageException;
import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.notifications.BradescoContingencyMenuNotification;
import br.com.elnoza.core.aq.notifications.BradescoLegacyHostLineNotification;
import br.com.elnoza.core.aq.notifications.BradescoMenuNotification;
import br.com.elnoza.core.aq.notifications.BradescoSynchronizationStatusNotification;
import br.com.elnoza.core.aq.notifications.BradescoSyncronizedMenuNotification;
import br.com.elnoza.core.aq.notifications.enums.ContingencyMenuTypes;
import br.com.elnoza.core.aq.notifications.enums.SynchronizationStatus;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;
import br.com.elnoza.core.enums.Message;
import br.com.elnoza.core.event.impl.WorkstationLockWindow;
import br.com.elnoza.core.initialdialog.BradescoHeaderLine;
import br.com.elnoza.core.initialdialog.BradescoStatusLine;
import br.com.elnoza.core.menuengine.MenuEngine;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.dialogs.ModalMessageDialog;
import br.com.elnoza.core.util.LogUtils;
import br.com.elnoza.core.util.ThreadUtils;

/**
 * Classe que implementa um callback para controlar a execução do framework após a sincronização.
 */
public class AfterSyncCallback implements ICallback<Void> {

	@Override
	public void run() {

		// Loga a entrada no fluxo
		ServiceProvider.getInstance().getLogManager().write(
				this, 3, "Início AfterSyncCallback."); //$NON-NLS-1$
		
		// The engine is cast to the concrete ActionsEngine to read its state string. The log
		// message treats the four codes below as shutdown, and in those states nothing else in
		// run() happens, not even the exit log.
		ActionsEngine ae = (ActionsEngine) ServiceProvider.getInstance()
				.getActionsEngine();
		if (ae.getState().equals("STPN") || ae.getState().equals("STP") //$NON-NLS-1$ //$NON-NLS-2$
				|| ae.getState().equals("CLSN") || ae.getState().equals("CLS")) { //$NON-NLS-1$ //$NON-NLS-2$
			LogUtils.info(this, "TF em processo de desligamento. AfterSyncCallback será ignorado."); //$NON-NLS-1$
			return;
		}

		// Limpa a tarja verde de aviso de expediente de sincronização
		BradescoSynchronizationStatusNotification syncNotif = new BradescoSynchronizationStatusNotification(Boolean.FALSE);
		// The banner is cleared before the ping, so it is removed on both branches.
		ServiceProvider.getInstance().getObserverManager().throwNotification(syncNotif);
		
		// (Validacao expediente) Atualiza a tarja de comunicação
		boolean lineIsOn = ContingencyServiceProvider.getInstance().getProbeManager().ping();
		// The choice rests only on this single ping result; nothing retries it.
		if (lineIsOn) {

			// Quando a linha subir: Exibir modal informando que houve retorno da comunicação.
			this.setStatusHeader(Boolean.FALSE);
			// The header and status line stay disabled while the dialog and the mode switch run,
			// and are turned back on only after the menu is revalidated.
			this.setStatusLine(Boolean.FALSE);
			// The modal is shown only for automatic synchronization; when isSyncManual() is true
			// it is skipped and the flow goes straight to backToOnline().
			if (!FlatContingencyServiceProvider.getInstance().isSyncManual()) {
				ModalMessageDialog msg = new ModalMessageDialog(Message.INFO, "COMUNICAÇÃO RESTABELECIDA!", "Sr. Usuário, a comunicação do terminal financeiro foi " + '\n' + "restabelecida.");  //$NON-NLS-1$//$NON-NLS-2$ //$NON-NLS-3$
				// Polls in 5 ms steps while the workstation lock window is visible, so the modal
				// opens only after that window closes; the thread is blocked for as long as the
				// window stays up.
				while(WorkstationLockWindow.isVisivel()) {
					ThreadUtils.sleep(5l);
				}
				msg.openDialog();
			}
			
			// backToOnline() ends the contingency engine, so the menu revalidation below runs
			// after contingency has been left.
			this.backToOnline();
			
			// Revalida o menu
			MenuEngine.revalidateMenu();
			
			this.setStatusHeader(Boolean.TRUE);
			this.setStatusLine(Boolean.TRUE);
						
		} else {
			// In the offline branch the contingency engine is not ended and the header and status
			// line are not touched; only the OFFLINE contingency menu and then the general menu
			// notification go out.
			BradescoContingencyMenuNotification menuNotif = new BradescoContingencyMenuNotification(ContingencyMenuTypes.OFFLINE);
			ServiceProvider.getInstance().getObserverManager().throwNotification(menuNotif);

			ServiceProvider.getInstance().getObserverManager()
					.throwNotification(new BradescoMenuNotification());
		}
		
		// Loga saída do fluxo
		ServiceProvider.getInstance().getLogManager().write(
				this, 3, "Fim AfterSyncCallback."); //$NON-NLS-1$
		
		
	}
	
	/**
	 * Lets the callback run as a task that yields no value.
	 */
	@Override
	public Void call() throws Exception {
		run();
		return null;
	}
	
	/**
	 * Prepara as telas para o cenário ONLINE
	 */
	private void backToOnline() {

		// TF passa para o estado "Verde"
		// Notificação com o menu para o estado normal
		BradescoContingencyMenuNotification menuNotif = new BradescoContingencyMenuNotification(ContingencyMenuTypes.ONLINE);
		// Picks the synchronization status from the count of messages stored as
		// ERROR_SYNCHRONIZED.
		BradescoSyncronizedMenuNotification notifMenu;
		int number = 0;
		// If the storage read fails, the error is logged at level 1 and number stays 0, so OK is
		// reported.
		try {
			number = ContingencyServiceProvider.getInstance()
					.getMessageStorage().getNumberOfMessages(
							MessageStatus.ERROR_SYNCHRONIZED);
		} catch (BradescoMessageStorageException e) {
			ServiceProvider.getInstance().getLogManager().write(
					this, 1, e);
		}
		// Example: 2 stored error messages give SynchronizationStatus.ERROR, and 0 gives OK.
		if (number > 0) {
			notifMenu = new BradescoSyncronizedMenuNotification(
					SynchronizationStatus.ERROR);
		} else {
			notifMenu = new BradescoSyncronizedMenuNotification(
					SynchronizationStatus.OK);
		}
		// Notification order is the synchronization status first, then the ONLINE contingency menu
		// built at the top, then the general menu notification.
		ServiceProvider.getInstance().getObserverManager().throwNotification(notifMenu);
		ServiceProvider.getInstance().getObserverManager().throwNotification(menuNotif);

		ServiceProvider.getInstance().getObserverManager()
				.throwNotification(new BradescoMenuNotification());
		
		// Mudança de estado
		BradescoLegacyHostLineNotification aNotif = new BradescoLegacyHostLineNotification(true, -1, "Framework Online"); //$NON-NLS-1$
		// The host line notification marks the framework as online before the contingency engine
		// is ended below.
		ServiceProvider.getInstance().getObserverManager().throwNotification(aNotif);
		
		// Finaliza a contingência
		ContingencyServiceProvider.getInstance().getContingencyEngine().end();
		
	}
	
	/**
	 * Reads the status line panel from the desktop, sets the enabled flag and the three items to
	 * the same value, then stores the panel back.
	 */
	public void setStatusLine(boolean status) {
		BradescoStatusLine statusLine = ServiceProvider.getInstance()
				.getArchitecturalDesktop().getStatusLinePanel();
		statusLine.setEnabled(status);
		statusLine.setStatusComunicationLine(status);
		statusLine.setStatusCaixa(status);
		statusLine.setAbout(status);
		ServiceProvider.getInstance().getArchitecturalDesktop().setStatusLinePanel(statusLine);
	}

	/**
	 * Same read, modify and store pattern for the header, covering the enabled flag and the logoff
	 * and exit buttons.
	 */
	public void setStatusHeader(boolean status) {
		BradescoHeaderLine headerLine = ServiceProvider.getInstance()
				.getArchitecturalDesktop().getHeaderPanel();
		headerLine.setEnabled(status);
		headerLine.setLogoffButton(status);
		headerLine.setSairButton(status);
		ServiceProvider.getInstance().getArchitecturalDesktop().setHeaderPanel(headerLine);
	}
	
}
