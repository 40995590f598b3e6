package br.com.elnoza.core.xmlmanager.beans.configuraip;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * A row of ConfiguraIp: the network address and mask as 12-digit numbers (leading zeros dropped) and the posto.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class LinhaType {

	/**
	 * A long, since a 12-digit number passes Integer.MAX_VALUE.
	 */
	private long ip;

	private long mask;

	/**
	 * Bound by field name, so the element is pab.
	 */
	private int pab;

	public long getIp() {
		return ip;
	}

	public long getMask() {
		return mask;
	}

	public int getPab() {
		return pab;
	}
}
