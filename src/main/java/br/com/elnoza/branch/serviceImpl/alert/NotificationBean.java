package br.com.elnoza.branch.serviceImpl.alert;

/**
 * Bean do Notificador
 */
public class NotificationBean {

	/** Mensagem */
	private String sMessage;

	/** Tipo da Mensagem */
	private String sLevel;

	/** Id da sessao */
	private String sSessionId;

	/** Id do usuario */
	private String sUserId;

	/** Id do terminal */
	private String sTerminalId;

	/** Id da Ag */
	private String sBranchId;

	/**
	 * Gets the branch id.
	 * 
	 * @return String
	 */
	public String getBranchId() {
		return sBranchId;
	}

	/**
	 * Sets the branch id.
	 * 
	 * @param branchId
	 *            O branchId a definir
	 */
	public void setBranchId(String branchId) {
		sBranchId = branchId;
	}

	/**
	 * Gets the message.
	 * 
	 * @return String
	 */
	public String getMessage() {
		return sMessage;
	}

	/**
	 * Sets the message.
	 * 
	 * @param message
	 *            O message a definir
	 */
	public void setMessage(String message) {
		sMessage = message;
	}

	/**
	 * Gets the level.
	 * 
	 * @return String
	 */
	public String getLevel() {
		return sLevel;
	}

	/**
	 * Sets the level.
	 * 
	 * @param level
	 *            O level a definir
	 */
	public void setLevel(String level) {
		sLevel = level;
	}

	/**
	 * Gets the session id.
	 * 
	 * @return String
	 */
	public String getSessionId() {
		return sSessionId;
	}

	/**
	 * Sets the session id.
	 * 
	 * @param sessionId
	 *            O sessionId a definir
	 */
	public void setSessionId(String sessionId) {
		sSessionId = sessionId;
	}

	/**
	 * Gets the terminal id.
	 * 
	 * @return String
	 */
	public String getTerminalId() {
		return sTerminalId;
	}

	/**
	 * Sets the terminal id.
	 * 
	 * @param terminalId
	 *            O terminalId a definir
	 */
	public void setTerminalId(String terminalId) {
		sTerminalId = terminalId;
	}

	/**
	 * Gets the user id.
	 * 
	 * @return String
	 */
	public String getUserId() {
		return sUserId;
	}

	/**
	 * Sets the user id.
	 * 
	 * @param userId
	 *            O userId a definir
	 */
	public void setUserId(String userId) {
		sUserId = userId;
	}
	
	/**
	 * To sring.
	 * 
	 * @return String
	 */
	public String toSring() {
		// The method is named toSring, so it does not override Object.toString; string
		// concatenation and logging of this bean use the default identity form instead. Null
		// fields print as the text "null". The level is not included in the output.
		StringBuffer sb = new StringBuffer();

		String mensagem = "Mensagem: ";
		String sessao = ", Sessão: ";
		String user = ", User: ";
		String terminal = ", Terminal: ";
		String agencia = ", Agência: ";

		// Order of the output is message, session, user, terminal, branch, e.g. "Mensagem: x,
		// Sessão: s1, User: u1, Terminal: t1, Agência: a1".
		sb.append(mensagem).append(sMessage);
		sb.append(sessao).append(sSessionId);
		sb.append(user).append(sUserId);
		sb.append(terminal).append(sTerminalId);
		sb.append(agencia).append(sBranchId);

		return sb.toString();
	}

}
