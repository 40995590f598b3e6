/*
 * Pairs of begin and end methods frame each panel kind, the value methods take host strings, and
 * getInfoPanelDynamic is the only method that returns a value.
 */
package br.com.elnoza.core.aq.service;

/**
 * The value panels the host drives on the desktop.
 */
public interface IPanelManager {

	void beginPanelDinamico(String bpd);

	void endPanelDinamico();

	void valoresPanel(String valores);

	void begin3290(String b);

	void end3290();

	void valorCredito(String vc);

	void valorDebito(String vd);

	void valorEspecie(String ve);

	void beginOp02(String bop);

	void endOp02();

	void beginRecursos();

	void endRecursos();

	void valorRecursos(String vr);

	String getInfoPanelDynamic();
}
