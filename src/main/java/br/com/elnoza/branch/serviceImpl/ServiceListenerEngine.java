package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IEventsServiceProvider;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.usersession.listener.IServiceListener;
import br.com.elnoza.core.aq.usersession.listener.IServiceListenerEngine;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.List;

/**
 * Notifica interessados em um registro no objeto sessao.
 */
public class ServiceListenerEngine implements IServiceListenerEngine {
	
	private static final String OBJECT_SESSION_NODE = "OBJECT_SESSION_NODE"; //$NON-NLS-1$
	
	/**
	 * A single node is built at class load and shared by every listener notification across all
	 * instances.
	 */
	private static IDataServiceNode objectSessionNode = 
		ServiceProvider.getInstance().getDataService().createDataServiceNode(OBJECT_SESSION_NODE);
	
	/**
	 * Registra o evento no objeto sessao e notifica as classes mapeadas para ele.
	 *  
	 * @param evtName     Nome do evento a ser registrado no componente 
	 *                    de objeto transaçao/notificações.
	 * @param evtValue    Valor do evento a ser registrado no componente 
	 *                    de objeto transaçao/notificações.
	 */
	public void processaNotificacao(String evtName, String evtValue) {
		
		IServiceProvider srv = ServiceProvider.getInstance();
		
		srv.getLogManager().write(this.getClass(), 3, "Processando notificacao contabil"); //$NON-NLS-1$

		// The event is stored in the session object before any listener runs, and its number is
		// handed to each listener.
		Integer objNum = 
		  srv.getGestorObjetoSessao().addBeanObjetoSessaoUsuario(evtName, evtValue);

		List<String> classList = null;
		// If the mapping lookup fails, the event stays recorded but no listener is notified.
		try {
			classList = srv.getGestorObjetoSessao().getFunctionalMapping(evtName);
		} catch (Exception exc) {
			srv.getLogManager().write(this.getClass(), 4,
					"Erro obtendo classe implementada do Funcional: " + exc.getMessage()); //$NON-NLS-1$
			return;
		}
		// An event with no mapping has no listener to notify.
		if (classList == null) {
			return;
		}

		IEventsServiceProvider iesrv = srv.getEventsServiceProvider();

		// fabrica de objetos para instancia a classe criada pelo Funcional.
		ServiceListenerFactory factory = new ServiceListenerFactory();

		// Each listener is isolated: a failure to create or run one is logged and the loop goes on
		// with the next.
		for (String className : classList) {
			try {
				// fabrica uma instancia da classe funcional
				IServiceListener service = factory.create(className);

				// executa o servico externo
				service.processServiceNotification(objNum, iesrv, objectSessionNode);

			} catch (Exception exc) {
				srv.getLogManager().write(this.getClass(), 4,
						"Erro no mecanismo do ServiceEngine: " //$NON-NLS-1$
								+ exc.getMessage(), exc);
			}
		}
	}

}
