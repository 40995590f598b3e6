/*
 * Boots the system-service phases once for the class, then drives the shared bus through execute,
 * getState, startService, stop and start, checking both returned values and the RETURN container
 * left in the session context. Each test clears RETURN first through context(), so a response code
 * read afterwards comes from that one call. All tests share one bus and one Eco service, so
 * stopPausesTheBusAndStartResumesIt ends with start() and posLogoffStopsTheServices restarts Eco;
 * otherwise a later test in the same run would find them stopped.
 */
package br.com.elnoza.branch.servicemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.branch.serviceImpl.ConfigurationManager;
import br.com.elnoza.branch.servicemanager.annotations.Service;
import br.com.elnoza.branch.servicemanager.utils.ServiceClassesFinderCallable;
import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.service.IService;
import br.com.elnoza.core.aq.service.IServiceManager;
import br.com.elnoza.core.aq.service.status.ServiceStatus;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.servicemanager.IArchitecturalServiceManager;
import br.com.elnoza.core.servicemanager.enums.ServiceResponseCode;
import br.com.elnoza.core.systemservice.ServerSystem;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The bus as the program runs it: the system-service phases find, register and start the service of the test
 * project (target/projects/teste/services/EcoService), callers reach it through getServiceManager().
 */
public class ServiceManagerTest {

	/** A service named only in the development list (src/test/resources/BradescoCommonServices.xml). */
	@Service(name = "Listado", startOnLogon = false)
	public static class Listado implements IService {
		/**
		 * Nothing to start or stop; the test only compares this class's name with what the
		 * development-mode finder returns.
		 */
		public void start() {
		}

		public void stop() {
		}
	}

	/**
	 * Shared by every test and set once in phases(), after the load phase, so it is the manager
	 * that already holds the registered services.
	 */
	private static IServiceManager bus;

	/**
	 * init, initialization and load run in that order before the bus is read.
	 */
	@BeforeClass
	public static void phases() {
		ServerSystem.init();
		ServerSystem.initialization();
		ServerSystem.load();
		bus = ServiceProvider.getInstance().getServiceManager();
	}

	/**
	 * Returns the shared session context with any RETURN child from an earlier call removed, so
	 * responseCode cannot report a stale code.
	 */
	private static IContext context() {
		final IContext ctx = ServiceProvider.getInstance().getContextManager().getSessionContext();
		ctx.removeChild("RETURN");
		return ctx;
	}

	/**
	 * Reads RETURN/ResponseCode as a string, which the tests compare with
	 * ServiceResponseCode.getStringValue().
	 */
	private static String responseCode(IContext ctx) {
		return ctx.getContainerItem("RETURN").getSimpleItem("ResponseCode").getValue();
	}

	@Test
	public void theClasspathFolderServiceIsFoundRegisteredAndStarted() throws Exception {
		assertTrue(new ServiceClassesFinderCallable().call().contains("teste.services.EcoService"));
		assertEquals(ServiceStatus.INICIADO, bus.getState("Eco"));
	}

	@Test
	public void inDevelopmentModeTheServicesComeFromTheSettingsList() throws Exception {
		final ConfigurationManager config = (ConfigurationManager) ServiceProvider.getInstance().getConfigurationManager();
		config.setKey("ServicesDevelopmentMode", true);
		try {
			// In development mode the finder returns exactly the one class of the settings list,
			// so the scanned EcoService must not appear; the finally resets the key so later
			// finder calls scan the classpath again.
			assertEquals(Collections.singleton(Listado.class.getName()), new ServiceClassesFinderCallable().call());
		} finally {
			config.setKey("ServicesDevelopmentMode", false);
		}
	}

	@Test
	public void executeReturnsTheResultAndMovesTheServiceReturnIntoTheContext() {
		final IContext ctx = context();
		// ecoar prefixes "eco:" to its argument, so "ola" gives "eco:ola", and the service's own
		// return item Texto is moved under RETURN beside the response code.
		assertEquals("eco:ola", bus.execute("Eco", "ecoar", ctx, false, "ola"));
		assertEquals(ServiceResponseCode.OK.getStringValue(), responseCode(ctx));
		assertEquals("ola", ctx.getContainerItem("RETURN").getSimpleItem("Texto").getValue());
	}

	@Test
	public void aSynchronousActionRunsOnTheServiceQueue() {
		final IContext ctx = context();
		// The int arguments and result are boxed, so the expected 5 (2 + 3) is compared as an
		// Integer with the returned object.
		assertEquals(5, bus.execute("Eco", "somar", ctx, false, 2, 3));
		assertEquals(ServiceResponseCode.OK.getStringValue(), responseCode(ctx));
	}

	@Test
	public void anAsynchronousActionReturnsAtOnceAndRunsApart() throws Exception {
		final CountDownLatch aviso = new CountDownLatch(1);
		// null comes back without waiting; the latch, counted down by the action on another
		// thread, proves it ran within five seconds.
		assertNull(bus.execute("Eco", "avisar", context(), false, aviso));
		assertTrue(aviso.await(5, TimeUnit.SECONDS));
	}

	@Test
	public void anUnknownServiceGivesTheErrorCodeAndMessage() {
		final IContext ctx = context();
		// An unknown name yields null, SERVICE_ERROR and a first entry in RETURN/MESSAGES whose
		// TEXT names the service.
		assertNull(bus.execute("Nada", "ecoar", ctx, false));
		assertEquals(ServiceResponseCode.SERVICE_ERROR.getStringValue(), responseCode(ctx));
		final IContainerItem message = ctx.getContainerItem("RETURN").getListItem("MESSAGES").getContainerItem(0);
		assertEquals("Servi\u00e7o Nada n\u00e3o encontrado.", message.getSimpleItem("TEXT").getValue());
	}

	@Test
	public void anActionPastItsTimeoutIsStoppedWithAFatalError() throws Exception {
		final IContext ctx = context();
		final AtomicBoolean terminou = new AtomicBoolean();
		// demorar outlasts the action timeout, so execute returns null with FATAL_ERROR; after the
		// sleep the flag is still false, showing the action was stopped rather than left to
		// finish.
		assertNull(bus.execute("Eco", "demorar", ctx, false, terminou));
		assertEquals(ServiceResponseCode.FATAL_ERROR.getStringValue(), responseCode(ctx));
		Thread.sleep(1500);
		assertFalse(terminou.get());
	}

	@Test
	public void stopPausesTheBusAndStartResumesIt() throws Exception {
		final IArchitecturalServiceManager arch = (IArchitecturalServiceManager) bus;
		bus.execute("Eco", "inexistente", context(), false);
		arch.stop();
		assertTrue(arch.isStopped());
		final AtomicReference<Object> result = new AtomicReference<Object>();
		// The call runs on its own thread because a call on a stopped bus blocks: after 300 ms the
		// caller must still be alive, and once start() runs it completes with 1 + 1 = 2.
		final Thread caller = new Thread(() -> result.set(bus.execute("Eco", "somar", context(), false, 1, 1)));
		caller.start();
		caller.join(300);
		assertTrue(caller.isAlive());
		arch.start();
		caller.join(5000);
		assertEquals(2, result.get());
	}

	@Test
	public void posLogoffStopsTheServices() {
		// posLogoff leaves Eco PARADO; startService brings it back to INICIADO so the shared bus
		// is usable again.
		ServerSystem.posLogoff();
		assertEquals(ServiceStatus.PARADO, bus.getState("Eco"));
		bus.startService("Eco");
		assertEquals(ServiceStatus.INICIADO, bus.getState("Eco"));
	}
}
