package teste.services;

import br.com.elnoza.branch.connectionManager.plexer.RegularPlexerExecutor;
import br.com.elnoza.branch.servicemanager.annotations.Service;
import br.com.elnoza.branch.servicemanager.annotations.ServiceAction;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IService;
import br.com.elnoza.core.aq.service.status.ActionStatus;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * A project's revocable plexer service, as the revocable plexer executor calls it: it sends the message over the
 * host line as the regular executor does, leaving the plexer's answer in the node.
 */
@Service(name = "Anulacao", startOnLogon = true)
public class AnulacaoService implements IService {

	public void start() {
	}

	public void stop() {
	}

	@ServiceAction(name = "anular", initialStatus = ActionStatus.DISPONIVEL)
	public int anular(String servico, int nLU, String parser, boolean semRecebimento, IDataServiceNode node) {
		// These are the parameters the regular executor reads. nLU goes as its decimal text and
		// semRecebimento as "true" or "false".
		final Map<String, String> params = new HashMap<String, String>();
		params.put("flowId", servico);
		params.put("nLU", String.valueOf(nLU));
		params.put("transactionType", "REGULAR");
		params.put("binaryParser", parser);
		params.put("execWithNoRecv", String.valueOf(semRecebimento));
		// A new executor is made for each call. Its int result is returned unchanged, and the
		// plexer's answer stays in the node.
		return new RegularPlexerExecutor(ServiceProvider.getInstance()).executePlexerProcess(servico, params, node);
	}
}
