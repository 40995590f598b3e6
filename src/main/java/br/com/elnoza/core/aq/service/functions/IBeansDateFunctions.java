/*
 * Declares date helpers for the date beans of a dialog. Most are overloaded for a data-service
 * node, a context node item or a plain Date.
 */
package br.com.elnoza.core.aq.service.functions;

import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.exceptions.ParseException;
import java.util.Date;

/**
 * The date helpers on the date beans of an operation's dialog.
 */
public interface IBeansDateFunctions {

	void setCurrentDayToBean(IDataServiceNode node, String beanName);

	void setCurrentDayToBean(IContextNodeItem node, String beanName);

	/**
	 * This node form declares ParseException; the context-item form does not.
	 */
	int getDaysFromToday(IDataServiceNode node, String beanName, boolean withoutWeekends) throws ParseException;

	Date getDateFromBean(IDataServiceNode node, String beanName);

	Date getDateFromBean(IContextNodeItem node, String beanName);

	int getDaysFromToday(Date date, boolean withoutWeekends);

	int getDaysFromToday(IContextNodeItem node, String beanName, boolean withoutWeekends);

	boolean isBeforeToday(IDataServiceNode node, String beanName);

	boolean isBeforeToday(Date date);

	boolean isBeforeToday(IContextNodeItem node, String beanName);

	/**
	 * Both validity checks declare BradescoBranchException.
	 */
	boolean isDateValidFromBean(IDataServiceNode node, String beanName) throws BradescoBranchException;

	boolean isDateValidFromBean(IContextNodeItem node, String beanName) throws BradescoBranchException;

	/**
	 * Takes a DB2 timestamp as a string and returns a string.
	 */
	String getTimeFromDB2Timestamp(String db2Timestamp);
}
