package br.com.elnoza.core.contextImpl;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * The context of a dialog of an operation, over the dialog's data-service node.
 */
public class DialogContextImpl extends AbstractContext {

	/**
	 * Adds nothing to AbstractContext. Only the type marks a dialog context.
	 */
	public DialogContextImpl(IDataServiceNode node) {
		super(node);
	}
}
