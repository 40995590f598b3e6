package br.com.elnoza.stubs.alertserver;

import br.com.elnoza.branch.aq.alertmanager.bean.impl.BasicAlertBean;
import br.com.elnoza.branch.aq.alertmanager.bean.impl.BasicParticipantBean;
import br.com.elnoza.branch.aq.alertmanager.ws.definition.AlertManagerWSDefinition;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

import javax.xml.namespace.QName;

import org.apache.axis.Constants;
import org.apache.axis.configuration.SimpleProvider;
import org.apache.axis.encoding.TypeMapping;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.transport.http.SimpleAxisServer;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Stand-in for the branch server's alert web service, which can't be had here: an Axis 1.4 SimpleAxisServer on
 * the host and port of DinamicUrlService in ServerBranch.properties (the one in the program's properties folder,
 * else the default on the classpath), serving AlertManagerService (RPC, encoded) under the last part of the URL's
 * path, with the alert and participant beans mapped under urn:BradescoBranchAlertManagerWS as WSUtils maps them.
 * The alerts it is sent are kept in memory while it runs.
 * Start: mvn -q exec:java@alert-server
 */
public final class AlertServer {

	private final SimpleAxisServer server = new SimpleAxisServer();

	private AlertServer() throws Exception {
		final URL url = new URL(serviceUrl());
		final String path = url.getPath();
		final String name = path.substring(path.lastIndexOf('/') + 1);
		final SOAPService service = new SOAPService(new RPCProvider());
		service.setName(name);
		service.setOption("className", AlertManagerService.class.getName());
		service.setOption("allowedMethods", "*");
		service.setOption("scope", "Application");
		final TypeMapping tm = service.getTypeMappingRegistry().getOrMakeTypeMapping(Constants.URI_SOAP11_ENC);
		final QName alert = new QName(AlertManagerWSDefinition.QS_NAME, BasicAlertBean.class.getSimpleName());
		final QName participant = new QName(AlertManagerWSDefinition.QS_NAME, BasicParticipantBean.class.getSimpleName());
		tm.register(BasicAlertBean.class, alert, new BeanSerializerFactory(BasicAlertBean.class, alert),
				new BeanDeserializerFactory(BasicAlertBean.class, alert));
		tm.register(BasicParticipantBean.class, participant, new BeanSerializerFactory(BasicParticipantBean.class,
				participant), new BeanDeserializerFactory(BasicParticipantBean.class, participant));
		final SimpleProvider config = new SimpleProvider();
		config.deployService(name, service);
		server.setMyConfig(config);
		server.setServerSocket(new ServerSocket(url.getPort(), 50, InetAddress.getByName(url.getHost())));
		server.start(true);
	}

	public static AlertServer start() throws Exception {
		return new AlertServer();
	}

	public void stop() {
		server.stop();
	}

	/** DinamicUrlService, from the program's ServerBranch.properties, else from the default one. */
	static String serviceUrl() throws Exception {
		final Element config = new SAXBuilder().build(AlertServer.class.getResourceAsStream("/BradescoConfiguration.xml"))
				.getRootElement();
		final Path file = Paths.get(System.getProperty("user.home"), config.getChildTextTrim("PropertiesFolder"),
				"ServerBranch.properties");
		final Properties props = new Properties();
		try (InputStream in = Files.exists(file) ? Files.newInputStream(file)
				: AlertServer.class.getResourceAsStream("/ServerBranch.properties")) {
			props.load(in);
		}
		return props.getProperty("DinamicUrlService");
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("Servidor de alertas (stand-in) no ar: " + serviceUrl());
		Thread.currentThread().join();
	}
}
