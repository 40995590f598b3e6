package br.com.elnoza.branch.connectionManager;

import br.com.elnoza.branch.connectionManager.fwop.IFwopExecutor;
import br.com.elnoza.branch.connectionManager.fwop.RegularFwopExecutor;
import br.com.elnoza.branch.connectionManager.plexer.IPlexerExecutor;
import br.com.elnoza.branch.connectionManager.plexer.PlexerExecutorFactory;
import br.com.elnoza.core.actionsengine.operationsfactory.OperationStatistics;
import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.service.Flow;
import br.com.elnoza.core.aq.service.IConnectionManager;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IParallelFwProcess;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.contextImpl.items.ContainerItem;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.contextImpl.manager.ContextUtils;
import br.com.elnoza.core.drivers.IFWdriver;
import br.com.elnoza.core.event.EventParameters;
import br.com.elnoza.core.event.notificator.EventNotificator;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.SystemService;
import br.com.elnoza.core.systemservice.drivers.Drivers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages the framework, fwop, plexer and pdc process calls.
 */
public class ConnectionManager implements IConnectionManager {
	
	/** The fw driver. */
	public static final IFWdriver fwDriver = (IFWdriver)SystemService.getDriver(Drivers.FwDriver);
	public static final String INVOKER = "INVOKER_ELEMENT";
	public static final String STRUCTURAL_INVOKER = "STRUCTURAL_9826251";

	private IServiceProvider srvProvider;
	private IPlexerExecutor plexerExecutor;
	private IFwopExecutor fwopExecutor;
	/**
	 * Created once per manager; getParallelFwProcess always hands back this same instance.
	 */
	private ParallelFwProcess parallel = new ParallelFwProcess();
	
	/**
	 * Instantiates a new connection manager.
	 *
	 * @param argSrvProvider the service provider
	 */
	public ConnectionManager(IServiceProvider argSrvProvider) {
		this.srvProvider = argSrvProvider;
		// The plexer executor is chosen from the configuration current at construction time. A
		// configuration change made afterwards does not reach an existing manager.
		this.plexerExecutor = PlexerExecutorFactory.createCurrentConfigExecutor(argSrvProvider);
		this.fwopExecutor = new RegularFwopExecutor(argSrvProvider);
	}

	/**
	 * Execute FW process.
	 * 
	 * Not recommended for use in new implementations.
	 *
	 * @param flowId the flow id
	 * @param node the wrapper
	 * @param output the output
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */
	@Deprecated
	public int executeFWProcess(String flowId, IDataServiceNode node, IContainerObject output) throws BradescoBranchException{
		return doExecuteFWProcess(new String[]{flowId}, node, output, false);
	}

	@Deprecated
	public int executeFWProcess(String[] flows, IDataServiceNode node, IContainerObject output) throws BradescoBranchException {
		return executeFWProcess(flows, node, output, false);
	}

	@Deprecated
	public int executeFWProcess(String flowId, IDataServiceNode node, IContainerObject output, boolean showMessages) throws BradescoBranchException{
		return doExecuteFWProcess(new String[]{flowId}, node, output, showMessages);
	}

	@Deprecated
	public int executeFWProcess(String[] flows, IDataServiceNode node, IContainerObject output, boolean showMessages) throws BradescoBranchException {
		return doExecuteFWProcess(flows, node, output, showMessages);
	}

	/**
	 * Builds the parameter set for a non-paginated framework call: no extra info, no logout, no
	 * money movement, and an empty input.
	 */
	private int doExecuteFWProcess(String[] flows, IDataServiceNode node, IContainerObject output, boolean showMessages) throws BradescoBranchException{
		Map<String, Object> params = new HashMap<String, Object>();

		if (output != null) {
			params.put("output", output);
		}
		else {
			// The key is stored even when it has no value, so the map always contains "output".
			params.put("output", null);
		}

		params.put("moreInfo", "N");
		params.put("input", "");
		params.put("logout", "N");
		params.put("money", "N");

		// Only the first flow names the call in the parameters, the statistics and the error text.
		// An empty array fails here, before the try, so the failure is not wrapped or logged by
		// this method.
		params.put("flowId", flows[0]);
		params.put("flowWithPagination","N");

		// The flag is passed as the text "true" or "false", not as a Boolean.
		params.put("showMessages", showMessages ? "true" : "false");

		try {
			return internalExecuteFwProcess(flows, params, node, showMessages);
		} catch (BradescoBranchException bbex) {
			srvProvider.getLogManager().write(this, 1, bbex);
			executeContingencyIfHas(bbex);
			List<String> exParams = new ArrayList<String>();
			exParams.add("executeFrameworkProcess " + flows[0]);
			exParams.add(ConnectionManager.class.getSimpleName());
			throw new BradescoBranchException(bbex.getErrorCode(), bbex.getMessage(), exParams, bbex);
		}
		catch (Exception e) {
			srvProvider.getLogManager().write(this, 1,      e);
			List<String> exParams = new ArrayList<String>();
			exParams.add("executeFrameworkProcess " + flows[0]);
			exParams.add(ConnectionManager.class.getSimpleName());
			throw new BradescoBranchException("ERR_UNREG", e.getMessage() != null ? e.getMessage() : "" , exParams, e);
		}
	}	
	
	/**
	 * Activates the contingency when it is enabled and the error code calls for it.
	 *
	 * @param e the exception raised by the transaction
	 * @return true if the contingency was activated
	 */
	private boolean executeContingencyIfHas(BradescoBranchException e){
		// Nothing is activated while contingency is disabled in the configuration.
		boolean useContingency = ServiceProvider.getInstance().getConfigurationManager().useContingency();

		if(!useContingency){
			return false;
		}
		try {
			// Only these two error codes fire the activation event. NO_SESSION and any other code
			// return false. A null error code throws inside the try and also ends as false.
			if (e.getErrorCode().equals("ACTFTY_005") || e.getErrorCode().equals("WCS_0004")) {
				EventParameters ep = new EventParameters();
				ep.addEventParameter("action", "activate");
				EventNotificator.getContingencyNotificator().notifyEvents(ep);
				return true;
			}else if(e.getErrorCode().equals("NO_SESSION")){
				return false;
			}
		} catch (Exception exc) {
			ServiceProvider.getInstance().getLogManager().write(this, 3, exc);
			return false;
		}
		return false;
	}

	/**
	 * Execute framework process with pagination, if any. Error
	 * messages will be displayed in the case of falling the
	 * transaction.
	 * 
	 * Not recommended for use in new implementations.
	 *
	 * @param flowId the flow id
	 * @param paginationCommand the pagination command
	 * @param node the wrapper
	 * @param output the output
	 * @return the int
	 * @throws BradescoBranchException 
	 */
	@Deprecated
	public int executeFrameworkProcessWithPagination(String flowId, String paginationCommand, IDataServiceNode node,
			IContainerObject output) throws BradescoBranchException {
		
		// This overload displays error messages by default.
		return executeFrameworkProcessWithPagination(flowId, paginationCommand, node, output, true);
	}	
	
	/**
	 * Execute framework process with pagination, if any.
	 * 
	 * Not recommended for use in new implementations.
	 *
	 * @param flowId the flow id
	 * @param paginationCommand the pagination command
	 * @param node the wrapper
	 * @param output the output
	 * @param showMessages true to display error messages in the case of falling the transaction
	 * @return the int
	 * @throws BradescoBranchException 
	 */
	@Deprecated
	@Override
	public int executeFrameworkProcessWithPagination(String flowId, String paginationCommand,
			IDataServiceNode node, IContainerObject output, boolean showMessages) throws BradescoBranchException {
		return doExecuteFrameworkProcessWithPagination(new String[]{flowId}, paginationCommand, node, output, showMessages);
	}

	/**
	 * Builds the parameter set for a paginated call. The pagination command travels in "moreInfo"
	 * and the flag "flowWithPagination" is set to "S".
	 */
	private int doExecuteFrameworkProcessWithPagination(String[] flows, String paginationCommand,
			IDataServiceNode node, IContainerObject output, boolean showMessages) throws BradescoBranchException {
		Map<String, Object> params = new HashMap<String, Object>();

		if (output != null) {
			params.put("output", output);
		}
		else {
			params.put("output", null);
		}

		params.put("logout","N");
		params.put("money","N");

		params.put("flowId", flows[0]);
		params.put("flowWithPagination","S");
		params.put("moreInfo", paginationCommand);

		params.put("showMessages", showMessages ? "true" : "false");

		// The pagination id is the node's hash code followed by the first flow id. A node hashing
		// to 12345 with flow "ABC" gives "12345ABC", and a negative hash gives "-12345ABC".
		// Repeated calls with the same node and flow therefore share one id, which lets successive
		// pages belong to the same listing.
		params.put("paginationId", node.hashCode() + flows[0]);

		try {
			return internalExecuteFwProcess(flows, params, node, showMessages);
		} catch (BradescoBranchException bbex) {
			srvProvider.getLogManager().write(this, 1, bbex);
			executeContingencyIfHas(bbex);
			List<String> exParams = new ArrayList<String>();
			exParams.add("executeFrameworkProcess " + flows[0]);
			exParams.add(ConnectionManager.class.getSimpleName());
			throw new BradescoBranchException(bbex.getErrorCode(), bbex.getMessage(), exParams, bbex);
		}
		catch (Exception e) {
			srvProvider.getLogManager().write(this, 1,      e);
			List<String> exParams = new ArrayList<String>();
			exParams.add("executeFrameworkProcess " + flows[0]);
			exParams.add(ConnectionManager.class.getSimpleName());
			throw new BradescoBranchException("ERR_UNREG", e.getMessage() != null ? e.getMessage() : "" , exParams, e);
		}
	}

	/**
	 * Runs all framework flows through the driver and records timing statistics around the call.
	 */
	private int internalExecuteFwProcess(String[] flows, Map<String, Object> params, IDataServiceNode node, boolean showMessages){
		int response = 0;
		int controlStatistics = 0;
		try {
			// startRes is inside the try, so endRes always runs. If startRes itself fails, endRes
			// receives the initial 0.
			controlStatistics = OperationStatistics.startRes(node, flows[0], "Framework");
			// Only the driver's return code is passed back; anything else the driver reports is
			// dropped here.
			response = fwDriver.executeFWProcess(flows, node, params, true).getReturnCode();
		} finally {
			OperationStatistics.endRes(controlStatistics);
		}
		return response;
	}

	/**
	 * Execute pdc process with input and output.
	 *
	 * @param idService the id service
	 * @param versionIdService the version id service
	 * @param node the wrapper
	 * @param input the input
	 * @param output the output
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */
	public int executePDCProcess(String idService, String versionIdService, IDataServiceNode node, IContainerObject input, IContainerObject output) throws BradescoBranchException {
		// Unlike the framework path, startRes runs outside the try. If it throws, endRes is not
		// called.
		int controlStatistics = OperationStatistics.startRes(node, idService, "PDC");
		try {
			String response = null;
			Map<String, String> params = new HashMap<String, String>();
			// Keeps only the text after the last dot. For "a.b.Conta" this is "Conta". With no
			// dot, lastIndexOf returns -1 and the +1 makes it 0, so the whole id is kept.
			String processName = idService.substring(idService.lastIndexOf(".")+1);
			
			if (input != null){
				params.put("requestName", input.getFullKey());
			}else{
				if(idService.lastIndexOf(".")>=0){
					String requestName = processName+"Request";
					// The request name is built from the short process name, not the full id. For
					// "a.b.Conta" this gives "Conta.ContaRequest".
					requestName = processName + "." + requestName;
					params.put("requestName", requestName);
				}
				else
					params.put("requestName", idService);
			}
			
			// An output whose key equals idService counts as no output here, so the default
			// response name is used instead.
			if (output!= null && !output.getKey().equals(idService))
				params.put("responseName", output.getFullKey());
			else{
				if(idService.lastIndexOf(".")>=0){
					String responseName = processName+"Response";
					// The response name is built from the full id. For "a.b.Conta" this gives
					// "a.b.Conta.ContaResponse".
					params.put("responseName", idService+"."+responseName);
				}
				else
					params.put("responseName", idService);
			}
			
			params.put("pdcProcessName", idService);
			params.put("pdcProcessVersion", versionIdService);
			params.put("sessionId", "123456789123");
			params.put("moreData", new Boolean(false).toString());
	
			
			((IActionsExecutor)srvProvider.getActionsEngine()).launchAction("executePDCProcess","executePDCProcess", params, node );
	
			// Without an output, the code is read from node / processName / RESULT / ResponseCode.
			// Any missing step raises an exception, which is reported as ERR_UNREG.
			if (output != null)
				response = output.getSimpleObject("ResponseCode").getValue();
			else
				response = node.getContainerObject(processName).getContainerObject("RESULT").getSimpleObject("ResponseCode").getValue();
				
			// A non-numeric or null code makes parseInt throw. That exception is caught below and
			// wrapped as ERR_UNREG.
			return Integer.parseInt(response);
		}catch (BradescoBranchException e) {
			throw e;
		}	
		catch (Exception e) {
			srvProvider.getLogManager().write(this, 1,      e);
			List<String> params = new ArrayList<String>();
			params.add("executeProcess");
			params.add(ConnectionManager.class.getSimpleName());
			throw new BradescoBranchException("ERR_UNREG", "" , params, e);
		}finally{
			OperationStatistics.endRes(controlStatistics);
		}
	}
	/**
	 * Execute pdc process.
	 *
	 * @param idService the id service
	 * @param version the version
	 * @param node the wrapper
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */
	public int executePDCProcess(String idService, String version, IDataServiceNode node) throws BradescoBranchException{
		return executePDCProcess(idService, version, node, null, null);
	}	
	
	
	/**
	 * Execute plexer process with send binary code to be sent.
	 *
	 * @param idService the id service
	 * @param nLU the n lu
	 * @param binaryParserCode the binary parser code
	 * @param node the wrapper
	 * @return the int
	 */
	public int executePlexerProcess(String idService, int nLU, String binaryParserCode, IDataServiceNode node) {
		return executePlexerProcess(idService, nLU, binaryParserCode, false, node);
	}
	
	/**
	 * Execute plexer process compressed with send binary code to be sent.
	 *
	 * @param idService the id service
	 * @param nLU the n lu
	 * @param binaryParserCode the binary parser code
	 * @param node the wrapper
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */
	public int executePlexerProcessCompressed(String idService, int nLU, String binaryParserCode, IDataServiceNode node) throws BradescoBranchException {
		return executePlexerProcessCompressed(idService, nLU, binaryParserCode, false, node);
	}
	
	
	/**
	 * Wraps the plexer call in statistics under the "Plexer" label. endRes runs even when the
	 * executor throws.
	 */
	private int internalExecutePlexerProcess(String idService, Map<String, String> params, IDataServiceNode node) throws BradescoBranchException {
		int control = 0;
		try {
			control = OperationStatistics.startRes(node, idService, "Plexer");
			return plexerExecutor.executePlexerProcess(idService, params, node);
		} finally {
			OperationStatistics.endRes(control);
		}
	}
	

	/**
	 * Returns the name of the first item of the process list whose key
	 * ends with "Request".
	 *
	 * @param node
	 * @param processName
	 * @return requestName, or null if none is found
	 */
	public String getResquestProcessName(IDataServiceNode node, String processName) {
		// Returns the first item in list order whose key ends with "Request". An empty list gives
		// null. A missing container or list throws instead of returning null.
		IContainerObject processContainer = node.getContainerObject(processName);
		IListObject value = processContainer.getListObject(processName);
		int totalReg = value.size();
		for(int i = 0;i < totalReg;i++){
			String nodeName = value.getListObject(i).getKey();
			if(nodeName.endsWith("Request"))
				return nodeName;
		}				
		return null;
	}

	/**
	 * Execute framework process.
	 *
	 * @param flowId the flow id
	 * @param node the node
	 * @param output the output
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */
	@Deprecated
	public int executeFWProcess(String flowId, IContextNodeItem node, IContainerItem output) throws BradescoBranchException{
		return executeFWProcess(flowId, ContextUtils.getWrapperNodeIfExist(node), 
			ContextUtils.getWrapperObjectIfExist(output));
	}

	/**
	 * Execute framework process.
	 *
	 * @param flowId the flow id
	 * @param node the node
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */
	public int executeFWProcess(String flowId, IContextNodeItem node) throws BradescoBranchException {
		return executeFWProcess(flowId, ContextUtils.getWrapperNodeIfExist(node), null);
	}

	public int executeFWProcess(String[] flows, IContextNodeItem node) throws BradescoBranchException{
		return executeFWProcess(flows, ContextUtils.getWrapperNodeIfExist(node), null);
	}

	/**
	 * Execute framework process.
	 *
	 * @param flowId the flow id
	 * @param node the node
	 * @param output the output
	 * @param showMessages true to displays error messages in case of failure transaction
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */
	@Deprecated
	public int executeFWProcess(String flowId, IContextNodeItem node, IContainerItem output, boolean showMessages) throws BradescoBranchException {
		return executeFWProcess(flowId, ContextUtils.getWrapperNodeIfExist(node), ContextUtils.getWrapperObjectIfExist(output), showMessages);
	}

	/**
	 * Execute framework process.
	 *
	 * @param flowId the flow id
	 * @param node the node
	 * @param showMessages true to displays error messages in case of failure transaction
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */
	public int executeFWProcess(String flowId, IContextNodeItem node, boolean showMessages) throws BradescoBranchException {
		return executeFWProcess(flowId, ContextUtils.getWrapperNodeIfExist(node), null, showMessages);
	}

	public int executeFWProcess(String[] flows, IContextNodeItem node, boolean showMessages) throws BradescoBranchException {
		return executeFWProcess(flows, ContextUtils.getWrapperNodeIfExist(node), null, showMessages);
	}

	/**
	 * Execute framework process with pagination, if any.
	 *
	 * @param idService the id service
	 * @param paginationCommand the pagination command
	 * @param node the node
	 * @param output the output
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */                                                                             
	@Deprecated
	public int executeFrameworkProcessWithPagination(String idService, String paginationCommand, IContextNodeItem node,
			IContainerItem output) throws BradescoBranchException {
		return executeFrameworkProcessWithPagination(idService, paginationCommand, ContextUtils.getWrapperNodeIfExist(node), 
			ContextUtils.getWrapperObjectIfExist(output));
	}

	/**
	 * Execute framework process with pagination, if any.
	 *
	 * @param idService the id service
	 * @param paginationCommand the pagination command
	 * @param node the node
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */                                                                             
	public int executeFrameworkProcessWithPagination(String idService, String paginationCommand, IContextNodeItem node
			) throws BradescoBranchException {
		return executeFrameworkProcessWithPagination(idService, paginationCommand, ContextUtils.getWrapperNodeIfExist(node), null);
	}	
	

	/**
	 * Execute framework process with pagination, if any.
	 *
	 * @param flows the flows
	 * @param paginationCommand the pagination command
	 * @param node the node
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */                                                                             
	public int executeFrameworkProcessWithPagination(String[] flows, String paginationCommand, IContextNodeItem node) throws BradescoBranchException {
		// This array overload sends no output and does not display error messages.
		return doExecuteFrameworkProcessWithPagination(flows, paginationCommand, ContextUtils.getWrapperNodeIfExist(node), null, false);
	}	
	
	public int executeFrameworkProcessWithPagination(String[] flows, String paginationCommand, IContextNodeItem node, boolean showMessage) throws BradescoBranchException {
		return doExecuteFrameworkProcessWithPagination(flows, paginationCommand, ContextUtils.getWrapperNodeIfExist(node), null, showMessage);
	}	
	
	
	/**
	 * Execute framework process with pagination, if any.
	 *
	 * @param idService the id service
	 * @param paginationCommand the pagination command
	 * @param node the node
	 * @param output the output
	 * @param showMessages true to displays error messages in case of failure transaction
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */                                                                             
	@Deprecated
	public int executeFrameworkProcessWithPagination(String idService, String paginationCommand, IContextNodeItem node,
			IContainerItem output, boolean showMessages) throws BradescoBranchException {
		// The casts require the concrete context item classes. Any other implementation throws
		// ClassCastException. A null node also throws here, unlike the overloads that unwrap
		// through ContextUtils.
		ContainerItem containerOutput = (ContainerItem) output;
		IContainerObject outputItem = null;
		if (containerOutput != null) {
			outputItem = containerOutput.getWrappedObject();
		}
		ContextNodeItem item = (ContextNodeItem) node;
		return executeFrameworkProcessWithPagination(idService, paginationCommand, 
			item.getWrapperNode(), outputItem, showMessages);
	}
		

	/**
	 * Execute framework process with pagination, if any.
	 *
	 * @param idService the id service
	 * @param paginationCommand the pagination command
	 * @param node the node
	 * @param showMessages true to displays error messages in case of failure transaction
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */                                                                             
	public int executeFrameworkProcessWithPagination(String idService, String paginationCommand, IContextNodeItem node,
			boolean showMessages) throws BradescoBranchException {
		return executeFrameworkProcessWithPagination(idService, paginationCommand, node, null, showMessages);
	}	

	/**
	 * Execute pdc process with input and output.
	 *
	 * @param idService the id service
	 * @param versionIdService the version id service
	 * @param node the node
	 * @param input the input
	 * @param output the output
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */
	public int executePDCProcess(String idService, String versionIdService, IContextNodeItem node, IContainerItem input, IContainerItem output) throws BradescoBranchException {
		return executePDCProcess(idService, versionIdService, ContextUtils.getWrapperNodeIfExist(node), ContextUtils.getWrapperObjectIfExist(input), ContextUtils.getWrapperObjectIfExist(output));
	}

	/**
	 * Execute pdc process.
	 *
	 * @param idService the id service
	 * @param version the version
	 * @param node the node
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */
	public int executePDCProcess(String idService, String version, IContextNodeItem node) throws BradescoBranchException {
		return executePDCProcess(idService, version, ContextUtils.getWrapperNodeIfExist(node));
	}

	/**
	 * Execute plexer process with send binary code to be sent.
	 *
	 * @param idService the id service
	 * @param nLU the n lu
	 * @param binaryParserCode the binary parser code
	 * @param node the node
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */
	public int executePlexerProcess(String idService, int nLU, String binaryParserCode, IContextNodeItem node) throws BradescoBranchException {
		return executePlexerProcess(idService, nLU, binaryParserCode, ContextUtils.getWrapperNodeIfExist(node));
	}

	/**
	 * Execute plexer process compressed with send binary code to be sent.
	 *
	 * @param idService the id service
	 * @param nLU the n lu
	 * @param binaryParserCode the binary parser code
	 * @param node the node
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */
	public int executePlexerProcessCompressed(String idService, int nLU, String binaryParserCode, IContextNodeItem node) throws BradescoBranchException {
		return executePlexerProcessCompressed(idService, nLU, binaryParserCode, ContextUtils.getWrapperNodeIfExist(node));
	}


	/**
	 * Execute plexer process with send binary code to be sent.
	 *
	 * @param idService the id service
	 * @param nLU the n lu
	 * @param binaryParserCode the binary parser code
	 * @param execWithNoRecv helps the system to understand that the current transaction is send-only
	 * @param node the wrapper
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */ 
	public int executePlexerProcess(String idService, int nLU, String binaryParserCode, boolean execWithNoRecv, IDataServiceNode node) throws BradescoBranchException {
		// The log records the parser code and node at level 3 before the parameters are built.
		ILogManager logManager = ServiceProvider.getInstance().getLogManager();
    	logManager.write(this, 3, "Transaction type: REGULAR");
    	logManager.write(this, 3, "id Service: " + idService + " nLU: " + nLU
    			+ " binaryParserCode: " + binaryParserCode + " node: " + node + " execWithNoRecv: " + execWithNoRecv);
      
        Map<String, String> params = new HashMap<String, String>();
        params.put("flowId", idService);
    	params.put("nLU", String.valueOf(nLU));      
    	params.put("transactionType", "REGULAR");
    	params.put("binaryParser", binaryParserCode);        
    	// The send-only flag travels as the text "true" or "false".
    	params.put("execWithNoRecv", String.valueOf(execWithNoRecv));
    	// Both regular and compressed calls always send a parsed payload, never a raw string. Only
    	// "transactionType" differs between the two.
    	params.put("sendRawString", "false");
        
    	return internalExecutePlexerProcess(idService, params, node);
	}


	/**
	 * Execute plexer process compressed with send binary code to be sent.
	 *
	 * @param idService the id service
	 * @param nLU the n lu
	 * @param binaryParserCode the binary parser code
	 * @param execWithNoRecv helps the system to understand that the current transaction is send-only
	 * @param node the wrapper
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */ 
	public int executePlexerProcessCompressed(String idService, int nLU, String binaryParserCode, boolean execWithNoRecv, IDataServiceNode node) 
	throws BradescoBranchException {
		// Unlike the regular variant, this log line leaves out execWithNoRecv.
		ILogManager logManager = ServiceProvider.getInstance().getLogManager();
    	logManager.write(this, 3, "Transaction type: COMPRESSED");
    	logManager.write(this, 3, "id Service: " + idService + " nLU: " + nLU
    			+ " binaryParserCode: " + binaryParserCode + " node: " + node);
      
        Map<String, String> params = new HashMap<String, String>();
        params.put("flowId", idService);
    	params.put("nLU", String.valueOf(nLU));      
    	params.put("transactionType", "COMPRESSED");
    	params.put("binaryParser", binaryParserCode); 
    	params.put("execWithNoRecv", String.valueOf(execWithNoRecv));
    	params.put("sendRawString", "false");
        
    	return internalExecutePlexerProcess(idService, params, node);
	}	

	/**
	 * Execute plexer process with send binary code to be sent.
	 *
	 * @param idService the id service
	 * @param nLU the n lu
	 * @param binaryParserCode the binary parser code
	 * @param execWithNoRecv helps the system to understand that the current transaction is send-only
	 * @param node the wrapper
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */
	public int executePlexerProcess(String idService, int nLU, String binaryParserCode, boolean execWithNoRecv, IContextNodeItem node) throws BradescoBranchException{
		return executePlexerProcess(idService, nLU, binaryParserCode, execWithNoRecv, ContextUtils.getWrapperNodeIfExist(node));
	}
	
	/**
	 * Execute plexer process compressed with send binary code to be sent.
	 *
	 * @param idService the id service
	 * @param nLU the n lu
	 * @param binaryParserCode the binary parser code
	 * @param execWithNoRecv helps the system to understand that the current transaction is send-only
	 * @param node the wrapper
	 * @return the int
	 * @throws BradescoBranchException the bradesco branch exception
	 */	
	public int executePlexerProcessCompressed(String idService, int nLU, String binaryParserCode, boolean execWithNoRecv, IContextNodeItem node) throws BradescoBranchException{
		return executePlexerProcessCompressed(idService, nLU, binaryParserCode, execWithNoRecv, ContextUtils.getWrapperNodeIfExist(node));
	}

	/**
	 * Execute fwop process.
	 *
	 * @param flow the flow
	 * @param context the context
	 * @return the flow output
	 */
	public <E,S> S executeFwopProcess(Flow<E, S> flow, IContext context) {
		// With no extra parameters, the executor receives null rather than an empty map.
		return executeFwopProcess(flow, context, null);
	}

	public <E, S> S executeFwopProcess(Flow<E, S> flow, IContext context, Map<String, List<Object>> params){
		// Statistics for fwop calls use the flow name with the "Open" label. endRes runs even if
		// the executor throws.
		int controlStatistics = OperationStatistics.startRes(flow.getName(), "Open",
				context);
		try {
			return fwopExecutor.executeFwopProcess(flow, context, params);
		} finally {
			OperationStatistics.endRes(controlStatistics);
		}
	}

	public IParallelFwProcess getParallelFwProcess() {
		return parallel;
	}
	
	@Deprecated
	public int executeFWProcessInSubSession(String flowId, IContextNodeItem node, IContainerItem output) 
			throws BradescoBranchException {
		return executeFWProcessInSubSession(flowId, node, output, false);
	}
	
	public int executeFWProcessInSubSession(String flowId, IContextNodeItem node) 
			throws BradescoBranchException {
		return executeFWProcessInSubSession(flowId, node, null, false);
	}

	public int executeFWProcessInSubSession(String[] flows, IContextNodeItem node) 
			throws BradescoBranchException {		
		// The array overloads run all flows in one sub-session call, with no output and messages
		// off unless requested.
		return doExecuteFWProcessInSubSession(flows, node, null, false);
	}

	public int executeFWProcessInSubSession(String flowId, IContextNodeItem ctx, boolean showMessages) 
			throws BradescoBranchException {
		return doExecuteFWProcessInSubSession(new String[]{flowId}, ctx, null, showMessages);
	}
	
	public int executeFWProcessInSubSession(String[] flows, IContextNodeItem ctx, boolean showMessages) 
			throws BradescoBranchException {
		return doExecuteFWProcessInSubSession(flows, ctx, null, showMessages);
	}

	@Deprecated
	public int executeFWProcessInSubSession(String flowId, IContextNodeItem ctx, IContainerItem out,
						boolean showMessages) throws BradescoBranchException {
		return doExecuteFWProcessInSubSession(new String[]{flowId}, ctx, out, showMessages);
	}

	/**
	 * Executes the framework process flagged to run in a parallel sub-session.
	 */
	private int doExecuteFWProcessInSubSession(String[] flows, IContextNodeItem ctx, IContainerItem out,
						boolean showMessages) throws BradescoBranchException {
		// The context items are unwrapped here, so callers of the sub-session methods pass context
		// items rather than data-service nodes.
		IDataServiceNode node = ContextUtils.getWrapperNodeIfExist(ctx);
		IContainerObject output = ContextUtils.getWrapperObjectIfExist(out);
		
		Map<String, Object> params = new HashMap<String, Object>();

		if (output != null) {
			params.put("output", output);
		}
		else {
			params.put("output", null);
		}

		params.put("moreInfo", "N");
		params.put("input", "");
		params.put("logout", "N");
		params.put("money", "N");

		params.put("flowId", flows[0]);
		params.put("flowWithPagination","N");

		params.put("showMessages", showMessages ? "true" : "false");
		
		// This flag is the only difference from the regular framework parameters, and it marks the
		// call for the parallel sub-session.
		params.put("parallel", "S");

		// Error handling matches the regular framework path, so callers see the same error codes
		// and context entries.
		try {
			return internalExecuteFwProcess(flows, params, node, showMessages);
		} catch (BradescoBranchException bbex) {
			srvProvider.getLogManager().write(this, 1, bbex);
			executeContingencyIfHas(bbex);
			List<String> exParams = new ArrayList<String>();
			exParams.add("executeFrameworkProcess " + flows[0]);
			exParams.add(ConnectionManager.class.getSimpleName());
			throw new BradescoBranchException(bbex.getErrorCode(), bbex.getMessage(), exParams, bbex);
		}
		catch (Exception e) {
			srvProvider.getLogManager().write(this, 1,      e);
			List<String> exParams = new ArrayList<String>();
			exParams.add("executeFrameworkProcess " + flows[0]);
			exParams.add(ConnectionManager.class.getSimpleName());
			throw new BradescoBranchException("ERR_UNREG", e.getMessage() != null ? e.getMessage() : "" , exParams, e);
		}
	}
	
}
