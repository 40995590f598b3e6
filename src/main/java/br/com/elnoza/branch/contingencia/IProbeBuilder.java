/*
 * Builder whose buildPart prepares an untyped part that getPart then returns.
 */
package br.com.elnoza.branch.contingencia;

public interface IProbeBuilder {
	public void buildPart();
	
	public Object getPart();
}
