/*
 * Reads, writes and checks dates held in a form's date fields. Each field is found by name on a
 * data node, and its data id names a simple object whose string value is formatted or parsed with
 * one shared DataServiceDateFormat. The context-item overloads cast to ContextNodeItem, unwrap its
 * node and hand off to the node overloads. Day counts compare local calendar days and can leave
 * out weekends. The provider given to the constructor is stored statically, so the most recently
 * built instance sets it for all.
 */
package br.com.elnoza.branch.serviceImpl.functions;

import br.com.elnoza.branch.serviceImpl.ArquitecturalActions;
import br.com.elnoza.core.aq.context.items.IContextNodeItem;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.dataservice.ISimpleObject;
import br.com.elnoza.core.aq.dataservice.formats.DataServiceDateFormat;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.exceptions.DataContainerException;
import br.com.elnoza.core.aq.exceptions.ParseException;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.aq.service.functions.IBeansDateFunctions;
import br.com.elnoza.core.contextImpl.items.ContextNodeItem;
import br.com.elnoza.core.ui.beans.basic.BradescoDateField;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JComponent;

public class BeansDateFunctions implements IBeansDateFunctions{

	
	private static final int NUMBER_ZERO = 0;

	private static final int NUMBER_DOIS = 2;

	private static final int NUMBER_SETE = 7;

	/**
	 * These constants multiply to 86,400,000, the milliseconds in one day, used to turn instants
	 * into day numbers.
	 */
	private static final int NUMBER_VINTE_E_QUATRO = 24;

	private static final int NUMBER_SESSENTA = 60;

	private static final int NUMBER_MIL = 1000;
	
	/**
	 * Static and overwritten by each constructor call; only getTimeFromDB2Timestamp reads it, so
	 * an instance must be built before that call.
	 */
	private static IServiceProvider srvProvider;

	/**
	 * The same format writes values in setCurrentDayToBean and reads them back in getDateFromBean
	 * and isDateValidFromBean.
	 */
	private SimpleDateFormat dateFormat = new DataServiceDateFormat();

	/**
	 * construtor
	 * 
	 * @param srvProv
	 */
	public BeansDateFunctions(IServiceProvider srvProv) {
		srvProvider = srvProv;
	}

	@Override
	public void setCurrentDayToBean(IDataServiceNode node, String beanName) {

		// Obtem o componente
		JComponent comp = ArquitecturalActions.getBean(node,beanName);
				
		// A missing bean, a bean that is not a date field, or an empty data id leaves the value
		// untouched without any error.
		if (comp != null && comp instanceof BradescoDateField) {
			// Recupera o identificador do simpleObject
			String data = ((BradescoDateField) comp).getDataId();
			if (data != null && !"".equals(data)) {
				ISimpleObject simple = node.getSimpleObject(data);
				simple.setValue(dateFormat.format(new Date()));
			}
		}

	}
	
	@Override
	public void setCurrentDayToBean (IContextNodeItem node, String beanName){
		// Only ContextNodeItem implementations pass this cast; a null item sends a null node on to
		// the overload.
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode nodeItem = null;
		if(item!=null){
			nodeItem = item.getWrapperNode();
		}
		setCurrentDayToBean(nodeItem,beanName);
	}

	@Override
	public int getDaysFromToday(IDataServiceNode node, String beanName, boolean withoutWeekends) throws ParseException {
		return getDaysFromToday(getDateFromBean(node,beanName), withoutWeekends);
	}
	
	@Override
	public Date getDateFromBean(IDataServiceNode node, String beanName) {
		
		// Obtem o componente
		JComponent comp = ArquitecturalActions.getBean(node,beanName);
		

		if (comp != null && comp instanceof BradescoDateField) {
			// Recupera o identificador do simpleObject
			String data = ((BradescoDateField) comp).getDataId();
			if (data != null && !"".equals(data)) {
				try {
					ISimpleObject simple = node.getSimpleObject(data);
	
					return dateFormat.parse(simple.getValue());
				} catch (java.text.ParseException e) {
					// Wraps the JDK parse error in the framework ParseException, keeping only its
					// message.
					throw new ParseException(e.getMessage());
				}
			}
		}
		// Reached when there is no usable date field, which is a different case from a value that
		// fails to parse.
		throw new DataContainerException();
	}
	
	@Override
	public Date getDateFromBean(IContextNodeItem node, String beanName) {
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode nodeItem = null;
		if(item!=null){
			nodeItem = item.getWrapperNode();
		}
		return getDateFromBean(nodeItem,beanName);
	}

	@Override
	public int getDaysFromToday(Date date, boolean withoutWeekends) {
		GregorianCalendar today = new GregorianCalendar();
		long todayTemp = today.getTime().getTime(); /* MilleSegundos Hoje */
		long stTemp = date.getTime(); /* MilleSegundos da Data-param */
		GregorianCalendar st = new GregorianCalendar();
		st.setTime(date);
		// Whole days since the epoch, counted from local midnights (the zone's offset added).
		todayTemp += today.getTimeZone().getOffset(todayTemp);
		stTemp += st.getTimeZone().getOffset(stTemp);
		// Integer division truncates, so an instant 1.5 days into day numbering becomes day 1 and
		// the time of day drops out.
		todayTemp = todayTemp
				/ (NUMBER_MIL * NUMBER_SESSENTA * NUMBER_SESSENTA * NUMBER_VINTE_E_QUATRO);
		stTemp = stTemp
				/ (NUMBER_MIL * NUMBER_SESSENTA * NUMBER_SESSENTA * NUMBER_VINTE_E_QUATRO);
		// Positive means the date lies ahead. For example, from Monday to the next Monday gives 7.
		int diffDays = (int) (stTemp - todayTemp);
		int numWeeks;
		int day;
		int dateParam;

		if (diffDays < NUMBER_ZERO) {
			if (withoutWeekends) {
				// Removes two days for each whole week, then fixes the partial week using
				// weekdays. For example, today Monday (2) and the date the Friday before (6) gives
				// -3, and both increments make it -1 business day.
				numWeeks = diffDays / NUMBER_SETE;
				diffDays -= numWeeks * NUMBER_DOIS;
				day = today.get(Calendar.DAY_OF_WEEK);
				dateParam = st.get(Calendar.DAY_OF_WEEK);

				if (day < dateParam) {
					diffDays++;
					if (day != Calendar.SUNDAY) {
						diffDays++;
					}
				} else if (dateParam == Calendar.SUNDAY) {
					diffDays++;
				}
			}
		} else {
			// A zero difference skips the adjustment and stays 0.
			if (diffDays > NUMBER_ZERO && withoutWeekends) {
				numWeeks = diffDays / NUMBER_SETE;
				diffDays -= numWeeks * NUMBER_DOIS;
				day = today.get(Calendar.DAY_OF_WEEK);
				dateParam = st.get(Calendar.DAY_OF_WEEK);
				// For example, today Friday (6) and the date next Monday (2) gives 3, and both
				// decrements leave 1 business day. Monday to Monday gives 7 - 2 = 5.
				if (dateParam < day) {
					diffDays--;
					if (dateParam != Calendar.SUNDAY) {
						diffDays--;
					}
				} else if (dateParam == Calendar.SATURDAY) {
					diffDays--;
				}
			}
		}
		return diffDays;
	}
	
	@Override
	public int getDaysFromToday (IContextNodeItem node, String beanName, boolean withoutWeekends){
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode nodeItem = null;
		if(item!=null){
			nodeItem = item.getWrapperNode();
		}
		return getDaysFromToday (nodeItem, beanName, withoutWeekends);
	}

	@Override
	public boolean isBeforeToday(IDataServiceNode node, String beanName) {
		try {
			return isBeforeToday(getDateFromBean(node,beanName));
		} catch (ParseException e) {
			// A date whose text fails to parse counts as not before today.
			return Boolean.FALSE;
		}
	}

	@Override
	public boolean isBeforeToday(Date date) {
		// Compares with the start of today, so a date of today is not before today.
		GregorianCalendar now = new GregorianCalendar();
		Date today = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
				now.get(Calendar.DAY_OF_MONTH)).getTime();
		// The time on the given date matters: 23:59 yesterday is before today, but 00:00 today is
		// not.
		return today.after(date);
	}
	
	@Override
	public boolean isBeforeToday (IContextNodeItem node, String beanName){
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode nodeItem = null;
		if(item!=null){
			nodeItem = item.getWrapperNode();
		}
		return isBeforeToday(nodeItem, beanName);
	}

	@Override
	public boolean isDateValidFromBean(IDataServiceNode node, String beanName) throws BradescoBranchException{

		// Obtem o componente
		JComponent comp = ArquitecturalActions.getBean(node,beanName);

		if (comp != null && comp instanceof BradescoDateField) {
			// Recupera o identificador do simpleObject
			String data = ((BradescoDateField) comp).getDataId();
			if (data != null && !"".equals(data)) {
				try {
					ISimpleObject simple = node.getSimpleObject(data);
					// The parsed date is thrown away, because only whether parsing succeeds
					// matters here.
					dateFormat.parse(simple.getValue());
					return Boolean.TRUE;
				} catch (java.text.ParseException e) {
					// The message names the data id, not the text value that was rejected.
					String msg = new StringBuilder("O formato da data ").append(data).append(", não é uma data válida").toString();
					throw new ParseException(msg);
				}
			}
		}
		// Unlike getDateFromBean, a missing or unusable date field gives false here instead of
		// throwing.
		return Boolean.FALSE;
	}
	
	@Override
	public boolean isDateValidFromBean (IContextNodeItem node, String beanName) throws BradescoBranchException {
		ContextNodeItem item = (ContextNodeItem) node;
		IDataServiceNode nodeItem = null;
		if(item!=null){
			nodeItem = item.getWrapperNode();
		}
		return isDateValidFromBean (nodeItem,beanName);
	}
	
	
	@Override
	public String getTimeFromDB2Timestamp (String db2Timestamp){
		// The conversion is handed off to the functional actions of the statically held provider.
		return srvProvider.getFunctionalActions().fromTimeStampToTime(db2Timestamp);
	}

}
