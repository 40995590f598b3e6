package br.com.elnoza.core.aq.dataservice.formats;

import java.text.SimpleDateFormat;

/**
 * The format of the dates kept in the data service nodes: dd/MM/yyyy.
 */
@SuppressWarnings("serial")
public class DataServiceDateFormat extends SimpleDateFormat {

	public DataServiceDateFormat() {
		super("dd/MM/yyyy");
		setLenient(false);
	}
}
