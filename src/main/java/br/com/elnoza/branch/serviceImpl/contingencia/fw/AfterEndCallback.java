package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.contingencia.ICallback;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.FlatContingencyServiceProvider;
import br.com.elnoza.core.aq.notifications.BradescoContingencyMenuNotification;
import br.com.elnoza.core.aq.notifications.BradescoContingencyStatusNotification;
import br.com.elnoza.core.aq.notifications.BradescoExecuteOperationManagerNotification;
import br.com.elnoza.core.aq.notifications.enums.ContingencyMenuTypes;
import br.com.elnoza.core.menuengine.MenuEngine;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

/**
 * Classe que implementa um callback para controlar a execução do framework após o fim da contingência.
 */
public class AfterEndCallback implements ICallback<Void> {

	/**
	 * Runs the return-to-online sequence in a fixed order: banner off, ONLINE menu, manual
	 * operation book, dependency cleanup, then menu revalidation.
	 */
	@Override
	public void run() {

		// Loga a entrada no fluxo
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Início AfterEndCallback."); //$NON-NLS-1$
		
		// 1. Lança notificação tirando o Banner de contingência.
		BradescoContingencyStatusNotification contingencyStatus = new BradescoContingencyStatusNotification(Boolean.FALSE, Boolean.TRUE);
		ServiceProvider.getInstance().getObserverManager().throwNotification(contingencyStatus);
		
		// 2. Lança notificação com o menu para o modo ONLINE
		BradescoContingencyMenuNotification menuNotif = new BradescoContingencyMenuNotification(ContingencyMenuTypes.ONLINE);
		ServiceProvider.getInstance().getObserverManager().throwNotification(menuNotif);
		
		// 3. Inicia o book de execução manual de operações
		if (!FlatContingencyServiceProvider.getInstance().isSyncManual()) {
			ServiceProvider.getInstance().getObserverManager()
					.throwNotification(new BradescoExecuteOperationManagerNotification(BradescoExecuteOperationManagerNotification.ExecuteOperationManagerStatus.EXECUTION_STARTED));
			ServiceProvider.getInstance().getExecuteOperationManager().execOnlineOperation();
		}
		
		// 4. Limpa todas as dependências
		ContingencyServiceProvider.getInstance().getDepManager().clearDeps();

		// 5. Finaliza a exibição do book de execução manual de operações
		if (!FlatContingencyServiceProvider.getInstance().isSyncManual()) {
			ServiceProvider.getInstance().getObserverManager()
					.throwNotification(new BradescoExecuteOperationManagerNotification(BradescoExecuteOperationManagerNotification.ExecuteOperationManagerStatus.EXECUTION_ENDED));
		}
		
		// 6. Revalida o menu
		MenuEngine.revalidateMenu();
		
		// Loga a saida do fluxo
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Fim AfterEndCallback."); //$NON-NLS-1$
		
	}

	/**
	 * Callable form of run; always returns null because the type is Void.
	 */
	@Override
	public Void call() throws Exception {
		run();
		return null;
	}
	
}
