package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.exceptions.EventException;
import br.com.elnoza.core.beans.ProjectOperationBean;

/**
 * An operation of a project. The actions engine builds it with its ProjectOperationBean (a public constructor
 * taking it), opens its first dialog and hands it the events of its dialogs: ("dialog", dialog alias, "start" |
 * "end") when a dialog has opened or is closing, ("bean", bean name, "action") when a button of it is pressed.
 */
public interface IOperation {

	/**
	 * type is "dialog" or "bean". alias is the dialog alias or the bean name. event is "start",
	 * "end" or "action".
	 */
	void executeEvent(String type, String alias, String event, IDataServiceNode node) throws EventException;

	/**
	 * The bean the operation was constructed with.
	 */
	ProjectOperationBean getProjectOperationBean();
}
