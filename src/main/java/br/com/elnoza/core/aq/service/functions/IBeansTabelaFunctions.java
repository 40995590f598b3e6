/*
 * Declares column helpers for a BradescoTabela named by beanName in the given context. Columns are
 * addressed by index or by column id.
 */
package br.com.elnoza.core.aq.service.functions;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.ui.beans.basic.bradescotabela.BradescoTabela;

/**
 * The column helpers (fixed, hidden, ordered, selection columns) of a BradescoTabela.
 */
public interface IBeansTabelaFunctions {

	void fixColumnsByColumnIndex(IContext context, String beanName, int column);

	void fixColumnsByColumnId(IContext context, String beanName, String columnId);

	void unfixColumns(IContext context, String beanName);

	void setColumnAsInvisible(IContext context, String beanName, int indexColumn);

	void setColumnAsVisible(IContext context, String beanName, int indexColumn);

	void orderColumn(IContext context, String beanName, int column);

	void selectionColumn(IContext context, String beanName, int column);

	void selectionColumnByColumnId(IContext context, String beanName, String columnId);

	/**
	 * The explicit flag sets whether the column is a selection column; the three-argument form
	 * takes no flag.
	 */
	void selectionColumn(IContext context, String beanName, int column, boolean isSelectionColumn);
}
