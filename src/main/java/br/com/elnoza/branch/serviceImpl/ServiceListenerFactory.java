package br.com.elnoza.branch.serviceImpl;

import br.com.elnoza.core.aq.usersession.listener.IServiceListener;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

/**
 * Cria ServiceListener externo.
 */
public class ServiceListenerFactory {

	/**
	 * 
	 * @param className
	 *            O nome da classe do ServiceListener a ser instanciado
	 * @return um objeto do tipo IServiceListener externo.
	 * @throws Exception
	 */
	public IServiceListener create(String className) throws Exception {
		
		IServiceListener sl = null;
		Class functionalObject = null;
		try {
			// The class must be on the classpath, implement IServiceListener and have an
			// accessible no-arg constructor; otherwise the failure is logged and rethrown wrapped.
			functionalObject = Class.forName(className);
			sl = (IServiceListener) functionalObject.newInstance();
		} catch (Exception exc) {
			ServiceProvider.getInstance().getLogManager().write(
					this.getClass(), 4,
					"Erro ao instanciar classe : " + className //$NON-NLS-1$
					+ " .Verifique se a classes criada pelo Funcional existe ou contem erros; "); //$NON-NLS-1$
					throw new Exception(exc);
		}

		return sl;
	}
}
