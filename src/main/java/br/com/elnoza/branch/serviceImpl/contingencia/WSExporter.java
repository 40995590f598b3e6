/*
 * Sends contingency messages one at a time to a web service, then sends the XML files of the flows
 * it accepts. For each message whose flow XML passes verifyXML, sendMessageWS posts the message
 * bytes together with their MD5 hex digest. On acceptance the message is grouped by its current
 * status, marked EXPORTED, and its flow id is collected for sendXmlWS. The finally block in export
 * then hands both groups to the message storage.
 */
package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.branch.contingencia.IExporter;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoExportException;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoMessageStorageException;
import br.com.elnoza.branch.serviceImpl.contingencia.utils.ExporterUtils;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.MD5;
import br.com.elnoza.core.util.StringUtils;
import br.com.elnoza.wscore.Container;
import br.com.elnoza.wscore.ContingencyExporterWS;
import br.com.elnoza.wscore.ContingencyExporterWSService;
import br.com.elnoza.wscore.WSDLLocationWrapper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class WSExporter extends Exporter implements IExporter {


	
	List<ContingencyMessageTO> messages = null;

	/**
	 * Both groups are recreated at every export call, so they hold only that batch's accepted
	 * messages.
	 */
	List<ContingencyMessageTO> listReceived = null;
	List<ContingencyMessageTO> listErroSynch = null;
	
	String host = null;
	String port = null; 

	public WSExporter() {
		
	}

	public List<ContingencyMessageTO> export(List<ContingencyMessageTO> messages)
			throws BradescoExportException {
		this.messages = messages;
		listReceived = new ArrayList<ContingencyMessageTO>();
		listErroSynch= new ArrayList<ContingencyMessageTO>();
		
		
		// Read once per call and reused for every message in the batch.
		host = ExporterUtils.getHostWsdlLocation();
		port = ExporterUtils.getPortWsdlLocation();
		
		// The first failure other than IOException aborts the loop; the storage update below
		// still runs for the messages already accepted.
		try {
			for (ContingencyMessageTO cmto : messages) {
					exportMessage(cmto);
			}
		} finally {
			updateMessageStorage();
		}
		
		return messages;
	}

	private void exportMessage(ContingencyMessageTO messageExport) throws BradescoExportException {

		// New for each message, so it holds at most this message's flow id.
		LinkedHashSet<String> xmlReferences = new LinkedHashSet<String>();
		
		try {
		// A flow that fails verifyXML is skipped without an error and keeps its status.
		if (verifyXML(messageExport.getFlowId()))
			sendMessageWS(messageExport, xmlReferences);

		} catch (IOException e) {
			ServiceProvider.getInstance().getLogManager().write(
					this,
					1,
					StringUtils.getStackTraceAsString(e));
		} catch (Exception e) {
			ServiceProvider.getInstance().getLogManager().write(
					this,
					1,
					StringUtils.getStackTraceAsString(e));
			throw new BradescoExportException(e);
		}
		
		List<ContingencyXml> listContingencyXML = getFilesXML(xmlReferences);
		

		if (!xmlReferences.isEmpty()) {
			for(ContingencyXml xml : listContingencyXML){
				sendXmlWS(xml);
			}
		}

	}

	private void sendMessageWS(ContingencyMessageTO messageExport,
			LinkedHashSet<String> xmlReferences) throws BradescoExportException, FileNotFoundException, IOException {
		MD5 md5 = new MD5();

		byte[] data = createMessageByteArray(messageExport);

		md5.Init();
		md5.Update(data);

		String md5Temp = md5.asHex();

		Container container = new Container();
		container.setByteArray(data);

		WSDLLocationWrapper wsdlLocation = new WSDLLocationWrapper(host, port);
		
		// A new service client is built for each message.
		ContingencyExporterWSService service = new ContingencyExporterWSService(
				wsdlLocation);
		ContingencyExporterWS portWS = service.getContingencyExporterWSPort();

		if (portWS.contingencyExporter(container, md5Temp)) {
			// Must come before setStatus, because updateMessage sorts by the status the message
			// had before export.
			updateMessage(messageExport);
			messageExport.setStatus(MessageStatus.EXPORTED);
			xmlReferences.add(messageExport.getFlowId());
		}
	}
	
	private void updateMessage(ContingencyMessageTO cmto){
		
		// Any other status joins neither group.
		if (cmto.getStatus().equals(MessageStatus.ERROR_SYNCHRONIZED))
			listErroSynch.add(cmto);
		else if (cmto.getStatus().equals(MessageStatus.RECEIVED))
			listReceived.add(cmto);
	}
	
	private void updateMessageStorage(){
		// Storage errors are logged, not thrown, so from the finally block they don't replace an
		// export exception already propagating.
		try {
			ContingencyServiceProvider
					.getInstance()
					.getMessageStorage()
					.updateMessages(listErroSynch,MessageStatus.ERROR_SYNCHRONIZED);
			ContingencyServiceProvider
			.getInstance()
			.getMessageStorage()
			.updateMessages(listReceived,MessageStatus.RECEIVED);
		} catch (BradescoMessageStorageException e) {
			ServiceProvider.getInstance().getLogManager().write(this,
					1, e.getMessage(), e);
		}
	}

}
