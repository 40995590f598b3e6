package br.com.elnoza.core.servicemanager.enums;

/**
 * The ResponseCode a service call leaves in RETURN of the context.
 */
public enum ServiceResponseCode {
	/**
	 * The codes travel as the strings "0" to "3". convert(null) gives null, since no value equals
	 * null.
	 */
	OK("0"), SERVICE_ERROR("1"), STRUCTURAL_ERROR("2"), FATAL_ERROR("3");

	private final String value;

	private ServiceResponseCode(String value) {
		this.value = value;
	}

	public String getStringValue() {
		return value;
	}

	/** The code of that string value; null for any other value. */
	public static ServiceResponseCode convert(String value) {
		for (ServiceResponseCode code : values()) {
			if (code.value.equals(value)) {
				return code;
			}
		}
		return null;
	}
}
