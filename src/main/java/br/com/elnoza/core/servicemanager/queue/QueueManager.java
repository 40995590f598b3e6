/*
 * Runs a service's queued tasks on one daemon thread, so tasks run one after another in submission
 * order and never keep the JVM alive. start creates the executor only once, and submitAndWait
 * needs start to have been called first.
 */
package br.com.elnoza.core.servicemanager.queue;

import br.com.elnoza.core.aq.exceptions.BradescoServiceException;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.servicemanager.enums.ServiceResponseCode;

import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One worker thread per service runs the queued actions in order; the caller waits for its own task.
 */
final class QueueManager implements IQueueManager {

	private final String serviceName;

	/**
	 * Used here only in the log line that start writes.
	 */
	private final Set<String> syncActions;

	private ExecutorService worker;

	QueueManager(String serviceName, Set<String> syncActions) {
		this.serviceName = serviceName;
		this.syncActions = syncActions;
	}

	public synchronized void start() {
		if (worker == null) {
			worker = Executors.newSingleThreadExecutor(r -> {
				// The thread's name carries the service name, so each queue's thread can be told
				// apart in thread dumps.
				final Thread thread = new Thread(r, "Fila-" + serviceName);
				thread.setDaemon(true);
				return thread;
			});
			ServiceProvider.getInstance().getLogManager().write("servicemanager", 4,
					"Fila do servi\u00e7o " + serviceName + " iniciada para as a\u00e7\u00f5es " + syncActions);
		}
	}

	public <T> T submitAndWait(QueueTask<T> task, String actionName) {
		final Future<T> future = worker.submit(task::executeTask);
		try {
			return future.get();
		} catch (ExecutionException e) {
			// An unchecked exception from the task reaches the caller unchanged; a checked cause
			// or an Error is wrapped in a BradescoServiceException with SERVICE_ERROR.
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new BradescoServiceException(ServiceResponseCode.SERVICE_ERROR.getStringValue(),
					"Erro na fila da a\u00e7\u00e3o " + actionName, e.getCause());
		} catch (InterruptedException e) {
			// Restores the interrupt flag before reporting the failure; the submitted task is not
			// cancelled and may still run.
			Thread.currentThread().interrupt();
			throw new BradescoServiceException(ServiceResponseCode.SERVICE_ERROR.getStringValue(),
					"Espera da a\u00e7\u00e3o " + actionName + " interrompida", e);
		}
	}
}
