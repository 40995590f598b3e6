/*
 * Runs the branch terminal's contingency mode. init moves the state from OFF to ON and starts the
 * probe for the current mechanism alias, end stops the probe and sync and returns to OFF, and
 * executeLocalProcess stores each message as RECEIVED. flushMessages and executeWithCompletion
 * replay stored RECEIVED messages through the sync manager, sorted by id and only while the
 * backend is available, wrapping each phase in callback-engine hooks. init, end, flushMessages,
 * executeWithCompletion and export do their work between ContingencyServiceProvider lock and
 * unlock. A separate path copies today's stored message files to a removable drive the user picks,
 * after an authorization dialog.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.engine;

import br.com.elnoza.branch.contingencia.IContingencyEngine;
import br.com.elnoza.branch.contingencia.mechanism.IMechanismInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.ExportMessages;
import br.com.elnoza.branch.serviceImpl.contingencia.FlatContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.MechanismProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.enums.ContingencyState;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoContingencyBranchException;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoMessageStorageException;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.IllegalProbeStateException;
import br.com.elnoza.branch.serviceImpl.contingencia.utils.MessageUtils;
import br.com.elnoza.core.actionsengine.operationsfactory.OperationConcurrencyControl;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.notifications.BradescoContingencyCallbackNotification;
import br.com.elnoza.core.aq.service.IArquitecturalActions;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IMessageManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.beans.basic.bradescosave.BradescoCustomSave;
import br.com.elnoza.core.util.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.filechooser.FileSystemView;

public class ContingencyEngine implements IContingencyEngine {

	/**
	 * Only init sets ON and only end sets OFF, and init does nothing unless the state is OFF, so a
	 * second init while ON is a no-op.
	 */
	private ContingencyState contingencyState = ContingencyState.OFF;
	private static final String CHECK_MSG_ERROR = "Ocorreu um erro durante a verificacao das mensagens. ";
	
	private static final String FILTER_VALIDATION = "O caminho apontado para exportacao e invalido - fora do filtro - Exportacao interrompida ";
	private static final String ERROR_MESSAGE = "Erro durante o processo de exportação.";
	/**
	 * These three are captured once from the ServiceProvider singleton when the engine is
	 * constructed.
	 */
	private ILogManager log = ServiceProvider.getInstance()
			.getLogManager();
	private IArquitecturalActions arquitecturalAct = ServiceProvider
			.getInstance().getArquitecturalActions();
	private IServiceProvider serviceProvider = ServiceProvider.getInstance();
	
	private static final String AUTHENTICATION_CANCELLED = "Processo de exportacao interrompido pelo usuario na tela de autenticacao ou nao existem mensagens para exportacao.";
	private static final String NO_MESSAGES = "Não existem mensagens pendentes de exportação para dispositivo móvel.";
	private static final String INVALID_DESTINATION = "O caminho de destino selecionado não é um dispositivo móvel válido para a exportação.";
	
	public ContingencyEngine() {
		super();
	}

	/**
	 * The state is set to OFF before the probe and sync are stopped. An afterEnd callback failure
	 * is only logged, and the finally block releases the lock even if stopping the probe or sync
	 * throws.
	 */
	@Override
	public void end(){
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Inicio End()");

		try{
			ContingencyServiceProvider.getInstance().lock();

			contingencyState = ContingencyState.OFF;		
			String probeAlias = MechanismProvider.getInstance().getMechanismManager().getCurrentMechanismInfo().getAlias();
			ContingencyServiceProvider.getInstance().getProbeManager().stop(probeAlias);

			ContingencyServiceProvider.getInstance().getSyncManager().stopSynchronization();
			
			try {
				ContingencyServiceProvider.getInstance().getCallbackEngine().afterEnd();
			} catch (BradescoContingencyBranchException e) {
				ServiceProvider.getInstance().getLogManager().write(this, 3, e.getMessage(), e);
			}
		} finally {
			ContingencyServiceProvider.getInstance().unlock();
		}
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Fim End()");
		
	}

	/**
	 * Marks the message RECEIVED before storing it, so sync picks it up. Any exception, a storage
	 * one too, is logged and rethrown unchecked, so the caller does not take the message as stored.
	 */
	@Override
	public void executeLocalProcess(ContingencyMessageTO message) {
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Inicio executeLocalProcess()");
		
		message.setStatus(MessageStatus.RECEIVED);

		try {
			ContingencyServiceProvider.getInstance().getMessageStorage()
					.putMessage(message);
		} catch (BradescoMessageStorageException e) {
			ServiceProvider.getInstance().getLogManager()
					.write(this, 1, e.getMessage(), e);
			throw new RuntimeException(e);
		} catch (Exception ex) {
			ServiceProvider.getInstance().getLogManager()
					.write(this, 1, ex.getMessage(), ex);
			throw new RuntimeException(ex);
		}
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Fim executeLocalProcess()");
	}

	/**
	 * Blocks the calling thread for the current mechanism's menu change delay. An interrupt ends
	 * the wait early and is swallowed, so init goes on regardless.
	 */
	private void menuSleep() {
		IMechanismInfo info = MechanismProvider.getInstance().getMechanismManager().getCurrentMechanismInfo();
		
		try {
			Thread.sleep(info.getMenuInfo().getChangeDelay());
		} catch (InterruptedException e) {
			// ignore
		}
	}

	@Override
	public void init() throws BradescoContingencyBranchException {
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Inicio Init()");

		try{
			ContingencyServiceProvider.getInstance().lock();
			// This return still passes through the finally block, so the lock is released and the
			// already-executed flag is set to true.
			if (contingencyState != ContingencyState.OFF) {
				return;
			}

			// Aguarda o atraso configurado para a troca de menu
			menuSleep();
			
			// This call is not caught here, so any exception from it leaves the state OFF and
			// propagates to the caller.
			ContingencyServiceProvider.getInstance().getCallbackEngine().inActivate();

			
			String alias = MechanismProvider.getInstance().getMechanismManager().getCurrentMechanismInfo().getAlias();
			
			try {
				// A probe that is in an illegal state is only logged, so the state still becomes
				// ON even though the probe may not have started.
				ContingencyServiceProvider.getInstance().getProbeManager().start(alias);
			} catch (IllegalProbeStateException e) {
				ServiceProvider.getInstance().getLogManager().write(this, 1, e.getMessage(), e);
			} 
			contingencyState = ContingencyState.ON;
		} finally {
			ContingencyServiceProvider.getInstance().unlock();
			FlatContingencyServiceProvider.getInstance().setContingencyAlreadyExecuted(true);
		}
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Fim Init()");
	}

	/**
	 * Under force-logoff, returns an empty list at once, without locking or touching the busy
	 * flags. Otherwise the busy flag is true and already-executed is false for the duration of the
	 * flush. The finally block restores both flags and unlocks, even when sync or a callback
	 * throws.
	 */
	@Override
	public List<ContingencyMessageTO> flushMessages() {
		if (FlatContingencyServiceProvider.getInstance().forceLogoff()) {
			ServiceProvider.getInstance().getLogManager().write(this, 3, "TF em ForceLoggof. Não faz sincronismo.");
			return new ArrayList<ContingencyMessageTO>(0);
		}
		FlatContingencyServiceProvider.getInstance().setBusy(true);
		FlatContingencyServiceProvider.getInstance().setContingencyAlreadyExecuted(false);
		ContingencyServiceProvider srvProv = ContingencyServiceProvider.getInstance();

		try{
			srvProv.lock();
			
			try {
				srvProv.getCallbackEngine().beforeFlush();
			} catch (BradescoContingencyBranchException e) {
				ServiceProvider.getInstance().getLogManager().write(this, 1, e.getMessage(), e);
			}
			
			List<ContingencyMessageTO> msgs = sync();
			
			try {
				// The leftover and backend checks only write logs. Messages still RECEIVED stay in
				// storage for a later sync.
				if (srvProv.getMessageStorage().getMessages(MessageStatus.RECEIVED).size() > 0) {
					ServiceProvider.getInstance().getLogManager().write(this, 3, "Sobraram mensagens para serem sincronizadas.");
				}
				
				boolean isBackendAvailable = FlatContingencyServiceProvider.getInstance().isBackendAvailable();
				if (!isBackendAvailable) {
					ServiceProvider.getInstance().getLogManager().write(this, 3, "Sobraram mensagens para serem sincronizadas, mas processo não vai continuar por causa que caiu a linha.");
				}
			} catch (BradescoMessageStorageException e) {
				ServiceProvider.getInstance().getLogManager().write(this, 1, e.getMessage(), e);
			}
			
			// Synchronization is stopped even when sync returned early with no messages or an
			// offline backend.
			srvProv.getSyncManager().stopSynchronization();
			
			try {
				srvProv.getCallbackEngine().afterFlush();
			} catch (BradescoContingencyBranchException e) {
				ServiceProvider.getInstance().getLogManager().write(this, 1, e.getMessage(), e);
			}
			return msgs;

		} finally {
			FlatContingencyServiceProvider.getInstance().setBusy(false);
			FlatContingencyServiceProvider.getInstance().setContingencyAlreadyExecuted(true);
			srvProv.unlock();
		}
	}
	
	@Override
	public ContingencyState getState() {
		return contingencyState;
	}

	/**
	 * Returns true only when MessageUtils reports at least one message to export and the exporter
	 * has run. A count of zero or less returns false without creating an exporter.
	 */
	public Boolean export() {
		ContingencyServiceProvider.getInstance().lock();

		try {
			int number = MessageUtils.getNumberMessagesToExport();
			
			if (number > 0) {
				ExportMessages exporter = new ExportMessages();
				exporter.export();
				
				return true;
			} else {
				return false;
			}
		} finally {
			ContingencyServiceProvider.getInstance().unlock();
		}
	}
	
	/**
	 * Pings through the probe manager and broadcasts the boolean result to observers as a
	 * contingency callback notification.
	 */
	private void verifyConnection() {
		LogUtils.debug(this, "Executando Ping");
		
		boolean result = ContingencyServiceProvider.getInstance().getProbeManager().ping();
		
		BradescoContingencyCallbackNotification notif = new BradescoContingencyCallbackNotification(result);
		ServiceProvider.getInstance().getObserverManager().throwNotification(notif);
	}

	/**
	 * The flags are set and the lock is taken here, and then again inside flushMessages, whose
	 * finally resets the flags before afterSync runs. Under force-logoff, flushMessages skips the
	 * sync, but both callbacks and the probe pause below still run.
	 */
	@Override
	public void executeWithCompletion() {
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Inicio executeWithCompletion()");

		FlatContingencyServiceProvider.getInstance().setBusy(true);
		FlatContingencyServiceProvider.getInstance().setContingencyAlreadyExecuted(false);
		ContingencyServiceProvider srvProv = ContingencyServiceProvider.getInstance();
		
		try {
			srvProv.lock();
			
			try {
				srvProv.getCallbackEngine().beforeSync();
			} catch (BradescoContingencyBranchException e) {
				ServiceProvider.getInstance().getLogManager().write(this, 1, e.getMessage(), e);
			}
			
			flushMessages();

			try {
				srvProv.getCallbackEngine().afterSync();
			} catch (BradescoContingencyBranchException e) {
				ServiceProvider.getInstance().getLogManager().write(this, 1, e.getMessage(), e);
			}
		} finally{
			FlatContingencyServiceProvider.getInstance().setBusy(false);
			FlatContingencyServiceProvider.getInstance().setContingencyAlreadyExecuted(true);
			srvProv.unlock();
		}


		// The probe pause, sync stop and dependency clear run after the lock is released, so they
		// run without the contingency lock.
		String alias = MechanismProvider.getInstance().getMechanismManager().getCurrentMechanismInfo().getAlias();
		
		try {
			srvProv.getProbeManager().pause(alias);
		} catch (IllegalProbeStateException e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, e.getMessage(), e);
		}

		srvProv.getSyncManager().stopSynchronization();
		
		ContingencyServiceProvider.getInstance().getDepManager().clearDeps();
		
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Fim executeWithCompletion()");
	}
	
	
	
	
	
	/**
	 * Returns the messages only: the RECEIVED list when there are none or when the backend is
	 * offline (so not necessarily synchronized ones), or else what the sync manager reports as
	 * synchronized. The sync flag is set true at entry and cleared before each return.
	 */
	private List<ContingencyMessageTO> sync() {
		FlatContingencyServiceProvider.getInstance().setSync(true);
		ContingencyServiceProvider srvProv = ContingencyServiceProvider.getInstance();
		
		List<ContingencyMessageTO> messages = null;

		ServiceProvider.getInstance().getLogManager().write(this, 3, "Obtendo mensagens");

		try {
			messages = srvProv.getMessageStorage().getMessages(MessageStatus.RECEIVED);
		} catch (BradescoMessageStorageException e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, e.getMessage(), e);
			messages = new ArrayList<ContingencyMessageTO>(0);
		}

		// The storage exception above is only logged and leaves messages empty, so this size check
		// returns early on a storage failure.
		if (messages.size() == 0) {
			FlatContingencyServiceProvider.getInstance().setSync(false);
			ServiceProvider.getInstance().getLogManager().write(this, 3, "Nenhuma mensagem pendente de sincronização");
			return messages;
		}

		// The messages are handed to the sync manager in ascending id order; for example, ids 3,
		// 1, 2 are sent as 1, 2, 3.
		Collections.sort(messages, new Comparator<ContingencyMessageTO>() {
			@Override
			public int compare(ContingencyMessageTO o1, ContingencyMessageTO o2) {
				return o1.getId().compareTo(o2.getId());
			}
		});

		
		boolean isBackendAvailable = FlatContingencyServiceProvider.getInstance().isBackendAvailable();

		// The messages were sorted but never sent, and they stay RECEIVED in storage.
		if (!isBackendAvailable) {
			FlatContingencyServiceProvider.getInstance().setSync(false);
			ServiceProvider.getInstance().getLogManager().write(this, 3, "Contingencia - Framework não está online");
			return messages;
		}
		
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Enviando mensagens para sincronização");

		srvProv.getSyncManager().putMessagesToSync(messages);
		
		
		IMessageManager msgManager = serviceProvider.getArquitecturalActions().getMessageManager();
		// The status-bar text on channel 2 is shown before the synchronized results are collected
		// and cleared right after.
		msgManager.sendMessage("Terminal Financeiro restabelecendo comunicação, aguarde término do processamento...", 2);

		
		List<ContingencyMessageTO> synchronizedMessages = srvProv.getSyncManager().getSynchronizedMessages();
		
		msgManager.cleanMessageBar(2);
		FlatContingencyServiceProvider.getInstance().setSync(false);
		
		return synchronizedMessages;
	}
	
	


	/**
	 * Returns today's message files for the given status. A storage failure is logged and shown to
	 * the user as an error dialog, and an empty list is returned.
	 */
	public List<File> checkMessagesToDevice(MessageStatus status) {
		List<File> filesList = new ArrayList<File>();
		
		try {
			filesList = MessageUtils.getTodayMessages(status);
		} catch (BradescoMessageStorageException e) {
			ServiceProvider.getInstance().getLogManager().write(this.getClass(), 1, CHECK_MSG_ERROR, e);
			arquitecturalAct.showMessage(serviceProvider.getDataService()
					.getRootDataServiceNode(), 1, "Exportação de Mensagens",
					"Erro durante o processo de verificação de mensagens.");
		}
		
		return filesList;
	}

	public void exportMessagesToPortableDevice(MessageStatus status) {
		try {
			// Takes the operation concurrency lock before exporting. The lock is released after a
			// normal run and on any exception, except a BradescoBranchException whose error code
			// is null or OPEN_UNAVAILABLE; in that case the lock is left as it is.
			OperationConcurrencyControl.getInstance().checkLock();
			OperationConcurrencyControl.getInstance().setLock(true);
			
			boolean ret = doExportMessagesToPortableDevice(MessageStatus.EXPORTED);
			
			if(ret){
				log.write(this.getClass(), 3, " mensagens exportadas com sucesso.");
				arquitecturalAct.showMessage(ServiceProvider.getInstance().getDataService().getRootDataServiceNode(), 
						3, "Exportação de Mensagens", "Mensagens exportadas com sucesso.");
			}
			
			OperationConcurrencyControl.getInstance().setLock(false);
		
		} catch (BradescoBranchException e) {
			if(e.getErrorCode() != null && !e.getErrorCode().equals("OPEN_UNAVAILABLE")) {
				OperationConcurrencyControl.getInstance().setLock(false);
			}
		} catch (Exception e) {
			OperationConcurrencyControl.getInstance().setLock(false);
		}
		
	}
	
	
	/**
	 * Passes through gates in order: files found, authorization accepted, a non-empty path chosen,
	 * the path listed as a removable root, and the exporter succeeding. Each failed gate logs and
	 * returns false. With no files, an info dialog is shown and false is returned. The finally
	 * block clears message-bar channel 2 on every exit.
	 */
	private boolean doExportMessagesToPortableDevice(MessageStatus status) {
		boolean deviceFound = false;
		List<File> lista = checkMessagesToDevice(status);
		IDataServiceNode node = serviceProvider.getDataService().getRootDataServiceNode();

		try {
			if(lista.size() > 0) {
				log.write(this.getClass(), 3, lista.size()+ " mensagens encontradas.");
				ExportMessages exporter = new ExportMessages();
				
				if(exporter.deviceAutorizationDialog(lista.size())) {
					List<String> devicesList = getPortableDevicesList();
					
					String destinationPath = getDestinationPath(devicesList);
					
					if ((destinationPath != null) && (!destinationPath.equals(""))) {
						// This is an exact string match against root paths. Choosing a subfolder
						// such as "E:\dados" when the list holds "E:\" is therefore rejected as an
						// invalid destination.
						boolean valid = isValidDirectory(devicesList, destinationPath);
						if(valid) {
							if(exporter.exportMessagesToPortableDevice(lista, destinationPath)) {
								deviceFound = true;
							}else {
								return false;
							}
						} else {
							log.write(this, 3,
									FILTER_VALIDATION + destinationPath);
							arquitecturalAct.showMessage(node, 0,
									"Exportação de Mensagens",INVALID_DESTINATION);

							return false;
						}
					} else {
						log.write(this, 3,
								"Processo de exportacao cancelado pelo usuario na janela do FileChooser.");
						return false;
					}
				} else {
					log.write(this, 3,
							AUTHENTICATION_CANCELLED);
					return false;
				}
			} else {
				log.write(this, 3,
						"Nao foram encontradas mensagens para exportacao referentes a data do dia.");
				arquitecturalAct.showMessage(node, 0,
						"Exportação de Mensagens", NO_MESSAGES);
			}
		} catch (BradescoMessageStorageException mse) {
			log.write(this, 1,
					"Erro durante o processo de exportacao para dispositivo movel.", mse);
			arquitecturalAct.showMessage(node, 1,
					"Exportação de Mensagens", ERROR_MESSAGE);
			return false;
		} catch (Exception e) {
			log.write(this, 1,
					"Erro durante o processo de exportacao para dispositivo movel.", e);
			arquitecturalAct.showMessage(node, 1,
					"Exportação de Mensagens", ERROR_MESSAGE);
			return false;
		} finally {
			ServiceProvider.getInstance().getArquitecturalActions().getMessageManager().cleanMessageBar(2);

		}
		return deviceFound;
	}

	private boolean isValidDirectory(List<String> directoriesList, String destinationPath) {
		for(String s : directoriesList) {
			if(s.equals(destinationPath)){
				return true;
			}
		}
		return false;
	}

	/** Retorna uma lista com todos os diretorios referentes a perifericos como Pens, Ipods, Pendrives, Celulares, etc...*/
	private List<String> getPortableDevicesList() {
		List<String> folderList = new ArrayList<String>();
		FileSystemView fs = FileSystemView.getFileSystemView();
		File[] roots = File.listRoots();
		
		for(File file : roots) {
			// The OS-supplied type description must equal this exact text. A drive described with
			// other wording or in another language is included only if isFloppyDrive reports it.
			if (fs.getSystemTypeDescription(file).equals("Disco removível") ||
					fs.isFloppyDrive((file))) {
				folderList.add(file.getAbsolutePath());
			}
		}

		return folderList;

	}

	/**
	 * Opens the custom save dialog restricted to the given folders and returns the chosen
	 * directory. The caller treats a null or empty result as a cancel.
	 */
	private String getDestinationPath(List<String> allowedDirectories) {
		BradescoCustomSave bs = new BradescoCustomSave();
		bs.setCustomFolderFilter(allowedDirectories);
		bs.setCustomFolder(true);
		bs.setType(3);
		bs.setTitle("Aponte o caminho para exportação.");
		bs.actionPerformed(null);
		String destinationPath = bs.getDirectory();
		return destinationPath;
	}
}
