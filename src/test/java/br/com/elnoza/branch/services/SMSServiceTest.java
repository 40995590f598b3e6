/*
 * Boots the init and initialization phases, hands the startup to ServiceProvider, runs the SMS
 * manager's main and waits for the update script with the --sms-command argument in the commands
 * log. cleanUp runs the finalization phase and deletes that log.
 */
package br.com.elnoza.branch.services;

import static org.junit.Assert.assertTrue;

import br.com.elnoza.branch.smsmanager.ExecSmsManager;
import br.com.elnoza.branch.startup.SystemStartup;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.ServerSystem;

import org.junit.After;
import org.junit.Test;

public class SMSServiceTest {

	@After
	public void cleanUp() {
		ServerSystem.finalization();
		ServicesTestSupport.STUBS_LOG.delete();
	}

	@Test
	public void theSmsCommandReachesTheProgramAndRunsTheUpdater() throws Exception {
		ServerSystem.init();
		ServerSystem.initialization();
		ServiceProvider.getInstance().setSystemStartUp(SystemStartup.getInstance());

		ExecSmsManager.main(new String[0]);

		String stubs = "";
		// Polls up to 50 times at 100 ms, about five seconds, since the script line is written
		// after main returns.
		for (int i = 0; i < 50 && !stubs.contains("tf_auto_update.bat"); i++) {
			Thread.sleep(100);
			stubs = ServicesTestSupport.read(ServicesTestSupport.STUBS_LOG);
		}
		assertTrue(stubs, stubs.contains("tf_auto_update.bat -a DES -p TerminalFinanceiro --sms-command"));
	}
}
