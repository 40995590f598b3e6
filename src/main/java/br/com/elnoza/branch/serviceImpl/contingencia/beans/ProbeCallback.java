/*
 * Wraps a callback instance created by reflection from a ProbeCallbackInfo, together with its sync
 * flag.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.beans;

import br.com.elnoza.branch.contingencia.ICallback;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.StringUtils;

public class ProbeCallback {

	private ICallback callable;

	private boolean sync;

	public ProbeCallback(ProbeCallbackInfo info) {
		this.sync = info.isSync();

		try {
			// A blank class name leaves callable null; a null name throws NullPointerException at
			// trim.
			if (info.getCallbackClass().trim().equals(""))
				return;

			// Loading or instantiation failures are only logged, so callable stays null and
			// callers of getCallable must check for it; a class not implementing ICallback throws
			// ClassCastException out of the constructor.
			Class callableClass = Class.forName(info.getCallbackClass());
			try {
				this.callable = (ICallback) callableClass.newInstance();
			} catch (InstantiationException e) {
				ServiceProvider.getInstance().getLogManager().write(this,
						1, StringUtils.getStackTraceAsString(e));
			} catch (IllegalAccessException e) {
				ServiceProvider.getInstance().getLogManager().write(this,
						1, StringUtils.getStackTraceAsString(e));
			}
		} catch (ClassNotFoundException e) {
			ServiceProvider.getInstance().getLogManager().write(this,
					1, StringUtils.getStackTraceAsString(e));
		}

	}

	public ICallback getCallable() {
		return callable;
	}

	public boolean isSync() {
		return sync;
	}

}
