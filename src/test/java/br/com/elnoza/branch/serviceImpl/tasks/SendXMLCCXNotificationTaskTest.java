package br.com.elnoza.branch.serviceImpl.tasks;

import static org.junit.Assert.assertTrue;

import br.com.elnoza.branch.serviceImpl.ArquitecturalActions;
import br.com.elnoza.branch.serviceImpl.Devices;
import br.com.elnoza.branch.services.ServicesTestSupport;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.ThreadUtils;

import java.io.File;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.impl.SchedulerRepository;

public class SendXMLCCXNotificationTaskTest {

	/**
	 * The scheduler started with the program runs the task of the tasks settings at the start and then every minute;
	 * run again, it sends the pending accounting events to the host.
	 */
	@Test
	public void theTaskScheduledWithTheProgramSendsThePendingNotificationsThroughTheServerRequestDriver()
			throws Exception {
		final File sent = new File("ab2-notify.xml");
		// Deleting the file first makes its appearance a sign of the run at start.
		sent.delete();
		final ServiceProvider sp = Devices.started();
		// Waits up to 5 s (100 x 50 ms) for that first run before queuing the event, so the
		// triggered run below is the one that sends it.
		for (int i = 0; i < 100 && !sent.exists(); i++) {
			ThreadUtils.sleep(50);
		}
		((ArquitecturalActions) sp.getArquitecturalActions()).notificacaoVanguarda("CONTABIL", "10,00");

		// Runs the job now instead of waiting for the next minute.
		SchedulerRepository.getInstance().lookup("BranchTasks").triggerJob(JobKey.jobKey("SendXMLCCXNotification"));
		String text = "";
		for (int i = 0; i < 100 && !text.contains("<NOTIFY>"); i++) {
			ThreadUtils.sleep(50);
			text = ServicesTestSupport.read(sent);
		}
		assertTrue(text, text.contains("<NOTIFY>CONTABIL,10,00</NOTIFY>"));
	}
}
