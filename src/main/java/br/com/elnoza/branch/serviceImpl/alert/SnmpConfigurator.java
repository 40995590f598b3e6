package br.com.elnoza.branch.serviceImpl.alert;

/**
 * Configurador SNMP
 */
public class SnmpConfigurator {

	/** Bean de configuracao do SNMP Manager */
	private SnmpManagerBean oSnmpManagerBean;

	/** Bean de configuracao do SNMP Trap */
	private SnmpTrapBean oSnmpTrapBean;

	/**
	 * Gets the snmp manager bean.
	 * 
	 * @return SnmpManagerBean
	 */
	public SnmpManagerBean getSnmpManagerBean() {
		return oSnmpManagerBean;
	}

	/**
	 * Sets the snmp manager bean.
	 * 
	 * @param snmpManagerBean
	 *            O snmpManagerBean a definir
	 */
	public void setSnmpManagerBean(SnmpManagerBean snmpManagerBean) {
		oSnmpManagerBean = snmpManagerBean;
	}

	/**
	 * Gets the snmp trap bean.
	 * 
	 * @return SnmpTrapBean
	 */
	public SnmpTrapBean getSnmpTrapBean() {
		return oSnmpTrapBean;
	}

	/**
	 * Sets the snmp trap bean.
	 * 
	 * @param snmpTrapBean
	 *            O snmpTrapBean a definir
	 */
	public void setSnmpTrapBean(SnmpTrapBean snmpTrapBean) {
		oSnmpTrapBean = snmpTrapBean;
	}

	/**
	 * To sring.
	 * 
	 * @return String
	 */
	public String toSring() {
		// Named toSring, so it does not override toString; throws NullPointerException if either
		// bean is unset.
		return oSnmpManagerBean.toString() + oSnmpTrapBean.toString();
	}

}
