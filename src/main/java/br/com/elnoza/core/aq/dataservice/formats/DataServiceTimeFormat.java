package br.com.elnoza.core.aq.dataservice.formats;

import java.text.SimpleDateFormat;

/**
 * The format of the times kept in the data service (HH:mm:ss), strict.
 */
public class DataServiceTimeFormat extends SimpleDateFormat {

	private static final long serialVersionUID = 1L;

	public DataServiceTimeFormat() {
		super("HH:mm:ss");
		setLenient(false);
	}
}
