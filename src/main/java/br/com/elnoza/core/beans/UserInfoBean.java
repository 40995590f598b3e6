/*
 * Holds the logon user name and password, both fixed at construction. The bean is Serializable, so
 * it can be written to a stream.
 */
package br.com.elnoza.core.beans;

import java.io.Serializable;

/**
 * The credentials typed at the logon.
 */
@SuppressWarnings("serial")
public class UserInfoBean implements Serializable {

	private final String userName;

	private final String password;

	public UserInfoBean(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
