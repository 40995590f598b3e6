package br.com.elnoza.branch.serviceImpl;

import static org.junit.Assert.assertEquals;

import br.com.elnoza.core.aq.service.IUserObjectSessionManager;
import br.com.elnoza.core.beans.BasicObjectUserSessionBean;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.Arrays;

import org.junit.Test;

public class ServiceListenerEngineTest {

	@Test
	public void aMappedEventIsKeptInTheSessionAndReachesItsListenerAnUnmappedOneIsOnlyKept() {
		final IUserObjectSessionManager session = ServiceProvider.getInstance().getGestorObjetoSessao();
		RecordingServiceListener.received.clear();

		session.getServiceListenerEngine().processaNotificacao("CONTABIL", "150,00");
		session.getServiceListenerEngine().processaNotificacao("SEM_MAPA", "1");

		assertEquals(Arrays.asList("CONTABIL=150,00"), RecordingServiceListener.received);
		final int next = session.addBeanObjetoSessaoUsuario("X", "y");
		final BasicObjectUserSessionBean unmapped = (BasicObjectUserSessionBean) session
				.getBeanObjetoSessaoUsuario(next - 1);
		assertEquals("SEM_MAPA=1", unmapped.getUserObjectType() + "=" + unmapped.getUserObject());
	}
}
