/*
 * Handles the line coming back on by notifying observers with the offline contingency menu type
 * and stopping the probe of the current mechanism. It then marks the backend available and runs
 * the contingency engine to completion. The probe alias comes from the mechanism info, so a
 * mechanism must already be loaded by the mechanism provider.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.fw;

import br.com.elnoza.branch.contingencia.ICallback;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.FlatContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.MechanismProvider;
import br.com.elnoza.core.aq.notifications.BradescoContingencyMenuNotification;
import br.com.elnoza.core.aq.notifications.enums.ContingencyMenuTypes;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

public class LineIsOnCallback implements ICallback {

    @Override
    public void run() {

        BradescoContingencyMenuNotification notif = new BradescoContingencyMenuNotification(ContingencyMenuTypes.OFFLINE);

        ServiceProvider.getInstance().getObserverManager().throwNotification(notif);

        String probeAlias = MechanismProvider.getInstance().getMechanismManager().getCurrentMechanismInfo().getAlias();

        ContingencyServiceProvider.getInstance().getProbeManager().stop(probeAlias);
        FlatContingencyServiceProvider.getInstance().setBackendAvailable(true);
        ContingencyServiceProvider.getInstance().getContingencyEngine().executeWithCompletion();

    }

    @Override
    public Object call() throws Exception {
        run();
        // Returns a fresh non-null object instead of null, unlike the void-typed callback.
        return new Object();
    }

}
