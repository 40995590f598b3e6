/*
 * Contract for running a Flow in a context and returning its typed result; the constants name the
 * launched action and the node key holding the flow.
 */
package br.com.elnoza.branch.connectionManager.fwop;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.service.Flow;

import java.util.List;
import java.util.Map;

public interface IFwopExecutor {
	public static final String EXECUTE_FWOP_PROCESS = "executeFwopProcess";
	public static final String FWOP_FLOW = "FWOP_FLOW";
	
	public <E, S> S executeFwopProcess(Flow<E,S> flow, IContext context, Map<String, List<Object>> map);
}
