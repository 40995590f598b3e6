package br.com.elnoza.branch.serviceImpl.functions;

import br.com.elnoza.branch.serviceImpl.ArquitecturalActions;
import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.exceptions.EventException;
import br.com.elnoza.core.aq.notifications.BradescoEndCriticalSectionNotification;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.functions.IBeansTableFunctions;
import br.com.elnoza.core.aq.service.functions.IColumnTable;
import br.com.elnoza.core.contextImpl.items.ContainerItem;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.beans.basic.BradescoTable;
import br.com.elnoza.core.ui.beans.basic.bradescotabela.BradescoTabela;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.ListSelectionModel;

/**
 * Funcoes de tabelas implementadas no branch
 * 
 * @deprecated Classe de implementacao
 * 
 */
@Deprecated
public class BeansTableFunctions implements IBeansTableFunctions{
	
	private static final int NUMBER_ZERO = 0;
	
	
	/**
	 * This field is static, so each new instance replaces the provider used by every instance.
	 */
	private static IServiceProvider srvProvider;
	public BeansTableFunctions(IServiceProvider srvProv) {
		srvProvider = srvProv;
	}
	
	/**
	 * Exclui todas as linhas da tabela
	 * @param node
	 * @param beanName
	 * @throws EventException
	 */
	public void deleteTable(IDataServiceNode node, String beanName) throws EventException {
		
		JComponent comp = ArquitecturalActions.getBean(node, beanName);
		if (comp != null && comp instanceof BradescoTable){
			((BradescoTable)comp).deleteRows();
		}else{
			String msg = "Componente achado com nome " + beanName + " não é uma tabela";
			throw new EventException(msg);
		}
	}
	
	/**
	 * Seleciona uma linha na tabela, simulando uma selecao por tela 
	 * @param node
	 * @param beanName
	 * @param index
	 * @throws EventException
	 */
	public void loadRowTable(IDataServiceNode node, String beanName, int index) throws EventException {
		
		JComponent comp = ArquitecturalActions.getBean(node, beanName);
		if (comp != null && comp instanceof BradescoTable){
			((BradescoTable)comp).setIndexToSelect(index);
		}else if (comp != null && comp instanceof BradescoTabela){
			BradescoTabela bt = (BradescoTabela)comp;
			// For BradescoTabela, the selection is made only through the node's selection list,
			// which is reset and then given the single index. If that list is absent, nothing
			// happens and nothing is thrown.
			String nameListSelect = bt.getSelectedIndexesIds();
			if (node.getListObject(nameListSelect) != null){
				IListObject listaSelecao = node.getListObject(nameListSelect);
				listaSelecao.reset();
				listaSelecao.addSimpleObject().setIntValue(index);
			}
		}else{
			String msg = "Componente achado com nome " + beanName + " não é uma tabela";
			// Unlike deleteTable, this path logs at level 4 before throwing.
			srvProvider.getLogManager().write(this, 4, msg);
			throw new EventException(msg);
		}
	}
	
	/**
	 * Carrega dados da Bobina para uma tabela.<br>
	 * A tabela eh definida por nomeTabela, os dados sao acumulados nela caso o atributo acumulateDataIntoTable seja true.<br>
	 * O atributo nomeBotaoMaisDados define o botao que eh habilitado quando ha mais dados a paginar, caso ele seja diferente de null<br>
	 * Uma lista de objetos, representando os conteudos dos campos da linha e fonte na tabela, devem ser passados no campos<br>
	 * @param node
	 * @param fluxoFrameWork
	 * @param copyOutBlocoSaida
	 * @param copyOutListDataKey
	 * @param lastpaginationStatusKey
	 * @param forcePaginationCommand
	 * @param acumulateDataIntoTable
	 * @param totalRegistroKey
	 * @param templateLinha
	 * @param nomeTabela
	 * @param nomeBotaoMaisDados
	 * @param campos
	 * @return
	 * @throws EventException
	 */
	public int loadTableWithFrameworkData(IDataServiceNode node,
			String fluxoFrameWork, IContainerObject copyOutBlocoSaida,
			String copyOutListDataKey, String lastpaginationStatusKey,
			String forcePaginationCommand, boolean acumulateDataIntoTable,
			String totalRegistroKey, String templateLinha, String nomeTabela,
			String nomeBotaoMaisDados, Collection campos) throws EventException {
		
		return loadTableWithFrameworkData(node, fluxoFrameWork,
				copyOutBlocoSaida, copyOutListDataKey, lastpaginationStatusKey,
				forcePaginationCommand, acumulateDataIntoTable, totalRegistroKey,
				templateLinha, nomeTabela, nomeBotaoMaisDados, campos, Boolean.FALSE.booleanValue());
	}
	
	/**
	 * Carrega dados da Bobina para uma tabela.<br>
	 * A tabela eh definida por nomeTabela, os dados sao acumulados nela caso o atributo acumulateDataIntoTable seja true.<br>
	 * O atributo nomeBotaoMaisDados define o botao que eh habilitado quando ha mais dados a paginar, caso ele seja diferente de null<br>
	 * Uma lista de objetos, representando os conteudos dos campos da linha e fonte na tabela, devem ser passados no campos<br>
	 * @param node
	 * @param fluxoFrameWork
	 * @param copyOutBlocoSaida
	 * @param copyOutListDataKey
	 * @param lastpaginationStatusKey
	 * @param forcePaginationCommand
	 * @param acumulateDataIntoTable
	 * @param totalRegistroKey
	 * @param templateLinha
	 * @param nomeTabela
	 * @param nomeBotaoMaisDados
	 * @param campos
	 * @return
	 * @throws EventException
	 */
	public int loadTableWithFrameworkData(IDataServiceNode node,
			String fluxoFrameWork, IContainerObject copyOutBlocoSaida,
			String copyOutListDataKey, String lastpaginationStatusKey,
			String forcePaginationCommand, boolean acumulateDataIntoTable,
			String totalRegistroKey, String templateLinha, String nomeTabela,
			String nomeBotaoMaisDados, Collection campos, boolean showmessages) throws EventException {
		
		String listDataKey = copyOutListDataKey;
		//S = Paginacao, I = Inicial
		String paginacao = "I";
		ISimpleObject flagPagination = null;
		
		if (forcePaginationCommand != null && !"".equals(forcePaginationCommand)){
			paginacao = forcePaginationCommand;
		}else if(lastpaginationStatusKey != null && !"".equals(lastpaginationStatusKey)){
			
			// The stored flag both chooses the request and is overwritten below with the new
			// result. A true flag asks for the next page ("S"); anything else starts over ("I"). A
			// non-empty forcePaginationCommand overrides the flag, and the flag is then never read
			// or updated.
			flagPagination = node.getSimpleObject(lastpaginationStatusKey);
			
			if (flagPagination == null){
				String msg = "O dado do estado da paginação com a key \""
					+ lastpaginationStatusKey + "\" não foi achado";
				throw new EventException(msg);
			}else{
				try{
					if (flagPagination.getBooleanValue()){
						paginacao = "S";
					}
				}catch (Exception e) {
					String msg = "Valor do estado da paginação com a key \""
						+ lastpaginationStatusKey + "\" não é booleano";
					throw new EventException(msg);
				}
			}
		}
		
		// Executar Bobina
		int ret = srvProvider.getConnectionManager().executeFrameworkProcessWithPagination(fluxoFrameWork, paginacao, node, null, showmessages);
		
		// A result of 1 means more data remains. Storing it lets the next call continue paging
		// from the same key.
		if (flagPagination != null){
			flagPagination.setBooleanValue(ret == 1 ? true : false);
		}
		
		// Foi executado ok
		if (ret == 0 || ret == 1) {
			
			// Without accumulation, the old rows are deleted before the output block is checked. A
			// missing block or occurs key then leaves the table empty.
			if (!acumulateDataIntoTable){
				deleteTable(node, nomeTabela);
			}
			
			if(copyOutBlocoSaida == null){
				String msg = "Container do bloco de saida não informado";
				throw new EventException("Container do bloco de saida não informado");
			}
			
			// The occurs count, not the size of the list, decides how many records are read.
			// Example: occurs = 3 reads records 0, 1 and 2, even if the list holds 10.
			int qtdeDados = 0;
			if (totalRegistroKey == null || "".equals(totalRegistroKey)){
				String msg = "Key do dado de Occurs não informado";
				throw new EventException("Key do dado de Occurs não informado");
			}
			
			if (copyOutBlocoSaida.getSimpleObject(totalRegistroKey) == null){
				String msg = "O dado do dado de Occurs com a key \"" + totalRegistroKey + "\" não foi achado";
				throw new EventException(msg);
			}else{
				try{
					qtdeDados = copyOutBlocoSaida.getSimpleObject(totalRegistroKey).getIntValue();
				}catch (Exception e) {
					String msg = "Valor do estado da paginação com a key \""
						+ totalRegistroKey + "\" não é booleano";
					throw new EventException(msg);
				}
			}

			IContainerObject copyOutRegistro = null;
		    // The list key may be written with "/" separators and is converted to the "." form
		    // that the container lookup expects. For example, "A/B" becomes "A.B".
		    listDataKey = listDataKey.replace('/', '.');
			IListObject copyOutBobinaRegistros = 
					copyOutBlocoSaida.getListObject(listDataKey);
			ISimpleObject copyOutColuna = null;
			
			for (int i = 0; i < qtdeDados; i++) {

				copyOutRegistro = copyOutBobinaRegistros.getContainerObject(NUMBER_ZERO + i);
				
				IContainerObject rowTableData = srvProvider.getArquitecturalActions().addTableRowToDsn(node, nomeTabela);
				
				Iterator iter = campos.iterator();
				while (iter.hasNext()) {
					IColumnTable coluna = (IColumnTable) iter.next();
					// A column whose book path is not found gives null here, and the following
					// setValue then fails.
					copyOutColuna = getBookDataField(copyOutRegistro, coluna.getDescricaoBook());
					rowTableData.getSimpleObject(coluna.getIdDataTable()).setValue(copyOutColuna.getValue());
				}
			}
		}
		
		if (nomeBotaoMaisDados != null && nomeBotaoMaisDados.length() != 0){
			// The button is enabled only when the result is 1, meaning more pages exist. Any other
			// result disables it.
			srvProvider.getArquitecturalActions().setBeanAttribute(node,nomeBotaoMaisDados, "Enabled", ret == 1);
		}
		
		return ret;
	}
	
	
	/**
	 * Retorna um ISimpleObject, representando o valor de um campo do book.<br>
	 * Para obter o valor de campos dentro de grupos especificar o nome deles, separando eles com "/"
	 * @param container
	 * @param pFullPath
	 * @return
	 */
	private static ISimpleObject getBookDataField(IContainerObject container, String pFullPath){
		
		// Every segment but the last names a nested container, and the last names the field.
		// Example: "G1/G2/F" walks G1, then G2, and reads F. A missing group makes the next lookup
		// start again from the top container, since lCont falls back to it when null.
		String[] lPath = pFullPath.split("/");
		IContainerObject lCont = null;
		
		if (lPath.length == 1){
			return container.getSimpleObject(lPath[0]);
		}else{
			int i = 0;
			String lItem = null;
			
			for (i = 0; i < lPath.length - 1; i++){
				
				lItem = lPath[i];
				
				if (lCont != null){
					lCont = lCont.getContainerObject(lItem);
				}else{
					lCont = container.getContainerObject(lItem);
				}
			}
			
			if (lCont != null){
				return lCont.getSimpleObject(lPath[i]);
			}else{
				return null;
			}
		}
	}
	
	
	/**
	 * Cria uma coluna de uma tabela
	 * @param descricaoBook
	 * @param descricaoTabela
	 * @return
	 */
	public IColumnTable createColunaTable(String descricaoBook, String descricaoTabela){
		return new ColumnTable(descricaoBook, descricaoTabela);
	}
	

	
	
	public class ColumnTable implements IColumnTable{
		
		private String descricaoBook;
		private String idDataTable;
		
		public ColumnTable(String descricaoBook, String idDataTable){
			this.descricaoBook = descricaoBook;
			this.idDataTable = idDataTable;
		}
		/**
		 * @return the descricaoBook
		 */
		public String getDescricaoBook() {
			return descricaoBook;
		}
		/**
		 * @param descricaoBook the descricaoBook to set
		 */
		public void setDescricaoBook(String descricaoBook) {
			this.descricaoBook = descricaoBook;
		}
		/**
		 * @return the idDataTable
		 */
		public String getIdDataTable() {
			return idDataTable;
		}
		/**
		 * @param idDataTable the idDataTable to set
		 */
		public void setIdDataTable(String idDataTable) {
			this.idDataTable = idDataTable;
		}
		
	}

	/**
	 * Atualiza índices
	 * @param node 
	 * @param beanName
	 */
	public void refreshSelected(IDataServiceNode node, String beanName) {
		
		final long endCriticalTime = 100;
		
		// The end of critical section notice is sent before the table is looked up, so it is sent
		// even when the bean is not a table.
		ServiceProvider.getInstance().getObserverManager().throwNotification(new BradescoEndCriticalSectionNotification());
		
		JComponent comp = ArquitecturalActions.getBean(node, beanName);
		try {
			// Guardo os indices selecionados
			//depois limpa os indices selecionados e inclui no dsn novamente
			if (comp != null && comp instanceof BradescoTable){
				BradescoTable bradescoTable = (BradescoTable)comp;
				String indexNodeTabela = bradescoTable.getSelectedIndexesIds();
				// Selection mode 0 is set before the node id is checked, so the mode changes even
				// when the method then throws.
				bradescoTable.setModeloSelecRow(0);
				if ( indexNodeTabela == null || indexNodeTabela.equals("")){
					String msg = "O Id dos Índices selecionados da tabela " + beanName + " não está preenchido";
					throw new BradescoBranchException("Erro Funcional", msg );
				}
				
				IListObject selecao = node.getListObject(indexNodeTabela);
				
				trace("RefreshSelected - Inicio - Itens: "+selecao.size());
				
				// The indexes are copied out first because the same list is emptied and rebuilt
				// below. Without the copy, the selection would be lost.
				List<Integer> selecionados = new ArrayList<Integer>(); 
				for (int i=0; i< selecao.size(); i++){
					 selecionados.add(selecao.getSimpleObject(i).getIntValue());
				}
				
				clearSelected(bradescoTable);
				
				
				//Deixar o swing terminar o processamento
				try{
					// Gives the table time to process the cleared selection before the list it
					// listens to is emptied. Any exception from the sleep is ignored.
					Thread.sleep(endCriticalTime);
				}catch (Exception e) {
				}
				
				
				
				// Se tentar limpar mais de uma vez a lista na erro
				// entao tento uma vez e se der erro tento novamente aguardando um tempo.
				// Tento ate cinco vezes
				outer:
				for (int i=0; i < 5; i++){
					try{
						selecao.removeAllDataObjects();
						break outer;
					}catch (Exception ex) {
						try{
							Thread.sleep(endCriticalTime);
						}catch (Exception e) {
						}
					}
				}
				for (Integer i : selecionados) {
					selecao.addSimpleObject().setIntValue(i);
				}

				if (selecionados.size() > 0) {
					// In single selection mode, more than one saved index is rejected before any
					// row is selected.
					if (selecionados.size() > 1 && bradescoTable.getModoSelecMultiple() == ListSelectionModel.SINGLE_SELECTION) {
						String msg = "Erro no node da tabela, seleção simples não permite vários nós no DSN";
						throw new BradescoBranchException("Erro Funcional", msg );
					} else {
						
						if (bradescoTable.getModoSelecMultiple() != ListSelectionModel.SINGLE_SELECTION) {
							for (Integer i : selecionados) {
								bradescoTable.getTableDer().addRowSelectionInterval(i, i);
							}
						
						} else {
							// Single selection uses setRowSelectionInterval, which replaces any
							// selection. Multiple mode adds one interval per saved index instead.
							bradescoTable.getTableDer().setRowSelectionInterval(selecionados.get(0), selecionados.get(0));
						}
					}
				}
				waitTableGambi(selecionados, selecao);
				
				// If the list came back short, slots that read as null are refilled with the saved
				// index, as text, at the same position. Positions that do hold a value are left
				// alone.
				if (selecionados.size() != selecao.size()) {
					for (int i=0; i<selecionados.size(); i++) {
						if (selecao.getSimpleObject(i) == null) {
							selecao.addSimpleObject(i, selecionados.get(i) + "");
						}
					}
				}
				
				waitTableGambi(selecionados, selecao);
				// After the second wait, a size that still differs is the only failure reported
				// for the whole refresh.
				if (selecionados.size() != selecao.size()) {
					throw new BradescoBranchException("Erro", "Não foi possivel realizar o refresh na tabela");
				}
				
				trace("RefreshSelected - Final - Itens: "+selecao.size());
			}else{
				String msg = "Componente achado com nome " + beanName + " não é uma tabela";
				throw new EventException(msg);
			}
		} catch (IllegalArgumentException e) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, e.getMessage(), e);
			String msg = "Índice inserido no DSN não existe na tabela " + beanName;
			throw new BradescoBranchException("Erro Funcional", msg );
		} catch (Exception ex) {
			ServiceProvider.getInstance().getLogManager().write(this, 1, ex.getMessage());
			throw new BradescoBranchException("Erro DSN", ex.getMessage() );
		}
	}
	
	/**
	 * Polls until the selection list has as many entries as were saved, sleeping 100 ms per try
	 * and giving up after 5 tries (about 500 ms). It returns without throwing in both cases, so
	 * callers must compare the sizes again afterwards. An interrupted sleep ends the wait at once.
	 */
	private void waitTableGambi(List<Integer> selecionados, IListObject selecao) {
		int tentativas = 0;
		final long endCriticalTime = 100;
		
		while (selecionados.size() != selecao.size()) {
			tentativas++;
			try {
				Thread.sleep(endCriticalTime);				
			} catch (Exception ex) {
				return;
			}
			
			if (tentativas >= 5) {
				trace("Saiu pelo break");
				System.err.println("Saiu pelo break");
				break;
			}
		}

	}

	/**
	 * Limpa indices selecionados
	 * @param table
	 */
	private void clearSelected(BradescoTable table) {
		
		table.getSelectionModel().clearSelection();
	}
	
	private void trace(String msg){
		ServiceProvider.getInstance().getLogManager().write(this, 4, msg);
	}

	/**
	 * A null wrapper node is passed on as null, and the underlying table lookup then receives it.
	 */
	public void deleteTable(IContextNodeItem node, String beanName) {
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode internalNode = null;
		
		if (item.getWrapperNode() != null)
		{
			internalNode = item.getWrapperNode();
		}
		
		deleteTable(internalNode, beanName);
	}

	public void loadRowTable(IContextNodeItem node, String beanName, int index) {
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode internalNode = null;
		
		if (item.getWrapperNode() != null)
		{
			internalNode = item.getWrapperNode();
		}
		
		loadRowTable(internalNode, beanName, index);
	}

	/**
	 * This overload does nothing.
	 */
	public void refreshSelected(IContextNodeItem node, String beanName) {
	}

	public int loadTableWithFrameworkData(IContextNodeItem node,
			String fluxoFrameWork, IContainerItem copyOutBlocoSaida,
			String copyOutListDataKey, String lastpaginationStatusKey,
			String forcePaginationCommand, boolean acumulateDataIntoTable,
			String totalRegistroKey, String templateLinha, String nomeTabela,
			String nomeBotaoMaisDados, Collection campos)
			throws EventException {
		
		return loadTableWithFrameworkData(node, fluxoFrameWork,
				copyOutBlocoSaida, copyOutListDataKey, lastpaginationStatusKey,
				forcePaginationCommand, acumulateDataIntoTable, totalRegistroKey,
				templateLinha, nomeTabela, nomeBotaoMaisDados, campos, Boolean.FALSE.booleanValue());
	}

	public int loadTableWithFrameworkData(IContextNodeItem node,
			String fluxoFrameWork, IContainerItem copyOutBlocoSaida,
			String copyOutListDataKey, String lastpaginationStatusKey,
			String forcePaginationCommand, boolean acumulateDataIntoTable,
			String totalRegistroKey, String templateLinha, String nomeTabela,
			String nomeBotaoMaisDados, Collection campos, boolean showmessages)
			throws EventException {
		
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode internalNode = null;
		
		if (item.getWrapperNode() != null)
		{
			internalNode = item.getWrapperNode();
		}
		
		ContainerItem copyOutBlocoSaidaImpl = (ContainerItem) copyOutBlocoSaida;
		IContainerObject internalCopyOutBlocoSaida = null;
		
		if (copyOutBlocoSaidaImpl != null)
		{
			// The context items are unwrapped to the data service objects. A null block stays
			// null, and the call then throws once the framework call succeeds.
			internalCopyOutBlocoSaida = copyOutBlocoSaidaImpl.getWrappedObject();
		}
		
		return 	loadTableWithFrameworkData(internalNode, fluxoFrameWork,
				internalCopyOutBlocoSaida, copyOutListDataKey,
				lastpaginationStatusKey, forcePaginationCommand, 
				acumulateDataIntoTable, totalRegistroKey, templateLinha, nomeTabela,
				nomeBotaoMaisDados, campos, showmessages);
	}

}
