package br.com.elnoza.core.serviceImpl;

import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.ExportMessages;
import br.com.elnoza.branch.serviceImpl.contingencia.FlatContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoMessageStorageException;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;

/**
 * The core's way into the branch's contingency: the state of the host line, the export of the stored messages.
 */
public final class ContingencyServiceBranchBridge {

	private static final ContingencyServiceBranchBridge INSTANCE = new ContingencyServiceBranchBridge();

	private ContingencyServiceBranchBridge() {
	}

	public static ContingencyServiceBranchBridge getInstance() {
		return INSTANCE;
	}

	/** Whether the host line is available (not in contingency). */
	public boolean isBackendOnline() {
		return FlatContingencyServiceProvider.getInstance().isBackendAvailable();
	}

	/** Exports the stored messages as the current export state says (ContingencyCoreEngine). */
	public void export() {
		new ExportMessages().export();
	}

	/** How many stored messages failed their synchronisation (0 when the storage can't be read, which is logged). */
	public int getNumberErrorSyncMessages() {
		try {
			return ContingencyServiceProvider.getInstance().getMessageStorage()
					.getNumberOfMessages(MessageStatus.ERROR_SYNCHRONIZED);
		} catch (BradescoMessageStorageException e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, "Erro ao contar as mensagens", e);
			return 0;
		}
	}
}
