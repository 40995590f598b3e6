package br.com.elnoza.core.aq.service.functions;

/**
 * A column of a table loaded from a host book: the field of the book and the data id of the column.
 */
public interface IColumnTable {

	/**
	 * The book field read, and the data id of the table column it fills.
	 */
	String getDescricaoBook();

	String getIdDataTable();
}
