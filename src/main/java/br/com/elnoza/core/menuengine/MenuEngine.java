package br.com.elnoza.core.menuengine;

import br.com.elnoza.core.actionsengine.ActionsEngine;
import br.com.elnoza.core.aq.service.IServiceProvider;

/**
 * Builds the menu bar and the toolbars from the menu settings.
 */
public class MenuEngine implements IMenuEngine {

	private final ActionsEngine actionsEngine;

	private final IServiceProvider srvProvider;

	public MenuEngine(ActionsEngine actionsEngine, ActionsEngine executor, IServiceProvider srvProvider) {
		this.actionsEngine = actionsEngine;
		this.srvProvider = srvProvider;
	}
}
