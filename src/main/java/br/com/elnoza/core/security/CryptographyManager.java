package br.com.elnoza.core.security;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Encrypted file streams with a secret key of the key generator's algorithm (DES).
 */
public class CryptographyManager {

	private static final String KEY_GEN = "DES";

	/**
	 * ECB takes no IV, so the key alone decrypts what out wrote. With the padding, the encrypted
	 * size is a multiple of 8 bytes.
	 */
	private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";

	private static final CryptographyManager instance = new CryptographyManager();

	private CryptographyManager() {
	}

	public static CryptographyManager getInstance() {
		return instance;
	}

	public static String getKeyGen() {
		return KEY_GEN;
	}

	/** Reads the file, decrypting it with the key. */
	public InputStream in(File file, SecretKey key) throws IOException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException {
		final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		// A new Cipher for each stream, because a Cipher keeps state between calls.
		cipher.init(Cipher.DECRYPT_MODE, key);
		// The caller closes the returned stream, which also closes the file.
		return new CipherInputStream(new FileInputStream(file), cipher);
	}

	/** Writes the file, encrypting it with the key. */
	public OutputStream out(File file, SecretKey key) throws IOException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException {
		return out(new FileOutputStream(file), key);
	}

	/** Writes to the stream, encrypting with the key. */
	public OutputStream out(OutputStream stream, SecretKey key) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException {
		final Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// Closing the returned stream writes the final padded block; without close, the end of the
		// data is lost.
		return new CipherOutputStream(stream, cipher);
	}
}
