package net.sourceforge.jtds.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the jTDS driver of the branch server's SQL Server (Vanguarda database), which can't be had here: takes
 * the address jdbc:jtds:sqlserver://host:port/database and connects to the H2 database of that name served at
 * host:port (br.com.elnoza.stubs.branchserver.BranchServer), with the same user and password.
 */
public class Driver implements java.sql.Driver {

	private static final String PREFIX = "jdbc:jtds:sqlserver://";

	static {
		try {
			DriverManager.registerDriver(new Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String address = url.substring(PREFIX.length());
		// Options after ';' in the address, such as instance or user, are dropped here, while jTDS
		// reads them as connection properties.
		if (address.indexOf(';') >= 0) {
			address = address.substring(0, address.indexOf(';'));
		}
		final int slash = address.indexOf('/');
		return new org.h2.Driver().connect("jdbc:h2:tcp://" + address.substring(0, slash) + "/mem:"
				+ address.substring(slash + 1), info);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 1;
	}

	public int getMinorVersion() {
		return 3;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
