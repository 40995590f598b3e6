/*
 * One service on the bus: execute runs a named action against the given instance with its
 * arguments, and each action has its own description and a status that setActionStatus replaces.
 */
package br.com.elnoza.core.servicemanager;

import br.com.elnoza.core.aq.service.IService;
import br.com.elnoza.core.aq.service.status.ActionStatus;
import br.com.elnoza.core.aq.service.status.ServiceStatus;
import br.com.elnoza.core.servicemanager.enums.ServiceType;

/**
 * A service registered on the bus: its settings, state and actions.
 */
public interface IServiceFacade {

	Object execute(String action, IService serviceInstance, Object... params);

	String[] getActions();

	String getName();

	String getDescription();

	String getActionDescription(String action);

	ServiceStatus getStatus();

	boolean isStartOnLogon();

	ServiceType getType();

	ActionStatus getActionStatus(String action);

	void setActionStatus(String action, ActionStatus newStatus);

	Integer getStartPriority();
}
