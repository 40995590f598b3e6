/*
 * Drives each kind of host call of the connection manager from Devices.started(): FW flows with
 * their input in a container named after the flow and their output under its RESULT, a paged flow
 * called again while it answers 1, parallel flows that report through an
 * IParallelFwDriverCallback, and Plexer, PDC and FWOP calls. The line-down test turns the host
 * line off through Contingency and back on in finally, so the other tests run with the line up.
 * Told records each callback as one string, and flowNode and result build and read the node layout
 * that all the calls share.
 */
package br.com.elnoza.branch.connectionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.elnoza.branch.serviceImpl.Devices;
import br.com.elnoza.branch.serviceImpl.contingencia.Contingency;
import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.exceptions.ParallelFwDriverException;
import br.com.elnoza.core.aq.service.Flow;
import br.com.elnoza.core.aq.service.IConnectionManager;
import br.com.elnoza.core.aq.service.IEventsServiceProvider;
import br.com.elnoza.core.contextImpl.OperationContextImpl;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.drivers.IParallelFwDriverCallback;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ConnectionManagerTest {

	/**
	 * JUnit makes a new instance per test, so both fields are read again for each test.
	 */
	private final ServiceProvider sp = Devices.started();

	private final IConnectionManager host = sp.getConnectionManager();

	@Test
	public void fwFlowAnswersZeroWithItsResultInTheNode() {
		final IDataServiceNode node = flowNode("saldo", "CONSULTA_SALDO", "CONTA", "56789");

		// The node goes in wrapped as a context item; the flow's output lands in the node under
		// CONSULTA_SALDO and its RESULT.
		assertEquals(0, host.executeFWProcess("CONSULTA_SALDO", new ContextNodeItem(node)));
		assertNotNull(node.getContainerObject("CONSULTA_SALDO").getContainerObject("RESULT"));

		final IContainerObject output = node.addContainerObject("SAIDA");
		// The cast reaches an overload that takes an output container; CONTA from the input comes
		// back in it.
		assertEquals(0, ((ConnectionManager) host).executeFWProcess("CONSULTA_SALDO", node, output, false));
		assertEquals("56789", output.getSimpleObject("CONTA").getValue());
	}

	@Test
	public void pagedFlowIsCalledAgainWhileItAnswersOne() {
		final IDataServiceNode node = Devices.node("tipos");
		final List<Integer> codes = new ArrayList<Integer>();
		final List<String> records = new ArrayList<String>();
		String command = "I";
		int ret;
		do {
			ret = host.executeFrameworkProcessWithPagination("LISTA_TIPOS_CONTA", command, node, null, false);
			codes.add(ret);
			final IContainerObject result = node.getContainerObject("LISTA_TIPOS_CONTA").getContainerObject("RESULT");
			for (int i = 0; i < result.getSimpleObject("OCORRENCIAS").getIntValue(); i++) {
				records.add(result.getListObject("REGISTROS").getContainerObject(i).getSimpleObject("CODIGO").getValue());
			}
			command = "S";
		} while (ret == 1);

		// Seven records at three a page come as 3, 3 and 1, with 1 meaning more pages follow and 0
		// marking the last.
		assertEquals(Arrays.asList(1, 1, 0), codes);
		assertEquals(Arrays.asList("001", "002", "003", "004", "005", "006", "007"), records);
	}

	@Test
	public void parallelFlowRunsItsCallback() {
		final IContext ctx = new OperationContextImpl(flowNode("paralelo", "CONSULTA_SALDO", "CONTA", "111"));
		final Told told = new Told();
		final long id = host.getParallelFwProcess().executeProcess("CONSULTA_SALDO", ctx, told);

		// told is read after getReturnCode, by which point the success callback has added its
		// line.
		assertEquals(0, host.getParallelFwProcess().getReturnCode(id));
		assertEquals(Arrays.asList("sucess CONSULTA_SALDO 0 111"), told.told);
	}

	@Test
	public void plexerMessageComesBackWithTheDataSent() {
		final IDataServiceNode node = flowNode("plexer", "PLX0001", "BANCO", "237", "CONTA", "0042");

		assertEquals(0, host.executePlexerProcess("PLX0001", 3, "BP01", node));
		// The result DATA is the input values in order: 237 and 0042 joined into 2370042.
		assertEquals("2370042", result(node, "PLX0001", "DATA"));

		// The raw-string call sends this field's text as it stands, and it comes back unchanged as
		// DATA.
		node.addSimpleObject("PLEXER_DATA_TO_SEND", "TEXTO BRUTO");
		assertEquals(0, sp.getServiceConnectionManager().executePlexerProcessWithRawString("PLX0001", 3, "BP01", false,
				node));
		assertEquals("TEXTO BRUTO", result(node, "PLX0001", "DATA"));
	}

	@Test
	public void pdcServiceAnswersInTheProcessResult() {
		final IDataServiceNode node = Devices.node("pdc");
		node.addContainerObject("ConsultaCliente").addContainerObject("ConsultaClienteRequest").addSimpleObject("CPF",
				"12345678909");

		// The request sits in a container named after the last part of the service name, and the
		// answer comes under that container's RESULT.
		assertEquals(0, host.executePDCProcess("br.com.banco.ConsultaCliente", "2", node));
		assertEquals("12345678909", result(node, "ConsultaCliente", "CPF"));
	}

	@Test
	public void fwopFlowGivesItsResult() {
		final IDataServiceNode node = Devices.node("fwop");
		final Pedido pedido = new Pedido();
		pedido.setConta("0042");
		final Flow<Pedido, Resposta> flow = new Flow<Pedido, Resposta>("LIMITE_CREDITO", pedido, Resposta.class);

		assertEquals("0042", host.executeFwopProcess(flow, new OperationContextImpl(node)).getConta());
		// The FWOP call hands back the typed Resposta and leaves no FWOP_FLOW value in the node.
		assertNull(node.getSimpleObject("FWOP_FLOW"));
	}

	/** The FW call's host error on a line down is the contingency tests' path (Contingency.enter). */
	@Test
	public void lineDownComesBackAsThePlexerCodeAndTheParallelException() throws Exception {
		Contingency.line(false);
		try {
			final IDataServiceNode node = flowNode("fora", "CONSULTA_SALDO", "CONTA", "1");
			// With the line down the Plexer call answers -2 rather than throwing.
			assertEquals(-2, host.executePlexerProcess("PLX0001", 3, "BP01", node));
			final Told told = new Told();
			final long id = host.getParallelFwProcess().executeProcess("CONSULTA_SALDO", new OperationContextImpl(node), told);
			try {
				host.getParallelFwProcess().getReturnCode(id);
				fail();
			} catch (ParallelFwDriverException e) {
				assertEquals("PFWD_END_EXCEPTION", e.getErrorCode());
			}
			// The callback still runs, carrying the host error code ACTFTY_005 as the exception's
			// code.
			assertTrue(told.told.get(0).startsWith("exception CONSULTA_SALDO ACTFTY_005"));
		} finally {
			// Turns the line back on even when an assertion fails, so later tests are not left
			// offline.
			Contingency.line(true);
		}
	}

	/** A task that can't read its context still ends, in the exception callback, and its waiter is released. */
	@Test(timeout = 20000)
	public void aParallelTaskWithoutAContextEndsInTheExceptionCallback() {
		final Told told = new Told();
		// A null context makes the task fail inside; the timeout fails the test instead of hanging
		// if getReturnCode never returns.
		final long id = host.getParallelFwProcess().executeProcess("CONSULTA_SALDO", null, told);
		try {
			host.getParallelFwProcess().getReturnCode(id);
			fail();
		} catch (ParallelFwDriverException e) {
			assertEquals("PFWD_END_EXCEPTION", e.getErrorCode());
		}
		// An exception that is not a BradescoBranchException is recorded by its class's simple
		// name, as Told.exception does.
		assertEquals(Arrays.asList("exception CONSULTA_SALDO NullPointerException"), told.told);
	}

	private static IDataServiceNode flowNode(String name, String flow, String... fields) {
		final IDataServiceNode node = Devices.node(name);
		final IContainerObject in = node.addContainerObject(flow);
		// fields are name/value pairs, read two at a time into the flow's container.
		for (int i = 0; i < fields.length; i += 2) {
			in.addSimpleObject(fields[i], fields[i + 1]);
		}
		return node;
	}

	private static String result(IDataServiceNode node, String flow, String key) {
		return node.getContainerObject(flow).getContainerObject("RESULT").getSimpleObject(key).getValue();
	}

	private static final class Told implements IParallelFwDriverCallback {

		/**
		 * One line per callback, in call order: kind, flow id, then the code or, on success, the
		 * CONTA of the result.
		 */
		final List<String> told = new ArrayList<String>();

		public void sucess(IEventsServiceProvider srv, String flowId, int rc, IContext c) {
			told.add("sucess " + flowId + " " + rc + " "
					+ result(((ContextNodeItem) c.getContextRootItem()).getWrapperNode(), flowId, "CONTA"));
		}

		public void error(IEventsServiceProvider srv, String flowId, int rc, IContext c) {
			told.add("error " + flowId + " " + rc);
		}

		public void exception(IEventsServiceProvider srv, String flowId, Exception e, IContext c) {
			told.add("exception " + flowId + " " + (e instanceof BradescoBranchException
					? ((BradescoBranchException) e).getErrorCode() : e.getClass().getSimpleName()));
		}
	}

	public static class Pedido {

		private String conta;

		public String getConta() {
			return conta;
		}

		public void setConta(String conta) {
			this.conta = conta;
		}
	}

	/**
	 * Resposta.class, passed to Flow, is the type that executeFwopProcess returns.
	 */
	public static class Resposta {

		private String conta;

		public String getConta() {
			return conta;
		}

		public void setConta(String conta) {
			this.conta = conta;
		}
	}
}
