/*
 * Runs before contingency synchronization. It announces a framework state change and shows the
 * synchronization banner. If the workstation was unlocked during contingency, it also replays that
 * unlock against the last login mechanism. A failed unlock is logged and may raise the user-limit
 * event; when verifyException finds a NO_SESSION error, a full relogin is tried. If the relogin
 * fails with a LoginException, callRestart() shows an error modal and restart() kills helper
 * processes, relaunches the client and exits. The static desbloq flag is shared by all instances
 * and reads false while the unlock call is in progress.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.contingencia.ICallback;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.exceptions.LoginException;
import br.com.elnoza.core.aq.notifications.BradescoFWStateChangeNotification;
import br.com.elnoza.core.aq.notifications.BradescoModalPaneNotification;
import br.com.elnoza.core.aq.notifications.BradescoSynchronizationStatusNotification;
import br.com.elnoza.core.aq.notifications.BradescoVisibleLockWindowNotification;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.enums.Message;
import br.com.elnoza.core.event.impl.WorkstationUnlockWindow;
import br.com.elnoza.core.event.notificator.EventNotificator;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.dialogs.ModalMessageDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Classe que implementa um callback para controlar a execução do framework antes da sincronização.
 */
public class BeforeSyncCallback implements ICallback<Void> {

	/**
	 * Shared static flag. It starts true, is set false just before the unlock, and is set back to
	 * true after a success or after any Exception.
	 */
	private static boolean desbloq = true;

	/**
	 * Taken from the service provider when the instance is built, so the provider must already be
	 * initialized at that point.
	 */
	private ILogManager logger = ServiceProvider.getInstance().getLogManager();

	@Override
	public void run() {

			// Both notifications are sent on every run, whether or not an unlock is needed.
			BradescoFWStateChangeNotification stateNotif = new BradescoFWStateChangeNotification(Boolean.TRUE);
			ServiceProvider.getInstance().getObserverManager().throwNotification(stateNotif);
			
			// Apaga a tarja (Servidor on)
			BradescoSynchronizationStatusNotification syncNotif = new BradescoSynchronizationStatusNotification(Boolean.TRUE);
			ServiceProvider.getInstance().getObserverManager()
					.throwNotification(syncNotif);

			// Without a pending unlock flag, run() ends right after the two notifications.
			if (WorkstationUnlockWindow.isWasUnlock()) {
				try {
					// The wasUnlock flag is cleared before unlocking so the flow runs once per
					// unlock. On failure desbloq is also reset to true.
					BeforeSyncCallback.setDesbloq(false);
					WorkstationUnlockWindow.setWasUnlock(false);
					// Any Exception raised here or by the log call below goes to the catch block.
					// The wasUnlock flag is already false by then, so a failed unlock is not
					// retried on the next run.
					ServiceProvider
							.getInstance()
							.getSecurityManager()
							.getLastLoginMechanism()
							.unlockSession(false);
					
					logger.write(this.getClass(), 3,
							"Executou fluxo de desbloqueio após voltar a conexão."); //$NON-NLS-1$
					
					BeforeSyncCallback.setDesbloq(true);
				} catch (Exception e) {
					// The flag is reset first, so it is true again even if the rest of the error
					// handling throws.
					BeforeSyncCallback.setDesbloq(true);
					logger.write(this.getClass(), 1,
							"Erro ao executar fluxo de desbloqueio."); //$NON-NLS-1$
					// Login errors are logged with their framework code. The limit-exceeded event
					// fires only when both the code and the message text match, and either way
					// handling continues to verifyException.
					if (e instanceof LoginException) {
						String fwCode = ((LoginException) e).getFwCode();
						logger.write(this.getClass(),
								1,
								"Código do erro = " + fwCode, e); //$NON-NLS-1$
						
						// Se o erro for usuario ja logado e
						// possuir a mensagem de limite excedido,
						// deve realizar o procedimento de user
						// limit exceeded
						if ("FRWK0100".equals(fwCode) //$NON-NLS-1$
								&& e.getMessage()
										.contains(
												"Para desbloquear esta sessão você deve fechar")) { //$NON-NLS-1$
							EventNotificator.getUserLimitExceededNotificator()
									.notifyEvents(null);
						}
					}

					// Only a NO_SESSION error leads to a relogin; any other error ends here after
					// logging, with no further recovery.
					boolean ec = this.verifyException(e);
					if (ec) {
						try {
							logger.write(this, 3,
									"Executando login.");  //$NON-NLS-1$
							((br.com.elnoza.core.security.SecurityManager) ServiceProvider.getInstance().getSecurityManager()).executeRelogin();
						} catch (LoginException le) {
							// Only a LoginException from the relogin leads to a restart; any other
							// exception from executeRelogin propagates out of run().
							logger.write(this.getClass(), 1, "Reiniciando a estação.", le); //$NON-NLS-1$
							this.callRestart();
						}
					}
				}
			}
	
	}

	
	/**
	 * Hides the lock window and raises the modal pane around the error dialog, then clears the
	 * pane and restarts. A restart failure is only logged, so the application keeps running.
	 */
	private void callRestart() {
		ModalMessageDialog modal = new ModalMessageDialog(
				Message.ERROR, "Erro ao destravar o terminal.",
				"A estação será reiniciada.");
		ServiceProvider.getInstance().getObserverManager().throwNotification(
				new BradescoVisibleLockWindowNotification(false));
		ServiceProvider.getInstance().getObserverManager().throwNotification(
				new BradescoModalPaneNotification(true));
		modal.openDialog();
		ServiceProvider.getInstance().getObserverManager().throwNotification(
				new BradescoModalPaneNotification(false));
		try {
			this.restart();
		} catch (Exception e) {
			logger.write(this, 1, e);
		}
	}

	/**
	 * Kills three Windows processes with taskkill /F, one after another. It then turns off
	 * shutting down the computer on close, launches the client script with the current environment
	 * code, and exits the application.
	 */
	private void restart() throws Exception {
		final String NTVDMKILL = "taskkill /IM ntvdm.exe /F"; //$NON-NLS-1$
		final String SOCKSKILL = "taskkill /IM AB2SOCKS.EXE /F"; //$NON-NLS-1$
		final String GETHANDLEKILL = "taskkill /IM GETHANDLE.EXE /F"; //$NON-NLS-1$

		java.lang.Process taskKillNtvdmProcess = null;
		java.lang.Process taskKillAb2SocksProcess = null;
		java.lang.Process taskKillGetHandleProcess = null;

		BufferedReader bfrNtvdm = null;
		BufferedReader bfrSocks = null;
		BufferedReader bfrHandle = null;
		try {
			taskKillNtvdmProcess = Runtime.getRuntime().exec(NTVDMKILL);
			bfrNtvdm = new BufferedReader(new InputStreamReader(
					taskKillNtvdmProcess.getInputStream()));
			// readLine() blocks until the taskkill command prints a line or closes its output, so
			// each kill is waited on before the next one starts.
			bfrNtvdm.readLine();

			taskKillAb2SocksProcess = Runtime.getRuntime().exec(SOCKSKILL);
			bfrSocks = new BufferedReader(new InputStreamReader(
					taskKillAb2SocksProcess.getInputStream()));
			bfrSocks.readLine();

			taskKillGetHandleProcess = Runtime.getRuntime().exec(GETHANDLEKILL);
			bfrHandle = new BufferedReader(new InputStreamReader(
					taskKillGetHandleProcess.getInputStream()));
			bfrHandle.readLine();
		} finally {
			// Each reader is closed in its own try, so one failure does not stop the others,
			// including a reader never created because an earlier exec threw.
			try {
				bfrNtvdm.close();
			} catch (Exception e) {
				// Não é necessário colocar log
			}
			try {
				bfrSocks.close();
			} catch (Exception e) {
				// Não é necessário colocar log
			}
			try {
				bfrHandle.close();
			} catch (Exception e) {
				// Não é necessário colocar log
			}
		}
		IServiceProvider srvProvider = ServiceProvider.getInstance();
		// Cleared before exitApplication() so the exit below does not also shut down the computer.
		srvProvider.getConfigurationManager().setShutDownComputerWhenClose(
				false);

		// The script path is relative to the working directory; the command is the script, "-a"
		// with the environment code, and "-p" with a fixed name.
		Runtime.getRuntime().exec(
				"../../client.bat -a " //$NON-NLS-1$
						+ srvProvider.getEnvironmentManager().getCodAmbiente()
						+ " -p TerminalFinanceiro"); //$NON-NLS-1$

		srvProvider.getSystemStartup().exitApplication();
	}

	/**
	 * Returns true only for a BradescoBranchException whose error code is NO_SESSION. The code is
	 * logged for every BradescoBranchException, and other exception types give false without
	 * logging.
	 */
	private boolean verifyException(Exception e) {
		boolean exceptionControl = false;
		if (e instanceof BradescoBranchException) {
			String errorCode = ((BradescoBranchException) e).getErrorCode();
			logger.write(this.getClass(), 1,
					"Código do erro = " + errorCode, e); //$NON-NLS-1$
			if ("NO_SESSION".equals(errorCode)) { //$NON-NLS-1$
				exceptionControl = true;
			}
		}
		return exceptionControl;
	}

	@Override
	public Void call() throws Exception {
		this.run();
		return null;
	}

	/**
	 * Written from run() around the unlock; readers use isDesbloq().
	 */
	public static void setDesbloq(boolean value) {
		BeforeSyncCallback.desbloq = value;
	}

	public static boolean isDesbloq() {
		return BeforeSyncCallback.desbloq;
	}

}
