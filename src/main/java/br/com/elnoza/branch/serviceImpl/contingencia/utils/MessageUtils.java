/*
 * Counts and locates contingency messages. It counts in-memory lists by status, counts stored
 * messages still pending export, and lists files in the exportation directory whose names start
 * with today's date.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.utils;

import br.com.elnoza.branch.contingencia.IMessageStorage;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoMessageStorageException;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MessageUtils {

	/**
	 * Relative path persistent/contingency/exportation, built with the platform separator and
	 * resolved against the process working directory.
	 */
	private static String messageDirectory = "persistent" + System
			.getProperty("file.separator")
				+ "contingency" + System.getProperty("file.separator")
				+ "exportation";
	
	/**
	 * Compares statuses by identity, which suits enum constants; an empty list gives 0.
	 */
	public static int getNumber(List<ContingencyMessageTO> msgList,
			MessageStatus status) {
		int i = 0;
		for (ContingencyMessageTO message : msgList) {
			if (message.getStatus() == status) {
				i++;
			}
		}
		return i;
	}
	
	/**
	 * Pending means ERROR_SYNCHRONIZED plus RECEIVED, e.g. 2 failed plus 5 received gives 7. A
	 * storage failure is logged and reported as -1, so callers must tell it apart from 0.
	 */
	public static int getNumberMessagesToExport(){
		int i = 0;
		try {
			IMessageStorage msgStorage = ContingencyServiceProvider
					.getInstance().getMessageStorage();
			i = msgStorage.getNumberOfMessages(MessageStatus.ERROR_SYNCHRONIZED)
					+ msgStorage.getNumberOfMessages(MessageStatus.RECEIVED);

		} catch (BradescoMessageStorageException e) {
			ServiceProvider.getInstance().getLogManager()
					.write(MessageUtils.class, 1, e);
			return -1;
		}
		return i;
	}

	public static List<File> getTodayMessages(MessageStatus status)
			throws BradescoMessageStorageException {
		List<File> listOfFiles = new ArrayList<File>();
		try {
			File root = new File(messageDirectory);
			
			// Prefix format day.month.four-digit-year with dots, matched against the start of each
			// file name.
			SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy");
			Date d = new Date();
	
			// A missing directory yields an empty list; other errors are logged and the files
			// collected so far are returned.
			if (root.exists()) {
				for (File f : root.listFiles()) {
					if (f.getName().startsWith(formatter.format(d))) {
						listOfFiles.add(f);
					}
				}
			}
		} catch (Exception e) {
			ServiceProvider.getInstance().getLogManager().write(MessageUtils.class, 
					1, "Erro na busca de mensagens do dia.", e);			
		}
		return listOfFiles;
	}
}
