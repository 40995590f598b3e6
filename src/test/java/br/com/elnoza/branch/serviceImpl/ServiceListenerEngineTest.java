/*
 * Checks that a notification with no listener mapped to it is still stored as a session bean, by
 * reading the bean just before a new one.
 */
package br.com.elnoza.branch.serviceImpl;

import static org.junit.Assert.assertEquals;

import br.com.elnoza.core.aq.service.IUserObjectSessionManager;
import br.com.elnoza.core.beans.BasicObjectUserSessionBean;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import org.junit.Test;

/** An event mapped to a listener reaching it: HostAccountingEventTest. */
public class ServiceListenerEngineTest {

	@Test
	public void anUnmappedEventIsStillKeptInTheSession() {
		final IUserObjectSessionManager session = ServiceProvider.getInstance().getGestorObjetoSessao();

		session.getServiceListenerEngine().processaNotificacao("SEM_MAPA", "1");

		// Adding a bean returns its id, so next - 1 is taken to be the bean the notification
		// stored; this relies on ids rising by one and on no other bean being added in between.
		final int next = session.addBeanObjetoSessaoUsuario("X", "y");
		final BasicObjectUserSessionBean unmapped = (BasicObjectUserSessionBean) session
				.getBeanObjetoSessaoUsuario(next - 1);
		assertEquals("SEM_MAPA=1", unmapped.getUserObjectType() + "=" + unmapped.getUserObject());
	}
}
