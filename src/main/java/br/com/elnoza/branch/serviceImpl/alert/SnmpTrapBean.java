package br.com.elnoza.branch.serviceImpl.alert;

/**
 * Plain holder for the fields of a received SNMP trap: PDU type, generic and specific codes,
 * enterprise, address and object id.
 */
public class SnmpTrapBean
{
	/**	PDU type */
	private String sPduType;

	/**	Generic trap code */
	private int iGeneric;

	/**	Specific trap code */
	private int iSpecific;

	/**	Her enterprise number */
	private String sEnterprise;

	/**	Address */
	private String sAddress;

	/**	Object Id */
	private String sObjectId;

	public SnmpTrapBean()
	{
		super();
	}

	/** Obter a empresa */
	public String getEnterprise()	{	return this.sEnterprise;	}

	/** Atribuir a empresa */
	public void setEnterprise(String enterprise)	{	this.sEnterprise = enterprise;	}

	/** Obter o código genérico */
	public int getGeneric()	{	return this.iGeneric;	}

	/** Atribuir o código genérico */
	public void setGeneric(int generic)	{	this.iGeneric = generic;	}

	/** Obter o tipo PDU */
	public String getPduType() {	return this.sPduType;	}

	/**	Atribuir o tipo PDU */
	public void setPduType(String pduType){	this.sPduType = pduType;}

	/**	Obter o código específico */
	public int getSpecific(){return this.iSpecific;}

	/**	Atribuir o código específico */
	public void setSpecific(int specific){this.iSpecific = specific;	}

	/**	Obter o Address */
	public String getAddress()	{	return this.sAddress;	}
	
	/**	Obter o Object Id */
	public String getObjectId()	{	return this.sObjectId;	}

	/**	Atribuir o Address */
	public void setAddress(String address)	{this.sAddress = address;	}
	
	/**	Atribuir o Object Id */
	public void setObjectId(String objectId)	{this.sObjectId = objectId;	}

	/**
	 * Representação de objeto como string
	 *  
	 * @return Representação objeto
	 */
	public String toSring()
	{
		// Example output: "PDU type: x, Generic: 6, Specific: 1, Enterprise: ..., Address: ...,
		// Object ID: ...".
		StringBuffer sb = new StringBuffer();
		String type="PDU type: ";
		String generic=", Generic: ";
		String specific=", Specific: ";
		String enterprise=", Enterprise: ";
		String address=", Address: ";
		String obj=", Object ID: ";
		sb.append(type);
		sb.append(this.sPduType);
		sb.append(generic);
		sb.append(this.iGeneric);
		sb.append(specific);
		sb.append(this.iSpecific);
		sb.append(enterprise);
		sb.append(this.sEnterprise);
		sb.append(address);
		sb.append(this.sAddress);
		sb.append(obj);
		sb.append(this.sObjectId);
		return sb.toString();
	}
}
