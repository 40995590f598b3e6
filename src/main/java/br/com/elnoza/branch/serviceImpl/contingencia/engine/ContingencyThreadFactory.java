/*
 * Names threads "Contingency-Thread: <name> - <n>", where name is the value last passed to
 * getInstance and n comes from one counter shared by the single static instance. Each getInstance
 * call overwrites the name, so threads created afterwards carry the new name while the numbering
 * continues.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.engine;

import java.util.concurrent.ThreadFactory;

public class ContingencyThreadFactory implements ThreadFactory {

	private Integer threadCounter = 0;
	private String threadName;

	private static final ContingencyThreadFactory fac = new ContingencyThreadFactory();

	@Override
	public Thread newThread(Runnable r) {
		Thread t = new Thread(r);
		t.setName(genName());
		return t;
	}

	private String genName() {
		StringBuilder name = new StringBuilder();
		name.append("Contingency-Thread: ");

		// getInstance must have set a name before the first thread is created, because
		// synchronizing on a null field throws NullPointerException.
		synchronized (threadName) {
			name.append(threadName);
		}
		name.append(" - ");

		// Lock on the factory itself: the counter field is reassigned on each increment
		synchronized (this) {
			Integer threadCounter = this.threadCounter;
			this.threadCounter++;
			name.append(threadCounter);
		}

		return name.toString();
	}

	private synchronized void setThreadName(String threadName) {
		this.threadName = threadName;
	}

	public static ContingencyThreadFactory getInstance(String threadName) {
		fac.setThreadName(threadName);
		return fac;
	}

}
