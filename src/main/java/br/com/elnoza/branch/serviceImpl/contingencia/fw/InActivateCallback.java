/*
 * Switches the terminal into offline contingency mode when called through either run or call. It
 * broadcasts a series of notifications through the shared observer manager in a fixed order:
 * front-end state off, contingency status, offline contingency menu, a menu refresh, and the
 * bracketed offline operation run. It also warns the operator with a modal dialog unless the
 * pinpad is blocked. call simply delegates to run so the same work can be submitted where a
 * Callable is expected.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.contingencia.ICallback;
import br.com.elnoza.core.aq.notifications.BradescoContingencyMenuNotification;
import br.com.elnoza.core.aq.notifications.BradescoContingencyStatusNotification;
import br.com.elnoza.core.aq.notifications.BradescoExecuteOperationManagerNotification;
import br.com.elnoza.core.aq.notifications.BradescoFWStateChangeNotification;
import br.com.elnoza.core.aq.notifications.BradescoMenuNotification;
import br.com.elnoza.core.aq.notifications.enums.ContingencyMenuTypes;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.enums.Message;
import br.com.elnoza.core.event.impl.WorkstationLockWindow;
import br.com.elnoza.core.menuengine.MenuEngine;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.dialogs.ModalMessageDialog;
import br.com.elnoza.core.util.LogUtils;
import br.com.elnoza.core.util.ThreadUtils;

public class InActivateCallback implements ICallback<Void> {

    @Override
    public void run() {
        IServiceProvider srvProvider = ServiceProvider.getInstance();

        srvProvider.getLogManager().write(this, 3, "Início InActivateCallback.");

        // Shortcut disposal stays enabled only while the state and status notifications are thrown
        // and the default data service node is fetched, then it is turned off again.
        srvProvider.getWindowEngine().setDisposeShortCurt(true);
        srvProvider.getObserverManager().throwNotification(new BradescoFWStateChangeNotification(false));
        srvProvider.getObserverManager().throwNotification(new BradescoContingencyStatusNotification(true, true));
        srvProvider.getDataService().getDefaultParentDataServiceNode();
        srvProvider.getWindowEngine().setDisposeShortCurt(false);

        if (!ServiceProvider.getInstance().getDriverManager().getPinpadDriver().isBlockedPinpad()) {
			// Polls with a short sleep until the workstation lock window is gone, so the dialog
			// only appears after the lock window has closed.
			while (WorkstationLockWindow.isVisivel()) {
    			ThreadUtils.sleep(5l);
    		}
        	
    		ModalMessageDialog msg = new ModalMessageDialog(Message.INFO, 
        			"TERMINAL SEM COMUNICAÇÃO!", 
    				"Será iniciado o modo \"Contingência\" e ficarão habilitadas somente as \n" +
        	    	"opções/transações passíveis para essa situação.");
        		
        	msg.openDialog();
        }
        
        // The offline menu notification and the menu revalidation come after the dialog, so the
        // menu changes only once the operator has been warned or the pinpad check has skipped the
        // warning.
        srvProvider.getObserverManager().throwNotification(new BradescoContingencyMenuNotification(ContingencyMenuTypes.OFFLINE));

        LogUtils.info(this, "Vai executar revalidateMenu.");

        MenuEngine.revalidateMenu();
        
        LogUtils.info(this, "Executou revalidateMenu.");

        srvProvider.getObserverManager().throwNotification(new BradescoMenuNotification());

        // The ended notification is sent only if execOfflineOperations returns normally; an
        // exception from it skips the ended notification and the final log line.
        srvProvider.getObserverManager().throwNotification(new BradescoExecuteOperationManagerNotification(BradescoExecuteOperationManagerNotification.ExecuteOperationManagerStatus.EXECUTION_STARTED));
        srvProvider.getExecuteOperationManager().execOfflineOperations();
        srvProvider.getObserverManager().throwNotification(new BradescoExecuteOperationManagerNotification(BradescoExecuteOperationManagerNotification.ExecuteOperationManagerStatus.EXECUTION_ENDED));

        srvProvider.getLogManager().write(this, 3, "Fim InActivateCallback.");
        
    }

    @Override
    public Void call() throws Exception {
        run();
        return null;
    }
   

}
