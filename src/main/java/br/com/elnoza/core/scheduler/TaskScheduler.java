/*
 * start builds a Quartz scheduler and fills one job data map from the top-level elements of the
 * configuration file; every task then gets a job and a trigger, both identified by the task's
 * name, all sharing that map. stop shuts the scheduler down without waiting for running jobs and
 * drops the reference. Both methods are synchronized on the instance.
 */
package br.com.elnoza.core.scheduler;

import br.com.elnoza.branch.serviceImpl.tasks.TasksConfigurationBuilder;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.systemservice.annotations.FinalizationLifecycle;
import br.com.elnoza.core.systemservice.annotations.PreparingLifecycle;

import java.util.ArrayList;
import java.util.Properties;

import org.jdom.Element;
import org.quartz.Job;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.SimpleScheduleBuilder;
import org.quartz.TriggerBuilder;
import org.quartz.impl.StdSchedulerFactory;

/**
 * System service that runs the tasks of BradescoTaskConfiguration.xml (TasksConfigurationBuilder: name, Repeat,
 * Class) on a Quartz scheduler from the preparing phase until the finalization. Each task's job starts at once and
 * runs again every Repeat milliseconds (0: once). Its job data are the keys of BradescoConfiguration.xml.
 */
public class TaskScheduler {

	private static final String CONFIGURATION_FILE = "BradescoConfiguration.xml";

	private Scheduler scheduler;

	@PreparingLifecycle(description = "Iniciando tarefas agendadas")
	public synchronized void start() throws SchedulerException {
		final IServiceProvider srvProvider = ServiceProvider.getInstance();
		final Properties props = new Properties();
		props.setProperty("org.quartz.scheduler.instanceName", "BranchTasks");
		props.setProperty("org.quartz.scheduler.skipUpdateCheck", "true");
		props.setProperty("org.quartz.scheduler.makeSchedulerThreadDaemon", "true");
		// One daemon worker thread runs the jobs one at a time, and the daemon flags keep the
		// scheduler from holding the JVM open; jobs are kept only in memory.
		props.setProperty("org.quartz.threadPool.threadCount", "1");
		props.setProperty("org.quartz.threadPool.makeThreadsDaemons", "true");
		props.setProperty("org.quartz.jobStore.class", "org.quartz.simpl.RAMJobStore");
		scheduler = new StdSchedulerFactory(props).getScheduler();

		final JobDataMap data = new JobDataMap();
		final Element config = srvProvider.getConfigurationManager().loadDOMFile(CONFIGURATION_FILE);
		// Each child element's name becomes a key and its trimmed text the value; a repeated name
		// keeps the last value.
		for (Object obj : config.getChildren()) {
			data.put(((Element) obj).getName(), ((Element) obj).getTextTrim());
		}
		for (ArrayList<String> task : new TasksConfigurationBuilder(srvProvider).loadTasks()) {
			final String name = task.get(0);
			// A Repeat that is not a number throws NumberFormatException, which is not caught
			// here, so start ends before the scheduler is started.
			final long repeat = Long.parseLong(task.get(1).trim());
			try {
				final Class<? extends Job> jobClass = Class.forName(task.get(2).trim()).asSubclass(Job.class);
				// E.g. a Repeat of 60000 fires now and then every minute forever; 0 or a negative
				// value gives a trigger that fires once, now.
				final SimpleScheduleBuilder schedule = repeat > 0
						? SimpleScheduleBuilder.simpleSchedule().withIntervalInMilliseconds(repeat).repeatForever()
						: SimpleScheduleBuilder.simpleSchedule();
				// Two tasks with the same name clash on the job identity, and the
				// SchedulerException that scheduleJob then throws ends start.
				scheduler.scheduleJob(JobBuilder.newJob(jobClass).withIdentity(name).usingJobData(data).build(),
						TriggerBuilder.newTrigger().withIdentity(name).startNow().withSchedule(schedule).build());
				srvProvider.getLogManager().write(this, 3, "Tarefa " + name + " agendada (" + jobClass.getName()
						+ ", a cada " + repeat + " ms)");
			} catch (ClassNotFoundException | ClassCastException e) {
				srvProvider.getLogManager().write(this, 1, "Tarefa " + name + " sem classe v\u00e1lida: " + task.get(2), e);
			}
		}
		scheduler.start();
	}

	@FinalizationLifecycle
	public synchronized void stop() throws SchedulerException {
		if (scheduler != null) {
			scheduler.shutdown(false);
			scheduler = null;
		}
	}
}
