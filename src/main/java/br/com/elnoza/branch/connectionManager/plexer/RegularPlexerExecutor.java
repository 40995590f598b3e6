package br.com.elnoza.branch.connectionManager.plexer;

import br.com.elnoza.core.aq.actions.IActionsExecutor;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IServiceProvider;

import java.util.Map;

/**
 * <p>
 * Classe concreta da interface {@link IPlexerExecutor} que representa uma
 * estrategia que recebe o atendimento diretamente da conexao com o
 * Plexador.
 *
 */
public final class RegularPlexerExecutor implements IPlexerExecutor {

	/** Objeto que fornece a conexao com o mainframe. */
	private IServiceProvider srvProvider;
	
	/**
	 * <p>
	 * Construtor Padrao que recebe o endpoint de conexao com o mainframe.
	 *
	 * @param srvProvider
	 */
	public RegularPlexerExecutor(IServiceProvider srvProvider){
		this.srvProvider = srvProvider;
	}
	
	/**
	 * (non-Javadoc)
	 * @see br.com.elnoza.branch.connectionManager.plexer.IPlexerExecutor#executePlexerProcess(java.lang.String, java.util.Map, br.com.elnoza.core.aq.dataservice.IDataServiceNode)
	 */
	@Override
	public int executePlexerProcess(String serviceID, Map<String, String> map, IDataServiceNode node){
		((IActionsExecutor) srvProvider.getActionsEngine()).launchAction("executePlexerProcess", "executePlexerProcess", map, node);
		// The code is only returned here, never checked; callers must pass it to
		// verifyResponseCode themselves.
		int responseCode = PlexerResponseHandler.getResponseCode(serviceID, node);
		return responseCode;
	}

}
