/*
 * Holds a menu change delay as an amount plus its TimeUnit; the amount means nothing without the
 * unit, and the two are zero and null until set.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.beans;

import java.util.concurrent.TimeUnit;

public class MenuInfo {
	private long changeDelay;
	private TimeUnit changeDelayTimeUnit;
	public long getChangeDelay() {
		return changeDelay;
	}
	public void setChangeDelay(long changeDelay) {
		this.changeDelay = changeDelay;
	}
	public TimeUnit getChangeDelayTimeUnit() {
		return changeDelayTimeUnit;
	}
	public void setChangeDelayTimeUnit(TimeUnit changeDelayTimeUnit) {
		this.changeDelayTimeUnit = changeDelayTimeUnit;
	}
}
