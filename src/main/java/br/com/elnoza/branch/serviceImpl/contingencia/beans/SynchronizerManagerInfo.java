/*
 * Scheduling settings for a synchronizer: a start delay, a period with periodUnit, and a class
 * name. The ints default to zero, and the unit and name stay null until set.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.beans;

import java.util.concurrent.TimeUnit;

public class SynchronizerManagerInfo {
	private int initDelay;
	private int period;
	private TimeUnit periodUnit;
	private String className;
	public int getInitDelay() {
		return initDelay;
	}
	public void setInitDelay(int pingInitDelay) {
		this.initDelay = pingInitDelay;
	}
	public int getPeriod() {
		return period;
	}
	public void setPeriod(int pingPeriod) {
		this.period = pingPeriod;
	}
	public TimeUnit getPeriodUnit() {
		return periodUnit;
	}
	public void setPeriodUnit(TimeUnit pingPeriodUnit) {
		this.periodUnit = pingPeriodUnit;
	}
	public String getClassName() {
		return className;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	
}
