/*
 * Builds the tests' Consulta dialog in its constructor: one FlowLayout panel with a label, the
 * NOME text field marked compulsory, an OK button and a generic panel "detalhe" holding two
 * labels. Each label is added under a constraint and also given the same component name.
 */
package teste.operacoes;

import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;
import br.com.elnoza.core.ui.beans.basic.BradescoBasicTextField;
import br.com.elnoza.core.ui.beans.buttons.BradescoButton;
import br.com.elnoza.core.ui.beans.containers.BradescoGenericPanel;
import br.com.elnoza.core.ui.beans.containers.BradescoPanel;

import java.awt.FlowLayout;

import javax.swing.JLabel;

/**
 * The tests' dialog: a mandatory name field (data NOME), an OK button and the custom panels "resumo" and "extrato".
 */
public class ConsultaDialog extends BradescoDialog {

	private static final long serialVersionUID = 1L;

	public ConsultaDialog() {
		super("Consulta");
		final BradescoPanel panel = new BradescoPanel(new FlowLayout());
		final BradescoBasicTextField nome = new BradescoBasicTextField("nome", "NOME", 15);
		nome.setCompulsory(1);
		panel.add(new JLabel("Nome"));
		panel.add(nome);
		panel.add(new BradescoButton("ok", "OK"));
		final BradescoGenericPanel detalhe = new BradescoGenericPanel("detalhe");
		detalhe.add(new JLabel("Resumo"), "resumo");
		detalhe.add(new JLabel("Extrato"), "extrato");
		// getComponent(0) and getComponent(1) rely on the adding order, resumo first and extrato
		// second; the name is set apart from the add constraint.
		detalhe.getComponent(0).setName("resumo");
		detalhe.getComponent(1).setName("extrato");
		panel.add(detalhe);
		setContentPane(panel);
	}
}
