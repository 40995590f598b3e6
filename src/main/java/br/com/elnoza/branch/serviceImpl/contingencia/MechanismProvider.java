/*
 * Eager singleton that hands out one MechanismManager, created when the class loads and returned
 * to every caller of getMechanismManager.
 */
package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.branch.contingencia.mechanism.IMechanismManager;
import br.com.elnoza.branch.serviceImpl.contingencia.mechanism.MechanismManager;

public class MechanismProvider {
	private static final MechanismProvider provider = new MechanismProvider();
	 /**
	  * Static, so the same manager is returned no matter which provider reference is used.
	  */
	 private static IMechanismManager mechManager = 
		 new MechanismManager();

	public static MechanismProvider getInstance(){
		return provider;
	}

	public IMechanismManager getMechanismManager(){
		return MechanismProvider.mechManager;
	}
}
