/*
 * Single access point returning the callback, contingency and probe engines.
 */
package br.com.elnoza.branch.contingencia;

public interface IEngineManager {
	public ICallbackEngine getCallbackEngine();
	
	public IContingencyEngine getContingencyEngine();
	
	public IProbeEngine getProbeEngine();
}
