/*
 * Session context: an AbstractContext over the session's node, typed as ISessionContext, with no
 * behavior of its own.
 */
package br.com.elnoza.core.contextImpl;

import br.com.elnoza.core.aq.context.ISessionContext;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;

/**
 * The context of the user's session.
 */
public class SessionContextImpl extends AbstractContext implements ISessionContext {

	public SessionContextImpl(IDataServiceNode node) {
		super(node);
	}
}
