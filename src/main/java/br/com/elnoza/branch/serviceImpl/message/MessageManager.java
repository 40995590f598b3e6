package br.com.elnoza.branch.serviceImpl.message;

import br.com.elnoza.core.aq.notifications.BradescoMessageNotification;
import br.com.elnoza.core.aq.service.IMessageManager;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.TreeMap;

/**
 * The desktop's message line. Each message is kept under its level (priority); the line shows the message of the
 * highest level kept, and cleaning a level shows the next one (or empties the line). The messages go to the line as
 * BradescoMessageNotification and to the log.
 */
public class MessageManager implements IMessageManager {

	/** Type of an error message in writeMessage. */
	public static final int ERROR = 1;

	/**
	 * Keyed by level. lastEntry gives the highest level, and that entry is what the line shows.
	 * Every access holds this map's lock.
	 */
	private final TreeMap<Integer, String> messages = new TreeMap<Integer, String>();

	public void writeMessage(String message, int typeMessage) {
		// Level 0 is the lowest the overloads use, so this message shows only when no higher level
		// is kept. It replaces whatever level 0 held.
		writeMessage(message, typeMessage, 0);
	}

	public void writeMessage(String message, int typeMessage, int priorityMessage) {
		// Only type ERROR goes to the log at level 1. Every other type is logged at level 3, and
		// both end up on the line the same way.
		if (typeMessage == ERROR) {
			sendErrorMessage(message, priorityMessage);
		} else {
			sendMessage(message, priorityMessage);
		}
	}

	public void sendMessage(String message) {
		sendMessage(message, 0);
	}

	public void sendMessage(String message, int level) {
		ServiceProvider.getInstance().getLogManager().write(this, 3, "Mensagem (" + level + "): " + message);
		put(level, message);
	}

	public void sendErrorMessage(String message) {
		sendErrorMessage(message, 0);
	}

	public void sendErrorMessage(String message, int level) {
		ServiceProvider.getInstance().getLogManager().write(this, 1, "Mensagem de erro (" + level + "): " + message);
		put(level, message);
	}

	public void cleanMessageBar(int level) {
		final String shown;
		synchronized (messages) {
			// Removing a level that holds nothing still sends the current message again.
			messages.remove(level);
			shown = current();
		}
		// The notification is sent after the lock is released, so observers run without holding
		// it.
		show(shown);
	}

	private void put(int level, String message) {
		final String shown;
		synchronized (messages) {
			// Null is stored as empty, so the level still counts and still hides the levels below
			// it.
			messages.put(level, message == null ? "" : message);
			shown = current();
		}
		show(shown);
	}

	private String current() {
		// With nothing kept, the line is set to empty.
		return messages.isEmpty() ? "" : messages.lastEntry().getValue();
	}

	private void show(String message) {
		ServiceProvider.getInstance().getObserverManager().throwNotification(new BradescoMessageNotification(message));
	}
}
