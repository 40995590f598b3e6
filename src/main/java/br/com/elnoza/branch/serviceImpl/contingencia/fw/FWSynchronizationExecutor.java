/*
 * Replays queued contingency messages against the FW driver one at a time, in list order, on the
 * caller's thread. getSynchronizedMessages drives a run by calling exec. exec stops the service
 * bus and opens a progress dialog. For each message it waits for the message's dependency to close
 * and sends it through FWSynchronizer. It then restarts the bus and returns to READY.
 * putMessagesToSync, pauseSynchronization and getSynchronizedMessages share this object's monitor
 * with a run, so none of them can change the queue or state while a run is in progress. When the
 * session is lost, the code re-logs in from cached credentials and falls back to a forced logoff
 * that restarts the application on a separate thread.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.contingencia.ISynchronizationExecutor;
import br.com.elnoza.branch.contingencia.ISynchronizer;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.FlatContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.MechanismProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.enums.SynchronizerState;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoMessageStorageException;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoSynchronizationException;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.exceptions.DriverIllegalStateNotResumableException;
import br.com.elnoza.core.aq.notifications.BradescoFWStateChangeNotification;
import br.com.elnoza.core.aq.notifications.BradescoMessageNotification;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.contingencia.ContingencyCoreEngine;
import br.com.elnoza.core.aq.service.contingencia.enums.ExportState;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;
import br.com.elnoza.core.beans.UserInfoBean;
import br.com.elnoza.core.beans.UserProfile;
import br.com.elnoza.core.initialdialog.LogoffToolBarButton;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.servicemanager.IArchitecturalServiceManager;
import br.com.elnoza.core.startup.ISystemStartup;
import br.com.elnoza.core.ui.dialogs.SynchronizingModalDialog;
import br.com.elnoza.core.util.LogUtils;

import java.io.File;
import java.security.Principal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class FWSynchronizationExecutor 
				implements ISynchronizationExecutor {

	/**
	 * FIFO work queue whose head (index 0) is the message being processed. Each outcome in exec
	 * removes it, except a non-OK driver code, which ends the run with the message still queued.
	 */
	private List <ContingencyMessageTO> messagesToSync;
	/**
	 * Accumulates every message that returned FW_OK, across all runs. Nothing shown clears it, and
	 * getSynchronizedMessages hands out copies of it.
	 */
	private List <ContingencyMessageTO> synchronizedMessages;
	private ISynchronizer fwSync;
	/**
	 * READY between runs, SYNCHRONIZING inside exec, and STOPPED after pauseSynchronization, which
	 * makes the next exec return at once.
	 */
	private SynchronizerState state;
	/**
	 * Driver return code that treatResponse answers by reopening the session. FW_OK (0) is the
	 * only code that lets exec move on to the next message.
	 */
	private static final int FW_EXPIRED_SESSION = 6;
	private static final int FW_OK = 0;
	private static final int MAX_SYNC_TRIES = 2;
	/**
	 * Static, so each constructor call overwrites the one dependency file path shared by all
	 * instances.
	 */
	private static String path;
	private boolean ocorreuErro = false;
	/**
	 * Count of messages synchronized in the current run. exec resets it and treatResponse pushes
	 * it to the dialog's counter and progress bar.
	 */
	int syncMessValue = 0;
	/**
	 * Dialog of the latest run. It stays null until the first exec, so getSmd returns null before
	 * that.
	 */
	SynchronizingModalDialog smd = null;
	
	public FWSynchronizationExecutor() {
		messagesToSync = new LinkedList <ContingencyMessageTO>();
		synchronizedMessages = new LinkedList<ContingencyMessageTO>();
		fwSync = new FWSynchronizer();
		// Yields <dependencyPath>/<mechanism dependency dir>/dep.xml using the platform separator.
		// waitForCloseDependency only waits when this file exists.
		path = ServiceProvider.getInstance().getConfigurationManager().getDependencyPath() 
					+ File.separator + 
				MechanismProvider.getInstance().getMechanismManager().getCurrentMechanismInfo().getDependencyInfo().getDir() 
					+ File.separator + 
				"dep.xml";
		state = SynchronizerState.READY;
	}

	public void run() {
	}

	/**
	 * Runs one synchronization pass. Its caller getSynchronizedMessages already holds this
	 * monitor, and the nested synchronized block simply re-enters it.
	 */
	private void exec() {
		synchronized (this) {
	 		// A STOPPED state leaves the dialog, bus and queue untouched and keeps the state
	 		// STOPPED.
	 		if (state == SynchronizerState.STOPPED) {
				ServiceProvider.getInstance().getLogManager().write(this, 
																	3, 
																	"Sincronismo cancelado - Estado STOPPED");					
				return;
			} 
	 		
	 		ServiceProvider.getInstance().getLogManager().write(this, 
																3, 
																"Iniciando sincronismo. Total de Mensagens: " + messagesToSync.size());					
			
			int response;
			boolean redo;
			int triedSyncForMessage = 0;
			ContingencyMessageTO message;
			
			ocorreuErro = false;
			state = SynchronizerState.SYNCHRONIZING;
			
			syncMessValue = 0;
			int numMessages = messagesToSync.size();
			ServiceProvider.getInstance().getLogManager().write(this, 
																3, 
																"Abrindo SynchronizingModalDialog. " + numMessages + " mensagens");					
			
			smd =  SynchronizingModalDialog.getInstance(numMessages);
			smd.openDialog();
			
			
			//Para o Barramento de Servicos
			IArchitecturalServiceManager bus = (IArchitecturalServiceManager) ServiceProvider.getInstance().getServiceManager();
			
			// The bar stays indeterminate while the bus is being stopped, because there is no
			// message progress to show yet.
			smd.setIndeterminate(true);
			
			// Bus-stop loop: stop() is called for i = 0 to 10 with 100 ms pauses. After at most 11
			// attempts (about 1.1 s) the run goes on even if isStopped() never reports true.
			int i = 0;
			int MAX_ATTEMPT = 10;
			//Fim controle do Barramento de Servicos
			
			while (true) {
				if ( i > MAX_ATTEMPT || bus.isStopped() ){
					LogUtils.info(this, "Passou trava do Barramento");
					break;
				}
				// An interrupted pause still counts as an attempt. Any other throwable is counted
				// and rethrown out of exec.
				try {
					try{
						LogUtils.info(this, "Aguardando termino do barramento de servi\u00e7os;");
						LogUtils.info(this, "Exetuando tentativa de Stop : "+i);
						bus.stop();
						Thread.sleep(100);
						i++;
					}catch(InterruptedException ee){
						i++;
					}
				} catch (Throwable e) {
					i++;
					throw e;
				}
				LogUtils.info(this, "Barramento Parado.");
			}
			
			smd.setIndeterminate(false);
						
			// Each iteration handles the head element, and every branch below either removes it or
			// leaves the loop.
			while (!messagesToSync.isEmpty()) {
				message = messagesToSync.get(0);
				// Blocks, with no time limit, until the dependency manager reports this message's
				// dependency closed.
				waitForCloseDependency(message.getId());
				
				try {
					
					response = fwSync.synchronize(message);
					
					ServiceProvider.getInstance().getLogManager().write(this, 
																		3, 
																		"Retorno do FWDriver: " + response);	
					
					if (response == FW_OK){
						
						// Copies the TEXT of the first RESULT/MESSAGES entry into the error
						// description. A missing element along that path throws, and the exception
						// is only logged, so a malformed result never stops the run.
						try {
							IDataServiceNode no = message.getNode();
							
							IContainerObject fluxo = no.getContainerObject(message.getFlowId());
							IContainerObject result = fluxo.getContainerObject("RESULT");						
							
							ServiceProvider.getInstance().getLogManager().write(this, 3, "ResponseCode do fluxo:" + fluxo + " na sincroniza\u00e7\u00e3o: " + response);
							
							if (result != null) {
								IListObject m = result.getListObject("MESSAGES");
								IContainerObject zero = m.getContainerObject(0);
								ISimpleObject text = zero.getSimpleObject("TEXT");
								message.setErrorDescripton(text.getValue());
							}
						} catch (Exception e) {
							ServiceProvider.getInstance().getLogManager().write(this, 1, e.getMessage(), e);
						}
						
						// With FW_OK, treatResponse moves the message to synchronizedMessages and
						// returns false, which resets the retry counter.
						redo = treatResponse(response, message);
						if (redo) {
							triedSyncForMessage++;
							if (triedSyncForMessage > MAX_SYNC_TRIES) {
								triedSyncForMessage = 0;
								message.setStatus(MessageStatus.ERROR_SYNCHRONIZED);
								messagesToSync.remove(0);
								treatDepMessages(message.getFatherId());
							}
						} else {
							triedSyncForMessage = 0;
						}
					}else {
						ServiceProvider.getInstance().getLogManager().write(this, 
																			3, 
																			"Erro. Sincroniza\u00e7\u00e3o ser\u00e1 interrompida. Response: " + response);			
						break;
					}
				} catch (BradescoSynchronizationException e) {
					ServiceProvider.getInstance().getLogManager().write(this, 1, "Erro na sincroniza\u00e7\u00e3o", e);
					ServiceProvider.getInstance().getLogManager().write(this, 
																		3, 
																		"Fechando di\u00e1logo de sincroniza\u00e7\u00e3o.");
					getSmd().closeDialog();
					log(e, message);					
					messagesToSync.remove(0);
					
					// If the backend is down, this restarts the bus and returns without closing
					// the dialog a second time. The state is still reset to READY.
					if(!FlatContingencyServiceProvider.getInstance().isBackendAvailable()) {
						bus.start();
						state = SynchronizerState.READY;
						notifyAll();
						return;
					} else if (e.getCode().equals("ERR_DISABLED")) {
						BradescoFWStateChangeNotification notif = new BradescoFWStateChangeNotification(true);
			   			ServiceProvider.getInstance().getObserverManager().throwNotification(notif);
			   			triedSyncForMessage++;
					} else if (e.getCode().equals("FWDRV_0010") || e.getCode().equals("NO_SESSION")) {
			   			BradescoFWStateChangeNotification notif = new BradescoFWStateChangeNotification(true);
			   			ServiceProvider.getInstance().getObserverManager().throwNotification(notif);
			   			if (openNewSession()) {
			   				triedSyncForMessage++;
			   			} else {
			   				break;
			   			}
					}
				}catch (Throwable t) {
					ServiceProvider.getInstance().getLogManager().write(this, 1, t.getMessage(), t);
					ServiceProvider.getInstance().getLogManager().write(this, 
							3, 
							"Fechando di\u00e1logo de sincroniza\u00e7\u00e3o.");
					getSmd().closeDialog();
					messagesToSync.remove(0);
				}
			}			
			
			// Common end of a run, including after a break: restarts the bus, returns to READY and
			// wakes threads waiting on this monitor.
			bus.start();
			state = SynchronizerState.READY;
			notifyAll();
			ServiceProvider.getInstance().getLogManager().write(this, 
					3, 
					"Termino do processo de sincroniza\u00e7\u00e3o.");
			
			ServiceProvider.getInstance().getLogManager().write(this, 
					3, 
					"Fechando di\u00e1logo de sincroniza\u00e7\u00e3o.");
			getSmd().closeDialog();
		}			
	}

	/**
	 * Returns true when either re-login succeeds. When both fail, it starts forceLogoff, which
	 * runs asynchronously, and returns false straight away.
	 */
	private boolean openNewSession() {
		boolean result;
		
		result = relogon();
		if (result == false) {
			result = relogonWithCache();
			if (result == false) {
				forceLogoff();
				return false;
			} 
		}
		
		return true;
	}
	/**
	 * FW_OK advances progress (the third success sets the bar to 3), marks the message
	 * SYNCHRONIZED and moves it from the queue head to synchronizedMessages. FW_EXPIRED_SESSION
	 * reopens the session and returns true without touching the message. Any other code goes
	 * straight to the shared tail, leaving the message at the head.
	 */
	private boolean treatResponse(int response, ContingencyMessageTO message) {		
		if (response == FW_OK) {
			syncMessValue++;
			getSmd().setSyncMessages(syncMessValue);
			getSmd().getProgressBar().setValue(syncMessValue);
			message.setStatus(MessageStatus.SYNCHRONIZED);
			messagesToSync.remove(0);
			synchronizedMessages.add(message);
			ServiceProvider.getInstance().getLogManager().write(this, 
																3, 
																"Atualizando status da mensagen: " + message.getId());
		} else if (response == FW_EXPIRED_SESSION) {
			openNewSession();
			return true;
		}

		// Shared tail: stores the code as text ("0" on success) and persists just this message
		// through updateMessages with MessageStatus.RECEIVED. A storage failure is only logged,
		// and the method still returns false.
		message.setErrorCod(response+"");
		List<ContingencyMessageTO> syncMsg = new ArrayList<ContingencyMessageTO>(1);				
		syncMsg.add(message);
		
		try {
			ContingencyServiceProvider.getInstance().getMessageStorage().updateMessages(syncMsg, MessageStatus.RECEIVED);
		} catch (BradescoMessageStorageException e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, e.getMessage(), e);
		}		
		return false;
	}

	/**
	 * Sets the force-logoff flag, shows the error on the root node and sets the export state to
	 * IN_LOGOFF. It then restarts the application on a new thread, so the caller returns before
	 * the logoff finishes.
	 */
	private void forceLogoff() {
		FlatContingencyServiceProvider.getInstance().setForceLogoff(true);
		
		IDataServiceNode node = ServiceProvider.getInstance().getDataService().getRootDataServiceNode();
		
		ServiceProvider.getInstance().getArquitecturalActions().showMessage(node, 
																			1,
																			"Erro sess\u00e3o Framework", 
																			"N\u00e3o foi poss\u00edvel abrir sess\u00e3o no Framework.\n"
																			+"Logoff ser\u00e1 efetuado.\nFeche todos os aplicativos abertos");
		ServiceProvider.getInstance().getLogManager().write(this, 
															3, 
															"Inicio forceLogoff()");
		ContingencyCoreEngine.getInstance().setExportState(ExportState.IN_LOGOFF);
		
		Thread t = new Thread() {
			public void run() {
				// noLock is raised only around the engine shutdown and again around
				// closeApplication, and lowered after each.
				FlatContingencyServiceProvider.getInstance().setNoLock(true);
				ContingencyServiceProvider.getInstance().getContingencyEngine().end();
				FlatContingencyServiceProvider.getInstance().setNoLock(false);
				
				IServiceProvider serviceProvider = ServiceProvider.getInstance();
				ISystemStartup systemStartup;
				
				try {
					serviceProvider.getLogManager().write(	LogoffToolBarButton.class,
															4,
															"[Action Map] Call closeApplication e openApplication.");
					
					// If setFocusCredentials returns true, the restart is abandoned by throwing
					// with code CONTG_001 before any application is closed.
					if (ServiceProvider.getInstance().getFocusManager().setFocusCredentials()) {
						serviceProvider.getLogManager().write(	LogoffToolBarButton.class,
																4,
																"Processo cancelado, autorizante aberto.");
						
						throw new BradescoBranchException("CONTG_001");
					}
					
					// Locale key 300 is shown while the application closes, and throwMessage(0)
					// clears that text before the application reopens.
					throwMessage(300);
					systemStartup = serviceProvider.getSystemStartup();

					FlatContingencyServiceProvider.getInstance().setNoLock(true);
					
					systemStartup.closeApplication();
					
					FlatContingencyServiceProvider.getInstance().setNoLock(false);
					
					serviceProvider.getLogManager().write(LogoffToolBarButton.class,
														4,
														"[Action Map] Lock Free.");
					
					throwMessage(0);
					
					systemStartup.openApplication();
					ServiceProvider.getInstance().getArchitecturalDesktop().requestFocus();
					
				} catch (DriverIllegalStateNotResumableException e) {
					serviceProvider.getLogManager().write(	LogoffToolBarButton.class,
															1,
															"Erro ao executar logoff.", e);
					
					throwMessage(301);
					return;
				}
				finally {
					serviceProvider.getLogManager().write(	LogoffToolBarButton.class,
															4,
															"[Action Map] Lock Free.");
					
				}
			}

		};
		t.setName("Force logoff contingencia");
		t.start();		
	}

	/**
	 * Positive values are locale keys looked up as decimal strings, so 301 becomes "301". Zero or
	 * a negative value broadcasts empty text, which is how a shown message is cleared.
	 */
	private void throwMessage(int msg) {
		IServiceProvider serviceProvider = ServiceProvider.getInstance();
		String texto;
		
		if(msg > 0) {
			texto = serviceProvider.getLocaleManager().getArchText(msg + "");
		} else {
			texto = "";
		}
		
		BradescoMessageNotification message = new BradescoMessageNotification(texto);
		serviceProvider.getObserverManager().throwNotification(message);
	}
	
	/**
	 * Waits only when the dep.xml file at path exists. It then polls isDependencyOpen every 10 s
	 * with no limit, and an interrupt just leads to the next poll. Without the file it returns at
	 * once.
	 */
	private void waitForCloseDependency(String transId) {
		ServiceProvider.getInstance().getLogManager().write(this, 
															3, 
															"Inicio WaitForCloseDependency: " + transId);	
		boolean isDepOpen = true;
		
		File f = new File(path);
		
		if (f.isFile()) {
		
			do {
				isDepOpen = ContingencyServiceProvider.getInstance().getDepManager().isDependencyOpen(transId);
				if (isDepOpen) {
					 try {
						ServiceProvider.getInstance().getLogManager().write(this, 
								  															3, 
								  															"WaitForCloseDependency() em espera");
						Thread.sleep(10000);
					} catch (InterruptedException e) {						
					}
				}
			} while (isDepOpen);
		} else {
			isDepOpen = false;
			ServiceProvider.getInstance().getLogManager().write(this, 
														3, 
														"N\u00e3o existe depend\u00eancia " + transId);	
		}
		
		ServiceProvider.getInstance().getLogManager().write(this, 
				3, 
				"Fim WaitForCloseDependency");
	}

	/**
	 * Marks as ERROR_SYNCHRONIZED each queued message whose id the dependency manager lists under
	 * fatherId. Matched messages stay in messagesToSync, ids not in the queue are ignored, and a
	 * duplicate id just sets the same status again.
	 */
	private void treatDepMessages(String fatherId) {
		List <String> depMesIds = ContingencyServiceProvider.getInstance().getDepManager().getDependency(fatherId);
		
		for (String depId : depMesIds) {
			for (ContingencyMessageTO mesTO: messagesToSync) {
				if (mesTO.getId().equals(depId)) {
					ServiceProvider.getInstance().getLogManager().write(this, 
							3, 
							"Setando dependencia como erro pois o pai deu erro - Pai: " + 
								fatherId + " - Filho: " + mesTO.getId());
					mesTO.setStatus(MessageStatus.ERROR_SYNCHRONIZED);
				}
			}
		}
	}

	/* Apenas registra a sessao expirada; sempre retorna false */
	private boolean relogon() {
		ServiceProvider.getInstance().getLogManager().write(
				this, 
				1, 
				"Verificar. Sess\u00e3o Expirou.",new Exception());
		return false;
	}

	/**
	 * Repeats the last login mechanism with the current user info. On success it replaces the user
	 * profiles, and it replaces the login context's principals with the union of every profile's
	 * principals; the set merges duplicates. Any exception returns false, and profiles set before
	 * the failure stay set.
	 */
	private boolean relogonWithCache() {
		ServiceProvider.getInstance().getLogManager().write(this, 
				3, 
				"Inicio relogonWithCache()");
		Set<UserProfile> profiles;
		
		IServiceProvider srvProv = ServiceProvider.getInstance();
		UserInfoBean userInfoBean = srvProv.getSecurityManager().getUserInfo();
		
		try {
			profiles = srvProv.getSecurityManager().getLastLoginMechanism().executeLogin(userInfoBean);
			
			srvProv.getSecurityManager().setUserProfiles(profiles);
			Set<Principal> principals = new HashSet<Principal>();

			//Obtenho todos os Principals para serem inseridos no Subject.		
			for (UserProfile profile : profiles) {
				principals.addAll(srvProv.getSecurityManager().getPrincipalFromProfile(profile));
			}		
			
			srvProv.getSecurityManager().setLoginContextPrincipals(principals);
			ServiceProvider.getInstance().getLogManager().write(this, 
					3, 
					"Fim relogonWithCache() : true");
			
		} catch (Exception e) {
			return false;
		}
		
		return true;
	}
	

	/**
	 * Replaces rather than appends, so anything left from an earlier run is discarded. Holding the
	 * monitor keeps it from changing the queue while a run is in progress.
	 */
	public synchronized void putMessagesToSync(List<ContingencyMessageTO> messages) {
		messagesToSync.clear();
		messagesToSync.addAll(messages);
	}
	
	/**
	 * exec checks the state only at its start and holds this monitor for the whole run, so a pause
	 * applies to the next run, not the one in progress.
	 */
	public synchronized void pauseSynchronization() {
		state = SynchronizerState.STOPPED;
	}
	
	/**
	 * Runs a full synchronization pass on the calling thread, then returns a copy of every message
	 * synchronized so far, not only those from this pass.
	 */
	public synchronized List <ContingencyMessageTO> getSynchronizedMessages() {
		ServiceProvider.getInstance().getLogManager().write(this, 
															3, 
															"Inicio getSynchronizedMessages()");
		this.exec();
		List <ContingencyMessageTO>list = new ArrayList<ContingencyMessageTO>(synchronizedMessages);
		ServiceProvider.getInstance().getLogManager().write(this, 
				3, 
				"Fim getSynchronizedMessages()");
		return list;
	}

	/**
	 * Always logs the message id and flow id. FWDRV_0010, FWDRV_0013 and FWDRV_0015 each get one
	 * extra line naming the code; other codes get none.
	 */
	private void log(BradescoSynchronizationException e,
											ContingencyMessageTO message) {
		ServiceProvider.getInstance().getLogManager().write(this, 
															1, 
															"Erro ao sincronizar mensagem id: " 
																+ message.getId() 
																+ " flowId :" 
																+ message.getFlowId());
		
		if (e.getCode().equals("FWDRV_0010")) {
			ServiceProvider.getInstance().getLogManager().write(this, 
																1, 
																"Erro:FWDRV_0010 ");
		} else if (e.getCode().equals("FWDRV_0013")) {
			ServiceProvider.getInstance().getLogManager().write(this, 
																1, 
																"Erro:FWDRV_0013 ");
		} else if (e.getCode().equals("FWDRV_0015")) {
			ServiceProvider.getInstance().getLogManager().write(this, 
																1, 
																"Erro:FWDRV_0015 ");
		}		
	}

	private void updateErroMgs(ContingencyMessageTO message) {
		message.setStatus(MessageStatus.ERROR_SYNCHRONIZED);
		messagesToSync.remove(0);
		treatDepMessages(message.getId());

		List<ContingencyMessageTO> syncMsg = new ArrayList<ContingencyMessageTO>(1);
		syncMsg.add(message);
		try {
			ContingencyServiceProvider.getInstance().getMessageStorage().updateMessages(syncMsg, MessageStatus.RECEIVED);
		} catch (BradescoMessageStorageException e) {
			ocorreuErro = true;
			ServiceProvider.getInstance().getLogManager().write(this, 1, e.getMessage(), e);
		}		
	}

	public SynchronizerState getState() {
		return state;
	}

	public SynchronizingModalDialog getSmd() {
		return smd;
	}
}
