/*
 * Starts, pauses, stops or restarts probes, either all of them or one by name, and reports a
 * combined ping.
 */
package br.com.elnoza.branch.contingencia;

public interface IProbeEngine {
	public void start();
	
	public void start(String probeName);
	
	public void pause();
	
	public void pause(String probeName);
	
	public void stop();
	
	public void stop(String probeName);
	
	public void restart();
	
	public void restart(String probeName);
	
	public boolean ping();
}
