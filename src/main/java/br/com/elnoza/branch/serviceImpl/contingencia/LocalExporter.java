/*
 * Exports a batch of contingency messages into one local file. Each export call rebuilds its
 * working lists through init, checks every message's flow XML, adds a byte array for each accepted
 * message, appends copybook entries built from those messages' XML files, and writes everything
 * through ExporterUtils.exportBuilder under a timestamped name. It then passes the messages to
 * storage, grouped by the status each had before export, and drops the lists in dispose. The
 * subfolder name comes from a configuration XML file and sits in a static field shared by all
 * instances.
 */
package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.branch.contingencia.IExporter;
import br.com.elnoza.branch.contingencia.IMessageStorage;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoExportException;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoMessageStorageException;
import br.com.elnoza.branch.serviceImpl.contingencia.utils.ExporterUtils;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.StringUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;

import org.jdom.Element;

public class LocalExporter extends Exporter implements IExporter {

	/**
	 * Output entries in write order: one byte array per exported message, then the copybook
	 * entries appended after the loop.
	 */
	private List<byte[]> list;
	private List<String> listDependency;
	private List<ContingencyMessageTO> messageFather;
	private List<ContingencyMessageTO> messageDependency;
	private List<ContingencyMessageTO> messagesExportedErrorSync;
	private List<ContingencyMessageTO> messagesExportedReceived;
	/**
	 * Flow ids of exported messages, kept in insertion order with repeats dropped, so each flow's
	 * XML is fetched once.
	 */
	private LinkedHashSet<String> xmlReferences;
	private MessageStatus oldStatus;
	/**
	 * Static, so every init call overwrites it for all instances.
	 */
	private static String FOLDER;

	private IServiceProvider srvProvider = ServiceProvider.getInstance();
	private ILogManager log = ServiceProvider.getInstance().getLogManager();

	public LocalExporter() {
		init();
	}

	private void init() {

		this.list = new LinkedList<byte[]>();
		this.listDependency = new ArrayList<String>();
		this.messageFather = new ArrayList<ContingencyMessageTO>();
		this.messageDependency = new ArrayList<ContingencyMessageTO>();
		this.messagesExportedErrorSync = new ArrayList<ContingencyMessageTO>();
		this.messagesExportedReceived = new ArrayList<ContingencyMessageTO>();
		this.xmlReferences = new LinkedHashSet<String>();

		// Must run before createExportFolder, which builds its path from FOLDER.
		loadFolder();
		createExportFolder();
	}

	private void createExportFolder() {
		File expFolder = new File(this.srvProvider.getConfigurationManager()
				.getContingencyFolder()
				+ File.separator
				+ FOLDER);

		if (!(expFolder.exists())) {
			log.write(
					this,
					3,
					"Diret\u00f3rio de exporta\u00e7\u00e3o da conting\u00eancia n\u00e3o existe, portanto ser\u00e1 criado.");

			if (expFolder.mkdirs()) {
				log.write(
						this,
						3,
						"Diret\u00f3rio de exporta\u00e7\u00e3o da conting\u00eancia foi criado.");
			} else {
				log.write(
						this,
						1,
						"Diret\u00f3rio de exporta\u00e7\u00e3o da conting\u00eancia n\u00e3o pode ser criado.");
			}
		}
	}

	private void loadFolder() {

		final String configFileName = ServiceProvider.getInstance()
				.getConfigurationManager()
				.getContingencyConfigFolder()
				+ File.separator + "BradescoLocalExporterConfiguration.xml";

		Element root = ServiceProvider.getInstance().getConfigurationManager().loadDOMFile(
				configFileName);

		// JDOM getChild returns null when the folder element is absent, so a missing element
		// throws NullPointerException here.
		FOLDER = root.getChild("folder").getValue().trim();
	}

	@Override
	public List<ContingencyMessageTO> export(
			List<ContingencyMessageTO> messages) throws BradescoExportException {

		// Needed because dispose nulls every list at the end of each call; without it a second
		// export on this instance fails at the first list access.
		init();

		populateMessageLists(messages);

		if (this.messageFather != null) {

			int exportedMessages = 0;

			for (ContingencyMessageTO messageTemp : this.messageFather) {

				try {
					exportedMessages++;
					// Read before any status change below, since the grouping at the end of the
					// try depends on the earlier status.
					this.oldStatus = messageTemp.getStatus();

					// The thrown exception goes to the catch below, which logs it and continues
					// with the next message.
					if (!verifyXML(messageTemp.getFlowId())) {
						messageTemp.setStatus(MessageStatus.ERROR_EXPORT);
						throw new BradescoExportException("ERROR",
								"A mensagem n\u00e3o foi exportada. O arquivo "
										+ messageTemp.getFlowId()
										+ ".xml n\u00e3o foi encontrado.");
					}

					// If addMessageToList then fails, the status becomes ERROR_EXPORT and the flow
					// id is neither collected nor grouped.
					messageTemp.setStatus(MessageStatus.EXPORTED);
					addMessageToList(messageTemp);
					this.xmlReferences.add(messageTemp.getFlowId());

					// Messages with any other earlier status are still exported but join neither
					// storage group.
					if (this.oldStatus.equals(MessageStatus.RECEIVED)) {
						this.messagesExportedReceived.add(messageTemp);
					} else if (this.oldStatus
							.equals(MessageStatus.ERROR_SYNCHRONIZED)) {
						this.messagesExportedErrorSync.add(messageTemp);
					}

				} catch (Exception e) {
					log.write(this, 1, e.getMessage(), e);
				}

			}

			// Runs once after the loop, so the XML-derived entries always follow all message
			// entries in the file.
			this.list.addAll(getCopyBookFiles(getCryptographyKey(), getFilesXML(this.xmlReferences)));
			ExporterUtils.exportBuilder(getFileName(), this.list);
		}

		List<ContingencyMessageTO> listReturn = updateMessages(messages);

		dispose();

		return listReturn;
	}


	private void dispose() {
		this.list = null;
		this.listDependency = null;
		this.messageFather = null;
		this.messageDependency = null;
		this.messagesExportedErrorSync = null;
		this.messagesExportedReceived = null;
		this.xmlReferences = null;
	}

	/**
	 * Adds the same references, so status changes made in the loop show in the caller's list that
	 * export returns.
	 */
	private void populateMessageLists(List<ContingencyMessageTO> messages) {
		for (ContingencyMessageTO message : messages) {
			this.messageFather.add(message);
		}
	}

	private void addMessageToList(ContingencyMessageTO messageTemp) {

		try {
			this.list.add(createMessageByteArray(messageTemp));
		} catch (Exception e1) {
			log.write(this, 1, StringUtils
					.getStackTraceAsString(e1));
			messageTemp.setStatus(MessageStatus.ERROR_EXPORT);
			throw new IllegalStateException(e1);
		}

	}

	private String getFileName() {

		Date date = new Date();
		// Gives day.month.year-hour.minute.second with a four-digit year; the file goes into the
		// FOLDER subfolder that createExportFolder makes.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy-HH.mm.ss");
		String fileName = ServiceProvider.getInstance().getConfigurationManager()
				.getContingencyFolder()
				+ File.separator
				+ FOLDER
				+ File.separator
				+ sdf.format(date) + ".tf";

		return fileName;
	}

	private List<ContingencyMessageTO> updateMessages(
			List<ContingencyMessageTO> messages) {

		try {
			IMessageStorage msgSrvProvider = ContingencyServiceProvider
					.getInstance().getMessageStorage();

			// Runs in order: the earlier ERROR_SYNCHRONIZED group, then the earlier RECEIVED
			// group, then the caller's whole list with ERROR_SYNCHRONIZED.
			msgSrvProvider.updateMessages(this.messagesExportedErrorSync,
					MessageStatus.ERROR_SYNCHRONIZED);
			msgSrvProvider.updateMessages(this.messagesExportedReceived,
					MessageStatus.RECEIVED);
			msgSrvProvider.updateMessages(messages,
					MessageStatus.ERROR_SYNCHRONIZED);

		} catch (BradescoMessageStorageException e) {
			log.write(this, 1, StringUtils
					.getStackTraceAsString(e));
		}

		return messages;
	}

}
