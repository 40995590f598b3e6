/*
 * Stand-in for joesnmp (org.opennms.protocols.snmp), which is not served: only the members SNMPConnectorDriver
 * calls, handing the trap on to org.snmp4j.
 */
package org.opennms.protocols.snmp;

import org.snmp4j.PDU;
import org.snmp4j.PDUv1;
import org.snmp4j.smi.OID;

/** An SNMPv1 trap: enterprise, generic and specific codes and the variable bindings. */
public class SnmpPduTrap extends SnmpPduPacket {

	final PDUv1 pdu = new PDUv1();

	public SnmpPduTrap() {
		pdu.setType(PDU.V1TRAP);
	}

	public void setEnterprise(String dotted) {
		pdu.setEnterprise(new OID(dotted));
	}

	public void setGeneric(int generic) {
		pdu.setGenericTrap(generic);
	}

	public void setSpecific(int specific) {
		pdu.setSpecificTrap(specific);
	}

	public void addVarBind(SnmpVarBind varBind) {
		pdu.add(varBind.binding);
	}

	public String toString() {
		return pdu.toString();
	}
}
