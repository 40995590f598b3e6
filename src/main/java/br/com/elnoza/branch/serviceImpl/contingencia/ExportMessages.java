/*
 * Drives the export of messages stored while the terminal ran in contingency. export() reads the
 * engine's export state, and for logoff or an explicit action it repeats an authorization dialog
 * until it succeeds, then fires an export notification that ExportObserver acts on. When the
 * configuration flag exportSBF is true, the authorizer prompt is skipped and authorization is
 * granted at once. A separate public path copies given files into a timestamp-named folder on a
 * portable device after checking write access and free space. It then backs each source up into a
 * local backup folder and deletes it. Helpers list every directory under given device roots so a
 * destination can be chosen.
 */
package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.branch.serviceImpl.contingencia.beans.AuthorizationInfo;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoMessageStorageException;
import br.com.elnoza.branch.serviceImpl.contingencia.utils.AuthorizationUtils;
import br.com.elnoza.branch.serviceImpl.contingencia.utils.MessageUtils;
import br.com.elnoza.branch.services.CTCXService;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.notifications.BradescoConnectingStatusNotification;
import br.com.elnoza.core.aq.notifications.BradescoExportNotification;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.contingencia.ContingencyCoreEngine;
import br.com.elnoza.core.aq.service.contingencia.enums.ExportState;
import br.com.elnoza.core.serviceImpl.ContingencyServiceBranchBridge;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jdom.Element;

public class ExportMessages {

	/**
	 * Root data-service node, fetched once when the object is built; the authorization loops call
	 * unchain on it after every attempt, the successful one included.
	 */
	private IDataServiceNode node = ServiceProvider.getInstance().getDataService().getRootDataServiceNode();
	
	private ILogManager log = ServiceProvider.getInstance().getLogManager();
	
	private static final String DESTINATION_NOT_FOUND = "Não foi possível localizar o caminho apontado ou o mesmo não é um diretório válido.";
	private static final String PERMISSION_DENIED = "Falta de permissao para salvar no caminho apontado.";
	private static final String REQUIRED_SPACE_UNAVAILABLE = "Espaco disponível insuficiente para exportar as mensagens. ";
	/**
	 * Relative path, so it resolves against the process working directory; moveExportedFiles
	 * writes each copy here under its bare file name, without the source's folder structure.
	 */
	private static final String BACKUP_FOLDER = "persistent" + System.getProperty("file.separator") + "contingency" + System.getProperty("file.separator") + "backup";
	
	public void export() {

		// Only IN_LOGOFF and ON_ACTION do any work; the login, login-offline and shutdown states
		// only log that export no longer happens there, and any other state passes through the
		// switch with no effect.
		ExportState status = ContingencyCoreEngine.getInstance().getExportState();
		ServiceProvider.getInstance().getLogManager().write(this,3,"Iniciando exportação das mensagens - Status: " + status.toString());
		
		switch (status) {
			case IN_LOGIN:
				ServiceProvider.getInstance().getLogManager().write(this,3,"A exportação não é mais realizada durante o Login.");
				break;
			case IN_LOGOFF:
				runLogOff();
				break;
			case IN_SHUTDOWN:
				ServiceProvider.getInstance().getLogManager().write(this,3,"A exportação não é mais realizada no desligar");
				break;
			case ON_ACTION:
				runOnAction();
				break;
			case IN_LOGIN_OFFLINE:
				ServiceProvider.getInstance().getLogManager().write(this,3,"A exportação não é mais realizada durante o Login.");
				break;
		}
	}
	
	@SuppressWarnings("unused")
	private void runLogIn(){
	
		// Uses the bridge's count of messages whose sync failed, while the logoff and on-action
		// paths count through MessageUtils.getNumberMessagesToExport.
		int number = ContingencyServiceBranchBridge.getInstance().getNumberErrorSyncMessages();
	
		if (number > 0) {
			okOptionMessage("Existem mensagens pendentes de exportação.", "Para continuar é necessário exportá-las.");
		}
    }
	
	@SuppressWarnings("unused")
	private void runLogInOffLine(){
		
		int number = MessageUtils.getNumberMessagesToExport();
	
		if(number>0){
			yesNoOptionMessage("Existem mensagens pendentes de exportação.", "Para continuar é necessário exportá-las.");
		}
    }
	
	
	private void runLogOff(){
		CTCXService service = new CTCXService();
		// The pending count is checked only when consultarStatusCaixaAberto returns false;
		// otherwise logoff goes on with no export prompt at all.
		if(!service.consultarStatusCaixaAberto())
		{	
			int number = MessageUtils.getNumberMessagesToExport();
			
			if(number>0){
				// Blocks in the authorize-until-true loop and then fires the export notification;
				// the two texts passed in are not what the user sees, since the prompt comes from
				// authorizationDialog.
				yesNoOptionMessage("Existem mensagens pendentes de exportação.", "Para continuar com Logoff é necessário exportá-las.");
			}	
		}
	}
	
	private void runOnAction() {
		
		int number = MessageUtils.getNumberMessagesToExport();
		
		if (number > 0) {
			boolean finished = false;
			// The loop ends only when authorizationDialog returns true, so execution reaches the
			// notification step only after an authorization has succeeded.
			while (!finished) {
				finished = authorizationDialog();
				this.node.unchain();
			}
			if (finished) {
				
				BradescoExportNotification exp = new BradescoExportNotification(false);
				
				ServiceProvider.getInstance().getArquitecturalActions().getMessageManager().sendMessage("Processo de Exportação em andamento.", 2);
				
				ServiceProvider.getInstance().getEnvironmentManager().isEstacaoTipoAgencia();
				// ExportObserver receives this notification, performs the actual export or opens
				// its dialog, and then refreshes the contingency menu.
				ServiceProvider.getInstance().getObserverManager().throwNotification(exp);
			
			}
		} else {
			
			ServiceProvider.getInstance().getArquitecturalActions().showMessage(this.node, 0, "Exportação de Mensagens", "Não existem mensagens pendentes de exportação.");
			
			ServiceProvider.getInstance().getArquitecturalActions().showMessage(this.node, 0, "Exportação de Mensagens", "Não existem mensagens pendentes de exportação.");
		}
	}
	
	/**
	 * Returns true once export is authorized, either straight from the exportSBF flag or from
	 * AuthorizationUtils.retainUntilValidate after a warning that names the required authorizer
	 * level. On success it logs the authorizer with the current pending count and fires a
	 * connecting-status notification built with false. On failure it returns false and the
	 * caller's loop asks again.
	 */
	private boolean authorizationDialog() {

		AuthorizationInfo info = new AuthorizationInfo();
		boolean finished = false;
    	
    	if(getExporterSBF())
		{
    		info.setAuthorized(true);
		}
		else
		{
	    	IDataServiceNode node = ServiceProvider.getInstance().getArchitecturalDesktop().getDataServiceNode();
	
	    	ServiceProvider.getInstance().getArquitecturalActions().showMessage(node, 3, "ATENÇÃO!", "<HTML>" + "<BODY>" + "<div style=\"width:350px;text-align:justify;\">" + "As transações executadas durante o período em que o terminal \n" + "encontrava-se \"Sem Comunicação\" continuam armazenadas. Para iniciar \n" + "os procedimentos de gravação (Exportação de Dados) entre com o \n" + "autorizante de nível " + AuthorizationUtils.buildMsgNivel() + "</div>" + "</BODY>" + "</HTML>");
	
	    	info = AuthorizationUtils.retainUntilValidate();
		}
		
		if (!info.isAuthorized()) {
			finished = false;
		} else {
			// The count is read again here only for the log line, so it reflects the store at the
			// moment of authorization rather than the count checked before the loop.
			int total = MessageUtils.getNumberMessagesToExport();
			
			LogUtils.info(this, "Usuário " + info.getAuthorizer() + " autorizou a exportação de " + total + " mensagens");
			
			BradescoConnectingStatusNotification notif = new BradescoConnectingStatusNotification(false);
			ServiceProvider.getInstance().getObserverManager().throwNotification(notif);
			finished = true;
		}
		return finished;
	}
	
	/**
	 * Same flow as authorizationDialog, but for copying to a portable device with its own level
	 * check; it is called once, without a retry loop, so a false result is left to the caller.
	 */
	public boolean deviceAutorizationDialog(int total) {
		AuthorizationInfo info = new AuthorizationInfo();
		boolean finished = false;

		if (getExporterSBF()) {
			info.setAuthorized(true);
		} else {

			IDataServiceNode node = ServiceProvider.getInstance().getArchitecturalDesktop().getDataServiceNode();
			
			ServiceProvider.getInstance().getArquitecturalActions().showMessage(node, 3, "ATENÇÃO!", "Para iniciar os procedimentos de gravação (Exportação de Dados) para \n dispositivo móvel entre com o autorizante de nível " + AuthorizationUtils.buildDeviceMsgNivel());
			
			info = AuthorizationUtils.retainUntilValidateDev();
		}

		if (!info.isAuthorized()) {
			finished = false;
		} else {
			LogUtils.info(this, "Usuário " + info.getAuthorizer() + " autorizou a cópia de " + total + " mensagens para o pendrive");
			ServiceProvider.getInstance().getArquitecturalActions().getMessageManager().sendMessage("Processo de Exportação para dispositivo móvel em andamento.", 2);
			BradescoConnectingStatusNotification notif = new BradescoConnectingStatusNotification(false);
			ServiceProvider.getInstance().getObserverManager().throwNotification(notif);
			finished = true;
		}
		return finished;	
	}
	
	/**
	 * Runs the same authorize-until-true loop as runOnAction and then fires the export
	 * notification, without sending the in-progress message first.
	 */
	@SuppressWarnings("unused")
	private void okOptionMessage(String header, String msg) {
		boolean finished = false;
		while (!finished) {
			finished = authorizationDialog();
			this.node.unchain();
		}
		
		BradescoExportNotification exp = new BradescoExportNotification(false);
		ServiceProvider.getInstance().getObserverManager().throwNotification(exp);
		

	}
	
	private void yesNoOptionMessage(String header, String msg){
		boolean finished = false;
		while (!finished) {

			finished = authorizationDialog();
			this.node.unchain();
		}
		BradescoExportNotification exp = new BradescoExportNotification(false);
		ServiceProvider.getInstance().getObserverManager().throwNotification(exp);
	}


	/**
	 * Copies filesToSave into a new timestamp-named subfolder of destinationPath, then backs each
	 * source up into BACKUP_FOLDER and deletes it. Returns true only after every copy and move has
	 * finished. A missing or non-directory destination, no write access, too little free space or
	 * any exception shows a message and returns false instead of throwing. Paths are joined with
	 * backslashes, so destinationPath is treated as a Windows path.
	 */
	@SuppressWarnings("static-access")
	public boolean exportMessagesToPortableDevice(List<File> filesToSave, String destinationPath) throws BradescoMessageStorageException {

		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("ddMMyyyyhhmmssmmm");
		String timestampFolder = format.format(date);

		File fileDestination = new File(destinationPath + "\\" + timestampFolder);

		// A failed mkdirs is only logged; the exists and isDirectory check below then sends the
		// flow to the invalid-destination message.
		if (!fileDestination.exists()){
			this.log.write(this, 3, "Criando pasta para os arquivos que serão exportados exportados. " + fileDestination.getPath());
			if(fileDestination.mkdirs()){
				this.log.write(this, 3, "Pasta " + fileDestination.getPath() +" foi criada."  );
			}else{
				this.log.write(this, 3, "Pasta " + fileDestination.getPath() +"não foi criada."  );
			}
		}
		
		try {

			if (fileDestination.exists() && fileDestination.isDirectory()) {

				if (fileDestination.canWrite()) {
					
					// Free space is measured on destinationPath itself rather than on the new
					// subfolder, and the files must fit strictly: with 10 MB free and 10 MB to
					// copy, the export is refused.
					boolean available = checkDeviceAvailableSpace(destinationPath, filesToSave);
					if (available) {
						
						FileInputStream origem = null;
						FileChannel fcOrigem = null ;
						FileOutputStream destino = null; 
						FileChannel fcDestino  = null;
						
						// Every file is copied before any source is moved or deleted, so an
						// exception during copying leaves all sources in place and lands in the
						// outer catch.
						for (File f : filesToSave) {
							try {

								origem = new FileInputStream(f);
								fcOrigem = origem.getChannel();

								destino = new FileOutputStream(destinationPath + "\\" + timestampFolder +"\\"+ f.getName());
								fcDestino = destino.getChannel();
								
								fcOrigem.transferTo(0, fcOrigem.size(), fcDestino);
							} finally {
								fcOrigem.close();
								fcDestino.close();
								origem.close();
								destino.close();
							}

						}
						
						// Runs only after all copies have succeeded; moveExportedFiles makes the
						// local backup copy first, so a source is deleted only once that backup
						// has been written.
						for (File f : filesToSave) {
							moveExportedFiles(f);
							
							deleteFile(f);
						}
						return true;
					} else {
						log.write(this, 1, "Espaco disponivel insuficiente para exportar as mensagens em " + fileDestination);
						showMessage("Espaço Insuficiente.", 1, REQUIRED_SPACE_UNAVAILABLE);
					}

				} else {
					log.write(this, 1, PERMISSION_DENIED + " " + fileDestination);
					showMessage("Acesso negado", 1, PERMISSION_DENIED);
				}
			} else {
				log.write(getClass(), 1, "Destino " + fileDestination + " invalido para exportacao de mensagens.");
				showMessage("Caminho de Destino Invalido", 1, DESTINATION_NOT_FOUND);
			}

		} catch (Exception e) {
			log.write(getClass(), 1, "Erro durante a exportacao.", e);
			showMessage("Erro", 1, "Erro durante o processo de exportação.");
		}
		return false;
	}

	/**
	 * Removes only regular files, so directories are left in place; a failed delete or any
	 * exception is logged and never thrown, and the caller carries on with the next file.
	 */
	private void deleteFile(File file) {
		try {
			if (file.isFile()) {
				if (file.delete()) {
					log.write(this.getClass(), 3, "Arquivo " + file.getName() + " removido de " + file.getAbsolutePath());
				} else {
					log.write(this.getClass(), 2, "Nao foi possivel deletar o arquivo " + file.getName() + " no diretorio " + file.getAbsolutePath());
				}
			}
		} catch (Exception e) {
			log.write(this.getClass(), 1, "Erro durante a remocao de arquivo.", e);
		}
	}

	/**
	 * Compares megabytes as doubles: the free space of destinationPath against the sum of the file
	 * lengths. For example, files of 1 MB and 0.5 MB need 1.5 MB and pass when 2 MB is free.
	 */
	private boolean checkDeviceAvailableSpace(String destinationPath, List<File> files) {

		double requiredSpace = 0.;
		File destinationFolder = new File(destinationPath);
		double deviceAvailableSpace = destinationFolder.getFreeSpace() / (1024. * 1024.);

		for (File f : files) {
			requiredSpace += f.length() / (1024. * 1024.);
		}
		if (deviceAvailableSpace > requiredSpace) {
			return true;
		}
		return false;
	}

	/**
	 * Shows the dialog on the root data-service node, looked up again on each call rather than
	 * taken from the node field.
	 */
	private void showMessage(String title, int severity, String message) {
		ServiceProvider.getInstance().getArquitecturalActions().showMessage(ServiceProvider.getInstance().getDataService().getRootDataServiceNode(), severity, title, message);
	}

	/**
	 * Depth-first walk that appends the root path and then every subdirectory; each child is added
	 * once, as the root of its own recursive call.
	 */
	public List<String> getAllDirectoriesChildren(List<String> list, String path) {
		
		File f = new File(path);
		
		if (f.exists() && f.isDirectory()) {
			list.add(f.getAbsolutePath());
			
			// listFiles can return null for an unreadable directory, whose children are skipped.
			File[] children = f.listFiles();
			if (children == null) {
				return list;
			}
			for (File child : children) {
				if (child.isDirectory()) {
					String absPath = child.getAbsolutePath();
					getAllDirectoriesChildren(list, absPath);
				}
			}
			return list;
		}
		return list;
	}

	/**
	 * Builds one flat list of each device root followed by its subdirectories, in device order;
	 * roots that do not exist or are not directories add nothing.
	 */
	public List<String> buildPortableDirectoriesList(List<String> devicesList) {
		List<String> portabledDirectories = new ArrayList<String>();
		for (int i = 0; i < devicesList.size(); i++) {
			String devicePath = devicesList.get(i);
			portabledDirectories = getAllDirectoriesChildren(portabledDirectories, devicePath);
		}
		return portabledDirectories;
	}
	 
	/**
	 * Copies one file, or every file under a directory recursively, into BACKUP_FOLDER, creating
	 * that folder first when it is absent; it does not remove the source, which is left to
	 * deleteFile.
	 */
	private void moveExportedFiles(File file) throws IOException {
		
		Date date = new Date();
	    SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy");
	    File folder = new File(BACKUP_FOLDER);

	    if (!folder.exists()){
	    	folder.mkdirs();
	    }
	    
	    if(!file.isFile()){
	    	File[] files = file.listFiles();
	    	for(File fi : files){
	    		moveExportedFiles(fi);
	    	}
	    }else{
	    
		    FileInputStream origem = new FileInputStream(file);
		    FileChannel fcOrigem = origem.getChannel();
		    FileOutputStream destino = new FileOutputStream(folder + System.getProperty("file.separator") + file.getName());
		    FileChannel fcDestino = destino.getChannel();
	    
		    try {
	    		fcOrigem.transferTo(0, fcOrigem.size(), fcDestino);
		    	log.write(this, 3,"Arquivo " + file.getName() + " copiado de " + file.getAbsolutePath() +" para "+folder.getAbsolutePath());
		    } finally {
		    	origem.close();
		    	fcOrigem.close();
		    	destino.close();
		    	fcDestino.close();
		    } 		
	    }
	}
	
	/**
	 * Reads the exportSBF child text of the export configuration XML in the contingency config
	 * folder, loading the file again on every call. Boolean.valueOf gives true only for "true" in
	 * any letter case, so a missing element, any other text or an unloadable file all yield false.
	 */
	private boolean getExporterSBF()
	{
		String configFilePath = ServiceProvider.getInstance().getConfigurationManager().getContingencyConfigFolder() + File.separator + "BradescoExportConfiguration.xml";
	
		Element root = ServiceProvider.getInstance().getConfigurationManager().loadDOMFile(configFilePath);
			
		if(root!=null)
		{				
			return Boolean.valueOf(root.getChildText("exportSBF"));
		}
		else
		{
			return false;
		}
	
	}
	
}
