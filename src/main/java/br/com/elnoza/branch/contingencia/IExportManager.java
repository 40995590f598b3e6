/*
 * Supplies the messages to export and an IExporter chosen by service ID.
 */
package br.com.elnoza.branch.contingencia;

import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;

import java.util.List;

public interface IExportManager {
	public List<ContingencyMessageTO> getMessagesToExport();
	
	public IExporter getExporter(String serviceID);
}
