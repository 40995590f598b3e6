/*
 * Reads check and payment-slip codes by running a named reader action and returning the text it
 * leaves in the "cmc7Result" field. Each read method first creates or resets the output fields for
 * its layout in the data node, then calls execute, which brackets the action with
 * OperationStatistics and, except for "reset", shows a CMC7Dialog opened on another thread while
 * the action runs. Dialogs are registered with the driver observer when one exists and removed
 * again afterwards. The IContextNodeItem overloads unwrap a ContextNodeItem into its
 * IDataServiceNode and delegate to the matching deprecated method.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.actionsengine.operationsfactory.OperationStatistics;
import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.aq.driver.ICMC7DriverObserver;
import br.com.elnoza.core.aq.exceptions.ActionResumableException;
import br.com.elnoza.core.aq.service.ICMC7AccessManager;
import br.com.elnoza.core.aq.service.ICMC7EstruturalAccessManager;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.dialogs.CMC7Dialog;
import br.com.elnoza.core.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JInternalFrame;

public class CMC7AccessManager implements ICMC7AccessManager, ICMC7EstruturalAccessManager {
		
	/**
	 * Set to true by execute for every action other than reset; the write happens inside a block
	 * synchronized on mutex.
	 */
	private boolean usedCMC7 = false;
	
	@Override
	public boolean isUsedCMC7() {
		return usedCMC7;
	}

	/**
	 * Lock object used by execute around the write to usedCMC7.
	 */
	Object mutex = new Object();

	public CMC7AccessManager() {
		
	}
	
	@Override
	public void freeUseCMC7(IDataServiceNode oInputOutputData) {

	}
	
	@Override
	@Deprecated
	public String read(String idCaller, int length,
			IDataServiceNode oInputOutputData) {
		
		// Verifica o parametro length 
		if (length < 0) {
			throw new IllegalArgumentException("Tamanho do documento não pode ser menor que zero");
		}
		
		// Campos FORMULARIO
		this.criarCampo("tipoDocumento", oInputOutputData);
		// Names repeated in later groups, such as "valor", "campo1" or "banco", are just reset
		// again by criarCampo, so after this block the node holds the union of all four layouts'
		// fields, each empty or reset.
		this.criarCampo("produto", oInputOutputData);
		this.criarCampo("segmento", oInputOutputData);
		this.criarCampo("valorEfetivo", oInputOutputData);
		this.criarCampo("digitoVerificador", oInputOutputData);
		this.criarCampo("valor", oInputOutputData);
		this.criarCampo("empresa", oInputOutputData);
		this.criarCampo("livre", oInputOutputData);
		this.criarCampo("campo1", oInputOutputData);
		this.criarCampo("campo2", oInputOutputData);
		this.criarCampo("campo3", oInputOutputData);
		this.criarCampo("campo4", oInputOutputData);
		
		// Campos COBRANCA
		this.criarCampo("banco", oInputOutputData);
		this.criarCampo("moeda", oInputOutputData);
		this.criarCampo("digitoVerificador", oInputOutputData);
		this.criarCampo("vencimento", oInputOutputData);
		this.criarCampo("valor", oInputOutputData);
		this.criarCampo("livre", oInputOutputData);
		this.criarCampo("campo1", oInputOutputData);
		this.criarCampo("campo2", oInputOutputData);
		this.criarCampo("campo3", oInputOutputData);
		this.criarCampo("campo4", oInputOutputData);
		this.criarCampo("campo5", oInputOutputData);
		
		// Campos LIVRE
		this.criarCampo("campo1", oInputOutputData);
		this.criarCampo("campo2", oInputOutputData);
		this.criarCampo("campo3", oInputOutputData);
		this.criarCampo("banco", oInputOutputData);
		this.criarCampo("agencia", oInputOutputData);
		this.criarCampo("digitoVerificador2", oInputOutputData);
		this.criarCampo("camaraCompensacao", oInputOutputData);		
		this.criarCampo("numeroCheque", oInputOutputData);
		this.criarCampo("tipoCheque", oInputOutputData);
		this.criarCampo("digitoVerificador1", oInputOutputData);		
		this.criarCampo("razao", oInputOutputData);
		this.criarCampo("conta", oInputOutputData);
		this.criarCampo("digitoConta", oInputOutputData);
		this.criarCampo("digitoVerificador3", oInputOutputData);
		
		// Campos TICKET
		this.criarCampo("digControle1", oInputOutputData);
		this.criarCampo("codServico", oInputOutputData);
		this.criarCampo("data", oInputOutputData);
		this.criarCampo("hora", oInputOutputData);
		this.criarCampo("numeroControle", oInputOutputData);
		this.criarCampo("codAgencia", oInputOutputData);
		this.criarCampo("digControle2", oInputOutputData);
		
		// The action receives the length as decimal text, so length 44 becomes "44".
		Map<String, String> params = new HashMap<String, String>();
		params.put("idCaller", idCaller);
		params.put("length", String.valueOf(length));
		
		return this.execute(params, "read", "read", oInputOutputData);
	}

	@Override
	@Deprecated
	public String readArrecadacao(String idCaller,
			IDataServiceNode oInputOutputData) {

		// Prepares only the form-layout fields, a subset of what read creates.
		Map<String, String> params = new HashMap<String, String>();
		params.put("idCaller", idCaller);
		this.criarCampo("produto", oInputOutputData);
		this.criarCampo("segmento", oInputOutputData);
		this.criarCampo("valorEfetivo", oInputOutputData);
		this.criarCampo("digitoVerificador", oInputOutputData);
		this.criarCampo("valor", oInputOutputData);
		this.criarCampo("empresa", oInputOutputData);
		this.criarCampo("livre", oInputOutputData);
		this.criarCampo("campo1", oInputOutputData);
		this.criarCampo("campo2", oInputOutputData);
		this.criarCampo("campo3", oInputOutputData);
		this.criarCampo("campo4", oInputOutputData);
	
		return this.execute(params, "readArrecadacao", "readArrecadacao", oInputOutputData);
	}

	@Override
	@Deprecated
	public String readCMC7(String idCaller,
			IDataServiceNode oInputOutputData) {

		// Same pattern as readArrecadacao, with the cheque-layout field set.
		Map<String, String> params = new HashMap<String, String>();
		params.put("idCaller", idCaller);
		this.criarCampo("campo1", oInputOutputData);
		this.criarCampo("campo2", oInputOutputData);
		this.criarCampo("campo3", oInputOutputData);
		this.criarCampo("banco", oInputOutputData);
		this.criarCampo("agencia", oInputOutputData);
		this.criarCampo("digitoVerificador2", oInputOutputData);
		this.criarCampo("camaraCompensacao", oInputOutputData);		
		this.criarCampo("numeroCheque", oInputOutputData);
		this.criarCampo("tipoCheque", oInputOutputData);
		this.criarCampo("digitoVerificador1", oInputOutputData);		
		this.criarCampo("razao", oInputOutputData);
		this.criarCampo("conta", oInputOutputData);
		this.criarCampo("digitoConta", oInputOutputData);
		this.criarCampo("digitoVerificador3", oInputOutputData);
		
		return this.execute(params, "readCMC7", "readCMC7", oInputOutputData);
	}

	@Override
	@Deprecated
	public String readCobranca(String idCaller,
			IDataServiceNode oInputOutputData) {

		// Same pattern, with the billing-layout field set.
		Map<String, String> params = new HashMap<String, String>();
		params.put("idCaller", idCaller);
		this.criarCampo("banco", oInputOutputData);
		this.criarCampo("moeda", oInputOutputData);
		this.criarCampo("digitoVerificador", oInputOutputData);
		this.criarCampo("vencimento", oInputOutputData);
		this.criarCampo("valor", oInputOutputData);
		this.criarCampo("livre", oInputOutputData);
		this.criarCampo("campo1", oInputOutputData);
		this.criarCampo("campo2", oInputOutputData);
		this.criarCampo("campo3", oInputOutputData);
		this.criarCampo("campo4", oInputOutputData);
		this.criarCampo("campo5", oInputOutputData);
	
		return this.execute(params, "readCobranca", "readCobranca", oInputOutputData);
	}

	@Override
	@Deprecated
	public String readTicket(String idCaller,
			IDataServiceNode oInputOutputData) {
		
		// Same pattern, with the ticket-layout field set.
		Map<String, String> params = new HashMap<String, String>();
		params.put("idCaller", idCaller);
		this.criarCampo("digControle1", oInputOutputData);
		this.criarCampo("codServico", oInputOutputData);
		this.criarCampo("data", oInputOutputData);
		this.criarCampo("hora", oInputOutputData);
		this.criarCampo("numeroControle", oInputOutputData);
		this.criarCampo("codAgencia", oInputOutputData);
		this.criarCampo("digControle2", oInputOutputData);
	
		return this.execute(params, "readTicket", "readTicket", oInputOutputData);
	}

	@Override
	@Deprecated
	public int reset(String idCaller, IDataServiceNode oInputOutputData) {
		
		int iResp = 0;
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("idCaller", idCaller);
		
		// For "reset", execute opens no dialog, so this call only launches the action and reads
		// cmc7Result.
		String resp = this.execute(params, "reset", "reset", oInputOutputData);
		
		/* Converte o retorno para inteiro; 0 quando não for possível */
		LogUtils.info(this, new StringBuilder("Resposta read").append(resp).toString() );
		
		// A result of "3" gives 3; a null or non-numeric result makes parseInt throw, which is
		// logged, and the method returns 0.
		try {
			iResp = Integer.parseInt(resp);
		} catch (Exception e) {
			LogUtils.error(this, new StringBuilder("Não foi converter o valor da resposta para Integer. resp: ").append(resp).toString(), e);
		}
		
		LogUtils.info(this, new StringBuilder("Retorno: ").append(iResp).toString() );
		return iResp;
	}

	/**
	 * Runs one reader action and returns the cmc7Result value, or null when that field is absent
	 * after the action. The dialog, observer and statistics handling is shared by every public
	 * method.
	 */
	private String execute(Map<String, String> params, String action, String actionOwner, IDataServiceNode oInputOutputData){
        // Referência ao dialog aberto, para fechá-lo ao final
        CMC7Dialog dialog = null;
        // The handle from startRes is closed in the finally block, so the statistics entry ends
        // even when the action throws or the method returns early.
        int control = OperationStatistics.startRes(oInputOutputData, action, "CheckReader");
		
		// May be null; every later use of the observer is guarded.
		ICMC7DriverObserver cmc7DriverObserver = ServiceProvider.getInstance().getDriverManager().getCMC7DriverObserver();
		try{
			if (!action.equalsIgnoreCase("reset")) {
				synchronized (mutex) {
					usedCMC7 = true;
				}
				// The dialog is tied to the same data node and to the caller id taken from params.
				final CMC7Dialog dialog2 = new CMC7Dialog(oInputOutputData, ServiceProvider.getInstance(), params.get("idCaller"));
				
				if (cmc7DriverObserver != null) {
					cmc7DriverObserver.addObserver(dialog2);
				}
				dialog2.setReady(false);
				
				final IDataServiceNode finalRhd = oInputOutputData;
				
				// abre o dialog em outra thread para não bloquear a execução da ação
				Thread open = new Thread(new Runnable() {
					@Override
					public void run() {
						// Opening runs on its own thread, so this method can go on to wait for the
						// dialog and then launch the action.
						ServiceProvider.getInstance().getWindowEngine().openDialog(finalRhd, dialog2);
					}
				});
				open.start();
				
				// The action is launched only once the dialog is visible, closed, or the wait has
				// given up.
				waitUntilIsVisible(dialog2);			
				// Assigned only after the wait, so the finally block closes the dialog that was
				// actually opened.
				dialog = dialog2;
				
			}
			
			// Clearing or creating cmc7Result first means a value left by an earlier read is not
			// returned if the action writes nothing.
			criarCampo("cmc7Result", oInputOutputData);
	
			// Only ActionResumableException is caught and logged; the result field is still read
			// afterwards. Other exceptions reach the caller after the finally block runs.
			try {
				((IActionsExecutor) ServiceProvider.getInstance().getActionsEngine()).launchAction(action, actionOwner, params, oInputOutputData);
			} catch (ActionResumableException e) {
				ServiceProvider.getInstance().getLogManager().write(this, 1, e);
			}
			
			ISimpleObject cmc7Result = oInputOutputData.getSimpleObject("cmc7Result", 0);
			
			if (cmc7Result == null) {
				return null;
			} else {
				return cmc7Result.getValue();
			}
			
		} finally {
            // Cleanup order: end statistics, notify observers, then unregister and close the
            // dialog.
            OperationStatistics.endRes(control);
        	if (cmc7DriverObserver != null) {
				cmc7DriverObserver.notifyObservers();
			}
			
			// fecha o dialog sempre que o comando for diferente de reset
			if (!action.equals("reset")) {
				if (dialog != null){
					if (cmc7DriverObserver != null) {
						cmc7DriverObserver.removeObserver(dialog);
					}
					dialog.closeDialog();
				}
			}
		}
	}

	/**
	 * Polls every 50 ms, at most 100 times (about five seconds, as the warning says), stopping
	 * early when the frame is visible or closed. After an interrupt the flag is restored, so each
	 * later sleep fails at once and the remaining polls pass without delay before the warning and
	 * break.
	 */
	private void waitUntilIsVisible(JInternalFrame jInternalFrame) {
		int count = 0;
		while(!jInternalFrame.isClosed() && !jInternalFrame.isVisible()) {
			if (count++ < 100) { 
				try {
					LogUtils.info(this, "Aguardando CMC7Dialog");
					Thread.sleep(50);
				} catch (InterruptedException e) {
					ServiceProvider.getInstance().getLogManager().write(this, 0, "Interrupção");
					Thread.currentThread().interrupt();
				}
			} else {
				LogUtils.warning(this, "CMC7Dialog foi aguardado por mais de cinco segundos e foi liberada.");
				break;
			}
		}
	}
	
	/**
	 * Reuses an existing field at index 0 by resetting it, otherwise adds it with an empty string,
	 * so repeated calls never create duplicates.
	 */
	private void criarCampo(String campo, IDataServiceNode oInputOutputData) {
		
		ISimpleObject simple = oInputOutputData.getSimpleObject(campo, 0);
		
		if (simple != null) {
			
			simple.reset();
			
		} else{
			
			oInputOutputData.addSimpleObject(campo, "");
		}
	}

	/**
	 * The item is cast to ContextNodeItem and its wrapper node passed on; a null item forwards a
	 * null node.
	 */
	public String read(String idCaller, int length, IContextNodeItem oInputOutputData) {
		ContextNodeItem nodeItem = (ContextNodeItem) oInputOutputData;
		IDataServiceNode wrapperNode = null;
		if (nodeItem != null){
			wrapperNode = nodeItem.getWrapperNode();
		}
		return read(idCaller, length, wrapperNode);
	}
	
	/**
	 * Same unwrapping as read, delegating to readCMC7.
	 */
	public String readCMC7(String idCaller, IContextNodeItem oInputOutputData) {
		ContextNodeItem nodeItem = (ContextNodeItem) oInputOutputData;
		IDataServiceNode wrapperNode = null;
		if (nodeItem != null){
			wrapperNode = nodeItem.getWrapperNode();
		}
		return readCMC7(idCaller, wrapperNode);
	}
	
	/**
	 * Same unwrapping, delegating to readCobranca.
	 */
	public String readCobranca(String idCaller, IContextNodeItem oInputOutputData) {
		ContextNodeItem nodeItem = (ContextNodeItem) oInputOutputData;
		IDataServiceNode wrapperNode = null;
		if (nodeItem != null){
			wrapperNode = nodeItem.getWrapperNode();
		}
		return readCobranca(idCaller, wrapperNode);
	}
	
	/**
	 * Same unwrapping, delegating to readArrecadacao.
	 */
	public String readArrecadacao(String idCaller, IContextNodeItem oInputOutputData) {
		ContextNodeItem nodeItem = (ContextNodeItem) oInputOutputData;
		IDataServiceNode wrapperNode = null;
		if (nodeItem != null){
			wrapperNode = nodeItem.getWrapperNode();
		}
		return readArrecadacao(idCaller, wrapperNode);
	}
	
	/**
	 * Same unwrapping, delegating to readTicket.
	 */
	public String readTicket(String idCaller, IContextNodeItem oInputOutputData) {
		ContextNodeItem nodeItem = (ContextNodeItem) oInputOutputData;
		IDataServiceNode wrapperNode = null;
		if (nodeItem != null){
			wrapperNode = nodeItem.getWrapperNode();
		}
		return readTicket(idCaller, wrapperNode);
	}
	
	/**
	 * Same unwrapping, delegating to the integer-returning reset.
	 */
	public int reset(String idCaller, IContextNodeItem oInputOutputData) {
		ContextNodeItem nodeItem = (ContextNodeItem) oInputOutputData;
		IDataServiceNode wrapperNode = null;
		if (nodeItem != null){
			wrapperNode = nodeItem.getWrapperNode();
		}
		return reset(idCaller, wrapperNode);
	}
}
