/*
 * Contract for storing ContingencyMessageTO objects singly or in lists, reading and counting them
 * by MessageStatus, moving a list to a new status and excluding a list. Each of these declares the
 * storage exception, while getMessageDirectory declares none.
 */
package br.com.elnoza.branch.contingencia;

import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoMessageStorageException;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;

import java.util.List;

public interface IMessageStorage {
	public static final String CONT_KEY_CACHE = "contKeyCache";
	
	public void putMessage(ContingencyMessageTO msgTO) throws BradescoMessageStorageException;
	public void putMessages(List<ContingencyMessageTO> msgTO) throws BradescoMessageStorageException;
	public void updateMessages(List<ContingencyMessageTO> msgTO, MessageStatus status) throws BradescoMessageStorageException;
	public void excludeMessages(List<ContingencyMessageTO> listContMessage) throws BradescoMessageStorageException;
	public List<ContingencyMessageTO> getMessages(MessageStatus status) throws BradescoMessageStorageException;
	/**
	 * hasMessages takes its quantity as a long, whereas getNumberOfMessages returns an int count.
	 */
	public boolean hasMessages(MessageStatus status, long qtdMsg) throws BradescoMessageStorageException;
	public int getNumberOfMessages(MessageStatus status) throws BradescoMessageStorageException;
	public String getMessageDirectory();
}
