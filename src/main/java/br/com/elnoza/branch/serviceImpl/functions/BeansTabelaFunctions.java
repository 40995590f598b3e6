package br.com.elnoza.branch.serviceImpl.functions;

import br.com.elnoza.branch.serviceImpl.ArquitecturalActions;
import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.context.converter.IContextItemConverter;
import br.com.elnoza.core.aq.context.manager.IContextManager;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IMessageManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.functions.IBeansTabelaFunctions;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.beans.basic.bradescotabela.BradescoTabela;
import br.com.elnoza.core.ui.beans.basic.bradescotabela.BradescoTabelaModel;
import br.com.elnoza.core.ui.beans.basic.bradescotabela.ColumnConfigBean;

import javax.swing.RowSorter;

public class BeansTabelaFunctions implements IBeansTabelaFunctions{
	
	private static final String IS_NOT_CHECKBOX = "A coluna não é do tipo CheckBox.";
	private static final String ALREADY_SELECTION_COLUMN = "A tabela já possui uma coluna de seleção.";
	
	private static final String TABLE_WITH_FROZEN_COLUMNS = "A coluna não pode ser congelada pois a tabela possui colunas mescladas.";
	private static final String TABLE_IS_NOT_FREEZABLE = "A tabela não possui a propriedade para congelar colunas.";
	private static final String TABLE_ALREADY_FROZEN = "A tabela já possui uma ou mais colunas congeladas.";
	private static final String ID_NOT_FOUND = "O identificador de coluna informado é inválido.";
	private static final String COLUMN_NO_EXIST = "O índice de coluna informado não é válido.";
	private static final String COLUMN_IS_FIX = "A coluna informada está fixada, logo, não é permitido ocultá-la.";
	private static final String COLUMN_IS_VISIBLE = "A coluna já está visível.";
	private static final String COLUMN_IS_INVISIBLE = "A coluna já está invisível.";
	
	/**
	 * ValidationTreeNode
	 */
	private static final String VALIDATION_TREE_NODE = "ValidationTreeNode";

	/**
	 * The provider argument is ignored; services come from the ServiceProvider singleton.
	 */
	public BeansTabelaFunctions(IServiceProvider srvProv) {

	}
	
	/**
	 * Este método congela uma ou mais colunas mediante um índice da coluna.
	 * 
	 * Se o código for entre 1(Um) e número n, irá fixar a quantidade de colunas
	 * de acordo o valor do código. Se o código for zero, não irá fixar nenhuma
	 * coluna.
	 * 
	 * As colunas são fixadas sempre da primeira coluna em diante. 
	 * O código a seguir, inicia na primeira coluna(posição 0), 
	 * congela as duas colunas(conforme a 
	 * variável código) e efetiva a ação.
	 * Acessando:
	 * 
	 * conta.getBeansTabelaFunctions().fixColumnsByColumnIndex(context,
	 * "TABELA", codigo);
	 * 
	 * 
	 * @param context
	 *            - Contexto
	 * @param beanName
	 *            - Nome da tabela
	 * @param column
	 *            - Índice da coluna
	 * 
	 */
	@Override
	public void fixColumnsByColumnIndex(IContext context, String beanName,
			int column) {
		IDataServiceNode node = converterContextToNode(context);
		BradescoTabela table = (BradescoTabela) ArquitecturalActions.getBean(node, beanName);
		// Tables with merged (groupable) columns cannot be frozen.
		if (table.isGroupable()) {
			getMessageManager().sendErrorMessage(TABLE_WITH_FROZEN_COLUMNS);
		} else if (!table.getTabela().isAllowFixColumns()) {
			getMessageManager().sendErrorMessage(TABLE_IS_NOT_FREEZABLE);
		} else {
			// Without a frozen table yet the index is not range-checked here;
			// searchNextColumnVisible reports an out-of-range index.
			if (table.getTabelaCongelada() == null) {
				fixColumns(column, table);
			} else if (table.getTabelaCongelada().getColumnCount() > 0) {
				getMessageManager().sendErrorMessage(TABLE_ALREADY_FROZEN);
			} else {
				// The column count is checked only when a frozen table already exists but is
				// empty.
				if (column >= table.getTabela().getColumnCount()) {
					getMessageManager().sendErrorMessage(ID_NOT_FOUND);
				} else {
					fixColumns(column, table);
				}
			}
		}
	}

	/**
	 * Método que executa a ação do usuário de fixar uma coluna
	 * 
	 * @param column
	 * @param table
	 */
	private void fixColumns(int column, BradescoTabela table) {
		ColumnConfigBean nextVisibleColumn = searchNextColumnVisible(column,
				table);
		if (nextVisibleColumn != null) {
			// Only the target column is marked; fixColumnsTabela then applies the freeze.
			nextVisibleColumn.setFixed(true);
			table.getFixedTabelaManager().fixColumnsTabela();
		}
	}

	/**
	 * Método privado que identifica caso o índice informado seja referente a
	 * uma coluna invisível, e em seguida, faz com que as contagens sejam
	 * consideradas a partir da primeira coluna visível.
	 * 
	 * @param column
	 * @param table
	 * @return
	 */
	private ColumnConfigBean searchNextColumnVisible(int column, BradescoTabela table) {
		boolean indexNotFound = false;
		int countColumn = 0;
		// Each invisible column among the positions scanned pushes the target one to the right, so
		// the index counts visible columns. Example: five columns with column 1 hidden and index 2
		// requested gives column 3.
		while (countColumn <= column) {
			if (countColumn >= table.getTabela().getColumnCount()) {
				indexNotFound = true;
				// The error is reported here, so the caller only has to skip a null result.
				getMessageManager().sendErrorMessage(ID_NOT_FOUND);
				break;
			}
			if (!table.getTabela().getColumn(countColumn).isVisible()) {
				column++;
			}
			countColumn++;
		}
		if (!indexNotFound) {
			return table.getTabela().getColumn(column);
		}
		return null;
	}

	/**
	 * Este método congela uma ou mais colunas mediante um identificador da
	 * coluna.
	 * 
	 * 
	 * <pre>
	 * Se o código for entre 1(Um) e o número n, irá fixar a quantidade de colunas
	 * de acordo o valor do código. Se o código for zero, não irá fixar nenhuma
	 * coluna.
	 * </pre>
	 * 
	 * As colunas são fixadas sempre da primeira coluna em diante.
	 * 
	 * <pre>
	 * O código a seguir, inicia na primeira coluna(posição 0), 
	 * congela as duas colunas(conforme a variável código) e efetiva a ação.
	 * Acessando:
	 * 
	 * conta.getBeansTabelaFunctions().fixColumnsByColumnId(context, "TABELA", codigo);
	 * </pre>
	 * 
	 * @param context
	 *            - Contexto
	 * @param beanName
	 *            - Nome da tabela
	 * @param columnId
	 *            - Identificador da coluna
	 */
	@Override
	public void fixColumnsByColumnId(IContext context, String beanName, String columnId) {
		IDataServiceNode node = converterContextToNode(context);
		BradescoTabela table = (BradescoTabela) ArquitecturalActions.getBean(node, beanName);
		int indexColumn = ((BradescoTabelaModel) table.getTabela().getModel())
				.getIndexColumnById(columnId);

		// getIndexColumnById returns -1 for an unknown id.
		if (indexColumn == -1) {
			getMessageManager().sendErrorMessage(ID_NOT_FOUND);
		} else {
			fixColumnsByColumnIndex(context, beanName, indexColumn);
		}
	}

	/**
	 * Este método descongela todas as colunas da tabela.
	 * 
	 * <pre> 
	 * O código a seguir, 
	 * acessando:
	 * 
	 * conta.getBeansTabelaFunctions().unfixColumns(context, "TABELA");
	 * </pre>
	 * 
	 * @param context Contexto
	 * @param beanName - Nome da tabela
	 */
	@Override
	public void unfixColumns(IContext context, String beanName) {
		IDataServiceNode node = converterContextToNode(context);
		BradescoTabela table = (BradescoTabela) ArquitecturalActions.getBean(node, beanName);
		table.getFixedTabelaManager().unfixColumnsTabela();
	}

	/**
	 * Obtem o Service Provider.
	 * 
	 * @return Service Provider
	 */
	private IServiceProvider getServiceProvider() {
		return ServiceProvider.getInstance();
	}

	/**
	 * Este método esconde uma coluna.
	 * 
	 * <pre> 
	 * O formato da coluna é conforme a cadastrada no painel.
	 * originalmente, essa coluna ficará visível, mas caso o usuário desmarque a
	 * opção "visível" no painel e compile os códigos, ela ficará invisível. Em
	 * seguida, ela poderá ser exibida novamente utilizando setColumnAsVisible.
	 * O índice da coluna está relacionado a posição que ela aparecerá na tela.
	 * </pre>
	 * 
	 * Acessando
	 * 
	 * <pre> 
	 * conta.getBeansTabelaFunctions().setColumnAsInvisible(context, "TABELA", 2);
	 * </pre>
	 * 
	 * @param context - Contexto
	 * @param beanName - Nome da tabela
	 * @param indexColumn - Índice da coluna
	 */
	@Override
	public void setColumnAsInvisible(IContext context, String beanName, int indexColumn) {
		IDataServiceNode node = converterContextToNode(context);
		BradescoTabela table = (BradescoTabela) ArquitecturalActions.getBean(node, beanName);
		int qtdColunas = table.getTabela().getColumnCount();

		if (qtdColunas > 0) {
			// Only the upper bound is checked before reading the column.
			if (indexColumn <= qtdColunas - 1
					&& table.getTabela().getColumn(indexColumn) != null) {
				ColumnConfigBean coluna = table.getTabela().getColumn(indexColumn);
				// Columns that sit in the frozen table cannot be hidden.
				if (coluna.isAlreadyInFixedTable()) {
					getMessageManager().sendErrorMessage(COLUMN_IS_FIX);
					return;
				}
				if (!coluna.isVisible()) {
					getMessageManager().sendErrorMessage(COLUMN_IS_INVISIBLE);
					return;
				}
				table.getTabela().getColumn(indexColumn).setVisible(false);
			} else {
				getMessageManager().sendErrorMessage(COLUMN_NO_EXIST);
			}
		} else {
			getMessageManager().sendErrorMessage(COLUMN_NO_EXIST);
		}
	}

	/**
	 * Este método exibe uma coluna mediante seu índice. Supondo que haja cinco
	 * colunas e a terceira ('coluna 2') tenha sido ocultada, passando o índice
	 * correto, a ação será efetivada.*
	 * 
	 * <pre> 
	 * O formato da coluna é conforme a cadastrada no painel.
	 * Para ocultar, acessar:
	 * 
	 * conta.getBeansTabelaFunctions().setColumnAsInvisible(context, "TABELA", 2);
	 * 
	 * Já para exibir, acessar:
	 * 
	 * conta.getBeansTabelaFunctions().setColumnAsVisible(context, "TABELA", 2);
	 * </pre> 
	 * 
	 * @param context - Contexto
	 * @param beanName - Nome da tabela
	 * @param indexColumn - Índice da coluna
	 */
	@Override
	public void setColumnAsVisible(IContext context, String beanName, int indexColumn) {
		IDataServiceNode node = converterContextToNode(context);
		BradescoTabela table = (BradescoTabela) ArquitecturalActions.getBean(node, beanName);
		ColumnConfigBean coluna = table.getTabela().getColumn(indexColumn);
		if (coluna != null) {
			if (coluna.isAlreadyInFixedTable()) {
				// A frozen column is always shown, so it is reported as already visible.
				getMessageManager().sendErrorMessage(COLUMN_IS_VISIBLE);
				return;
			}
			if (table.getTabela().getColumn(indexColumn).isVisible()) {
				getMessageManager().sendErrorMessage(COLUMN_IS_VISIBLE);
				return;
			}
			table.getTabela().getColumn(indexColumn).setVisible(true);
		} else {
			getMessageManager().sendErrorMessage(COLUMN_NO_EXIST);
		}
	}

	/**
	 * Este método ordena uma coluna mediante seu índice. Se a coluna ainda não
	 * estiver sido ordenada, então ela será em ordem alfabética. Ao executá-la
	 * mais uma vez, ela será ordenada em ordem alfabética decrescente. Sendo
	 * assim, ao executar o método mais uma vez, ele retornará ao seu estado
	 * original.
	 * 
	 * <pre> 
	 * A coluna 2, por exemplo, será ordenada em ordem alfabética. Acessando:
	 * 
	 * conta.getBeansTabelaFunctions().orderColumn(context,  "TABELA", 2);
	 * </pre> 
	 * 
	 * @param context - Contexto
	 * @param beanName - Nome da tabela
	 * @param column - Índice da coluna
	 */
	@Override
	public void orderColumn(IContext context, String beanName, int column) {
		IDataServiceNode node = converterContextToNode(context);
		BradescoTabela table = (BradescoTabela) ArquitecturalActions.getBean(node, beanName);

		RowSorter sorter = table.getTabela().getRowSorter();
		if (sorter != null) {
			// The sorter works on model indexes while the caller passes a view position, which
			// differs once columns are moved or hidden.
			column = table.getTabela().convertColumnIndexToModel(column);
			// Each call moves the column to the next order the sorter supports, so repeated calls
			// cycle.
			sorter.toggleSortOrder(column);
		}
	}

	/**
	 * <code>selectionColumn(IContext context, String beanName, int column)</code> Seleciona a
	 * coluna do tipo CheckBox para as operções disponíveis
	 * (mudança/nova)baseando na coluna atual e checkBox ainda não marcados e
	 * referênciando através da posição de "coluna" da tabela para as operções
	 * disponíveis (mudança/nova).Usada na Tabela Normal no caso de mudança
	 * ,retira o checkBox da coluna "column" da tabela que possivelmente estava
	 * em um outra coluna marcada.Nesta operação a consistência para somente
	 * uma coluna de CHECKBOX marcado é feita a partir do controle interno das
	 * coluna CHECKBOX.
	 * 
	 * @param context
	 *            Contexto .
	 * @param beanName
	 *            Nome da tabela.
	 * @param column
	 *            O índice indicando a posição da coluna na tabela.
	 */
	@Override
	public void selectionColumn(IContext context, String beanName, int column) {
		IDataServiceNode node = converterContextToNode(context);
		BradescoTabela table = (BradescoTabela) ArquitecturalActions.getBean(node, beanName);
		try {
			ColumnConfigBean coluna = table.getTabela().getColumn(column);
			if (coluna.getType().equals(VALIDATION_TREE_NODE)) {
				if (coluna.isSelectionColumn()) {
					coluna.setSelectionColumn(false);
					// -1 means the table has no selection column.
					table.setColumnSelection(-1);
					table.setAlreadyColumnSelection(false);
				} else {
					// Only one selection column per table; a second one is refused until the first
					// is cleared.
					if (!table.isAlreadyColumnSelection()) {
						coluna.setSelectionColumn(true);
						table.setAlreadyColumnSelection(true);
					} else {
						getMessageManager().sendErrorMessage(ALREADY_SELECTION_COLUMN);
					}
				}
			} else {
				getMessageManager().sendErrorMessage(IS_NOT_CHECKBOX);
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			getMessageManager().sendErrorMessage(COLUMN_NO_EXIST);
		}
	}
	
	@Override
	public void selectionColumnByColumnId(IContext context, String beanName, String columnId) {
		IDataServiceNode node = converterContextToNode(context);
		BradescoTabela table = (BradescoTabela) ArquitecturalActions.getBean(node, beanName);
		int indexColumn = ((BradescoTabelaModel) table.getTabela().getModel()).getIndexColumnById(columnId);
		
		if (indexColumn == -1) {
			getMessageManager().sendErrorMessage(ID_NOT_FOUND);
		} else {
			selectionColumn(context, beanName, indexColumn);
		}
	}

	private IMessageManager getMessageManager() {
		IMessageManager msgMgrService = getServiceProvider().getArquitecturalActions().getMessageManager();
		return msgMgrService;
	}

	/**
	 * Define se a coluna é 'selecionável' quer dizer que a coluna responderá ao
	 * comando de selecionar linha.
	 * 
	 * @param context
	 *            Contexto
	 * @param beanName
	 *            Nome da tabela
	 * @param column
	 *            Índice da coluna
	 * @param isSelectionColumn
	 *            Indica se a coluna é de seleção
	 */
	@Override
	public void selectionColumn(IContext context, String beanName, int column,
			boolean isSelectionColumn) {

		IDataServiceNode node = converterContextToNode(context);
		BradescoTabela table = (BradescoTabela) ArquitecturalActions.getBean(node, beanName);
		// Unlike the other selectionColumn, this sets the flag with no type check and without
		// updating the table's single-selection-column state.
		ColumnConfigBean coluna = table.getTabela().getColumn(column);
		coluna.setSelectionColumn(isSelectionColumn);
	}

	/**
	 * Converte o contexto para um nó.
	 * 
	 * @param context Contexto
	 * @return Nó
	 */
	private IDataServiceNode converterContextToNode(IContext context) {
		IContextManager contextManager = getServiceProvider()
				.getContextManager();
		IContextItemConverter contextItemConverter = contextManager
				.getContextItemConverter();
		// The whole context tree is converted from its root item, so bean names are looked up from
		// the root.
		IDataServiceNode node = contextItemConverter.convertContextToNode(context.getContextRootItem());
		return node;
	}
	
}
