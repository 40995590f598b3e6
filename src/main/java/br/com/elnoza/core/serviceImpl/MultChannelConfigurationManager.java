package br.com.elnoza.core.serviceImpl;

/**
 * The channel the program runs for; it registers itself with the service provider when created.
 */
public class MultChannelConfigurationManager {

	public static final String DEFAUT_CHANNEL = "AGENCIA";

	private final String channel;

	public MultChannelConfigurationManager(String channel) {
		this.channel = channel;
		// Each new instance replaces the one registered before. Until the first is created, the
		// provider returns null.
		ServiceProvider.getInstance().setMultChannelConfigurationManager(this);
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Canal: " + channel);
	}

	public String getChannel() {
		return channel;
	}
}
