package br.com.elnoza.branch.servicemanager.utils;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.context.items.IListItem;
import br.com.elnoza.core.aq.exceptions.BradescoServiceException;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.serviceImpl.error.ServiceErrorDialog;
import br.com.elnoza.core.servicemanager.enums.ServiceResponseCode;

/**
 * Classe utilitária com apoio na utilização de serviços.
 */
public class ServiceUtils {

	/**
	 * Adiciona uma exceção, junto com o seu código, ao caminho padrão no contexto.
	 * @param context Contexto.
	 * @param e Exceção a ser adicionada.
	 * @param responseCode Código associado à exceção.
	 */
	public static void addExceptionToContext(IContext context, Throwable e,
			ServiceResponseCode responseCode) {
		// Writes the standard path RETURN/ResponseCode and RETURN/MESSAGES that
		// showErrorDialog(String, IContext) later reads. Each call appends one message container.
		IContainerItem retorno = context.addContainerItem("RETURN");
		retorno.addSimpleItem("ResponseCode", responseCode.getStringValue());
		IListItem messages = retorno.addListItem("MESSAGES");
		IContainerItem cont = messages.addContainerItem();
		cont.addSimpleItem("CODE", responseCode.getStringValue());
		// The text is e.toString(), which normally holds the exception class name followed by its
		// message.
		cont.addSimpleItem("TEXT", e.toString());
	}

	/**
	 * Adiciona uma exceção, junto com o seu código, ao caminho padrão no contexto.
	 * @param context Contexto.
	 * @param responseCode Código de erro.
	 * @param msg Mensagem.
	 */
	public static void addExceptionToContext(IContext context, ServiceResponseCode responseCode, String msg) {
		IContainerItem retorno = context.addContainerItem("RETURN");
		retorno.addSimpleItem("ResponseCode", responseCode.getStringValue());
		IListItem messages = retorno.addListItem("MESSAGES");
		IContainerItem cont = messages.addContainerItem();
		cont.addSimpleItem("CODE", responseCode.getStringValue());
		cont.addSimpleItem("TEXT", msg);
	}

	/**
	 * Adiciona uma exceção ao contexto.
	 * @param context Contexto.
	 * @param e Exceção.
	 */
	public static void addExceptionToContext(IContext context, Throwable e) {
		// FATAL_ERROR is kept for any throwable that is not a BradescoServiceException, or whose
		// error code convert does not map.
		ServiceResponseCode responseCode = ServiceResponseCode.FATAL_ERROR;
		String errorCode;
		ServiceResponseCode converted;
		if (e instanceof BradescoServiceException) {
			errorCode = ((BradescoServiceException)e).getErrorCode();
			converted = ServiceResponseCode.convert(errorCode);
			responseCode = (converted != null) ? converted : responseCode;
		}
		
		addExceptionToContext(context, e, responseCode);
	}

	/**
	 * Abre um diálogo para mostrar as mensagens de erro que estão no caminho padrão do Contexto. É importante ressaltar
	 * que essas mensagens serão limpas do contexto. Caso essas mensagens sejam utilizadas em outro local, o contexto
	 * deverá ser usado antes dessa chamada.
	 * @param title Título da janela.
	 * @param context Contexto.
	 */
	public static void showErrorDialog(String title, IContext context) {
		IServiceProvider srvProvider = br.com.elnoza.core.serviceImpl.ServiceProvider.getInstance();
		// RETURN must already hold ResponseCode and MESSAGES, as written by addExceptionToContext.
		IContainerItem retorno = context.getContainerItem("RETURN");
		String responseCode = retorno.getSimpleItem("ResponseCode").getValue();
		IListItem messages = retorno.getListItem("MESSAGES");
		ServiceErrorDialog errorDialog;
		ContextNodeItem item;
		IContainerItem cont;
		// One dialog is opened per message, and all of them share the single top-level
		// ResponseCode.
		for (int i = 0; i < messages.size(); i++) {
			cont = messages.getContainerItem(i);
			errorDialog = new ServiceErrorDialog(srvProvider, responseCode,
					title, cont.getSimpleItem("CODE").getValue(), cont
							.getSimpleItem("TEXT").getValue());
			item = (ContextNodeItem) context.getContextRootItem();
			srvProvider.getWindowEngine().openDialog(item.getWrapperNode(),
					errorDialog);
		}
		// The messages are cleared after being shown so they do not appear twice. Read them before
		// this call if they are needed elsewhere.
		messages.reset();
	}

	/**
	 * Construtor default da classe.
	 */
	public ServiceUtils() {
		super();
	}

	/**
	 * Abre um diálogo para mostrar uma mensagem de erro.
	 * @param title Título da janela.
	 * @param code Código de erro.
	 * @param text Texto de erro que será apresentado.
	 */
	public static void showErrorDialog(String title, String code, String text) {
		IServiceProvider srvProvider = br.com.elnoza.core.serviceImpl.ServiceProvider.getInstance();
		ServiceErrorDialog errorDialog = new ServiceErrorDialog(srvProvider,
				ServiceResponseCode.SERVICE_ERROR.getStringValue(), title, code, text);
		// No context is passed in, so the dialog is anchored on the session context root.
		ContextNodeItem item = (ContextNodeItem) srvProvider.getContextManager().getSessionContext().getContextRootItem();
		srvProvider.getWindowEngine().openDialog(item.getWrapperNode(), errorDialog);
	}
}
