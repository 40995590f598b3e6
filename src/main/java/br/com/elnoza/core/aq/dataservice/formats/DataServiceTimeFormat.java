package br.com.elnoza.core.aq.dataservice.formats;

import java.text.SimpleDateFormat;

/**
 * The format of the times kept in the data service nodes: HH:mm:ss.
 */
@SuppressWarnings("serial")
public class DataServiceTimeFormat extends SimpleDateFormat {

	public DataServiceTimeFormat() {
		super("HH:mm:ss");
		// Strict: 24:00:00 or 10:61:00 fail to parse instead of rolling over.
		setLenient(false);
	}
}
