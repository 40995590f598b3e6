/*
 * Loads, from the configuration file, a list of operations for each alias ("Logoff", "Offline",
 * "Online", "Inicializacao" are the ones executed here) and launches them through the actions
 * engine when the matching exec method is called. Each alias's list is sorted by descending
 * OperationType at load time. IMPRESCINDIVEL entries are launched with sync set to true and all
 * other types with false. cancelLogoff, called for a running operation, clears the shared
 * allowLogoff flag. execOperations checks that flag after each synchronous run, and when the
 * operation is configured to cancel, it stops the alias, resets the flag and returns false.
 */
package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.actionsengine.operationsfactory.AvailableOperationState;
import br.com.elnoza.core.actionsengine.operationsfactory.IOperationState;
import br.com.elnoza.core.actionsengine.operationsfactory.OperationConcurrencyControl;
import br.com.elnoza.core.actionsengine.operationsfactory.OperationsFactory;
import br.com.elnoza.core.aq.actions.implement.OperationExecutorTrigger;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IExecuteOperationManager;
import br.com.elnoza.core.aq.service.IMultiChannelService;
import br.com.elnoza.core.aq.service.IOperation;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.OperationType;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class ExecuteOperationManager implements IExecuteOperationManager,
		IMultiChannelService {

	/**
	 * One configured operation. compareTo orders by the ordinal of type, so a reverse sort puts
	 * later-declared enum constants first.
	 */
	private class OperationExecutionBean implements
			Comparable<OperationExecutionBean> {
		String idProject;
		String operationName;
		private boolean cancelLogoff = false;
		private OperationType type;

		@Override
		public String toString() {
			return idProject + " " + operationName + " " + type;
		}

		public boolean isCancelLogoff() {
			return cancelLogoff;
		}

		/**
		 * Only the value 1 sets the flag; any other integer clears it.
		 */
		public void setCancelLogoff(int cancelLogoffInt) {
			if (cancelLogoffInt == 1) {
				this.cancelLogoff = true;
			} else {
				this.cancelLogoff = false;
			}
		}

		public void setType(OperationType type) {
			this.type = type;
		}

		public OperationType getType() {
			return type;
		}

		@Override
		public int compareTo(OperationExecutionBean o) {
			// Compares by OperationType enum order.
			return this.type.compareTo(o.type);
		}
	}

	/**
	 * Keyed by the alias attribute. Filled once by loadConfig, then read by execOperations and
	 * cancelLogoff.
	 */
	private Map<String, List<OperationExecutionBean>> operationsMap = new HashMap<String, List<ExecuteOperationManager.OperationExecutionBean>>();
	/**
	 * Starts as true. cancelLogoff sets it to false, and execOperations puts it back to true when
	 * it aborts an alias.
	 */
	private boolean allowLogoff = true;
	
	/**
	 * Filter used by the exec methods that take no arguments.
	 */
	private EnumSet<OperationType> allTypes = EnumSet.of(OperationType.PRESCINDIVEL,OperationType.IMPRESCINDIVEL);

	public ExecuteOperationManager(IServiceProvider srvProvider) {
		loadConfig();
	}

	@SuppressWarnings("unchecked")
	private void loadConfig() {
		String confFileName = ServiceProvider.getInstance()
				.getConfigurationManager().getExecOperationManagerConfFile();
		Element root = ServiceProvider.getInstance()
				.getConfigurationManager().loadDOMFile(confFileName);
		// Without a readable file the map stays empty, and every execOperations call returns true
		// without launching anything.
		if (root == null)
			return;

		for (Object element : root.getChildren()) {
			List<OperationExecutionBean> lista = new ArrayList<OperationExecutionBean>();
			Element current = (Element) element;
			// Each child element needs an alias attribute, and each operation element needs id,
			// nomeOperacao and Imprescindivel. getAttribute returns null for a missing attribute,
			// and getValue would then fail.
			String alias = current.getAttribute("alias").getValue();
			for (Object operation : current.getChildren()) {
				OperationExecutionBean op = new OperationExecutionBean();
				op.idProject = ((Element) operation).getAttribute("id")
						.getValue();
				op.operationName = ((Element) operation)
						.getAttribute("nomeOperacao").getValue();
				// For the Logoff alias this attribute also sets the cancel flag; for every alias it
				// is an ordinal into OperationType.values(), so it must be a valid index.
				int imprescindivel = new Integer(((Element) operation)
						.getAttribute("Imprescindivel").getValue()).intValue();
				if (alias.equals("Logoff")) {
					op.setCancelLogoff(imprescindivel);
				}
				op.setType(OperationType.values()[imprescindivel]);
				lista.add(op);
			}
			// Sorted in descending type order. Collections.sort is stable, so operations of the
			// same type keep their file order.
			Collections.sort(lista, Collections.reverseOrder());
			operationsMap.put(alias, lista);
		}
	}

	@SuppressWarnings("static-access")
	private boolean executeOperation(IDataServiceNode node,
			String operationAlias, boolean sync, String executeType) {
		try {
			// Polls the global concurrency lock every 50 ms and only proceeds once it is released.
			while (OperationConcurrencyControl.getInstance().isLock()) {
				ThreadUtils.sleep(50);
			}
			ActionsEngine ae = (ActionsEngine) ServiceProvider.getInstance()
					.getActionsEngine();
			OperationsFactory of = ae.getOperationFactory(operationAlias);

			IOperationState state = of.calculateState(true);

			// Only the AvailableOperationState singleton lets the launch go ahead. Any other state
			// throws, and the exception is logged below.
			if (!state.equals(AvailableOperationState.getInstance())) {
				throw new Exception(
						"Operação não disponivel para execução");
			}
			OperationExecutorTrigger ope = new OperationExecutorTrigger();
			ope.setModalidadeExecution(sync);
			ope.setOperationAlias(operationAlias);
			ope.setDataServiceNode(node);
			// These tag names, and the values OperationExecutorTrigger and the alias, are the ones
			// cancelLogoff checks in the LB_Operation container.
			ope.getDnsTags().put("typeTrigger", ope.getClass().getSimpleName());
			ope.getDnsTags().put("typeExecuteManager", executeType);
			ope.launchAction(ope);
		} catch (Exception ex) {
			// Any failure, including an unavailable state, is logged at level 1.
			ServiceProvider
					.getInstance()
					.getLogManager()
					.write(this, 1,
							"Erro no executor de operações", ex);
			return false;
		}
		return false;
	}

	public boolean execLogoffOperations() {
		return execOperations("Logoff", allTypes);
	}

	public boolean execLogoffOperations(OperationType type){
		
		return execOperations("Logoff",EnumSet.of(type));
	}

	@Override
	public void execOfflineOperations() {
		execOperations("Offline", allTypes);
	}
	
	public void execOfflineOperations(OperationType type) {
		execOperations("Offline", EnumSet.of(type));
	}

	@Override
	public void execOnlineOperation() {
		execOperations("Online", allTypes);
	}

	public void execOnlineOperation(OperationType type) {
		execOperations("Online", EnumSet.of(type));
	}
	
	@Override
	public void execInitOperations() {

		execOperations("Inicializacao", allTypes);
	}

	public void execInitOperations(OperationType type) {
		
		execOperations("Inicializacao",EnumSet.of(type));
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public void cancelLogoff(IDataServiceNode node, IOperation operation) {
		List<OperationExecutionBean> operations = operationsMap.get("Logoff");
		IContainerObject cont = node.getContainerObject("LB_Operation");
		// Acts only on operations launched by this manager's OperationExecutorTrigger for the
		// Logoff alias. Other triggers leave allowLogoff unchanged.
		if (cont.getSimpleObject("typeTrigger") != null) {
			String typeExecTrigger = cont.getSimpleObject("typeTrigger")
					.getValue();
			String typeExec = cont.getSimpleObject("typeExecuteManager")
					.getValue();
			if (typeExecTrigger.equals("OperationExecutorTrigger")
					&& typeExec.equals("Logoff")
					) {
				String operationName = operation.getProjectOperationBean()
						.getOperationName();
				for (OperationExecutionBean op : operations) {
					// Both names are trimmed, so " Fecha " in the configuration matches "Fecha". A
					// match counts only if its Logoff entry has the cancel flag set.
					if (op.operationName.trim().equals(operationName.trim())
							&& op.isCancelLogoff()) {
						// The flag stays false until execOperations sees it after a synchronous
						// Logoff operation.
						allowLogoff = false;
					}
				}
			}
		}
	}

	private boolean execOperations(String alias, EnumSet<OperationType> types) {
		List<OperationExecutionBean> operations = operationsMap.get(alias);
		// An alias with no configuration counts as success.
		if (operations == null) {
			return true;
		}
		IDataServiceNode node = ServiceProvider.getInstance()
				.getDataService().getDefaultParentDataServiceNode();
		for (OperationExecutionBean operation : operations) {
			if (!types.contains(operation.getType()))
				continue;
			// Launched with sync set to true, and the cancel flag is checked immediately
			// afterwards.
			if (operation.getType() == OperationType.IMPRESCINDIVEL) {
				executeOperation(node, operation.idProject.trim() + "."
						+ operation.operationName.trim(), true,alias);
				// Aborts only when this operation is configured to cancel and cancelLogoff has
				// cleared the flag. The remaining operations are skipped, and the flag is reset so
				// the next run starts out allowed.
				if (operation.cancelLogoff && !allowLogoff) {
					ServiceProvider
							.getInstance()
							.getLogManager()
							.write(this, 1,
									"A operação " + operation.operationName.trim()
									+ " cancelou rotina de logoff.");
					allowLogoff = true;
					return false;
				}
			} else {
				// Launched with sync set to false, and the cancel flag is not checked.
				executeOperation(node, operation.idProject.trim() + "."
						+ operation.operationName.trim(), false,alias);
			}
		}
		return true;
	}

}
