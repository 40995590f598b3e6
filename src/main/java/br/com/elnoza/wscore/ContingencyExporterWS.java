package br.com.elnoza.wscore;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The port of the contingency-export web service: sends a container and the MD5 (hex) of its bytes as a SOAP 1.1
 * request (operation contingencyExporter, arg0 the container with its byteArray in base64, arg1 the MD5) and gives
 * the service's answer, true when it checked and kept the bytes. A failure to reach the service or to read its
 * answer is an UncheckedIOException.
 */
public class ContingencyExporterWS {

	public static final String NAMESPACE = "http://ws.contingencia.elnoza.com.br/";

	private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	private final String endpoint;

	ContingencyExporterWS(String endpoint) {
		this.endpoint = endpoint;
	}

	public boolean contingencyExporter(Container container, String md5) {
		// Base64 holds no XML-special characters. The MD5 is put in as given, as hex, which needs
		// no escaping.
		final String request = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV + "\" xmlns:ws=\"" + NAMESPACE + "\">"
				+ "<soapenv:Body><ws:contingencyExporter>"
				+ "<arg0><byteArray>" + Base64.getEncoder().encodeToString(container.getByteArray()) + "</byteArray></arg0>"
				+ "<arg1>" + md5 + "</arg1>"
				+ "</ws:contingencyExporter></soapenv:Body></soapenv:Envelope>";
		try {
			final HttpURLConnection conn = (HttpURLConnection) new URL(endpoint).openConnection();
			try {
				// 5 s to connect and 30 s to wait for the answer. Past either, an IOException
				// follows.
				conn.setConnectTimeout(5000);
				conn.setReadTimeout(30000);
				// Must be set before the output stream is opened, as must the request properties
				// below.
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
				// SOAP 1.1 expects a SOAPAction header, here the quoted empty value.
				conn.setRequestProperty("SOAPAction", "\"\"");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(request.getBytes(StandardCharsets.UTF_8));
				}
				// Read only after the request body has been written and its stream closed.
				final int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK) {
					throw new IOException(endpoint + " respondeu " + code);
				}
				try (InputStream in = conn.getInputStream()) {
					// Anything but "true" (any case) gives false.
					return Boolean.parseBoolean(returnValue(in.readAllBytes()));
				}
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static String returnValue(byte[] response) throws IOException {
		try {
			final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// An answer with a DOCTYPE fails to parse and becomes an IOException.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			final Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(response));
			// Matched by local name in any namespace, and the first return element is taken.
			final NodeList values = doc.getElementsByTagNameNS("*", "return");
			if (values.getLength() == 0) {
				throw new IOException("Resposta sem retorno");
			}
			return values.item(0).getTextContent().trim();
		} catch (IOException e) {
			// Own IOExceptions pass through unchanged, while parser and configuration errors are
			// wrapped.
			throw e;
		} catch (Exception e) {
			throw new IOException("Resposta inv\u00e1lida do servi\u00e7o", e);
		}
	}
}
