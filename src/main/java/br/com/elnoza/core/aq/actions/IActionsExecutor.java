package br.com.elnoza.core.aq.actions;

import br.com.elnoza.core.aq.exceptions.ActionIllegalArgumentNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionIllegalStateNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionNotResumableException;
import br.com.elnoza.core.aq.exceptions.ActionResumableException;
import br.com.elnoza.core.aq.exceptions.DriverNotResumableException;

/**
 * Runs the actions that triggers ask for.
 */
public interface IActionsExecutor {

	void launchAction(IActionTrigger actionTrigger) throws ActionResumableException, ActionNotResumableException,
			ActionIllegalArgumentNotResumableException, DriverNotResumableException,
			ActionIllegalStateNotResumableException;
}
