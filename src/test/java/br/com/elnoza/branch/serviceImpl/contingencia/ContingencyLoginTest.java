/*
 * Starts and logs on, takes the line down so the contingency is on, then checks that an offline
 * login refuses a wrong password and accepts the right one with the cached profiles, by the
 * contingency mechanism.
 */
package br.com.elnoza.branch.serviceImpl.contingencia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.elnoza.core.aq.exceptions.InvalidLoginException;
import br.com.elnoza.core.beans.UserInfoBean;
import br.com.elnoza.core.beans.UserProfile;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;

public class ContingencyLoginTest {

	@Test
	public void offlineTheLogonGoesThroughTheCachedLogin() throws Exception {
		Contingency.startAndLogOn();
		Contingency.enter();

		try {
			// Only the password differs from the logon, so the rejection comes from the cached
			// check of the password.
			Contingency.SP.getSecurityManager().login(new UserInfoBean("caixa", "4321"));
			fail("a wrong password was accepted offline");
		} catch (InvalidLoginException e) {
			assertEquals("Senha incorreta", e.getMessage());
		}
		assertEquals(new HashSet<UserProfile>(Arrays.asList(new UserProfile("CAIXA"), new UserProfile("ATENDIMENTO"))),
				Contingency.SP.getSecurityManager().login(new UserInfoBean("caixa", "1234")));
		// The name shows the login went through the contingency mechanism, not the host.
		assertEquals("contingency", Contingency.SP.getSecurityManager().getLastLoginMechanism().getName());
	}

	/**
	 * Brings the line back up even when the test fails, since the other contingency tests start
	 * from a line that is up.
	 */
	@After
	public void lineBack() throws Exception {
		Contingency.line(true);
	}
}
