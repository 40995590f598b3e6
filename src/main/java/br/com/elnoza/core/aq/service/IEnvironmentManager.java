package br.com.elnoza.core.aq.service;

/**
 * The codes of the environment this workstation runs in.
 */
public interface IEnvironmentManager {

	String getCodAmbiente();

	String getDataCodAmbiente();

	String getPostoCode();

	String getCodTerminal();

	String getBranchServerName();

	boolean isEstacaoTipoAgencia();
}
