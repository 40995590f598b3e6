/*
 * An immutable notification holding one ContingencyMenuTypes value, fixed at construction and read
 * through getType. A null type is stored as given.
 */
package br.com.elnoza.core.aq.notifications;

import br.com.elnoza.core.aq.notifications.enums.ContingencyMenuTypes;

/**
 * The contingency state the menu shows.
 */
public class BradescoContingencyMenuNotification extends BradescoNotification {

	private final ContingencyMenuTypes type;

	public BradescoContingencyMenuNotification(ContingencyMenuTypes type) {
		this.type = type;
	}

	public ContingencyMenuTypes getType() {
		return type;
	}
}
