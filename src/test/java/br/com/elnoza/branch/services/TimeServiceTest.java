/*
 * Checks that the time manager takes the server's time once at initialization and once more after
 * posLogon, by counting its log lines written since the test began, and that the resulting date
 * lies within five seconds of the local clock.
 */
package br.com.elnoza.branch.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.core.systemservice.ServerSystem;
import br.com.elnoza.core.timemanager.TimeManager;
import br.com.elnoza.stubs.branchserver.BranchServer;

import org.junit.Test;

public class TimeServiceTest {

	/**
	 * Counts occurrences of the literal part: the quoted pattern with limit -1 keeps trailing
	 * empty pieces, so "a[T]b[T]" splits into three pieces and gives 2.
	 */
	private static int count(String text, String part) {
		return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	@Test
	public void takesTheServersTimeAtStartAndAfterLogon() throws Exception {
		final long size = ServicesTestSupport.logSize();
		final BranchServer server = BranchServer.start(ServicesTestSupport.VANGUARDA_SCRIPT);
		try {
			ServerSystem.init();
			ServerSystem.initialization();
			assertEquals(1, count(ServicesTestSupport.logSince(size), "[TimeManager] Hora do servidor"));

			ServerSystem.posLogon();
			// The second read follows posLogon asynchronously, so this polls up to about five
			// seconds until two TimeManager lines exist.
			for (int i = 0; i < 50 && count(ServicesTestSupport.logSince(size), "[TimeManager]") < 2; i++) {
				Thread.sleep(100);
			}
			assertEquals(2, count(ServicesTestSupport.logSince(size), "[TimeManager] Hora do servidor"));
		} finally {
			server.stop();
		}
		assertTrue(Math.abs(TimeManager.getInstance().getDate().getTime() - System.currentTimeMillis()) < 5000);
	}
}
