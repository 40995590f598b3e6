package br.com.elnoza.stubs.signin;

import br.com.elnoza.core.aq.exceptions.InvalidLoginException;
import br.com.elnoza.core.aq.exceptions.LoginException;
import br.com.elnoza.core.beans.UserProfile;
import br.com.elnoza.core.security.ISignInService;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

/**
 * STAND-IN for the bank's sign-in service, which can't be had here. It checks the user and password against its own
 * settings file, /SignInUsers.properties on the classpath (user=password;PROFILE,PROFILE), and gives the profiles.
 */
public class SignInServiceStandIn implements ISignInService {

	private static final String USERS_FILE = "/SignInUsers.properties";

	public Set<UserProfile> signIn(String user, String password) throws InvalidLoginException, LoginException {
		final Properties users = new Properties();
		try (InputStream in = SignInServiceStandIn.class.getResourceAsStream(USERS_FILE)) {
			if (in == null) {
				throw new LoginException("Arquivo " + USERS_FILE + " n\u00e3o encontrado");
			}
			users.load(in);
		} catch (IOException e) {
			throw new LoginException(e.getMessage());
		}
		final String entry = users.getProperty(user);
		if (entry == null) {
			throw new InvalidLoginException("Usu\u00e1rio desconhecido: " + user);
		}
		final int separator = entry.indexOf(';');
		final String expected = separator < 0 ? entry : entry.substring(0, separator);
		if (!expected.equals(password)) {
			throw new InvalidLoginException("Senha incorreta");
		}
		final Set<UserProfile> profiles = new LinkedHashSet<UserProfile>();
		if (separator >= 0) {
			for (String name : entry.substring(separator + 1).split(",")) {
				if (name.trim().length() > 0) {
					profiles.add(new UserProfile(name.trim()));
				}
			}
		}
		return profiles;
	}
}
