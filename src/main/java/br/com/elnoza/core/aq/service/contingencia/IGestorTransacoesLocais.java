package br.com.elnoza.core.aq.service.contingencia;

import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;

/**
 * The local transactions of the operations while the host line is down: stored as messages (with dependencies
 * between them) and sent to the host when the line comes back.
 */
public interface IGestorTransacoesLocais {

	void iniciarDependencia(String paiTransacaoId);

	void encerrarDependencia(String paiTransacaoId);

	/**
	 * Each form takes either a data-service node or a context node item. It may also take the
	 * InfoContingencia describing the transaction.
	 */
	String executarProcessoLocal(String fluxoId, String transacaoPaiId, IDataServiceNode node);

	String executarProcessoLocal(String fluxoId, String transacaoPaiId, IDataServiceNode node, InfoContingencia info);

	String executarProcessoLocal(String fluxoId, String transacaoId, IContextNodeItem node);

	String executarProcessoLocal(String fluxoId, String transacaoId, IContextNodeItem node, InfoContingencia info);

	boolean isOnline();

	boolean isConnectionOn();

	/**
	 * Synchronization and export are separate steps, each started by its own call.
	 */
	void startSynchronization();

	boolean hasMessages(MessageStatus status, long timestamp);

	void startExportion();
}
