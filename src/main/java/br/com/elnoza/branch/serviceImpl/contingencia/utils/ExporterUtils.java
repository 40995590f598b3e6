/*
 * Writes contingency export output and reads the web-service location for export. saveXML writes
 * each ContingencyXml's bytes to its own file under a directory prefix. exportBuilder passes a
 * list of message byte arrays to FileBuilder as one ExportTO. The two location getters both load
 * the exporter configuration XML from the contingency configuration folder.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.utils;

import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyXml;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.StringUtils;
import br.com.elnoza.explogic.build.FileBuilder;
import br.com.elnoza.explogic.to.ExportTO;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.jdom.Element;

public class ExporterUtils {

	/**
	 * Log manager taken once when the class loads and used by exportBuilder; the other methods
	 * fetch it from ServiceProvider again.
	 */
	private static ILogManager log = ServiceProvider.getInstance()
			.getLogManager();

	/**
	 * pathSave is joined to each file name by plain concatenation, so it must already end with a
	 * separator. A file that cannot be opened, or a write that fails, is logged, and the loop
	 * moves on to the next entry.
	 */
	public static void saveXML(String pathSave, List<ContingencyXml> listXMl) {

		FileOutputStream file = null;
		for (ContingencyXml xml : listXMl) {
			try {
				file = new FileOutputStream(pathSave + xml.getNameFile());
			} catch (FileNotFoundException e) {
				ServiceProvider
						.getInstance()
						.getLogManager()
						.write(ExporterUtils.class, 1,
								StringUtils.getStackTraceAsString(e));
				continue;
			}
			BufferedOutputStream output = new BufferedOutputStream(file);

			try {
				output.write(xml.getFileXML(), 0, xml.getFileXML().length);
				output.flush();
				output.close();

			} catch (IOException e) {
				ServiceProvider
						.getInstance()
						.getLogManager()
						.write(ExporterUtils.class, 1,
								StringUtils.getStackTraceAsString(e));
			}
		}
	}

	public static void exportBuilder(String fileName,
			List<byte[]> listMessageXml) {

		// An empty list builds nothing and creates no file.
		if (!listMessageXml.isEmpty()) {
			ExportTO expTO = new ExportTO();
			expTO.setBytes(listMessageXml);
			FileBuilder fb = new FileBuilder();
			try {
				fb.build(expTO, fileName, "rw");
			} catch (IOException e) {
				log.write(ExporterUtils.class, 1, StringUtils
						.getStackTraceAsString(e));
			}
		}
	}
	
	/**
	 * Returns the configured "host" only when "simulation" is "true" (case ignored by
	 * Boolean.valueOf). A missing file leaves simulation at "false", and a missing element gives
	 * null, which is also false; both fall back to the branch server name.
	 */
	public static String getHostWsdlLocation() {
		
		String simulation = "false";		
		String configFilePath = ServiceProvider.getInstance().getConfigurationManager().
			getContingencyConfigFolder() + File.separator + "BradescoWSExporterConfiguration.xml";

		Element root = ServiceProvider.getInstance().getConfigurationManager().loadDOMFile(configFilePath);
		
		if (root != null) {
			simulation = root.getChildText("simulation");	
		}
		
		if (Boolean.valueOf(simulation)){
			return root.getChildText("host");	
		}else{
			return ServiceProvider.getInstance().getEnvironmentManager().getBranchServerName();
		}
	}
	
	/**
	 * Returns "" when the configuration file cannot be loaded, and null when it loads but has no
	 * "port" element.
	 */
	public static String getPortWsdlLocation() {
		
		String port = "";
		String configFilePath = ServiceProvider.getInstance().getConfigurationManager().
			getContingencyConfigFolder() + File.separator + "BradescoWSExporterConfiguration.xml";

		Element root = ServiceProvider.getInstance().getConfigurationManager().loadDOMFile(configFilePath);
		
		if (root != null) {
			port = root.getChildText("port");	
		}
		
		return port;
	}
}
