/*
 * Checks the IP change done at the initialization phase: with a ConfiguraIp.xml whose range
 * differs from the station's, the terminal's address is rewritten in the database and the network
 * command and a reboot appear in the commands log; with the file absent only a log line is
 * written. A BranchServer loaded from the SQL script serves the database the first test queries,
 * and cleanUp deletes the XML and the commands log after each test.
 */
package br.com.elnoza.branch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.core.systemservice.ServerSystem;
import br.com.elnoza.stubs.branchserver.BranchServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.After;
import org.junit.Test;

public class ChangeIpServiceTest {

	private final File configuraIp = new File("persistent/xmlVanguardaTables/ConfiguraIp.xml");

	@After
	public void cleanUp() {
		configuraIp.delete();
		ServicesTestSupport.STUBS_LOG.delete();
	}

	@Test
	public void aRangeOtherThanTheStationsTakesTheNextFreeAddressAndRestarts() throws Exception {
		final BranchServer server = BranchServer.start(ServicesTestSupport.VANGUARDA_SCRIPT);
		try {
			configuraIp.getParentFile().mkdirs();
			Files.write(configuraIp.toPath(), ("<ConfiguraIp><Linha><ip>10020030100</ip><mask>255255255000</mask>"
					+ "<pab>0</pab></Linha></ConfiguraIp>").getBytes(StandardCharsets.UTF_8));
			ServerSystem.init();
			ServerSystem.initialization();

			Class.forName("net.sourceforge.jtds.jdbc.Driver");
			try (Connection conn = DriverManager.getConnection("jdbc:jtds:sqlserver://127.0.0.1:1433/Vanguarda",
					"YOUR_DB_USER", "YOUR_DB_PASSWORD");
					ResultSet rs = conn.createStatement().executeQuery(
							"select szEndereco from terminal where szTerminal='T0001'")) {
				rs.next();
				// The new address keeps the 010.020.030 network from the file and takes .129, the
				// next free address in that range by the terminal table.
				assertEquals("010.020.030.129", rs.getString(1));
			}
			final String stubs = ServicesTestSupport.read(ServicesTestSupport.STUBS_LOG);
			assertTrue(stubs, stubs.contains(
					"netsh interface ip set address name=\"Conexao local\" static 010.020.030.129 255.255.255.000"));
			assertTrue(stubs, stubs.contains("shutdown /r"));
		} finally {
			server.stop();
		}
	}

	@Test
	public void aMissingConfiguraIpIsLoggedAndSkipped() throws Exception {
		// The commands log is removed as well so the netsh check below sees only this run, and the
		// log size is taken before the phases so logSince returns only their lines.
		ServicesTestSupport.deleteTree(new File("persistent/xmlVanguardaTables/ConfiguraIp.xml"));
		ServicesTestSupport.deleteTree(ServicesTestSupport.STUBS_LOG);
		final long size = ServicesTestSupport.logSize();
		ServerSystem.init();
		ServerSystem.initialization();

		assertTrue(ServicesTestSupport.logSince(size).contains("Arquivo ConfiguraIp.xml n\u00e3o encontrasse"));
		assertFalse(ServicesTestSupport.read(ServicesTestSupport.STUBS_LOG).contains("netsh"));
	}
}
