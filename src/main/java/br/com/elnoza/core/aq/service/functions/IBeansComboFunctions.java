/*
 * Declares combo helpers for an operation's dialog. Most come in two overloads, one over a
 * data-service node with an IContainerObject output block and one over a context node item with an
 * IContainerItem.
 */
package br.com.elnoza.core.aq.service.functions;

import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.EventException;

/**
 * The combo and list helpers that operations call on their dialog's beans.
 */
public interface IBeansComboFunctions {

	/**
	 * Sets a table value on the bean of the given name in the node.
	 */
	void changeTableValue(IDataServiceNode node, String beanName, String tableValue);

	/**
	 * Parameters: a framework flow; the copy-out output block; keys for the list data source and
	 * record total; description and value list names; the book's description and code fields;
	 * accumulate, load-while-data and blank-item flags; pagination status key and command. The
	 * trailing ordenar flag sets this overload apart from the next one.
	 */
	void fillComboFromFrameworkOnline(IDataServiceNode node, IContainerObject copyOutBlocoSaida, String fluxoFrameWork, String listDataSourceKey, String totalRegistroKey, String nomeListaDescricao, String nomeListaValor, String campoDescricaoBook, String campoCodigoBook, boolean acumulateData, boolean loadMeanWhileHaveData, boolean blankItem, String lastpaginationStatusKey, String forcePaginationCommand, boolean ordenar) throws EventException;

	void fillComboFromFrameworkOnline(IDataServiceNode node, IContainerObject copyOutBlocoSaida, String fluxoFrameWork, String listDataSourceKey, String totalRegistroKey, String nomeListaDescricao, String nomeListaValor, String campoDescricaoBook, String campoCodigoBook, boolean acumulateData, boolean loadMeanWhileHaveData, boolean blankItem, String lastpaginationStatusKey, String forcePaginationCommand) throws EventException;

	void changeTableValue(IContextNodeItem node, String beanName, String tableValue);

	/**
	 * The context-item form has no overload with the ordenar flag.
	 */
	void fillComboFromFrameworkOnline(IContextNodeItem node, IContainerItem copyOutBlocoSaida, String fluxoFrameWork, String listDataSourceKey, String totalRegistroKey, String nomeListaDescricao, String nomeListaValor, String campoDescricaoBook, String campoCodigoBook, boolean acumulateData, boolean loadMeanWhileHaveData, boolean blankItem, String lastpaginationStatusKey, String forcePaginationCommand) throws EventException;
}
