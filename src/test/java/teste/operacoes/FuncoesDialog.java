package teste.operacoes;

import br.com.elnoza.core.ui.beans.bancarios.BradescoPerson;
import br.com.elnoza.core.ui.beans.basedialog.BradescoDialog;
import br.com.elnoza.core.ui.beans.basic.BradescoCombo;
import br.com.elnoza.core.ui.beans.basic.BradescoDateField;
import br.com.elnoza.core.ui.beans.basic.BradescoTable;
import br.com.elnoza.core.ui.beans.basic.bradescotabela.BradescoTabela;
import br.com.elnoza.core.ui.beans.containers.BradescoPanel;

import java.awt.FlowLayout;
import java.util.Arrays;

/**
 * The tests' dialog of the bean functions: a combo (TIPOS), an old table (CONTAS), a table with a check-box column
 * (TABELA), a date (DATA) and a CPF and a CNPJ.
 */
public class FuncoesDialog extends BradescoDialog {

	private static final long serialVersionUID = 1L;

	public FuncoesDialog() {
		super("Fun\u00e7\u00f5es");
		final BradescoPanel panel = new BradescoPanel(new FlowLayout());
		panel.add(new BradescoCombo("tipos", "TIPOS_DESC", "TIPOS_COD"));
		final BradescoTable contas = new BradescoTable("contas", "CONTAS");
		for (String column : new String[] { "AGENCIA", "CONTA", "TITULAR" }) {
			// The three columns are added alike. CONTAS is the old table of the class note.
			contas.addColumn(false, column, null);
		}
		panel.add(contas);
		// The first name, SEL, is the check-box column the class note speaks of. The other names
		// follow it in order.
		panel.add(new BradescoTabela("tabela", "TABELA", Arrays.asList("SEL", "AGENCIA", "CONTA", "TITULAR"),
				Arrays.asList("ValidationTreeNode")));
		panel.add(new BradescoDateField("data", "DATA"));
		// CPF and CNPJ use the same bean and are told apart only by the name and the four data
		// names.
		panel.add(new BradescoPerson("cpf", "CPF_NUM", "CPF_FIL", "CPF_DC1", "CPF_DC2"));
		panel.add(new BradescoPerson("cnpj", "CNPJ_NUM", "CNPJ_FIL", "CNPJ_DC1", "CNPJ_DC2"));
		setContentPane(panel);
		// This dialog is packed to its contents, unlike ConsultaDialog.
		pack();
	}
}
