package br.com.elnoza.core.timemanager;

import java.util.Date;

/**
 * The branch server's time as the workstation knows it.
 */
public interface ITimeManager {

	/**
	 * The current date and time by the branch server's clock.
	 */
	Date getDate();
}
