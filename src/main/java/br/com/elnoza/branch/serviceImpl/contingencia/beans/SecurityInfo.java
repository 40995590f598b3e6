/*
 * Holds two pairs of authorization mode and level strings, a general pair and a device pair.
 * Values are stored as given, without checks, and stay null until set.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.beans;

public class SecurityInfo {
	/**
	 * Two fields per declaration line.
	 */
	private String authorizationMode, authorizationLevel;
	private String deviceAuthorizationMode,deviceAuthorizationLevel;

	public String getAuthorizationMode() {
		return authorizationMode;
	}

	public void setAuthorizationMode(String authorizationMode) {
		this.authorizationMode = authorizationMode;
	}

	public String getAuthorizationLevel() {
		return authorizationLevel;
	}

	public void setAuthorizationLevel(String authorizationLevel) {
		this.authorizationLevel = authorizationLevel;
	}

	public String getDeviceAuthorizationLevel() {
		return deviceAuthorizationLevel;
	}

	public void setDeviceAuthorizationLevel(String deviceAutorizationLevel) {
		this.deviceAuthorizationLevel = deviceAutorizationLevel;
	}

	public String getDeviceAuthorizationMode() {
		return deviceAuthorizationMode;
	}

	public void setDeviceAuthorizationMode(String deviceAutorizationMode) {
		this.deviceAuthorizationMode = deviceAutorizationMode;
	}
	
	
}
