package br.com.elnoza.core.aq.service.contingencia;

import br.com.elnoza.core.aq.service.contingencia.enums.ExportState;

/**
 * Keeps, for the whole program, the moment the export of the contingency messages is asked in.
 */
public final class ContingencyCoreEngine {

	private static final ContingencyCoreEngine INSTANCE = new ContingencyCoreEngine();

	private ExportState exportState = ExportState.IN_LOGIN;

	private ContingencyCoreEngine() {
	}

	public static ContingencyCoreEngine getInstance() {
		return INSTANCE;
	}

	public synchronized ExportState getExportState() {
		return exportState;
	}

	public synchronized void setExportState(ExportState exportState) {
		this.exportState = exportState;
	}
}
