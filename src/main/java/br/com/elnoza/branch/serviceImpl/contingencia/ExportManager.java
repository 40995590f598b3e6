/*
 * Loads exporter implementations named in the export configuration XML into a map keyed by alias,
 * and collects stored contingency messages that still need exporting. The constructor walks every
 * child of Exporters, instantiates each Class reflectively and stores it under its Alias;
 * getExporter only looks up that map. getMessagesToExport asks the message storage from
 * ContingencyServiceProvider for RECEIVED and ERROR_SYNCHRONIZED messages and drops null entries.
 */
package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.branch.contingencia.IExportManager;
import br.com.elnoza.branch.contingencia.IExporter;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoMessageStorageException;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;

public class ExportManager implements IExportManager {

	private Map<String, IExporter> exporterMp = null;

	public ExportManager() {

		String configFilePath = ServiceProvider.getInstance()
				.getConfigurationManager()
				.getContingencyConfigFolder() + File.separator
				+ "BradescoExportConfiguration.xml";
		Element root = ServiceProvider.getInstance().getConfigurationManager()
				.loadDOMFile(configFilePath);
		Class exporterClass = null;
		IExporter objExporter = null;

		List<Element> listaElements = null;
		
		// Created before the null check, so a missing configuration root leaves an empty map and
		// getExporter returns null for every alias rather than throwing.
		exporterMp = new HashMap<String, IExporter>();
		listaElements = new ArrayList<Element>();

		
		if (root != null) {

			String className = null;
			String alias = null;

			listaElements = root.getChild("Exporters").getChildren();

			for (Element tmpNode : listaElements) {

				// With repeated aliases, HashMap.put keeps only the exporter from the last such
				// entry.
				alias = tmpNode.getChildText("Alias");

				className = tmpNode.getChildText("Class");

				// Pegando nossa classe

				try {

					exporterClass = Class.forName(className);

				} catch (ClassNotFoundException e) {
					ServiceProvider
							.getInstance()
							.getLogManager()
							.write(this, 1,
									StringUtils.getStackTraceAsString(e));
					// A class that cannot be found is skipped and the remaining exporters still
					// load.
					continue;
				}
				// Criando nossa instancia

				try {

					// Needs a public no-argument constructor; on instantiation or access failure
					// the error is logged and the alias is left out of the map.
					objExporter = (IExporter) exporterClass.newInstance();

					// Colocando em nosso mapa, identificado pelo alias
					exporterMp.put(alias, objExporter);

				} catch (InstantiationException e) {

					ServiceProvider
							.getInstance()
							.getLogManager()
							.write(this, 1,
									StringUtils.getStackTraceAsString(e));

				} catch (IllegalAccessException e) {

					ServiceProvider
							.getInstance()
							.getLogManager()
							.write(this, 1,
									StringUtils.getStackTraceAsString(e));

				}

			}


		}
	}

	@Override
	public IExporter getExporter(String alias) {

		// Returns null for any alias that was not loaded, including ones whose class failed.
		return exporterMp.get(alias);
	}

	/**
	 * Pegando as mensagens a serem exportadas
	 * 
	 * @return List<ContingencyMessageTO>
	 */
	@Override
	public List<ContingencyMessageTO> getMessagesToExport() {

		// Either failure is logged. If the first storage call throws, the list stays empty and
		// nothing is exported; if only the second call fails, the RECEIVED messages are still
		// returned, and the others stay stored for the next export.
		List<ContingencyMessageTO> messages = new ArrayList<ContingencyMessageTO>();

		try {

			messages = ContingencyServiceProvider.getInstance()
					.getMessageStorage().getMessages(MessageStatus.RECEIVED);

			// ERROR_SYNCHRONIZED messages are appended after the RECEIVED ones, so RECEIVED
			// messages come first in the result.
			messages
					.addAll(ContingencyServiceProvider.getInstance()
							.getMessageStorage()
							.getMessages(MessageStatus.ERROR_SYNCHRONIZED));

		} catch (BradescoMessageStorageException e) {

			ServiceProvider.getInstance().getLogManager()
					.write(this, 1, StringUtils.getStackTraceAsString(e));

		}

		// Removendo as mensagens nulas
		for (Iterator<ContingencyMessageTO> it = messages.iterator(); it.hasNext();) {
			// Removing through the iterator avoids the ConcurrentModificationException that
			// calling remove on the list inside a for-each would raise.
			if (it.next() == null) {
				it.remove();
			}
		}

		return messages;
	}

}
