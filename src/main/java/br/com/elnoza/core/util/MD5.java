package br.com.elnoza.core.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest of the bytes given since Init(), as lower-case hex.
 */
public class MD5 {

	private MessageDigest digest;

	private byte[] result;

	/**
	 * Must be called before Update. It starts a new digest and drops the last result.
	 */
	public void Init() {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
		result = null;
	}

	public void Update(byte[] data) {
		digest.update(data);
	}

	/** The digest in hex; ends the digest, so a new Init() starts the next one. */
	public String asHex() {
		// The digest is taken once, so later calls give the same hex until the next Init.
		if (result == null) {
			result = digest.digest();
		}
		final StringBuilder hex = new StringBuilder(result.length * 2);
		for (byte b : result) {
			// High nibble then low nibble, masked so that negative bytes work: -1 (0xff) gives
			// "ff", 15 gives "0f".
			hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return hex.toString();
	}
}
