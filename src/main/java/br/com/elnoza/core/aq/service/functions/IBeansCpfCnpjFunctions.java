package br.com.elnoza.core.aq.service.functions;

import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;

/**
 * The CPF/CNPJ helpers on a person bean of an operation's dialog.
 */
public interface IBeansCpfCnpjFunctions {

	/**
	 * The same call works over a data-service node or a context node item, and both forms may
	 * throw BradescoBranchException.
	 */
	String getFormatToSendBackend(IDataServiceNode node, String beanName, String format) throws BradescoBranchException;

	String getFormatToSendBackend(IContextNodeItem node, String beanName, String format) throws BradescoBranchException;
}
