package br.com.elnoza.core.serviceImpl;

import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.ExportMessages;
import br.com.elnoza.branch.serviceImpl.contingencia.FlatContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.InitOpExecutor;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoContingencyBranchException;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoMessageStorageException;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.notifications.BradescoContingencyLaunchedNotification;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;

/**
 * The core's way into the branch's contingency: the state of the host line, entering the contingency, the
 * synchronisation and export of the stored messages.
 */
public final class ContingencyServiceBranchBridge {

	/**
	 * Created eagerly when the class loads; the private constructor keeps it the only instance.
	 */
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

	/**
	 * Builds the branch's contingency (engines, the mechanism of the settings) before anyone logs on, and registers
	 * the executor of the initial operations.
	 */
	public void load() {
		// Called only for its side effect: the first getInstance builds the branch contingency;
		// the result is not used.
		ContingencyServiceProvider.getInstance();
		// Registered here, before any logon, so the executor is already observing when the first
		// contingency-launched notification is sent.
		ServiceProvider.getInstance().getObserverManager().addAsObserver(new InitOpExecutor(),
				BradescoContingencyLaunchedNotification.class, null);
	}

	/** The host line was lost: the contingency starts. */
	public void activate() {
		// The line is marked down before the engine starts. It stays down even when init fails.
		FlatContingencyServiceProvider.getInstance().setBackendAvailable(false);
		try {
			ContingencyServiceProvider.getInstance().getContingencyEngine().init();
		} catch (BradescoContingencyBranchException e) {
			// Rethrown with the same message and the original exception as cause.
			throw new BradescoBranchException(e.getMessage(), e);
		}
	}

	/** Probes the line: down, the contingency starts; up, the station works online. */
	public void checkLine() {
		// Only a successful ping takes the online path; a failed ping leaves the already-executed
		// flag as it was.
		if (!ContingencyServiceProvider.getInstance().getProbeManager().ping()) {
			activate();
		} else {
			FlatContingencyServiceProvider.getInstance().setBackendAvailable(true);
			FlatContingencyServiceProvider.getInstance().setContingencyAlreadyExecuted(true);
		}
	}

	public void setSyncManual(boolean syncManual) {
		FlatContingencyServiceProvider.getInstance().setSyncManual(syncManual);
	}

	public void flushMessages() {
		ContingencyServiceProvider.getInstance().getContingencyEngine().flushMessages();
	}

	public boolean hasMessages(MessageStatus status, long timestamp) {
		try {
			return ContingencyServiceProvider.getInstance().getMessageStorage().hasMessages(status, timestamp);
		} catch (BradescoMessageStorageException e) {
			// Same wrapping as in activate: message kept, original exception as cause.
			throw new BradescoBranchException(e.getMessage(), e);
		}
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
			// Logged at level 1 and counted as 0, so callers see an unreadable storage the same
			// way as no failed messages.
			ServiceProvider.getInstance().getLogManager().write(this, 1, "Erro ao contar as mensagens", e);
			return 0;
		}
	}
}
