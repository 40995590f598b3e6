package br.com.elnoza.stubs.drivers;

import br.com.elnoza.branch.serviceImpl.ArquitecturalFunctions;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.driver.ICMC7Driver;
import br.com.elnoza.core.aq.driver.ICMC7DriverObserver;
import br.com.elnoza.core.aq.driver.IAccessDriver;
import br.com.elnoza.core.aq.driver.INotifiableDriver;
import br.com.elnoza.core.aq.driver.config.DriverConfig;
import br.com.elnoza.core.ui.dialogs.CMC7Dialog;

import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * STAND-IN for the cheque reader (CMC7 / barcode reader on the serial port; no device here). The document is a
 * line of the input file: a cheque's CMC7 line (30 digits, e.g. &lt;23712341&lt;0180001235&gt;200001234566:) or a
 * bank slip's barcode (44 digits). The line is split into the fields the reading code clears (banco, agencia,
 * numeroCheque, conta, ...), its check digits are verified, and cmc7Result gets 0 (read), 1 (no document),
 * 2 (check digit wrong), 3 (not a document of that kind).
 */
public class StandInCMC7Driver extends StandInDriver implements ICMC7Driver, ICMC7DriverObserver, INotifiableDriver,
		IAccessDriver {

	private static final LocalDate FATOR_BASE = LocalDate.of(1997, 10, 7);

	private static final int[] MOD10 = {2, 1};

	private final List<CMC7Dialog> observers = new CopyOnWriteArrayList<CMC7Dialog>();

	public StandInCMC7Driver(DriverConfig driverConfig) {
		super(driverConfig);
	}

	protected IDataServiceNode executeDriverAction(String action, IDataServiceNode node) {
		if ("reset".equals(action)) {
			node.addSimpleObject("cmc7Result", "0");
			return node;
		}
		final String line = nextInput();
		final String digits = line == null ? "" : line.replaceAll("\\D", "");
		final String result;
		if (line == null) {
			result = "1";
		} else if (("readCMC7".equals(action) || "read".equals(action)) && digits.length() == 30) {
			result = cmc7(digits, node);
		} else if (("readCobranca".equals(action) || "read".equals(action)) && digits.length() == 44
				&& digits.charAt(0) != '8') {
			result = cobranca(digits, node);
		} else if (("readArrecadacao".equals(action) || "read".equals(action)) && digits.length() == 44) {
			result = arrecadacao(digits, node);
		} else if (action.startsWith("read")) {
			result = "3";
		} else {
			throw notSupported(action);
		}
		log(3, action + ": " + line + " -> " + result);
		node.addSimpleObject("cmc7Result", result);
		return node;
	}

	/** Cheque: banco(3) agencia(4) DV2 | compensacao(3) cheque(6) tipo(1) | DV1 razao(3) conta(6) digito(1) DV3. */
	private String cmc7(String d, IDataServiceNode node) {
		set(node, "campo1", d.substring(0, 8), "banco", d.substring(0, 3), "agencia", d.substring(3, 7),
				"digitoVerificador2", d.substring(7, 8), "campo2", d.substring(8, 18), "camaraCompensacao",
				d.substring(8, 11), "numeroCheque", d.substring(11, 17), "tipoCheque", d.substring(17, 18), "campo3",
				d.substring(18, 30), "digitoVerificador1", d.substring(18, 19), "razao", d.substring(19, 22), "conta",
				d.substring(22, 28), "digitoConta", d.substring(28, 29), "digitoVerificador3", d.substring(29, 30));
		final ArquitecturalFunctions f = functions();
		final boolean ok = f.calculateControlDigitModule10(d.substring(0, 7), MOD10).equals(d.substring(18, 19))
				&& f.calculateControlDigitModule10(d.substring(8, 18), MOD10).equals(d.substring(7, 8))
				&& f.calculateControlDigitModule10(d.substring(19, 29), MOD10).equals(d.substring(29, 30));
		return ok ? "0" : "2";
	}

	/** Bank slip barcode: banco(3) moeda(1) DV(1) fator de vencimento(4) valor(10) campo livre(25); DV modulo 11. */
	private String cobranca(String d, IDataServiceNode node) {
		final int fator = Integer.parseInt(d.substring(5, 9));
		set(node, "banco", d.substring(0, 3), "moeda", d.substring(3, 4), "digitoVerificador", d.substring(4, 5),
				"vencimento", fator == 0 ? "" : FATOR_BASE.plusDays(fator).toString(), "valor",
				valor(d.substring(9, 19)), "livre", d.substring(19, 44));
		return functions().isValidControlDigitBarCodeCobrancaBand(d) ? "0" : "2";
	}

	/** Collection barcode: 8, segmento, tipo de valor, DV (modulo 10 or 11 by the tipo), valor(11), empresa(4), livre. */
	private String arrecadacao(String d, IDataServiceNode node) {
		set(node, "produto", d.substring(0, 1), "segmento", d.substring(1, 2), "valorEfetivo", d.substring(2, 3),
				"digitoVerificador", d.substring(3, 4), "valor", valor(d.substring(4, 15)), "empresa",
				d.substring(15, 19), "livre", d.substring(19, 44));
		return functions().isValidControlDigitBarCodeArrecadacaoBand(d) ? "0" : "2";
	}

	private static String valor(String cents) {
		final long v = Long.parseLong(cents);
		return (v / 100) + "," + String.format("%02d", v % 100);
	}

	private static void set(IDataServiceNode node, String... keyValues) {
		for (int i = 0; i < keyValues.length; i += 2) {
			node.addSimpleObject(keyValues[i], keyValues[i + 1]);
		}
	}

	/** The project's check digits (modulo 10 and 11, the barcode bands). */
	private ArquitecturalFunctions functions() {
		return (ArquitecturalFunctions) getServiceProvider().getFunctionalActions();
	}

	public void addObserver(CMC7Dialog dialog) {
		observers.add(dialog);
	}

	public void removeObserver(CMC7Dialog dialog) {
		observers.remove(dialog);
	}

	public void notifyObservers() {
		for (CMC7Dialog dialog : observers) {
			dialog.setReady(true);
		}
	}
}
