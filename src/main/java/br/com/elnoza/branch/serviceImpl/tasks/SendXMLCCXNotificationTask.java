/*
 * Quartz job that, on each firing, asks the server request driver to send the XML CCX notification
 * through the service provider singleton.
 */
package br.com.elnoza.branch.serviceImpl.tasks;

import br.com.elnoza.core.serviceImpl.ServiceProvider;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;

/**
 * Envia notificações XML CCX.
 * 
 */
public class SendXMLCCXNotificationTask implements Job {

	@Override
	public void execute(JobExecutionContext context) throws JobExecutionException {
		try {
			ServiceProvider.getInstance().getDriverManager().getServerReqDriver().sendXMLCCXNotif();
		} catch (final Throwable th) {
			ServiceProvider.getInstance().getLogManager()
					.write(this, 3, "Erro enviando notif contabil: " + th.getMessage());
		}
	}// end of execute()

}// end of class
