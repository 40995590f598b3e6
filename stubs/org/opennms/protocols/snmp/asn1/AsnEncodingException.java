/*
 * Stand-in for joesnmp (org.opennms.protocols.snmp), which is not served: only the members SNMPConnectorDriver
 * calls, handing the trap on to org.snmp4j.
 */
package org.opennms.protocols.snmp.asn1;

/** A value could not be encoded in ASN.1 (BER). */
@SuppressWarnings("serial")
public class AsnEncodingException extends Exception {

	public AsnEncodingException(String message) {
		super(message);
	}
}
