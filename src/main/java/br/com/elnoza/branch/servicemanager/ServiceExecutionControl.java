/*
 * Static atomic counter shared by all threads. addExecution increments it, removeExecution
 * decrements it, and getExecutionCount reads it without locking.
 */
package br.com.elnoza.branch.servicemanager;

import java.util.concurrent.atomic.AtomicLong;

public final class ServiceExecutionControl {

	private static final AtomicLong executionCounter = new AtomicLong(0);

	public static void addExecution() {
		executionCounter.incrementAndGet();
	}

	public static void removeExecution() {
		executionCounter.decrementAndGet();
	}

	public static long getExecutionCount() {
		return executionCounter.get();
	}
}
