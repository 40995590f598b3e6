/*
 * Implements the local-transaction contract for contingency mode by delegating to the
 * ContingencyServiceProvider singletons (dependency manager, engine, probe) and to
 * ContingencyServiceBranchBridge. Most public operations are wrapped in an OperationStatistics
 * start/end pair, so timing is closed even when the delegate throws. executarProcessoLocal builds
 * a ContingencyMessageTO from the flow id, node, terminal and logged user. When a parent id is
 * given, it links the message under that parent in the dependency manager. It then hands the
 * message to the contingency engine and returns the new id. The IContextNodeItem overloads unwrap
 * to IDataServiceNode and funnel into that same path.
 */
package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.branch.serviceImpl.contingencia.engine.ContingencyEngine;
import br.com.elnoza.branch.serviceImpl.contingencia.enums.ContingencyState;
import br.com.elnoza.core.actionsengine.operationsfactory.OperationStatistics;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.notifications.BradescoContingencyCallbackNotification;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.contingencia.ContingencyCoreEngine;
import br.com.elnoza.core.aq.service.contingencia.IGestorTransacoesLocais;
import br.com.elnoza.core.aq.service.contingencia.InfoContingencia;
import br.com.elnoza.core.aq.service.contingencia.enums.ExportState;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.serviceImpl.ContingencyServiceBranchBridge;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.Date;
import java.util.TreeSet;

public class GestorContingencia implements IGestorTransacoesLocais {

	public GestorContingencia(IServiceProvider srvProvider) {
		
	}

	public void encerrarDependencia(String paiTransacaoId) {
		// The int handle from startRes must be given back to endRes; the finally block closes the
		// pair even when closeDependency throws.
		int control = OperationStatistics.startRes(null, "Contingência", "Encerrar Dependencia");
		
		try	{
			ContingencyServiceProvider.getInstance().getDepManager().closeDependency(paiTransacaoId);
		}
		finally {
			OperationStatistics.endRes(control);
		}
	}

	public void iniciarDependencia(String paiTransacaoId) {
		int control = OperationStatistics.startRes(null, "Contingência", "Iniciar Dependencia");
		
		try	{
			ContingencyServiceProvider.getInstance().getDepManager().openDependency(paiTransacaoId);
		}
		finally {
			OperationStatistics.endRes(control);
		}
	}
	
	/**
	 * Convenience overload passing null info, so nature, operation name and description stay unset
	 * on the message.
	 */
	public String executarProcessoLocal(String fluxoId, String transacaoPaiId, IDataServiceNode node) {
		
		return executarProcessoLocal(fluxoId, transacaoPaiId, node, null);
	}

	/**
	 * The id is the current System.nanoTime() value as decimal text, e.g. 123456789012 becomes
	 * "123456789012"; a child later passes this same text as its parent id.
	 */
	private String gerarTransacaoId() {
		return String.valueOf(System.nanoTime());
	}

	/**
	 * The result is inverted relative to the state name: engine state ON means contingency is
	 * active, so this reports offline (false); any other state reports true.
	 */
	public boolean isOnline() {
		ContingencyState state = ContingencyServiceProvider.getInstance().getContingencyEngine().getState();
		
		if (state.equals(ContingencyState.ON))
			return false;
		else
			return true;
	}


	public String executarProcessoLocal(String fluxoId, String transacaoPaiId, IDataServiceNode node,
			InfoContingencia info) {
		int control = OperationStatistics.startRes(null, "Contingência", "Executa Processo: "+fluxoId);
		
		try	{
			ContingencyMessageTO messageTO = new ContingencyMessageTO();
			messageTO.setFlowId(fluxoId);
			messageTO.setNode(node);
			messageTO.setFatherId(transacaoPaiId);
			messageTO.setId(gerarTransacaoId());
			messageTO.setTime(new Date().getTime());
			messageTO.setTrmNumber(ServiceProvider.getInstance().getEnvironmentManager().getCodTerminal());
			messageTO.setOperator(ServiceProvider.getInstance().getSecurityManager().getUserInfo().getUserName());

			// info is optional; the operation name is filled only when info carries an operation,
			// so a null getOperacao() is never dereferenced.
			if (info != null) {
				messageTO.setNat(info.getNatureza());

				if (info.getOperacao() != null)
					messageTO.setOperationName(info.getOperacao().getProjectOperationBean().getOperationName());

				messageTO.setDescription(info.getDescricao());
			}

			// Null and empty parent ids both mean a root transaction with no dependency. A
			// non-empty parent must already be known to the dependency manager, otherwise
			// BradescoBranchException aborts before anything is inserted or executed.
			if (transacaoPaiId != null && !transacaoPaiId.equals("")) {
				
				// Verificando antes se o pai pode gerar uma nova dependência.
				TreeSet<String> transacoes = ContingencyServiceProvider.getInstance().getDepManager().getAllTransaction();

				if (!transacoes.contains(transacaoPaiId)) {
					String msg = "O Id pai " + transacaoPaiId + " não é valido para gerar Dependência";
					throw new BradescoBranchException("Erro Funcional", msg);
				}
				
				// The dependency is recorded before executeLocalProcess runs, so the child link
				// already exists if local execution throws.
				ContingencyServiceProvider.getInstance().getDepManager().insertDependency(messageTO.getFatherId(), messageTO.getId());
			}
	
			ContingencyServiceProvider.getInstance().getContingencyEngine().executeLocalProcess(messageTO);
			
	        return messageTO.getId();
		}
		finally {
			OperationStatistics.endRes(control);
		}

    }

    /**
     * Casts to the concrete ContextNodeItem to reach its wrapped IDataServiceNode; a null node
     * passes through as null, while an IContextNodeItem of another class raises
     * ClassCastException.
     */
    public String executarProcessoLocal(String fluxoId, String transacaoId, IContextNodeItem node) {
        
        ContextNodeItem item = (ContextNodeItem) node;
        IDataServiceNode nodeItem = null;
        
        if (item != null)
            nodeItem = item.getWrapperNode();
        
        return executarProcessoLocal(fluxoId, transacaoId, nodeItem);
    }

	public String executarProcessoLocal(String fluxoId, String transacaoId, IContextNodeItem node,
			InfoContingencia info) {
		
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode nodeItem = null;
		
		if (item != null)
			nodeItem = item.getWrapperNode();
		
		return executarProcessoLocal(fluxoId, transacaoId, nodeItem, info);
	}
	
	/**
	 * Puts the core export state in ON_ACTION and marks the bridge as manual only around
	 * flushMessages, clearing the flag right after.
	 */
	public void startSynchronization() {
		int control = OperationStatistics.startRes(null, "Contingência", "Sincronização Manual");
		
		try	{
			ServiceProvider.getInstance().getLogManager().write(ContingencyEngine.class, 3, "Iniciando sincronismo manual");
			ContingencyCoreEngine.getInstance().setExportState(ExportState.ON_ACTION);
			ContingencyServiceBranchBridge.getInstance().setSyncManual(true);
			ContingencyServiceBranchBridge.getInstance().flushMessages();
			ContingencyServiceBranchBridge.getInstance().setSyncManual(false);
		}
		finally {
			OperationStatistics.endRes(control);
		}
	}
	
	public boolean hasMessages(MessageStatus status, long timestamp) {
		int control = OperationStatistics.startRes(null, "Contingência", "Verificando Mensagens");
		
		try	{
			return ContingencyServiceBranchBridge.getInstance().hasMessages(status, timestamp);			
		}
		finally {
			OperationStatistics.endRes(control);
		}
	}
	
	/**
	 * Same sequence as manual synchronization, but the bridge runs export instead of
	 * flushMessages.
	 */
	public void startExportion() {
		int control = OperationStatistics.startRes(null, "Contingência", "Exportação Manual");
		
		try	{
			ServiceProvider.getInstance().getLogManager().write(ContingencyEngine.class, 3, "Iniciando a exportação manual");
			ContingencyCoreEngine.getInstance().setExportState(ExportState.ON_ACTION);	
			ContingencyServiceBranchBridge.getInstance().setSyncManual(true);
			ContingencyServiceBranchBridge.getInstance().export();			
			ContingencyServiceBranchBridge.getInstance().setSyncManual(false);
		}
		finally {
			OperationStatistics.endRes(control);
		}
	}

	/**
	 * Probes only when isOnline reports false. A successful ping throws a callback notification
	 * carrying true; a failed ping returns false with no notification. When already online, it
	 * returns true without pinging.
	 */
	public boolean isConnectionOn() {
		boolean retorno = true;
		
		if (!isOnline()) {
			retorno = ContingencyServiceProvider.getInstance().getProbeManager().ping();
			
			if(retorno) {
				BradescoContingencyCallbackNotification notif = new BradescoContingencyCallbackNotification(retorno);
				ServiceProvider.getInstance().getObserverManager().throwNotification(notif);
			}
		}

		return (retorno);		
	}
}
