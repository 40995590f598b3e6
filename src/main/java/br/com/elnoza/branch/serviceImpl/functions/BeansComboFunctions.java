/*
 * Fills a pair of description and value lists in a data node from paged results of a framework
 * flow, and switches the lookup table of a named combo, text-field or list bean. The fill loop
 * calls the connection manager through the shared service provider, reads a record count and a
 * record list from the output container, then appends descriptions to one list and the matching
 * codes to the other at the same positions. The shorter overloads pass no sort flag, so they never
 * sort; the ones taking context items unwrap them first and delegate to the data-service versions.
 */
package br.com.elnoza.branch.serviceImpl.functions;

import br.com.elnoza.branch.serviceImpl.ArquitecturalActions;
import br.com.elnoza.core.aq.context.items.IContainerItem;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.IListObject;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.aq.exceptions.EventException;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.functions.IBeansComboFunctions;
import br.com.elnoza.core.contextImpl.items.ContainerItem;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.contextImpl.manager.ContextUtils;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.beans.basic.BradescoTVCombo;
import br.com.elnoza.core.ui.beans.basic.BradescoTVList;
import br.com.elnoza.core.ui.beans.basic.BradescoTVTextField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JComponent;

public class BeansComboFunctions implements IBeansComboFunctions {

	/**
	 * Static, so every instance shares it and each constructor call replaces it;
	 * fillComboFromFrameworkOnline uses whichever provider was set last.
	 */
	private static IServiceProvider srvProvider;


	public BeansComboFunctions(IServiceProvider srvProv) {
		srvProvider = srvProv;
	}


	/**
	 * Does nothing if the node is null or the bean name or table value is null or blank; a bean of
	 * any type other than the three handled here is left unchanged.
	 */
	public void changeTableValue(IDataServiceNode node, String beanName, String tableValue) {
		if (node != null && beanName != null && !"".equals(beanName.trim()) && tableValue != null
				&& !"".equals(tableValue.trim())) {
			JComponent component = ArquitecturalActions.getBean(node, beanName);

			if (component instanceof BradescoTVCombo) {
				BradescoTVCombo combo = (BradescoTVCombo) component;
				combo.setValueTable(tableValue);
			} else if (component instanceof BradescoTVTextField) {
				BradescoTVTextField combo = (BradescoTVTextField) component;
				combo.setValueTable(tableValue);
			} else if (component instanceof BradescoTVList) {
				BradescoTVList combo = (BradescoTVList) component;
				combo.setTableId(tableValue);
			}
		}
	}

	public void fillComboFromFrameworkOnline(IDataServiceNode node, IContainerObject copyOutBlocoSaida,
			String fluxoFrameWork, String listDataSourceKey, String totalRegistroKey, String nomeListaDescricao,
			String nomeListaValor, String campoDescricaoBook, String campoCodigoBook, boolean acumulateData,
			boolean loadMeanWhileHaveData, boolean blankItem, String lastpaginationStatusKey,
			String forcePaginationCommand, boolean ordenar) throws EventException {

		// Working copy of blankItem, cleared after the first data pass so later pages never add
		// another blank entry.
		boolean auxBalnkItem = blankItem;
		String paginacao = "I";
		ISimpleObject flagPagination = null;

		// A non-blank forcePaginationCommand wins; otherwise a pagination flag that reads true
		// switches the first call from "I" to "S"; with neither, "I" is sent.
		if (forcePaginationCommand != null && !"".equals(forcePaginationCommand)) {
			paginacao = forcePaginationCommand;
		} else if (lastpaginationStatusKey != null && !"".equals(lastpaginationStatusKey)) {
			flagPagination = node.getSimpleObject(lastpaginationStatusKey);

			if (flagPagination == null) {
				StringBuilder msg = new StringBuilder();
				msg.append("O dado do estado da paginação com a key \"");
				msg.append(lastpaginationStatusKey);
				msg.append("\" não foi achado");
				throw new EventException(msg.toString());
			}

			// Any failure reading the flag as a boolean becomes an EventException naming the key.
			try {
				if (flagPagination.getBooleanValue()) {
					paginacao = "S";
				}
			} catch (Exception e) {
				StringBuilder msg = new StringBuilder();
				msg.append("Valor do estado da paginação com a key \"");
				msg.append(lastpaginationStatusKey);
				msg.append("\" não é booleano");
				throw new EventException(msg.toString());
			}
		}
		int ret = 1;
		boolean continueAccessMainframe = Boolean.TRUE;
		int counterToMainframe = 0;

		while (continueAccessMainframe && counterToMainframe > -1) {

			// The counter is set to -1 before the call, so with loadMeanWhileHaveData false the
			// loop runs exactly once; otherwise it repeats while the framework returns 1.
			if (!loadMeanWhileHaveData) {
				counterToMainframe = -1;
			}

			ret = srvProvider.getConnectionManager().executeFrameworkProcessWithPagination(fluxoFrameWork, paginacao,
					node, null, false);
			// Only return code 1 asks for another page; any other code ends the loop after this
			// pass.
			continueAccessMainframe = (ret == 1);

			counterToMainframe = ret == 1 ? counterToMainframe++ : -1;

			if (flagPagination != null) {
				// Stores whether more pages remain, so a later call with the same key starts with
				// "S".
				flagPagination.setBooleanValue(ret == 1);
			}

			if (continueAccessMainframe) {
				paginacao = "S";
			}

			// Codes 0 and 1 both carry data; the output container and keys are checked only here,
			// after the framework call has already run.
			if ((ret == 0) || (ret == 1)) {

				if (copyOutBlocoSaida == null) {
					throw new EventException("Container do bloco de saida não informado");
				}

				int qtdeDados = 0;

				if (totalRegistroKey == null || "".equals(totalRegistroKey)) {
					throw new EventException("Key do dado de Occurs não informado");
				}

				if (copyOutBlocoSaida.getSimpleObject(totalRegistroKey) == null) {
					StringBuilder msg = new StringBuilder();
					msg.append("O dado do dado de Occurs com a key \"");
					msg.append(totalRegistroKey);
					msg.append("\" não foi achado");
					throw new EventException(msg.toString());
				}

				// The count key must hold an integer; it, not the size of the record list, decides
				// how many records are read.
				try {
					qtdeDados = copyOutBlocoSaida.getSimpleObject(totalRegistroKey).getIntValue();
				} catch (Exception e) {
					StringBuilder msg = new StringBuilder();
					msg.append("Valor do estado da paginação com a key \"");
					msg.append(totalRegistroKey);
					msg.append("\" não é Entero");
					throw new EventException(msg.toString());
				}

				IListObject listaRegistro = copyOutBlocoSaida.getListObject(listDataSourceKey);

				if (listaRegistro == null) {
					throw new EventException("A key la lista " + listDataSourceKey
							+ " não foi achada no container " + copyOutBlocoSaida.getFullKey() + ".");
				}

				// Codes are found by description, so records sharing a description all get the
				// code of the last one read while each still adds its own entry: A→1 then A→2
				// gives entries A, A with codes 2, 2.
				Map<String, String> listaOrdenadaId = new HashMap<String, String>();
				ArrayList<String> listaOrdenadaDesc = new ArrayList<String>();

				for (int i = 0; i < qtdeDados; i++) {
					listaOrdenadaId.put(listaRegistro.getContainerObject(i).getSimpleObject(campoDescricaoBook)
							.getValue(), listaRegistro.getContainerObject(i).getSimpleObject(campoCodigoBook)
							.getValue());
					listaOrdenadaDesc.add(listaRegistro.getContainerObject(i).getSimpleObject(campoDescricaoBook)
							.getValue());
				}
				// Sorting reorders only the descriptions; codes are looked up by description
				// below, so each pair stays aligned.
				if (ordenar) {
					Collections.sort(listaOrdenadaDesc);
				}

				IListObject listObject = node.getListObject(nomeListaDescricao);

				if (listObject == null) {
					throw new EventException(
							"A key la lista de descrição " + nomeListaDescricao + " não foi achada.");
				}

				listObject.getParentDataObject();

				// A blank entry goes first only when blankItem is set and the list is still empty;
				// the same check on the value list keeps both lists the same length.
				if (auxBalnkItem && listObject.size() == 0) {
					listObject.addSimpleObject().setValue("");
				}
				for (String desc : listaOrdenadaDesc) {
					listObject.addSimpleObject().setValue(desc);
				}

				listObject = node.getListObject(nomeListaValor);

				if (listObject == null) {
					throw new EventException("A key la lista de valor " + nomeListaValor + " não foi achada.");
				}
				if (auxBalnkItem && listObject.size() == 0) {
					listObject.addSimpleObject().setValue("");
				}

				auxBalnkItem = false;
				for (String desc : listaOrdenadaDesc) {
					listObject.addSimpleObject().setValue(listaOrdenadaId.get(desc));
				}
			} else {
				// Code 6 is logged as an expired session, code 8 is ignored silently, and any
				// other code is logged as uncontrolled; none of them throws, and the loop stops
				// because continueAccessMainframe is false.
				if (ret == 8 || ret == 6) {
					if (ret == 6)
						ServiceProvider.getInstance().getLogManager()
								.write(this, 1, "Erro <" + ret + "> sessão expirada");
				} else
					ServiceProvider.getInstance().getLogManager()
							.write(this, 1,
									"Erro <" + ret + "> não controlado foi retornado pelo Framework");
			}
		}
	}

	public void fillComboFromFrameworkOnline(IDataServiceNode node, IContainerObject copyOutBlocoSaida,
			String fluxoFrameWork, String listDataSourceKey, String totalRegistroKey, String nomeListaDescricao,
			String nomeListaValor, String campoDescricaoBook, String campoCodigoBook, boolean acumulateData,
			boolean loadMeanWhileHaveData, boolean blankItem, String lastpaginationStatusKey,
			String forcePaginationCommand) throws EventException {
		// Same fill without sorting.
		fillComboFromFrameworkOnline(node, copyOutBlocoSaida, fluxoFrameWork, listDataSourceKey, totalRegistroKey,
				nomeListaDescricao, nomeListaValor, campoDescricaoBook, campoCodigoBook, acumulateData,
				loadMeanWhileHaveData, blankItem, lastpaginationStatusKey, forcePaginationCommand, false);
	}

	public void changeTableValue(IContextNodeItem node, String beanName, String tableValue) {
		// Unwraps the context node to its data-service node, if one exists, and delegates.
		changeTableValue(ContextUtils.getWrapperNodeIfExist(node), beanName, tableValue);
	}

	public void fillComboFromFrameworkOnline(IContextNodeItem node, IContainerItem copyOutBlocoSaida,
			String fluxoFrameWork, String listDataSourceKey, String totalRegistroKey, String nomeListaDescricao,
			String nomeListaValor, String campoDescricaoBook, String campoCodigoBook, boolean acumulateData,
			boolean loadMeanWhileHaveData, boolean blankItem, String lastpaginationStatusKey,
			String forcePaginationCommand) throws EventException {
		// Casts to the concrete item classes, so any other implementation raises
		// ClassCastException; a null node or container is passed on as null.
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode internalNode = null;

		if (item != null) {
			internalNode = item.getWrapperNode();
		}
		ContainerItem containerItem = (ContainerItem) copyOutBlocoSaida;
		IContainerObject contObj = null;

		if (containerItem != null) {
			contObj = containerItem.getWrappedObject();
		}

		fillComboFromFrameworkOnline(internalNode, contObj, fluxoFrameWork, listDataSourceKey,
				totalRegistroKey, nomeListaDescricao, nomeListaValor, campoDescricaoBook, campoCodigoBook,
				acumulateData, loadMeanWhileHaveData, blankItem, lastpaginationStatusKey, forcePaginationCommand, false);
	}

}
