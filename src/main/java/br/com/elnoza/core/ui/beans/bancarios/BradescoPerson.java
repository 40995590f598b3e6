package br.com.elnoza.core.ui.beans.bancarios;

import br.com.elnoza.core.ui.beans.basic.BradescoBasicTextField;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A person's document (CPF or CNPJ) in four parts: number, branch (filial) and the check digits of each, each typed
 * in a field of its own (named the bean's name followed by _numero, _filial, _dcNumero, _dcFilial) and kept under its
 * data id in the dialog's node.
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
		// Gaps of 2 pixels across and none down between the parts.
		setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));
		// The widths are 9 columns for the number, 4 for the branch and 1 for each check digit.
		add(new BradescoBasicTextField(name + "_numero", dataIdCampo1, 9));
		add(new JLabel("/"));
		add(new BradescoBasicTextField(name + "_filial", dataIdCampo2, 4));
		add(new JLabel("-"));
		// The two check-digit fields sit side by side after the dash, with no separator.
		add(new BradescoBasicTextField(name + "_dcNumero", dataIdControlCampo1, 1));
		add(new BradescoBasicTextField(name + "_dcFilial", dataIdControlCampo2, 1));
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
