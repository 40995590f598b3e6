package br.com.elnoza.core.event.impl;

/**
 * The unlocking of the workstation: whether it was unlocked while the host line was down, so the unlock is done
 * again on the host when the line comes back.
 */
public class WorkstationUnlockWindow {

	/**
	 * Volatile, so a flag set on one thread is seen by the thread that redoes the unlock.
	 */
	private static volatile boolean wasUnlock;

	public static boolean isWasUnlock() {
		return wasUnlock;
	}

	public static void setWasUnlock(boolean value) {
		wasUnlock = value;
	}
}
