package br.com.elnoza.branch.servicemanager.facade;

import br.com.elnoza.branch.servicemanager.annotations.ServiceAction;
import br.com.elnoza.branch.servicemanager.annotations.Timeout;
import br.com.elnoza.branch.servicemanager.enums.ExecutionType;
import br.com.elnoza.core.aq.service.status.ActionStatus;

import java.lang.reflect.Method;

/**
 * Uma ação de um serviço: o método, os dados das anotações ServiceAction e Timeout e o estado da ação.
 * Métodos sem ServiceAction (pre e pos) têm execução NORMAL e ficam disponíveis quando o serviço inicia.
 */
public final class ActionFacade {

	private final String serviceName;
	private final String name;
	private final Method method;
	private final ServiceAction serviceAction;
	private final Timeout timeout;
	// Indisponível até o serviço iniciar, quando passa ao estado inicial
	private volatile ActionStatus actionStatus = ActionStatus.INDISPONIVEL;

	public ActionFacade(String serviceName, String name, Method method) {
		this.serviceName = serviceName;
		this.name = name;
		this.method = method;
		// The annotation is null for methods without ServiceAction. The getters below then fall
		// back to NORMAL, DISPONIVEL and "".
		this.serviceAction = method.getAnnotation(ServiceAction.class);
		// Timeout do método; sem ele, o da classe do serviço
		Timeout methodTimeout = method.getAnnotation(Timeout.class);
		// This is the class that declares the method, so a subclass's Timeout does not apply to an
		// inherited method. The result is null when neither has a Timeout.
		this.timeout = methodTimeout != null ? methodTimeout : method.getDeclaringClass().getAnnotation(Timeout.class);
	}

	public String getName() {
		return name;
	}

	public String getServiceName() {
		return serviceName;
	}

	public Method getMethod() {
		return method;
	}

	public Timeout getTimeout() {
		return timeout;
	}

	public ExecutionType getExecutionType() {
		return serviceAction == null ? ExecutionType.NORMAL : serviceAction.executionType();
	}

	public ActionStatus getInitialStatus() {
		return serviceAction == null ? ActionStatus.DISPONIVEL : serviceAction.initialStatus();
	}

	public String getDescription() {
		return serviceAction == null ? "" : serviceAction.description();
	}

	public ActionStatus getActionStatus() {
		return actionStatus;
	}

	/**
	 * The field is volatile, so a status set on one thread is seen at once by readers on other
	 * threads.
	 */
	public void setActionStatus(ActionStatus actionStatus) {
		this.actionStatus = actionStatus;
	}

	@Override
	public String toString() {
		String toStr = "ActionFacade [Service=%s, Name=%s, Status=%s, ExecutionType=%s, Method=%s]";
		return String.format(toStr, serviceName, name, actionStatus, getExecutionType(), method.getName());
	}
}
