/*
 * Answers the environment and workstation codes by reading configuration keys on each call. It
 * also tells whether the workstation is a branch one, using the channel that the multichannel
 * manager registered with the service provider.
 */
package br.com.elnoza.core.serviceImpl;

import br.com.elnoza.core.aq.service.IConfigurationManager;
import br.com.elnoza.core.aq.service.IEnvironmentManager;

/**
 * The environment codes, read from the configuration keys of the same names.
 */
public class EnvironmentManager implements IEnvironmentManager {

	private final IConfigurationManager config;

	/**
	 * Every getter reads through this configuration manager; nothing is cached here.
	 */
	public EnvironmentManager(IConfigurationManager config) {
		this.config = config;
	}

	public String getCodAmbiente() {
		return config.getKey("CodAmbiente");
	}

	public String getDataCodAmbiente() {
		return config.getKey("DataCodAmbiente");
	}

	public String getPostoCode() {
		return config.getKey("PostoCode");
	}

	public String getCodTerminal() {
		return config.getKey("CodTerminal");
	}

	public String getBranchServerName() {
		return config.getKey("BranchServerName");
	}

	public String getBranchCode() {
		return config.getKey("BranchCode");
	}

	/** A branch (ag\u00eancia) workstation runs the default channel. */
	public boolean isEstacaoTipoAgencia() {
		final MultChannelConfigurationManager channel = ServiceProvider.getInstance().getMultChannelConfigurationManager();
		// Gives false while no MultChannelConfigurationManager has been created, since only its
		// constructor registers it; comparing from the constant side also turns a null channel
		// into false.
		return channel != null && MultChannelConfigurationManager.DEFAUT_CHANNEL.equals(channel.getChannel());
	}
}
