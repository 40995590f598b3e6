/*
 * Starts a BranchServer with the SQL script, runs init and the load phase, and stops the server
 * before reading the tables: the ConfiguraIp bean must already hold its single line with ip and
 * mask, which shows the load phase waited for the tables to be read. cleanUp deletes the
 * ConfiguraIp.xml that the read wrote.
 */
package br.com.elnoza.branch.services;

import static org.junit.Assert.assertEquals;

import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.ServerSystem;
import br.com.elnoza.core.xmlmanager.beans.configuraip.ConfiguraIpType;
import br.com.elnoza.stubs.branchserver.BranchServer;

import java.io.File;

import org.junit.After;
import org.junit.Test;

public class TablesServiceTest {

	@After
	public void cleanUp() {
		new File("persistent/xmlVanguardaTables/ConfiguraIp.xml").delete();
	}

	@Test
	public void thePreparingPhaseWaitsForTheTablesRead() throws Exception {
		final BranchServer server = BranchServer.start(ServicesTestSupport.VANGUARDA_SCRIPT);
		try {
			ServerSystem.init();
			ServerSystem.load();
		} finally {
			server.stop();
		}

		final ConfiguraIpType bean = (ConfiguraIpType) ServiceProvider.getInstance().getXMLManager()
				.getBean(ConfiguraIpType.class);
		assertEquals(1, bean.getLinha().size());
		assertEquals(10020030100L, bean.getLinha().get(0).getIp());
		assertEquals(255255255000L, bean.getLinha().get(0).getMask());
	}
}
