package br.com.elnoza.core.serviceImpl;

import br.com.elnoza.branch.serviceImpl.contingencia.FlatContingencyServiceProvider;

/**
 * The core's way into the branch's contingency: the state of the host line.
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
}
