/*
 * Synchronizes one contingency message, returning an int result and reporting failure through its
 * declared synchronization exception.
 */
package br.com.elnoza.branch.contingencia;

import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoSynchronizationException;

public interface ISynchronizer {
	public int synchronize(final ContingencyMessageTO msg) throws BradescoSynchronizationException;
}
