package br.com.elnoza.branch.connectionManager.fwop;

import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.Flow;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.contextImpl.manager.ContextUtils;
import br.com.elnoza.core.dataserviceImpl.SimpleDataObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Classe concreta da interface {@link IFwopExecutor} que representa uma
 * estrategia que recebe o atendimento diretamente da conexao com o
 * FrameWork de Operações (outros sistemas).
 *
 */
public final class RegularFwopExecutor implements IFwopExecutor{
	/** Objeto que fornece a conexao com o mainframe. */
	private final IServiceProvider srvProvider;
	
	/**
	 * <p>
	 * Construtor Padrao que recebe o endpoint de conexao com o mainframe.
	 *
	 * @param srvProvider
	 */
	public RegularFwopExecutor(IServiceProvider srvProvider){
		this.srvProvider = srvProvider;
	}
	
	/**
	 * (non-Javadoc)
	 * @see br.com.elnoza.branch.connectionManager.fwop.IFwopExecutor#executeFwopProcess(br.com.elnoza.core.aq.service.Flow, br.com.elnoza.core.aq.context.IContext, java.util.Map)
	 */
	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public <E,S> S executeFwopProcess(Flow<E,S> flow, IContext context, Map<String, List<Object>> map){
		// The Flow is published on the wrapper node when one exists, so the launched action reads
		// it from the same node it is given.
		IDataServiceNode node = ContextUtils.getWrapperNodeIfExist(context.getContextRootItem());
		// Must run before launchAction: the action looks up the Flow under FWOP_FLOW on this node.
		addFlowToDSN(flow, node);
		((IActionsExecutor) srvProvider.getActionsEngine()).launchAction(EXECUTE_FWOP_PROCESS, EXECUTE_FWOP_PROCESS, new HashMap(), node);
		// Removed after the action so a later call on the same node does not see a stale Flow;
		// this line is skipped if launchAction throws.
		node.removeDataObject(FWOP_FLOW);
		// The result is whatever the action stored in the Flow; the cast is unchecked, so a wrong
		// type fails only at the caller.
		return (S) flow.getResult();
	}
	
	/**
	 * <p>
	 * Insere o objeto {@link Flow} no {@link IDataServiceNode} que servira para
	 * efetivacao da transacao.
	 *
	 * @param flow
	 * @param node
	 */
	private <E,S> void addFlowToDSN(Flow<E,S> flow, IDataServiceNode node){
		// addSimpleObject is assumed to return a SimpleDataObject; any other implementation throws
		// ClassCastException here.
		SimpleDataObject object = (SimpleDataObject)node.addSimpleObject(FWOP_FLOW);
		object.setObject(flow);
	}
}
