/*
 * Configuration for one probe callback: the class name that ProbeCallback instantiates and the
 * sync flag it copies.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.beans;

public class ProbeCallbackInfo {

	private String callbackClass;
	private boolean sync;

	public String getCallbackClass() {
		return callbackClass;
	}

	public void setCallbackClass(String className) {
		this.callbackClass = className;
	}

	public boolean isSync() {
		return sync;
	}

	public void setSync(boolean sync) {
		this.sync = sync;
	}
	
}
