package br.com.elnoza.stubs.branchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.List;

import org.h2.tools.Server;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * Stand-in for the branch server, which can't be had here. On the host BranchServerName of BradescoConfiguration.xml
 * (this machine, 127.0.0.1) it serves:
 * <ul>
 * <li>the Vanguarda database on port 1433: an H2 in-memory database (SQL Server mode) made with the user and password
 * VanguardaUser/VanguardaPassword and filled by an SQL script (default stubs/vanguarda.sql);</li>
 * <li>the web services on port WebServicePort: /network/gateway answers this machine's default gateway (from
 * /proc/net/route), /time the current time in milliseconds.</li>
 * </ul>
 * Start: mvn -q exec:java -Dexec.mainClass=br.com.elnoza.stubs.branchserver.BranchServer [-Dexec.args=script.sql]
 */
public final class BranchServer {

	private final Connection database;

	private final Server tcpServer;

	private final HttpServer httpServer;

	private BranchServer(String script) throws Exception {
		final Element config = new SAXBuilder().build(BranchServer.class.getResourceAsStream("/BradescoConfiguration.xml"))
				.getRootElement();
		final String host = config.getChildTextTrim("BranchServerName");
		System.setProperty("h2.bindAddress", host);
		database = DriverManager.getConnection("jdbc:h2:mem:Vanguarda;DB_CLOSE_DELAY=-1;MODE=MSSQLServer;"
				+ "DATABASE_TO_UPPER=FALSE;CASE_INSENSITIVE_IDENTIFIERS=TRUE", config.getChildTextTrim("VanguardaUser"),
				config.getChildTextTrim("VanguardaPassword"));
		try (PreparedStatement stm = database.prepareStatement("runscript from ?")) {
			stm.setString(1, script);
			stm.execute();
		}
		tcpServer = Server.createTcpServer("-tcpPort", "1433").start();
		httpServer = HttpServer.create(new InetSocketAddress(host,
				Integer.parseInt(config.getChildTextTrim("WebServicePort"))), 0);
		httpServer.createContext("/network/gateway", exchange -> {
			final String gateway = defaultGateway();
			answer(exchange, gateway == null ? 503 : 200, gateway == null ? "sem rota padrao" : gateway);
		});
		httpServer.createContext("/time", exchange -> answer(exchange, 200, String.valueOf(System.currentTimeMillis())));
		httpServer.start();
	}

	public static BranchServer start(String script) throws Exception {
		return new BranchServer(script);
	}

	public void stop() throws Exception {
		httpServer.stop(0);
		tcpServer.stop();
		database.createStatement().execute("shutdown");
		database.close();
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? args[0] : "stubs/vanguarda.sql");
		System.out.println("Servidor da agencia (stand-in) no ar: banco Vanguarda na porta 1433, web services.");
	}

	/** The gateway of the default route, from the kernel's table (hexadecimal, least significant byte first). */
	private static String defaultGateway() throws IOException {
		final List<String> lines = Files.readAllLines(Paths.get("/proc/net/route"));
		for (String line : lines.subList(1, lines.size())) {
			final String[] fields = line.trim().split("\\s+");
			if ("00000000".equals(fields[1])) {
				final long hex = Long.parseLong(fields[2], 16);
				return (hex & 0xff) + "." + (hex >> 8 & 0xff) + "." + (hex >> 16 & 0xff) + "." + (hex >> 24 & 0xff);
			}
		}
		return null;
	}

	private static void answer(HttpExchange exchange, int code, String body) throws IOException {
		try (InputStream in = exchange.getRequestBody()) {
			in.readAllBytes();
		}
		final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
