package br.com.elnoza.core.ui.beans.bancarios;

import javax.swing.JPanel;

/**
 * A person's document (CPF or CNPJ) in four parts: number, branch (filial) and the check digits of each, each kept
 * under its data id in the dialog's node.
 */
public class BradescoPerson extends JPanel {

	private static final long serialVersionUID = 1L;

	private final String dataIdCampo1;

	private final String dataIdCampo2;

	private final String dataIdControlCampo1;

	private final String dataIdControlCampo2;

	public BradescoPerson(String name, String dataIdCampo1, String dataIdCampo2, String dataIdControlCampo1,
			String dataIdControlCampo2) {
		setName(name);
		this.dataIdCampo1 = dataIdCampo1;
		this.dataIdCampo2 = dataIdCampo2;
		this.dataIdControlCampo1 = dataIdControlCampo1;
		this.dataIdControlCampo2 = dataIdControlCampo2;
	}

	public String getDataIdCampo1() {
		return dataIdCampo1;
	}

	public String getDataIdCampo2() {
		return dataIdCampo2;
	}

	public String getDataIdControlCampo1() {
		return dataIdControlCampo1;
	}

	public String getDataIdControlCampo2() {
		return dataIdControlCampo2;
	}
}
