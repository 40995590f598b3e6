package br.com.elnoza.core.aq.dataservice.formats;

import java.text.SimpleDateFormat;

/**
 * The format of the dates kept in the data service (dd/MM/yyyy), strict.
 */
public class DataServiceDateFormat extends SimpleDateFormat {

	private static final long serialVersionUID = 1L;

	public DataServiceDateFormat() {
		super("dd/MM/yyyy");
		// Strict: 31/02 is rejected instead of rolling over into March.
		setLenient(false);
	}
}
