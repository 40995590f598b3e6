/*
 * Runs one action method by reflection on a pooled worker thread and waits for it, with an
 * optional time limit. The static executeTask builds a one-shot instance, runs it and removes the
 * execution record afterwards in a finally block. The worker records itself as the action thread,
 * takes the action's name and registers its id in the statistics before invoking the method.
 * Failures are logged and rethrown as service exceptions with a response code. On timeout the
 * worker is interrupted, given one more timeout period and then forcibly stopped.
 */
package br.com.elnoza.branch.servicemanager.executors;

import br.com.elnoza.branch.servicemanager.ServiceExecutionControl;
import br.com.elnoza.branch.servicemanager.annotations.Timeout;
import br.com.elnoza.branch.servicemanager.facade.ActionFacade;
import br.com.elnoza.core.actionsengine.operationsfactory.OperationStatistics;
import br.com.elnoza.core.aq.exceptions.BradescoServiceArgumentException;
import br.com.elnoza.core.aq.exceptions.BradescoServiceException;
import br.com.elnoza.core.aq.service.ILogManager;
import br.com.elnoza.core.aq.service.IService;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.servicemanager.enums.ServiceResponseCode;

import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeoutException;

public final class ServiceActionExecutor {
private final Object[] params;
private final IService serviceInstance;
private final ActionFacade actionFacade;
private final ILogManager log;
/**
 * One cached pool serves every instance: idle threads are reused and new ones are created on
 * demand, so concurrent actions are not capped.
 */
private static ExecutorService executor = Executors.newCachedThreadPool();
/**
 * Written by the worker when the task starts and read on the calling thread when a timeout needs
 * to stop it.
 */
private Thread actionThread;


/**
 * Captures the action, target instance and arguments for a single run; the log manager comes from
 * the global service provider.
 */
private ServiceActionExecutor(ActionFacade actionFacade,
		IService serviceInstance, Object[] params) {
		this.actionFacade = actionFacade;
		this.serviceInstance = serviceInstance;
		this.params = params;
		log = ServiceProvider.getInstance().getLogManager();
}

/**
 * Submits the action as a FutureTask and blocks the calling thread until it returns, fails or
 * times out.
 */
private Object executeTask() {
	final String actionName = actionFacade.getName();
	FutureTask<Object> internalTask = new FutureTask<Object>(new Callable<Object>(){
			@Override
			public Object call() throws Exception {
				// Recorded here rather than at submission, because only the running task knows
				// which pool thread it got.
				ServiceActionExecutor.this.actionThread = Thread.currentThread();
				// A pooled thread keeps this name after the task ends, until a later task renames
				// it.
				ServiceActionExecutor.this.actionThread.setName(actionName);
				OperationStatistics.setServiceThread(ServiceActionExecutor.this.actionFacade.getServiceName(),
						ServiceActionExecutor.this.actionFacade.getName(), Thread.currentThread().getId());
					return invokeActionMethod();
				}});
	
	Object internalResult = null;
	try {
		executor.execute(internalTask);
		Timeout actionTimeout = actionFacade.getTimeout();
		// A missing annotation or a duration of zero or less means waiting without limit; duration
		// 30 with SECONDS waits at most 30 seconds.
		if (actionTimeout != null && actionTimeout.duration() > 0) {
			internalResult = internalTask.get(actionTimeout.duration(), actionTimeout.timeUnit());
		} else {
			internalResult = internalTask.get();
		}
	} catch (InterruptedException e) {
		// The caller was interrupted while waiting; the task itself is not cancelled here and
		// keeps running.
		String errorMsg = new StringBuilder("Execução interrompida na thread da ação: ").append(actionName).toString();
    	log.write("servicemanager", 1, errorMsg, e);
    	throw new BradescoServiceException(ServiceResponseCode.SERVICE_ERROR.getStringValue(), errorMsg, e);
	} catch (ExecutionException e) {
		String errorMsg = new StringBuilder("Ocorreu um erro funcional durante a execução da ação: ").append(actionName).toString();
		// Exceptions from invokeActionMethod arrive wrapped here, and their cause is a service
		// exception already logged there, so it is logged again and wrapped once more.
		log.write("servicemanager", 1, errorMsg, e.getCause());
		throw new BradescoServiceException(ServiceResponseCode.SERVICE_ERROR.getStringValue(), e.getMessage(), e.getCause());
	} catch (TimeoutException e) {
		String errorMsg = new StringBuilder("Ocorreu um timeout durante a execução da thread da ação: ").append(actionName).toString();
		log.write("servicemanager", 1, errorMsg, e);
		// The worker is dealt with before the caller gets the exception, which carries FATAL_ERROR
		// instead of SERVICE_ERROR.
		stopActionThread(e);
		throw new BradescoServiceException(ServiceResponseCode.FATAL_ERROR.getStringValue(), errorMsg, e);
	}
	return internalResult;
}

/**
 * Interrupts the action thread; if the flag is still set and the thread is alive, it is stopped.
 */
private void stopActionThread(TimeoutException e) {
	actionThread.interrupt();
	// Only reached after a timed get, so the annotation is present with a positive duration; the
	// grace period equals it, so 5 SECONDS gives a 5000 ms join.
	Timeout actionTimeout = actionFacade.getTimeout();
	try {
		// grace period for the action to honour the interrupt
		actionThread.join(actionTimeout.timeUnit().toMillis(actionTimeout.duration()));
	} catch (InterruptedException ie) {
		// Restores the caller's interrupt flag so code further up can see it; the stop check below
		// still runs.
		Thread.currentThread().interrupt();
	}
	// A worker that caught InterruptedException or called Thread.interrupted has cleared its flag
	// and is left running.
	if (actionThread.isInterrupted() && actionThread.isAlive()) {
		// the thread ignored the interrupt, so it is forcibly stopped
		actionThread.stop();
	}
}

/**
 * Calls the reflected method on the service instance with the stored arguments, logging before and
 * after, and turns reflection failures into service exceptions.
 */
private Object invokeActionMethod() {
    Object result;
	String actionName = actionFacade.getName();
	log.write("servicemanager", 4, new StringBuilder("Executando o método: ").append(actionName).toString()); 
	try {
    	result = actionFacade.getMethod().invoke(serviceInstance, params);
	} catch (IllegalArgumentException e) {
		String errorMsg = "Foi passado um argumento ilegal ou inapropriado para o método da ação %s: '%s'."; 
		String formatedMsg = String.format(errorMsg, actionName, e.getMessage());
		log.write("servicemanager", 1, formatedMsg, e);
		throw new BradescoServiceArgumentException(ServiceResponseCode.STRUCTURAL_ERROR.getStringValue(), formatedMsg, e);
	} catch (IllegalAccessException e) {
		String errorMsg = new StringBuilder("Acesso não permitido ao método da ação: ").append(actionName).toString();
		log.write("servicemanager", 1, errorMsg, e);
		throw new BradescoServiceException(ServiceResponseCode.STRUCTURAL_ERROR.getStringValue(), errorMsg, e);
	} catch (InvocationTargetException e) {
		// The action itself threw; its own exception, not the reflection wrapper, goes into the
		// message, the log and the rethrown exception.
		String errorMsg = "O seguinte erro funcional ocorreu durante a execução da ação %s: '%s'."; 
		String formatedMsg = String.format(errorMsg, actionName, e.getCause());
		log.write("servicemanager", 1, formatedMsg, e.getCause());
		throw new BradescoServiceException(ServiceResponseCode.SERVICE_ERROR.getStringValue(), formatedMsg, e.getCause());
	}
    log.write("servicemanager", 4, new StringBuilder("Execução finalizada do método: ").append(actionName).toString()); 
	return result;
}

/**
 * One instance per call, so its fields are never shared between runs.
 */
public static Object executeTask
				(final ActionFacade actionFacade,
				IService serviceInstance, Object[] params) {
	Object taskResult = null;
	try {
		taskResult = new ServiceActionExecutor(actionFacade, serviceInstance, params).executeTask(); 
	} finally {
		// Runs whether the action returns, fails or times out.
		ServiceExecutionControl.removeExecution();
	}
	return taskResult;
}
}
