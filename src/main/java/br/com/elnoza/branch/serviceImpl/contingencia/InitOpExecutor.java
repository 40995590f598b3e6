/*
 * Observer that reacts only to a contingency-launched notification and ignores all other types. It
 * blocks the notifying thread until FlatContingencyServiceProvider reports the contingency as
 * executed. It then runs the initial operations between EXECUTION_STARTED and EXECUTION_ENDED
 * notifications.
 */
package br.com.elnoza.branch.serviceImpl.contingencia;

import br.com.elnoza.core.aq.notifications.BradescoContingencyLaunchedNotification;
import br.com.elnoza.core.aq.notifications.BradescoExecuteOperationManagerNotification;
import br.com.elnoza.core.aq.notifications.BradescoNotification;
import br.com.elnoza.core.aq.notifications.IObserver;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

public class InitOpExecutor implements IObserver {

	@Override
	public void processNotification(BradescoNotification aNotification) {
		
		if ( aNotification instanceof BradescoContingencyLaunchedNotification ) {
			
			boolean hasContExecuted = false;
			
			// espera a finalização da contingência antes de executar as operações iniciais
			while (!hasContExecuted)	
				try {
					// Polls every 300 ms, reading the flag only after sleeping, so at least one
					// wait always happens. An interrupt logs and leaves the loop, and the initial
					// operations still run.
					Thread.sleep(300);
					hasContExecuted = FlatContingencyServiceProvider.getInstance().contingencyAlreadyExecuted();
				} catch (InterruptedException e) {
					ServiceProvider.getInstance().getLogManager().write(this, 1, e);
					break;
				}
			
			ServiceProvider.getInstance().getObserverManager().throwNotification(
			new BradescoExecuteOperationManagerNotification(BradescoExecuteOperationManagerNotification.ExecuteOperationManagerStatus.EXECUTION_STARTED));
	
			ServiceProvider.getInstance().getExecuteOperationManager().execInitOperations();
			
			ServiceProvider.getInstance().getObserverManager().throwNotification(
			new BradescoExecuteOperationManagerNotification(BradescoExecuteOperationManagerNotification.ExecuteOperationManagerStatus.EXECUTION_ENDED));
		}
	}

}
