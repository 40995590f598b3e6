/*
 * Checks the security module's checksums: a pair computed over a buffer verifies with retorno "0"
 * and fails with "1" once one character has changed. A second test checks that a key-type call
 * whose module result is 100 throws with that code.
 */
package br.com.elnoza.branch.serviceImpl;

import static br.com.elnoza.branch.serviceImpl.Devices.actions;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.ActionNotResumableException;

import java.util.Map;

import org.junit.Test;

public class SecurityDriverManagerTest {

	@Test
	public void aComputedChecksumIsVerifiedAndRefusedOnceTheBufferChanged() {
		Devices.started();
		final IDataServiceNode node = Devices.node("seguranca");
		final SecurityDriverManager security = (SecurityDriverManager) actions().getSecurityDriverManager();

		// The map returns two values, check1 and check2, and both are needed to verify.
		final Map<String, Object> sums = security.calculaCheckSum("123456789", node);
		final String check1 = (String) sums.get("check1");
		final String check2 = (String) sums.get("check2");
		assertEquals("0", security.verificaCheckSum("123456789", check1, check2, node).get("retorno"));
		// The same buffer with its last digit changed from 9 to 0 makes the same pair fail.
		assertEquals("1", security.verificaCheckSum("123456780", check1, check2, node).get("retorno"));
	}

	@Test
	public void result100OfTheModuleIsThrown() {
		Devices.started();
		try {
			((SecurityDriverManager) actions().getSecurityDriverManager()).tipoChave(Devices.node("chave"));
			fail();
		} catch (ActionNotResumableException e) {
			assertEquals("100", e.getErrorCode());
		}
	}
}
