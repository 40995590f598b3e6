package br.com.elnoza.stubs.drivers;

import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.driver.IAccessDriver;
import br.com.elnoza.core.aq.driver.IPinpad;
import br.com.elnoza.core.aq.driver.config.DriverConfig;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * STAND-IN for the pinpad (serial device; none here). What the customer does is a line of the input file: a card
 * swipe is its track 2 ("4012345678901234=2512101..."), a password is its digits. Card reads give OUT/trilha2,
 * OUT/pan, OUT/validade (YYMM); a password read gives OUT/pinBlock, the ISO 9564 format 0 block of the password
 * and the last card's PAN, DES-encrypted under the working key when one (16 hex digits) is given. The display text
 * is kept in OUT/display. OUT/result: 0 done, -1 nothing from the customer.
 */
public class StandInPinpadDriver extends StandInDriver implements IPinpad, IAccessDriver {

	private String lastPan;

	public StandInPinpadDriver(DriverConfig driverConfig) {
		super(driverConfig);
	}

	protected IDataServiceNode executeDriverAction(String action, IDataServiceNode node) {
		final IContainerObject out = out(node);
		if (action.startsWith("writeDisplay")) {
			out.addSimpleObject("display", in(node, "stream"));
			log(3, "display: " + in(node, "stream"));
		} else if (action.startsWith("sendBeep")) {
			log(3, "beep");
		} else if (action.startsWith("cardReadSync") || action.startsWith("readSync")) {
			final String track = nextInput();
			if (track == null || track.indexOf('=') < 0) {
				out.addSimpleObject("result", "-1");
				return node;
			}
			final String pan = track.substring(0, track.indexOf('=')).replaceAll("\\D", "");
			out.addSimpleObject("trilha2", track);
			out.addSimpleObject("pan", pan);
			out.addSimpleObject("validade", track.substring(track.indexOf('=') + 1, track.indexOf('=') + 5));
			lastPan = pan;
		} else if (action.startsWith("pinRead")) {
			final String pin = nextInput();
			if (pin == null || lastPan == null) {
				out.addSimpleObject("result", "-1");
				return node;
			}
			out.addSimpleObject("pinBlock", pinBlock(pin, lastPan, in(node, "workingKey")));
		} else {
			throw notSupported(action);
		}
		out.addSimpleObject("result", "0");
		return node;
	}

	/** ISO 9564 format 0: (0, length, PIN, F...) XOR (0000, the 12 PAN digits before the check digit). */
	static String pinBlock(String pin, String pan, String workingKey) {
		final String p = ("0" + Integer.toHexString(pin.length()) + pin + "FFFFFFFFFFFFFF").substring(0, 16);
		final String a = "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
		final byte[] block = new byte[8];
		for (int i = 0; i < 8; i++) {
			block[i] = (byte) (Integer.parseInt(p.substring(2 * i, 2 * i + 2), 16)
					^ Integer.parseInt(a.substring(2 * i, 2 * i + 2), 16));
		}
		byte[] result = block;
		if (workingKey != null && workingKey.matches("[0-9A-Fa-f]{16}")) {
			try {
				final byte[] key = new byte[8];
				for (int i = 0; i < 8; i++) {
					key[i] = (byte) Integer.parseInt(workingKey.substring(2 * i, 2 * i + 2), 16);
				}
				final Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
				des.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key)));
				result = des.doFinal(block);
			} catch (GeneralSecurityException e) {
				throw new IllegalStateException(e);
			}
		}
		final StringBuilder hex = new StringBuilder();
		for (byte b : result) {
			hex.append(String.format("%02X", b));
		}
		return hex.toString();
	}

	/** A pinpad is in use when the settings say so (Settings/Used). */
	public boolean isPinpadUsed() {
		return Boolean.parseBoolean(getDriverConfigAttribute().getCfgProperty("Settings", "Used"));
	}

	/** Blocked while the pinpad is not open. */
	public boolean isBlockedPinpad() {
		return !getIsReady();
	}
}
