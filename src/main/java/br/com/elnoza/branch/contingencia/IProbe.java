/*
 * A Runnable probe set up from an IProbeBuilder, whose ping returns a boolean check.
 */
package br.com.elnoza.branch.contingencia;

public interface IProbe extends Runnable{
	public void init(IProbeBuilder part);
	
	public boolean ping();
}
