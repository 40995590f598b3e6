/*
 * A system service whose annotated methods are called at the logon and logoff phases and append
 * the phase name to PHASES; preLogoff returns a Cancel carrying the veto text while veto is set,
 * and null otherwise. Both fields are static and package-visible so LogonTest can clear the list
 * and set or reset the veto.
 */
package br.com.elnoza.core.actionsengine;

import br.com.elnoza.core.systemservice.annotations.OpenLifecycle;
import br.com.elnoza.core.systemservice.annotations.PosLogoffLifecycle;
import br.com.elnoza.core.systemservice.annotations.PosLogonLifecycle;
import br.com.elnoza.core.systemservice.annotations.PreLogoffLifecycle;
import br.com.elnoza.core.systemservice.annotations.PreLogonLifecycle;
import br.com.elnoza.core.systemservice.util.Cancel;

import java.util.ArrayList;
import java.util.List;

/** A system service of the tests: records the phases it is called at; vetoes the logoff while veto is set. */
public class PhaseRecorder {

	static final List<String> PHASES = new ArrayList<String>();

	static String veto;

	@PreLogonLifecycle
	public void preLogon() {
		PHASES.add("PreLogon");
	}

	@OpenLifecycle
	public void open() {
		PHASES.add("Open");
	}

	@PosLogonLifecycle
	public void posLogon() {
		PHASES.add("PosLogon");
	}

	@PreLogoffLifecycle
	public Cancel preLogoff() {
		PHASES.add("PreLogoff");
		return veto == null ? null : new Cancel(veto);
	}

	@PosLogoffLifecycle
	public void posLogoff() {
		PHASES.add("PosLogoff");
	}
}
