package teste.services;

import br.com.elnoza.branch.servicemanager.annotations.Service;
import br.com.elnoza.branch.servicemanager.annotations.ServiceAction;
import br.com.elnoza.core.aq.service.IService;
import br.com.elnoza.core.aq.service.status.ActionStatus;

/**
 * A project's cash service, as the cash-status system service asks it: the cash stays open (no logoff) while the
 * system property caixa.aberto is true.
 */
@Service(name = "PermitirLogoff", startOnLogon = true)
public class PermitirLogoffService implements IService {

	public void start() {
	}

	public void stop() {
	}

	@ServiceAction(name = "permitirLogoff", initialStatus = ActionStatus.DISPONIVEL)
	public Boolean permitirLogoff() {
		// Boolean.getBoolean is true only for the text "true", in any case. An unset property or
		// any other value allows the logoff.
		return !Boolean.getBoolean("caixa.aberto");
	}
}
