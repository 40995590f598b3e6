/*
 * Stand-in for joesnmp (org.opennms.protocols.snmp), which is not served: only the members SNMPConnectorDriver
 * calls, handing the trap on to org.snmp4j.
 */
package org.opennms.protocols.snmp;

import org.snmp4j.smi.VariableBinding;

/** A name (object id) and its value. */
public class SnmpVarBind {

	final VariableBinding binding;

	public SnmpVarBind(SnmpObjectId name, SnmpOctetString value) {
		binding = new VariableBinding(name.oid, value.value);
	}

	public String toString() {
		return binding.toString();
	}
}
