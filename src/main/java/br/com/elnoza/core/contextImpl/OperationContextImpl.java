package br.com.elnoza.core.contextImpl;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * The context of an operation, over the operation's data-service node.
 */
public class OperationContextImpl extends AbstractContext {

	/**
	 * Adds nothing to AbstractContext. Only the type marks an operation context.
	 */
	public OperationContextImpl(IDataServiceNode node) {
		super(node);
	}
}
