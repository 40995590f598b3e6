/*
 * Sends one contingency message to the FW driver as a flow execution and returns the driver's
 * return code. It turns every failure into a synchronization exception carrying an error code,
 * which the executor branches on.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.contingencia.ISynchronizer;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoSynchronizationException;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.ActionIllegalStateNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionNotResumableException;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.drivers.IFWdriver;
import br.com.elnoza.core.security.permissions.exception.ActionParameterPermissionException;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.SystemService;
import br.com.elnoza.core.systemservice.drivers.Drivers;
import br.com.elnoza.core.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class FWSynchronizer implements ISynchronizer {

	/**
	 * Looked up once per instance from the driver service, in the constructor.
	 */
	private IFWdriver fwDriver;

	public FWSynchronizer() {
		this.fwDriver = (IFWdriver) SystemService.getDriverService().getDriver(Drivers.FwDriver) ;
	}

	public int synchronize(ContingencyMessageTO message) 
			throws BradescoSynchronizationException {
		
		try {
			IDataServiceNode node = message.getNode();
						

			int response;

			// Creates INVOKER_ELEMENT on the message's own node when it is absent and then
			// overwrites its value, so the node keeps this value after the call.
			if (node.getSimpleObject("INVOKER_ELEMENT") == null) {
				node.addSimpleObject("INVOKER_ELEMENT");
			}

			node.getSimpleObject("INVOKER_ELEMENT").setValue("STRUCTURAL_9826251");

			// Fixed execution options. Only flowId varies per message, and it is also passed as
			// the single element of args.
			Map<String,Object> params = new HashMap<String,Object>();
			params.put("flowId", message.getFlowId());
			params.put("output", null);
			params.put("flowWithPagination", "N");
			params.put("logout", "N");
			params.put("moreInfo", "N");
			params.put("showMessages", "false");
			params.put("parallel", "S");

			String[] args = new String[1];
			args[0] = message.getFlowId();

			response = fwDriver.executeFWProcess(args, node, params, false).getReturnCode();
			
			return response;
		} catch (ActionParameterPermissionException e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
			throw new BradescoSynchronizationException(e.getErrorCode(), e.getCause());
		} catch (ActionIllegalStateNotResumableException e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
			throw new BradescoSynchronizationException(e.getErrorCode(), e.getCause());
		} catch (ActionNotResumableException e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
			throw new BradescoSynchronizationException(e.getErrorCode(), e.getCause());
		} catch (BradescoBranchException e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
			throw new BradescoSynchronizationException(e.getErrorCode(), e.getCause());
		} catch (Throwable e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, StringUtils.getStackTraceAsString(e));
			throw new BradescoSynchronizationException("ERR_NOT_REG", e.getCause());
		} 
	}
}
