/*
 * Mutable bean for one session event, with a numeric id, a type string, a value string and a long
 * timestamp, each set through its own setter.
 */
package br.com.elnoza.core.beans;

import br.com.elnoza.core.aq.usersession.bean.IUserObjectSessionBean;

/**
 * An event kept in the user-object session: its number, type (event name), value and when it was kept.
 */
public class BasicObjectUserSessionBean implements IUserObjectSessionBean {

	private int userObjectSessionId;

	private String userObjectType;

	private String userObject;

	private long userObjectTimeStamp;

	/**
	 * The getter's name differs from its setter's, setUserObjectSessionId; both work on the same
	 * field.
	 */
	public int getIdObjetoSessaoUsuario() {
		return userObjectSessionId;
	}

	public void setUserObjectSessionId(int id) {
		this.userObjectSessionId = id;
	}

	public String getUserObjectType() {
		return userObjectType;
	}

	public void setUserObjectType(String userObjectType) {
		this.userObjectType = userObjectType;
	}

	public String getUserObject() {
		return userObject;
	}

	public void setUserObject(String userObject) {
		this.userObject = userObject;
	}

	public long getUserObjectTimeStamp() {
		return userObjectTimeStamp;
	}

	/**
	 * The timestamp is stored as given; its unit is not checked.
	 */
	public void setUserObjectTimeStamp(long userObjectTimeStamp) {
		this.userObjectTimeStamp = userObjectTimeStamp;
	}
}
