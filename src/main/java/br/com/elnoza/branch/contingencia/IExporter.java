/*
 * Exports a list of contingency messages and returns a list of ContingencyMessageTO, reporting
 * failure through its declared export exception.
 */
package br.com.elnoza.branch.contingencia;

import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoExportException;

import java.util.List;

public interface IExporter {
	public List<ContingencyMessageTO> export(List<ContingencyMessageTO> listContMessage) throws BradescoExportException;
}
