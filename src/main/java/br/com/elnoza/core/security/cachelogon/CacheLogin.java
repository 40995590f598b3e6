/*
 * store reads the whole file, sets the user's entry to a new random salt, the PBKDF2 hash of the
 * password under that salt and the profile names, joined by colons, and writes the file back.
 * executeLogin reads the file, hashes the offered password with the stored salt and rebuilds the
 * profiles only when both hashes match. Both are synchronized on the instance and go through read
 * and file, which locate the file again on each call.
 */
package br.com.elnoza.core.security.cachelogon;

import br.com.elnoza.core.aq.exceptions.InvalidLoginException;
import br.com.elnoza.core.aq.exceptions.LoginException;
import br.com.elnoza.core.beans.UserInfoBean;
import br.com.elnoza.core.beans.UserProfile;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The logons that succeeded online, kept so the same user can log on while the host line is down: per user a salted
 * PBKDF2 (HMAC-SHA256) hash of the password and the profiles, in cachelogin.properties in the credentials folder
 * (PersistentCredencialsFolder).
 */
public class CacheLogin {

	public static final String FILE = "cachelogin.properties";

	/**
	 * PBKDF2 rounds per hash; the count is not kept in the entry, so changing it makes every
	 * stored entry fail to match.
	 */
	private static final int ITERATIONS = 600000;

	/** Keeps a successful online logon. */
	public synchronized void store(UserInfoBean userInfo, Set<UserProfile> profiles) throws LoginException {
		// A new salt on each store, so logging on online again replaces both salt and hash; 16
		// bytes give 24 Base64 characters.
		final byte[] salt = new byte[16];
		new SecureRandom().nextBytes(salt);
		final StringBuilder names = new StringBuilder();
		for (UserProfile profile : profiles) {
			// The names are comma-joined with no comma before the first; an empty set gives an
			// empty names part.
			names.append(names.length() == 0 ? "" : ",").append(profile.getName());
		}
		final Properties cache = read();
		cache.setProperty(userInfo.getUserName(), Base64.getEncoder().encodeToString(salt) + ":"
				+ hash(salt, userInfo.getPassword()) + ":" + names);
		// Rewrites the whole file with every user's entry, which is why the cache was read first.
		try (OutputStream out = new FileOutputStream(file())) {
			cache.store(out, null);
		} catch (IOException e) {
			throw new LoginException("Erro ao gravar o cache de logon: " + e.getMessage());
		}
	}

	/** The profiles of a user who logged on online before with the same password. */
	public synchronized Set<UserProfile> executeLogin(UserInfoBean userInfo) throws InvalidLoginException, LoginException {
		final String entry = read().getProperty(userInfo.getUserName());
		if (entry == null) {
			throw new InvalidLoginException("Usu\u00e1rio sem logon em cache: " + userInfo.getUserName());
		}
		// The limit of 3 keeps the names part whole; the Base64 salt and hash hold no colon, so
		// the first two cuts fall exactly between the parts.
		final String[] parts = entry.split(":", 3);
		if (!parts[1].equals(hash(Base64.getDecoder().decode(parts[0]), userInfo.getPassword()))) {
			throw new InvalidLoginException("Senha incorreta");
		}
		final Set<UserProfile> profiles = new LinkedHashSet<UserProfile>();
		// An empty names part splits into one empty string, which is skipped below, so the user
		// gets an empty set.
		for (String name : parts[2].split(",")) {
			if (name.length() > 0) {
				profiles.add(new UserProfile(name));
			}
		}
		return profiles;
	}

	private Properties read() throws LoginException {
		final Properties cache = new Properties();
		final File file = file();
		// With no file yet the cache is empty, so every executeLogin fails as not cached until a
		// first store.
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				cache.load(in);
			} catch (IOException e) {
				throw new LoginException("Erro ao ler o cache de logon: " + e.getMessage());
			}
		}
		return cache;
	}

	private File file() {
		return new File(ServiceProvider.getInstance().getConfigurationManager().getPersistenceCredenciasPath(), FILE);
	}

	private static String hash(byte[] salt, String password) {
		try {
			// A null password hashes as the empty one; 256 bits give a 32-byte key, 44 Base64
			// characters.
			final PBEKeySpec spec = new PBEKeySpec((password == null ? "" : password).toCharArray(), salt, ITERATIONS, 256);
			return Base64.getEncoder().encodeToString(
					SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded());
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
