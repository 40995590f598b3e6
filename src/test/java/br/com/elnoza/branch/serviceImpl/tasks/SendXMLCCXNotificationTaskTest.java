package br.com.elnoza.branch.serviceImpl.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.elnoza.branch.serviceImpl.ArquitecturalActions;
import br.com.elnoza.branch.serviceImpl.Devices;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.util.ThreadUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Properties;

import org.junit.Test;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.Scheduler;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

public class SendXMLCCXNotificationTaskTest {

	/** The task's entry of the tasks settings, run by quartz: the pending accounting events go to the host. */
	@Test
	public void theListedTaskRunByQuartzSendsThePendingNotificationsThroughTheServerRequestDriver() throws Exception {
		final ServiceProvider sp = Devices.started();
		final File sent = new File("ab2-notify.xml");
		sent.delete();
		((ArquitecturalActions) sp.getArquitecturalActions()).notificacaoVanguarda("CONTABIL", "10,00");
		ArrayList<String> entry = null;
		for (ArrayList<String> task : new TasksConfigurationBuilder(sp).loadTasks()) {
			if (task.get(2).equals(SendXMLCCXNotificationTask.class.getName())) {
				entry = task;
			}
		}
		assertEquals("SendXMLCCXNotification", entry.get(0));

		final Properties props = new Properties();
		props.setProperty("org.quartz.threadPool.threadCount", "1");
		props.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
		final Scheduler scheduler = new StdSchedulerFactory(props).getScheduler();
		@SuppressWarnings("unchecked")
		final Class<? extends Job> job = (Class<? extends Job>) Class.forName(entry.get(2));
		scheduler.scheduleJob(JobBuilder.newJob(job).withIdentity(entry.get(0)).build(),
				TriggerBuilder.newTrigger().startNow().withSchedule(SimpleScheduleBuilder
						.simpleSchedule().withIntervalInMilliseconds(Long.parseLong(entry.get(1))).repeatForever()).build());
		scheduler.start();
		try {
			for (int i = 0; i < 100 && !sent.exists(); i++) {
				ThreadUtils.sleep(50);
			}
		} finally {
			scheduler.shutdown(true);
		}
		assertTrue(new String(Files.readAllBytes(sent.toPath()), StandardCharsets.UTF_8)
				.contains("<NOTIFY>CONTABIL,10,00</NOTIFY>"));
	}
}
