package br.com.elnoza.stubs.exportserver;

import br.com.elnoza.core.util.MD5;
import br.com.elnoza.wscore.ContingencyExporterWS;
import br.com.elnoza.wscore.WSDLLocationWrapper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.w3c.dom.Document;

/**
 * STAND-IN for the branch server's contingency-export web service, which can't be had here. It listens on the host
 * and port of /contingencia/BradescoWSExporterConfiguration.xml (classpath) and takes the SOAP request
 * contingencyExporter(container, md5): it computes the MD5 of the container's bytes and, when it matches the one
 * sent, keeps the bytes in its folder (a file per container, yyyyMMdd-HHmmss-SSS-md5.bin) and answers true; it
 * answers false when the MD5 differs or the file can't be kept. Start: mvn -q exec:java@export-server [folder].
 */
public final class ExportServer {

	private final HttpServer httpServer;

	private final File folder;

	private ExportServer(File folder) throws Exception {
		this.folder = folder;
		final Element config = new SAXBuilder().build(
				ExportServer.class.getResourceAsStream("/contingencia/BradescoWSExporterConfiguration.xml")).getRootElement();
		httpServer = HttpServer.create(new InetSocketAddress(config.getChildTextTrim("host"),
				Integer.parseInt(config.getChildTextTrim("port"))), 0);
		httpServer.createContext(WSDLLocationWrapper.SERVICE_PATH, this::handle);
		httpServer.start();
	}

	public static ExportServer start(File folder) throws Exception {
		return new ExportServer(folder);
	}

	public void stop() {
		httpServer.stop(0);
	}

	public static void main(String[] args) throws Exception {
		final File folder = new File(args.length > 0 ? args[0] : "exportws");
		start(folder);
		System.out.println("Servico de exportacao da contingencia (stand-in) no ar; arquivos em " + folder.getAbsolutePath());
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			final Document request = parse(in.readAllBytes());
			final byte[] bytes = Base64.getDecoder().decode(text(request, "byteArray"));
			final String md5 = text(request, "arg1");
			answer(exchange, 200, String.valueOf(keep(bytes, md5)));
		} catch (Exception e) {
			answer(exchange, 500, "Requisicao invalida: " + e.getMessage());
		}
	}

	/** Keeps the bytes when their MD5 is the one given; says whether they were kept. */
	private synchronized boolean keep(byte[] bytes, String md5) {
		final MD5 digest = new MD5();
		digest.Init();
		digest.Update(bytes);
		final String computed = digest.asHex();
		if (!computed.equalsIgnoreCase(md5)) {
			System.out.println("MD5 recebido " + md5 + " difere do calculado " + computed + ": recusado");
			return false;
		}
		final File file = new File(folder,
				new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date()) + "-" + computed + ".bin");
		try {
			Files.createDirectories(folder.toPath());
			Files.write(file.toPath(), bytes);
			System.out.println("Recebido " + bytes.length + " bytes: " + file.getPath());
			return true;
		} catch (IOException | RuntimeException e) {
			System.out.println("Nao foi possivel guardar " + file.getPath() + ": " + e + ": recusado");
			return false;
		}
	}

	private static Document parse(byte[] xml) throws Exception {
		final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		return factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
	}

	private static String text(Document doc, String name) throws IOException {
		if (doc.getElementsByTagNameNS("*", name).getLength() == 0) {
			throw new IOException("sem " + name);
		}
		return doc.getElementsByTagNameNS("*", name).item(0).getTextContent().trim();
	}

	private static void answer(HttpExchange exchange, int code, String value) throws IOException {
		final String body = code != 200 ? value
				: "<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv="
						+ "\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body><ws:contingencyExporterResponse "
						+ "xmlns:ws=\"" + ContingencyExporterWS.NAMESPACE + "\"><return>" + value
						+ "</return></ws:contingencyExporterResponse></soapenv:Body></soapenv:Envelope>";
		final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", code == 200 ? "text/xml; charset=UTF-8" : "text/plain");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
