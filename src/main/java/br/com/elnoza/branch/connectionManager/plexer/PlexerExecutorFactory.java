/*
 * Picks the plexer executor from configuration: RevocableServicePlexerExecutor when the
 * revocable-service flag is set, otherwise RegularPlexerExecutor bound to the provider.
 */
package br.com.elnoza.branch.connectionManager.plexer;

import br.com.elnoza.core.aq.service.IServiceProvider;

public final class PlexerExecutorFactory {
	
	public static IPlexerExecutor createCurrentConfigExecutor(IServiceProvider srvProvider) {
		if(srvProvider.getConfigurationManager().usePlexerRevocableService()){
			return new RevocableServicePlexerExecutor();
		}
		return new RegularPlexerExecutor(srvProvider);
	}
	
}
