/*
 * Configuration for a probe: builder and probe class names, a ping schedule, callbacks for the
 * line going on and off, and a timeout.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.beans;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ProbeInfo {
	private String builderClass;
	private String probeClass;
	/**
	 * Ping schedule: an initial delay and a period, with pingPeriodUnit as the only TimeUnit kept
	 * here.
	 */
	private int pingInitDelay;
	private int pingPeriod;
	private TimeUnit pingPeriodUnit;
	/**
	 * Both callback lists are stored as passed and stay null until set.
	 */
	private List<ProbeCallbackInfo> lineIsOnCallbacks;
	private List<ProbeCallbackInfo> linesIsOffCallbacks;
	/**
	 * A plain long with no unit field of its own.
	 */
	private long timeout;
	public String getBuilderClass() {
		return this.builderClass;
	}
	public void setBuilderClass(String builderClass) {
		this.builderClass = builderClass;
	}
	public int getPingInitDelay() {
		return pingInitDelay;
	}
	public void setPingInitDelay(int pingInitDelay) {
		this.pingInitDelay = pingInitDelay;
	}
	public TimeUnit getPingPeriodUnit() {
		return pingPeriodUnit;
	}
	public void setPingPeriodUnit(TimeUnit pingPeriodUnit) {
		this.pingPeriodUnit = pingPeriodUnit;
	}
	public int getPingPeriod() {
		return pingPeriod;
	}
	public void setPingPeriod(int pringPeriod) {
		this.pingPeriod = pringPeriod;
	}
	
	public String getProbeClass(){
		return probeClass;
	}
	public void setProbeClass(String probeClass){
		this.probeClass = probeClass;
	}
	public List<ProbeCallbackInfo> getLineIsOnCallbacks() {
		return lineIsOnCallbacks;
	}
	/**
	 * Stores the parameter into lineIsOnCallbacks whatever its name suggests.
	 */
	public void setLineIsOnCallbacks(List<ProbeCallbackInfo> pingFalseCallbackLst) {
		this.lineIsOnCallbacks = pingFalseCallbackLst;
	}
	public List<ProbeCallbackInfo> getLinesIsOffCallbacks() {
		return linesIsOffCallbacks;
	}
	public void setLinesIsOffCallbacks(
			List<ProbeCallbackInfo> pingTrueCallbackLst) {
		this.linesIsOffCallbacks = pingTrueCallbackLst;
	}
	public long getTimeout() {
		return timeout;
	}
	public void setTimeout(long timeout) {
		this.timeout = timeout;
	}
}
