/*
 * Probe builder whose buildPart does nothing and whose getPart always returns null.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.cache;

import br.com.elnoza.branch.contingencia.IProbeBuilder;

public class CacheProbeBuilder implements IProbeBuilder {

	@Override
	public void buildPart() {

	}

	@Override
	public Object getPart() {
		return null;
	}

}
