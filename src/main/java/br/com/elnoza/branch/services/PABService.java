/*
 * Reports how many days have passed since the PAB update flag file was last modified, or null when
 * that file is absent. It can also force an update: it turns off shutdown on close, starts an
 * external update batch script with the environment code and exits the application.
 */
package br.com.elnoza.branch.services;

import br.com.elnoza.branch.cachemanager.utils.TempoUtil;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.services.IPABService;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

/**
 * Classe responsável por validar se o sistema deve atualizar automaticamente o PAB.
 * 
 *
 */
public class PABService implements IPABService {

    public Integer getPendentDaysUpdates() {
        File updatesFile = new File("persistent/controls/updatePab.tf");

        if (updatesFile.exists()) {
            Long lastModified = updatesFile.lastModified();

            Calendar fileDate = Calendar.getInstance();
            Calendar nowDate = Calendar.getInstance();

            fileDate.setTimeInMillis(lastModified);
            nowDate.setTimeInMillis(System.currentTimeMillis());

            // Formata a mesma forma que o PAB, para consultar as flags
            fileDate.set(Calendar.HOUR_OF_DAY, 0);
            // Both dates are cut back to midnight, so the hour of day of the file time and of the
            // current time does not affect the result.
            fileDate.set(Calendar.MINUTE, 0);
            fileDate.set(Calendar.SECOND, 0);
            fileDate.set(Calendar.MILLISECOND, 0);

            nowDate.set(Calendar.HOUR_OF_DAY, 0);
            nowDate.set(Calendar.MINUTE, 0);
            nowDate.set(Calendar.SECOND, 0);
            nowDate.set(Calendar.MILLISECOND, 0);

            // evita a perda de precisao
            long diffInMSec = nowDate.getTimeInMillis() - fileDate.getTimeInMillis();
            // Long division truncates toward zero; a modification time in the future gives zero or
            // a negative count.
            Long diffOfDays = (diffInMSec) / TempoUtil.TEMPO_DIA;
            return diffOfDays.intValue();

        }
        return null;
    }

    public void forceUpdate() {

        ServiceProvider srvProvider = (ServiceProvider) ServiceProvider.getInstance();
        srvProvider.getLogManager().write(this, 3,
                "Fechando Sistema para Atualização Automática do PAB.");
        srvProvider.getConfigurationManager().setShutDownComputerWhenClose(false);

        // The script is launched and not waited for; an IOException from starting it is ignored,
        // and the application exits either way.
        try {
            // executa o bat de update e forca a atualizacao,
            Runtime
                    .getRuntime()
                    .exec(
                            "../../tf_auto_update.bat -a "
                                    + srvProvider.getEnvironmentManager().getDataCodAmbiente()
                                    + " -p TerminalFinanceiro --disable-pab-size");

        } catch (IOException e) {
        }

        srvProvider.getSystemStartup().exitApplication();

    }

}
