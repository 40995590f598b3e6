package br.com.elnoza.core.aq.notifications;

/**
 * A property ("Enabled") of an operation changed: the operation alias, the property and its value.
 */
public class BradescoOperationAllowedNotification extends BradescoNotification {

	private final String operationAlias;

	private final String property;

	private final boolean value;

	/**
	 * Values are stored as given; the constructor checks none of them.
	 */
	public BradescoOperationAllowedNotification(String operationAlias, String property, boolean value) {
		this.operationAlias = operationAlias;
		this.property = property;
		this.value = value;
	}

	public String getOperationAlias() {
		return operationAlias;
	}

	public String getProperty() {
		return property;
	}

	/**
	 * A primitive, so it is never null, unlike the boxed flags of the other notifications.
	 */
	public boolean getValue() {
		return value;
	}
}
