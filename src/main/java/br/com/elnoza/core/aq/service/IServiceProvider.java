/*
 * Gives one access point for the architecture services and branch managers. Each of its 40 getters
 * takes no argument and returns one manager, engine or service. The interface does not say whether
 * repeated calls return the same instance.
 */
package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.service.contingencia.IGestorTransacoesLocais;
import br.com.elnoza.core.actionsengine.IActionsEngine;
import br.com.elnoza.core.aq.context.manager.IContextManager;
import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.aq.seco.operations.IOperationStructuralInfoManager;
import br.com.elnoza.core.aq.service.serializacao.IGestorSerializacao;
import br.com.elnoza.core.dataserviceImpl.DataService;
import br.com.elnoza.core.event.EventManager;
import br.com.elnoza.core.event.ObserverManager;
import br.com.elnoza.core.security.ISecurityManager;
import br.com.elnoza.core.serviceImpl.IDriverManager;
import br.com.elnoza.core.serviceImpl.MultChannelConfigurationManager;
import br.com.elnoza.core.startup.ISystemStartup;
import br.com.elnoza.core.systemservice.services.IPABService;
import br.com.elnoza.core.windowengine.IWindowEngine;

/**
 * Hands out the architecture's services and the branch's managers.
 */
public interface IServiceProvider {

	ILogManager getLogManager();

	IConfigurationManager getConfigurationManager();

	IEnvironmentManager getEnvironmentManager();

	/**
	 * The returned ISessionManager holds the current user session and the roles.
	 */
	ISessionManager getSessionManager();

	ISecurityManager getSecurityManager();

	ObserverManager getObserverManager();

	EventManager getEventManager();

	DataService getDataService();

	IActionsEngine getActionsEngine();

	IWindowEngine getWindowEngine();

	IDriverManager getDriverManager();

	IFocusManager getFocusManager();

	IVanguardaManager getVanguardaManager();

	IFileAccessManager getFileAccessManager();

	/**
	 * The getter name differs from its return type; the result is the IUserObjectSessionManager.
	 */
	IUserObjectSessionManager getGestorObjetoSessao();

	IExecuteOperationManager getExecuteOperationManager();

	MultChannelConfigurationManager getMultChannelConfigurationManager();

	/**
	 * ILoadServiceProvider in this package declares the setters that take an ISystemStartup and an
	 * IArquitecturalDesktop, the types of this getter and the next.
	 */
	ISystemStartup getSystemStartup();

	IArquitecturalDesktop getArchitecturalDesktop();

	IPABService getPABService();

	IGestorSerializacao getGestorSerializacao();

	IGestorTransacoesLocais getGestorTransacoesLocais();

	ICacheManager getCacheManager();

	IFileManager getFileManager();

	IEventsServiceProvider getEventsServiceProvider();

	ISettingsManager getSettingsManager();

	ILocaleManager getLocaleManager();

	IImageManager getImageManager();

	IArquitecturalActions getArquitecturalActions();

	IServiceManager getServiceManager();

	IContextManager getContextManager();

	IConnectionManager getConnectionManager();

	IServiceConnectionManager getServiceConnectionManager();

	IErrorManager getErrorManager();

	/**
	 * Callers must use the name exactly as spelled here.
	 */
	IFastNoticeManager getFastNoticeMananger();

	/**
	 * The getter name differs from its return type; the result is the IOperationalActions.
	 */
	IOperationalActions getFunctionalActions();

	IMenuManager getMenuManager();

	IOperationStructuralInfoManager getOperationStructuralManager();

	IAlertManager getAlertManager();

	IServerConfigurationAlertManager getServerConfigurationAlertManager();
}
