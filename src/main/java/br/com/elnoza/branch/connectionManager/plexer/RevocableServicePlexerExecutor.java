/*
 * Runs a plexer request through the service manager's Anulacao service rather than the actions
 * engine, then reads and checks the response code left in the node. First it resolves an IContext.
 * The operation ID comes from the node's LB_Operation container, else from its parent's, else from
 * a fixed default. The context manager is asked for a dialog context, then an operation context,
 * before one is built around the node.
 */
package br.com.elnoza.branch.connectionManager.plexer;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.aq.exceptions.ActionResumableException;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IServiceManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.contextImpl.DialogContextImpl;
import br.com.elnoza.core.contextImpl.OperationContextImpl;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.Map;

public final class RevocableServicePlexerExecutor implements IPlexerExecutor {

	@Override
	public int executePlexerProcess(final String serviceID, final Map<String, String> map, IDataServiceNode node) throws ActionResumableException{
		IContext context = this.getContext(node);
		
		final String binaryParserCode = map.get("binaryParser");
		// A missing or non-numeric nLU makes parseInt throw NumberFormatException.
		final int nLU = Integer.parseInt(map.get("nLU"));
		// parseBoolean yields false for a missing entry.
		final boolean execWithNoRecv = Boolean.parseBoolean(map.get("execWithNoRecv"));
		final String transactionType = map.get("transactionType");
		// transactionType is required: exactly REGULAR picks anular, and any other value picks
		// anularComprimido.
		final String plexerAction = transactionType.equals("REGULAR") ? "anular" : "anularComprimido";
		
		IServiceManager barramento = ServiceProvider.getInstance().getServiceManager();
		barramento.execute("Anulacao", plexerAction, context, false, new Object[]{serviceID, nLU, binaryParserCode, execWithNoRecv, node});
		int responseCode = PlexerResponseHandler.getResponseCode(serviceID, node);
		// Failure codes throw ActionResumableException here; other codes are returned, so 0 passes
		// straight through.
		PlexerResponseHandler.verifyResponseCode(responseCode, nLU);
		return responseCode;
	}
	
	private IContext getContext(IDataServiceNode node) {
		IServiceProvider srvProv = ServiceProvider.getInstance();
		ILogManager logManager = srvProv.getLogManager();
		
		String operationID = null;
		boolean isOperationNode = false;
		// Both the container and its operationID field must exist; a container without the field
		// falls through to the parent lookup.
		if(node.getContainerObject(IPlexerExecutor.LB_OPERATION) != null && node.getContainerObject(IPlexerExecutor.LB_OPERATION).getSimpleObject(IPlexerExecutor.OPERATION_ID)!= null){
			ISimpleObject simpleObject = node.getContainerObject(IPlexerExecutor.LB_OPERATION).getSimpleObject(IPlexerExecutor.OPERATION_ID);
			operationID = simpleObject.getValue();
		}
		else {
			// A null anywhere along parent, container or field surfaces as NullPointerException
			// and selects the default ID.
			try{
				IDataServiceNode parentNode = node.getParentNode();
				IContainerObject containerObject = parentNode.getContainerObject(IPlexerExecutor.LB_OPERATION);
				ISimpleObject simpleObject = containerObject.getSimpleObject(IPlexerExecutor.OPERATION_ID);
				operationID = simpleObject.getValue();
			}
			catch(NullPointerException e){
				// operationID padrao quando o no pai nao o possui
				operationID = "1234567890";
			}
			// Marks the parent/default path, so a missing context is built as OperationContextImpl
			// there and as DialogContextImpl when the node itself held the ID.
			isOperationNode = true;
		}
		logManager.write(this, 0x03, "NodeExec: " + node.getNodeName());
		logManager.write(this, 0x03, "OperationID: " + operationID);
		IContext context = null;
		Object dialogContext = srvProv.getContextManager().getDialogContext(operationID, node.getNodeName());
		if(dialogContext == null){
			dialogContext = srvProv.getContextManager().getOperationContext(operationID);
			// When both lookups miss, one of the two constructors always runs, so the method never
			// returns null.
			if(dialogContext == null && isOperationNode)
				dialogContext = new OperationContextImpl(node);
			else if(dialogContext == null && !isOperationNode)
				dialogContext = new DialogContextImpl(node);
		}

		logManager.write(this, 0x03, "context: " + dialogContext);
		if(dialogContext != null){
			logManager.write(this, 0x03, "context: " + ((IContext)dialogContext).getId());
		}
		
		return (IContext)dialogContext;
	}

}
