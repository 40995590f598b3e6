package br.com.elnoza.core.security;

/**
 * The ciphers of the program's stored files.
 */
public class CryptographyManager {

	private static final String KEY_GEN = "DES";

	/** The algorithm of the secret keys (for SecretKeyFactory). */
	public static String getKeyGen() {
		return KEY_GEN;
	}
}
