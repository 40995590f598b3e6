/*
 * Declares helpers for the two-part BradescoTable. Most come in two overloads, one over a
 * data-service node and IContainerObject, one over a context node item and IContainerItem.
 */
package br.com.elnoza.core.aq.service.functions;

import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.EventException;
import java.util.Collection;

/**
 * The helpers of the old two-part BradescoTable.
 */
public interface IBeansTableFunctions {

	/**
	 * On a data-service node, delete, load-row and refresh are declared; delete and load-row
	 * declare EventException, but refresh does not.
	 */
	void deleteTable(IDataServiceNode node, String beanName) throws EventException;

	void loadRowTable(IDataServiceNode node, String beanName, int index) throws EventException;

	/**
	 * Parameters: a framework flow; the copy-out output block and its list-data key; pagination
	 * status key and command; an accumulate flag; the total-record key; a row template; table and
	 * more-data button names; the column collection. The method returns an int.
	 */
	int loadTableWithFrameworkData(IDataServiceNode node, String fluxoFrameWork, IContainerObject copyOutBlocoSaida, String copyOutListDataKey, String lastpaginationStatusKey, String forcePaginationCommand, boolean acumulateDataIntoTable, String totalRegistroKey, String templateLinha, String nomeTabela, String nomeBotaoMaisDados, Collection campos) throws EventException;

	/**
	 * Same as the previous overload, with a trailing showmessages flag.
	 */
	int loadTableWithFrameworkData(IDataServiceNode node, String fluxoFrameWork, IContainerObject copyOutBlocoSaida, String copyOutListDataKey, String lastpaginationStatusKey, String forcePaginationCommand, boolean acumulateDataIntoTable, String totalRegistroKey, String templateLinha, String nomeTabela, String nomeBotaoMaisDados, Collection campos, boolean showmessages) throws EventException;

	/**
	 * Builds an IColumnTable from a book field description and a table description.
	 */
	IColumnTable createColunaTable(String descricaoBook, String descricaoTabela);

	void refreshSelected(IDataServiceNode node, String beanName);

	/**
	 * The context-item forms of delete and load-row declare no checked exception.
	 */
	void deleteTable(IContextNodeItem node, String beanName);

	void loadRowTable(IContextNodeItem node, String beanName, int index);

	void refreshSelected(IContextNodeItem node, String beanName);

	int loadTableWithFrameworkData(IContextNodeItem node, String fluxoFrameWork, IContainerItem copyOutBlocoSaida, String copyOutListDataKey, String lastpaginationStatusKey, String forcePaginationCommand, boolean acumulateDataIntoTable, String totalRegistroKey, String templateLinha, String nomeTabela, String nomeBotaoMaisDados, Collection campos) throws EventException;

	int loadTableWithFrameworkData(IContextNodeItem node, String fluxoFrameWork, IContainerItem copyOutBlocoSaida, String copyOutListDataKey, String lastpaginationStatusKey, String forcePaginationCommand, boolean acumulateDataIntoTable, String totalRegistroKey, String templateLinha, String nomeTabela, String nomeBotaoMaisDados, Collection campos, boolean showmessages) throws EventException;
}
