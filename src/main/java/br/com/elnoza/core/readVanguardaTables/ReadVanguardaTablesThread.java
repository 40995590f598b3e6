/*
 * Copies database tables into XML files, one per table, with each column value written as trimmed
 * text. run locks on the class object, so readers in this JVM take turns. Each read opens one
 * connection to the branch server's database, writes the listed tables in order, and logs any
 * failure instead of throwing it.
 */
package br.com.elnoza.core.readVanguardaTables;

import br.com.elnoza.core.aq.service.IConfigurationManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

/**
 * Reads the Vanguarda tables named in the key VanguardaTables (comma separated) from the branch server's Vanguarda
 * database into &lt;table&gt;.xml files of the XMLManager's folder: &lt;table&gt;&lt;Linha&gt;&lt;column&gt;value...
 * Readers started one after another write the files one at a time.
 */
public class ReadVanguardaTablesThread implements Runnable {

	public void run() {
		synchronized (ReadVanguardaTablesThread.class) {
			read();
		}
	}

	private void read() {
		final ServiceProvider sp = ServiceProvider.getInstance();
		final IConfigurationManager config = sp.getConfigurationManager();
		final File folder = sp.getXMLManager().getFolder();
		folder.mkdirs();
		try {
			// Loads the jTDS driver so DriverManager can resolve the jtds URL; if the driver is
			// missing, the read ends in the catch below.
			Class.forName("net.sourceforge.jtds.jdbc.Driver");
			try (Connection conn = DriverManager.getConnection("jdbc:jtds:sqlserver://"
					+ sp.getEnvironmentManager().getBranchServerName() + ":1433/Vanguarda",
					config.getKey("VanguardaUser"), config.getKey("VanguardaPassword"))) {
				// A failure on one table leaves the loop, so later tables are skipped and files
				// already written stay; e.g. " A, B" writes A.xml then B.xml after trimming.
				for (String table : config.getKey("VanguardaTables").split(",")) {
					writeTable(conn, table.trim(), new File(folder, table.trim() + ".xml"));
					sp.getLogManager().write(this, 3, "Tabela " + table.trim() + " gravada em " + folder.getPath());
				}
			}
		} catch (Exception e) {
			sp.getLogManager().write(this, 1, "Erro ao ler as tabelas do Vanguarda", e);
		}
	}

	private void writeTable(Connection conn, String table, File file) throws Exception {
		final Element root = new Element(table);
		// Columns are read by their 1-based index up to getColumnCount; each becomes a child
		// element named by its label, and SQL nulls become empty text.
		try (Statement stm = conn.createStatement(); ResultSet rs = stm.executeQuery("select * from " + table)) {
			final ResultSetMetaData md = rs.getMetaData();
			while (rs.next()) {
				final Element linha = new Element("Linha");
				for (int i = 1; i <= md.getColumnCount(); i++) {
					final String value = rs.getString(i);
					linha.addContent(new Element(md.getColumnLabel(i)).setText(value == null ? "" : value.trim()));
				}
				root.addContent(linha);
			}
		}
		// The whole table is built in memory first, so the file is opened only after the query
		// succeeds, and any existing file is overwritten.
		try (OutputStream out = new FileOutputStream(file)) {
			new XMLOutputter(Format.getPrettyFormat()).output(new Document(root), out);
		}
	}
}
