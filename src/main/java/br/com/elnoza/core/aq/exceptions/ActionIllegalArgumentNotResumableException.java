package br.com.elnoza.core.aq.exceptions;

import java.util.List;

/**
 * An action was called with an argument it can't take (an unknown action or driver name, a missing value). The
 * message parameters and a technical description go with it.
 */
@SuppressWarnings("serial")
public class ActionIllegalArgumentNotResumableException extends BradescoBranchException {

	/**
	 * Not part of the message. Null until setTechnicalInfo is called.
	 */
	private String technicalInfo;

	public ActionIllegalArgumentNotResumableException(String message) {
		super(message);
	}

	public ActionIllegalArgumentNotResumableException(String errorCode, String message) {
		super(errorCode, message);
	}

	/**
	 * params are kept as given, e.g. the name of the unknown action or driver.
	 */
	public ActionIllegalArgumentNotResumableException(String errorCode, String message, List<String> params) {
		super(errorCode, message, params);
	}

	public String getTechnicalInfo() {
		return technicalInfo;
	}

	public void setTechnicalInfo(String technicalInfo) {
		this.technicalInfo = technicalInfo;
	}
}
