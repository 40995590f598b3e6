/*
 * Synchronizer for single contingency messages. synchronize returns 0 for every message and never
 * throws its declared exception.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.cache;

import br.com.elnoza.branch.contingencia.ISynchronizer;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoSynchronizationException;

public class CacheSynchronizer implements ISynchronizer {

	@Override
	public int synchronize(ContingencyMessageTO to) throws BradescoSynchronizationException {
		return 0;
	}

}
