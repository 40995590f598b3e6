package br.com.elnoza.core.serviceImpl;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.service.contingencia.utils.IContingencyUtils;
import br.com.elnoza.core.drivers.IFWdriver;
import br.com.elnoza.core.systemservice.SystemService;
import br.com.elnoza.core.systemservice.drivers.Drivers;

import java.util.HashMap;
import java.util.Map;

/**
 * The helpers of the FW contingency mechanism: the line is up when the FW driver runs the line's test flow (PING);
 * an error of the driver (line down, no session) is a line down.
 */
public class FWContingencyUtils implements IContingencyUtils {

	private static final String PING_FLOW = "PING";

	public boolean ping() {
		final IDataServiceNode node = ServiceProvider.getInstance().getDataService().createDataServiceNode("ContingencyPing");
		// PING is both the node's container object and the flowId passed to the driver.
		node.addContainerObject(PING_FLOW);
		final Map<String, Object> params = new HashMap<String, Object>();
		params.put("flowId", PING_FLOW);
		params.put("output", null);
		params.put("flowWithPagination", "N");
		params.put("logout", "N");
		params.put("moreInfo", "N");
		params.put("showMessages", "false");
		try {
			final IFWdriver driver = (IFWdriver) SystemService.getDriver(Drivers.FwDriver);
			// Only return code 0 counts as the line being up.
			return driver.executeFWProcess(new String[] { PING_FLOW }, node, params, false).getReturnCode() == 0;
		} catch (BradescoBranchException e) {
			// A driver error is logged at level 4 with its code, and the ping answers false
			// instead of throwing.
			ServiceProvider.getInstance().getLogManager().write(this, 4, "Ping da linha: " + e.getErrorCode());
			return false;
		} finally {
			// The node is unchained on every path: line up, line down, or driver error.
			node.unchain();
		}
	}
}
