/*
 * A profile is identified only by its name, which both equals and hashCode use.
 */
package br.com.elnoza.core.beans;

import java.io.Serializable;

/**
 * A profile the user holds, by name.
 */
@SuppressWarnings("serial")
public class UserProfile implements Serializable {

	private final String name;

	public UserProfile(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		// A null name makes equals and hashCode throw NullPointerException.
		return obj instanceof UserProfile && name.equals(((UserProfile) obj).name);
	}

	@Override
	public int hashCode() {
		return name.hashCode();
	}
}
