package br.com.elnoza.core.security;

import br.com.elnoza.core.aq.exceptions.InvalidLoginException;
import br.com.elnoza.core.aq.exceptions.LoginException;
import br.com.elnoza.core.beans.UserProfile;

import java.util.Set;

/**
 * The bank's sign-in service: checks a user's password and gives the user's profiles. The class is named by the
 * configuration key SignInService.
 */
public interface ISignInService {

	/**
	 * An empty set counts as a failed logon: checkCredentials returns false and
	 * SecurityManager.login throws.
	 */
	Set<UserProfile> signIn(String user, String password) throws InvalidLoginException, LoginException;
}
