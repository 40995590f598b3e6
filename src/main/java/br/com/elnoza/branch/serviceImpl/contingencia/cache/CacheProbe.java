/*
 * Reports a reachability result for the cache line. Each run calls ping, wraps the boolean in a
 * contingency callback notification and passes it to the observer manager taken from
 * ServiceProvider. ping returns false here, so every run publishes a negative result, and init
 * ignores its builder.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.cache;

import br.com.elnoza.branch.contingencia.IProbe;
import br.com.elnoza.branch.contingencia.IProbeBuilder;
import br.com.elnoza.core.aq.notifications.BradescoContingencyCallbackNotification;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

public class CacheProbe implements IProbe {

	@Override
	public void init(IProbeBuilder builder) {
		
	}

	@Override
	public void run() {
		boolean result = ping();
		setLineResult(result);
	}
	
	private void setLineResult(boolean result) {
		BradescoContingencyCallbackNotification notification = new BradescoContingencyCallbackNotification(result);
		ServiceProvider.getInstance().getObserverManager().throwNotification(notification);
	}

	@Override
	public boolean ping() {
		return false;
	}

}
