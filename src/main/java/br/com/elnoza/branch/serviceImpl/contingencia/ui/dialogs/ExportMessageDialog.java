/*
 * A dialog lets the user pick an export destination from a combo box and sends the pending
 * contingency messages through the chosen exporter. The constructor fills a static
 * description-to-alias map from the export XML configuration, then builds the UI, and
 * createGenericDialog lists that map's keys in the combo. While the dialog is open, the desktop's
 * status line, header and initial menu bar are disabled; the export button turns them back on,
 * runs the export and then passes the event to the superclass. Each export leaves its outcome in
 * lastExportStatus, typeMessage, count and listResult for callers to read. If the chosen exporter
 * fails, the messages are exported again through the "local" exporter, unless the chosen option
 * already equals the configured default.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.ui.dialogs;

import br.com.elnoza.branch.contingencia.IExporter;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyMessageTO;
import br.com.elnoza.branch.serviceImpl.contingencia.ContingencyServiceProvider;
import br.com.elnoza.branch.serviceImpl.contingencia.exceptions.BradescoExportException;
import br.com.elnoza.core.aq.exceptions.BradescoBranchException;
import br.com.elnoza.core.aq.service.contingencia.enums.MessageStatus;
import br.com.elnoza.core.enums.Message;
import br.com.elnoza.core.initialdialog.BradescoHeaderLine;
import br.com.elnoza.core.initialdialog.BradescoInitialMenuBar;
import br.com.elnoza.core.initialdialog.BradescoStatusLine;
import br.com.elnoza.core.serviceImpl.ServiceProvider;
import br.com.elnoza.core.ui.dialogs.BradescoAbstractDialog;
import br.com.elnoza.core.ui.dialogs.ModalMessageDialog;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdom.Element;

/**
 * Dialog para exportacao de mensagens.
 */
public class ExportMessageDialog extends BradescoAbstractDialog {
	private static final long serialVersionUID = 1L;

	private static final String ALIAS = "Alias";
	private static final String DESCRIPTION = "Description";
	private static final String EXPORTERS = "Exporters";

	private static final String EXPORTAR_MENSAGENS = "Exportar Mensagens";
	private static final String EXPORTAR = "Exportar";
	private static final String TIPO_DE_EXPORTACAO = "Tipo de Exporta\u00e7\u00e3o";

	private JPanel panelPrincipal = null;
	private JLabel labelComboBox = null;
	private JComboBox comboBox = null;
	private JButton buttonExport = null;
	private String optionComboBox = null;

	/**
	 * Static, so every instance shares it. It maps the description shown in the combo to the alias
	 * passed to getExporter.
	 */
	private static final Map<String, String> exportTypeMap = new HashMap<String, String>();

	private String authorizer;

	/**
	 * Stays -1 until the first export, then holds one of the EXPORT_ or NO_MESSAGES_TO_EXPORT
	 * constants.
	 */
	private int lastExportStatus = -1;

	public static final int EXPORT_OK = 0;
	public static final int EXPORT_OK_PARCIAL = 1;
	public static final int EXPORT_ERROR_PROCESS = 2;
	public static final int NO_MESSAGES_TO_EXPORT = 3;

	/**
	 * After an export, the number of returned messages whose status is not EXPORTED.
	 */
	private int count = 0;

	// valor padrao
	private int typeMessage = NO_MESSAGES_TO_EXPORT;

	private List<ContingencyMessageTO> listResult = null;

	public ExportMessageDialog() throws BradescoBranchException {

		super(Message.INFO, EXPORTAR_MENSAGENS, null);

		loadMapFromXML();

		initialize();
	}

	@SuppressWarnings("unchecked")
	private void loadMapFromXML() {
		// Only the first dialog fills the map and later ones reuse it; if the file can't be loaded
		// the map stays empty and the next dialog tries again.
		if (exportTypeMap.size() == 0) {
			String configFilePath = new StringBuilder(String.valueOf(ServiceProvider.getInstance()
					.getConfigurationManager().getContingencyConfigFolder())).append(File.separator)
					.append("BradescoExportConfiguration.xml").toString();

			List<Element> list = new ArrayList<Element>();

			Element root = ServiceProvider.getInstance().getConfigurationManager().loadDOMFile(
					configFilePath);

			// Se root foi nulo, nao possui o arquivo de exports..

			// Trabalha com os dados se o arquivo nao for vazio
			if (root != null) {
				list = root.getChild(EXPORTERS).getChildren();

				boolean isAgencia = ServiceProvider.getInstance().getEnvironmentManager()
						.isEstacaoTipoAgencia();

				// Only one entry is ever loaded: the first Exporters child on a non-agency
				// station, the second on an agency station. With children A and B, an agency
				// station's combo shows only B's description.
				if (!isAgencia)
					exportTypeMap.put(list.get(0).getChildText(DESCRIPTION), list.get(0)
							.getChildText(ALIAS));
				else
					exportTypeMap.put(list.get(1).getChildText(DESCRIPTION), list.get(1)
							.getChildText(ALIAS));
			}
		}
	}

	/**
	 * Reads the XML file again on every call and returns the root's "default" child text, or null
	 * when the file can't be loaded.
	 */
	private String getDefaultExporter() {
		String configFilePath = new StringBuilder(String.valueOf(ServiceProvider.getInstance()
				.getConfigurationManager().getContingencyConfigFolder())).append(File.separator)
				.append("BradescoExportConfiguration.xml").toString();

		Element root = ServiceProvider.getInstance().getConfigurationManager().loadDOMFile(
				configFilePath);

		// Trabalha com os dados se o arquivo nao for vazio
		if (root != null)
			return root.getChildText("default");

		return null;
	}

	/**
	 * @return Retorna o status da ultima exportacao.
	 */
	public int getLastExportStatus() {
		return lastExportStatus;
	}

	/**
	 * Exporta as mensagens para o destino selecionado e limpa a barra de mensagens.
	 */
	public void exportMessages() {
		// exporta para a pasta selecionada.
		exportMessages(false);

		// Runs after the export whether it succeeded or fell back to the local exporter.
		ServiceProvider.getInstance().getArquitecturalActions().getMessageManager()
				.cleanMessageBar(2);
	}

	/**
	 * Realiza a exportacao das mensagens, verificando se a exportacao deve ser para um local padrao.
	 * Se houver problema na exportacao para o local selecionado pelo usuario, a mesma ocorrera por um
	 * local padrao. Atributos ligados as exportacoes sao setados nesse metodo.
	 * 
	 * @param local - Indica se a exportacao deve ser para o destino local.
	 */
	public void exportMessages(boolean local) {

		// Set by every branch that has already fixed a final status; while it stays false, the
		// block at the end records success.
		boolean flag = false;

		// These fields are reset on each call, so the recursive local retry starts from a clean
		// state.
		count = 0;

		typeMessage = NO_MESSAGES_TO_EXPORT;

		List<ContingencyMessageTO> listCmto = new ArrayList<ContingencyMessageTO>();

		listResult = new ArrayList<ContingencyMessageTO>();

		IExporter exporter = null;

		if (local)
			exporter = ContingencyServiceProvider.getInstance().getExporterManager().getExporter(
					"local");
		else {

			// The combo holds descriptions, so the selection is turned into the exporter's alias
			// here.
			String option = exportTypeMap.get(optionComboBox);

			// recupera o exportador
			exporter = ContingencyServiceProvider.getInstance().getExporterManager().getExporter(
					option);
		}

		if (exporter != null) {
			try {
				listCmto = ContingencyServiceProvider.getInstance().getExporterManager()
						.getMessagesToExport();

				// Each message is stamped with this dialog's authorizer before it is handed to the
				// exporter.
				for (ContingencyMessageTO msg : listCmto)
					msg.setAuthorizer(authorizer);

				if (listCmto.size() > 0) {

					listResult = exporter.export(listCmto);

					// Example: 5 messages sent and 2 come back not EXPORTED gives count 2, a
					// partial result. All 5 failing gives count 5 and the exception below. With 0
					// failures neither branch runs.
					for (ContingencyMessageTO cm : listResult) {
						if (!cm.getStatus().equals(MessageStatus.EXPORTED))
							count++;
					}

					// se houver mensagens nao exportadas passa por aqui
					if (count > 0 && count < listCmto.size()) {
						lastExportStatus = EXPORT_OK_PARCIAL;
						typeMessage = 2;
					} else if (count == listCmto.size()) {
						flag = true;
						lastExportStatus = EXPORT_ERROR_PROCESS;
						typeMessage = 1;
						this.dispose();
						// Caught by the catch below in this same method, so a total failure takes
						// the same fallback path as an exporter that throws.
						throw new BradescoExportException("ERRO", "Erro na Exporta\u00e7\u00e3o");
					}
				} else {
					lastExportStatus = NO_MESSAGES_TO_EXPORT;
					typeMessage = 1;
					flag = true;
					this.dispose();
				}
			} catch (BradescoExportException e) {
				ServiceProvider.getInstance().getLogManager().write(this, 1,
						e.getMessage(), e);

				flag = true;
				lastExportStatus = EXPORT_ERROR_PROCESS;
				typeMessage = 1;

				ServiceProvider.getInstance().getLogManager().write(this, 3,
						"Utilizando exporta\u00e7\u00e3o padr\u00e3o por causa de erro na anterior");

				String expDefault = getDefaultExporter();

				// Nothing is left to fall back to when the chosen option already is the default,
				// so only an error dialog is shown.
				if (optionComboBox.equals(expDefault)) {
					ModalMessageDialog msg = new ModalMessageDialog(Message.ERROR,
							"Erro na Exporta\u00e7\u00e3o.", new StringBuilder(
									"Exporta\u00e7\u00e3o de mensagens para \"")
									.append(optionComboBox)
									.append(
											"\" n\u00e3o dispon\u00edvel. Favor utilizar outro local de exporta\u00e7\u00e3o.")
									.toString());

					msg.openDialog();
				} else {

					// passa a utilizar o exportador padrao
					optionComboBox = expDefault;

					ModalMessageDialog msg = new ModalMessageDialog(Message.WARNING, "Exporta\u00e7\u00e3o",
							"Problemas na conex\u00e3o com o Servidor. As mensagens ser\u00e3o exportadas para a \"Pasta Local\" da Esta\u00e7\u00e3o.");

					msg.openDialog();

					// The recursive call resets the counters and sets its own status, which
					// replaces the EXPORT_ERROR_PROCESS set just above.
					exportMessages(true);
				}
				// Skips the final block so that the status from the catch or from the retry stays
				// in place.
				return;
			}
		} else {
			// No exporter was found for the option, so nothing is exported and the dialog closes
			// with an error status.
			flag = true;
			lastExportStatus = EXPORT_ERROR_PROCESS;
			typeMessage = 1;
			this.dispose();
		}

		// Reached with flag false only on full or partial success, where the status ends up as
		// EXPORT_OK.
		if (!flag) {
			lastExportStatus = EXPORT_OK;
			this.dispose();
		}
	}

	/**
	 * The combo shows the map's keys (descriptions). If the map is empty, the combo is empty and no
	 * option is selected.
	 */
	protected void createGenericDialog() {
		Object[] comboBoxValues;
		int i = 0;
		List<JButton> btList = new ArrayList<JButton>(0);

		comboBoxValues = null;

		// The array is sized from the map, so an empty map gives an empty combo.
		comboBoxValues = new Object[exportTypeMap.size()];

		for (Map.Entry tmp : exportTypeMap.entrySet())
			comboBoxValues[i++] = tmp.getKey();

		// Desktop controls stay disabled while the dialog is open; the export button is what
		// enables them again.
		setStatusLine(false);
		setStatusHeader(false);
		setStatusInitial(false);

		panelPrincipal = new JPanel();
		panelPrincipal.setBounds(30, 0, 200, 150);

		// Setting a combo's initial item fires no action event, so the starting selection is
		// copied here by hand.
		optionComboBox = comboBoxValues.length > 0 ? (String) comboBoxValues[0] : null;

		labelComboBox = new JLabel(TIPO_DE_EXPORTACAO);
		labelComboBox.setFont(new Font("Arial", Font.BOLD, 12));
		labelComboBox.setOpaque(true);
		labelComboBox.setBounds(20, 40, 120, 20);

		comboBox = new JComboBox(comboBoxValues);
		comboBox.setBounds(20, 60, 160, 20);
		comboBox.addActionListener(this);

		buttonExport = new JButton(EXPORTAR);
		buttonExport.setBounds(45, 110, 120, 20);
		buttonExport.addActionListener(this);

		btList.add(buttonExport);

		panelPrincipal.add(labelComboBox);
		panelPrincipal.add(comboBox);

		createGenericDialog(panelPrincipal, btList, false, false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource().equals(buttonExport)) {

			// The desktop controls are re-enabled before exporting, because the dialog may be
			// disposed during the export.
			setStatusLine(true);
			setStatusHeader(true);
			setStatusInitial(true);

			newReturn = 0;

			exportMessages(e);

			/*
			 * Caso seja JComboBox muda a variavel
			 */
		} else if (e.getSource().equals(comboBox)) {
			JComboBox cb = (JComboBox) e.getSource();
			optionComboBox = (String) cb.getSelectedItem();
		}
	}

	/**
	 * Desabilita o dialog e exporta as mensagens.
	 */
	private void exportMessages(ActionEvent e) {
		// The finally block makes sure the superclass still handles the event even if the export
		// throws an unchecked exception.
		try {
			this.setEnabled(false);

			exportMessages();
		} finally {
			super.actionPerformed(e);
		}
	}

	@Override
	protected void removeListeners() {
		// Only the button's listener is removed here; the combo's listener is left in place.
		super.removeListeners();

		if (buttonExport != null)
			buttonExport.removeActionListener(this);
	}

	public int getTypeMessage() {
		return typeMessage;
	}

	public void setTypeMessage(int typeMessage) {
		this.typeMessage = typeMessage;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Size of the last exporter result; 0 before any export, or when there were no messages to
	 * send.
	 */
	public int getListSize() {
		if (listResult != null)
			return listResult.size();

		return 0;
	}

	public void setButtonExport(boolean status) {
		buttonExport.setEnabled(status);
	}

	public void setStatusLine(boolean status) {
		// pega a instancia do objeto
		BradescoStatusLine statusLine = ServiceProvider.getInstance().getArchitecturalDesktop().getStatusLinePanel();

		// habilita ou desabilita os componentes
		statusLine.setEnabled(status);
		statusLine.setStatusComunicationLine(status);
		statusLine.setStatusCaixa(status);
		statusLine.setAbout(status);

		// seta as novas alteracoes no componente
		ServiceProvider.getInstance().getArchitecturalDesktop().setStatusLinePanel(statusLine);
	}

	public void setStatusHeader(boolean status) {

		BradescoHeaderLine headerLine = ServiceProvider.getInstance().getArchitecturalDesktop().getHeaderPanel();

		headerLine.setEnabled(status);
		headerLine.setLogoffButton(status);
		headerLine.setSairButton(status);

		ServiceProvider.getInstance().getArchitecturalDesktop().setHeaderPanel(headerLine);

	}

	public void setStatusInitial(boolean status) {
		BradescoInitialMenuBar initialMenuBar = ServiceProvider.getInstance()
				.getArchitecturalDesktop().getInitialMenuBar();

		// Both the bar itself and its initial menu are switched together.
		initialMenuBar.setEnabled(status);
		initialMenuBar.setMenuBarInitial(status);

		ServiceProvider.getInstance().getArchitecturalDesktop().setInitialMenuBar(initialMenuBar);
	}
}
