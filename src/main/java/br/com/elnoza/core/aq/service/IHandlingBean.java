package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * Checks the beans of an operation's dialog.
 */
public interface IHandlingBean {

	/** True when a mandatory bean of the node's dialog (visible and active) is empty. */
	boolean isMandatoryFieldsEmpty(IDataServiceNode node);
}
