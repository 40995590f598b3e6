/*
 * Holds the result of an authorization: the authorizer name, whether it was granted, and whether
 * it was given up, starting as null and false until set.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.beans;

public class AuthorizationInfo {
	private String authorizer;
	private boolean authorized;
	private boolean hasGivenUp;
	public boolean hasGivenUp() {
		return hasGivenUp;
	}
	public void setHasGivenUp(boolean canceled) {
		this.hasGivenUp = canceled;
	}
	public String getAuthorizer() {
		return authorizer;
	}
	public void setAutorizante(String autorizante) {
		this.authorizer = autorizante;
	}
	public boolean isAuthorized() {
		return authorized;
	}
	public void setAuthorized(boolean isAuthorized) {
		this.authorized = isAuthorized;
	}
	
}
