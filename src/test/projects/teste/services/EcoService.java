/*
 * A project service whose actions exercise the bus's kinds of call: one that returns a value and
 * also writes to the service context, a synchronous one, an asynchronous one, and one that
 * outlasts its timeout. The actions keep no state of their own, and start and stop have nothing to
 * set up or release.
 */
package teste.services;

import br.com.elnoza.branch.servicemanager.annotations.Service;
import br.com.elnoza.branch.servicemanager.annotations.ServiceAction;
import br.com.elnoza.branch.servicemanager.annotations.Timeout;
import br.com.elnoza.branch.servicemanager.enums.ExecutionType;
import br.com.elnoza.core.aq.service.IService;
import br.com.elnoza.core.aq.service.status.ActionStatus;
import br.com.elnoza.core.contextImpl.manager.ContextManager;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A service of a project, as the bus finds it in a projects/.../services folder.
 */
@Service(name = "Eco", description = "Servi\u00e7o de teste do barramento", startOnLogon = true)
public class EcoService implements IService {

	public void start() {
	}

	public void stop() {
	}

	@ServiceAction(name = "ecoar", description = "Devolve o texto", initialStatus = ActionStatus.DISPONIVEL)
	public String ecoar(String texto) {
		// The text also goes into the Eco service context as RETURN/Texto, besides the return
		// value; ecoar("a") returns "eco:a".
		ContextManager.getInstance().getServiceContext("Eco").addContainerItem("RETURN").addSimpleItem("Texto", texto);
		return "eco:" + texto;
	}

	@ServiceAction(name = "somar", initialStatus = ActionStatus.DISPONIVEL, executionType = ExecutionType.SYNCHRONOUS)
	public Integer somar(Integer a, Integer b) {
		// Unboxing throws NullPointerException when either argument is null, and the sum wraps
		// around on int overflow.
		return a + b;
	}

	@ServiceAction(name = "avisar", initialStatus = ActionStatus.DISPONIVEL, executionType = ExecutionType.ASYNCHRONOUS)
	public void avisar(CountDownLatch aviso) {
		// Counting down the caller's latch is the only effect, so the caller sees the asynchronous
		// run end when its await returns; a null latch throws here.
		aviso.countDown();
	}

	/** Busy for a second, past its timeout, deaf to interrupts. */
	@Timeout(duration = 200, timeUnit = TimeUnit.MILLISECONDS)
	@ServiceAction(name = "demorar", initialStatus = ActionStatus.DISPONIVEL)
	public void demorar(AtomicBoolean terminou) {
		final long fim = System.currentTimeMillis() + 1000;
		while (System.currentTimeMillis() < fim) {
			// ocupado
		}
		// Reached only after the full second of spinning, about 800 ms after the 200 ms timeout
		// has passed.
		terminou.set(true);
	}
}
