package br.com.elnoza.core.aq.service;

/**
 * The codes of the environment this workstation runs in.
 */
public interface IEnvironmentManager {

	/** The development environments. */
	String[] DEFAULT_ENVIRONMENTS = {"DES", "TST"};

	/**
	 * On development workstations this is one of DEFAULT_ENVIRONMENTS, DES or TST.
	 */
	String getCodAmbiente();

	String getDataCodAmbiente();

	String getPostoCode();

	String getCodTerminal();

	String getBranchServerName();

	/** The branch (ag\u00eancia) code, with its leading zero (e.g. 01234). */
	String getBranchCode();

	boolean isEstacaoTipoAgencia();
}
