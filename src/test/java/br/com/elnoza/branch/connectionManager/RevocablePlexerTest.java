package br.com.elnoza.branch.connectionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.elnoza.branch.serviceImpl.ConfigurationManager;
import br.com.elnoza.branch.serviceImpl.Devices;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import org.junit.Test;

public class RevocablePlexerTest {

	@Test
	public void revocablePlexerGoesToTheAnulacaoServiceWhichNoProjectProvidesHere() {
		final ServiceProvider sp = Devices.started();
		((ConfigurationManager) sp.getConfigurationManager()).setKey("UsePlexerRevocableService", true);
		final IDataServiceNode node = Devices.node("anulacao");
		node.addContainerObject("PLX0002").addSimpleObject("CONTA", "0042");

		try {
			sp.getConnectionManager().executePlexerProcess("PLX0002", 3, "BP01", node);
			fail();
		} catch (NullPointerException e) {
			// no service answered, so the node has no PLX0002/RESULT/ResponseCode to read
		}
		assertEquals("Servi\u00e7o Anulacao n\u00e3o encontrado.", node.getContainerObject("RETURN")
				.getListObject("MESSAGES").getContainerObject(0).getSimpleObject("TEXT").getValue());
	}
}
