package br.com.elnoza.branch.serviceImpl.alert;

/**
 * Holds an SNMP manager's IP, port, address, version and community; the version is kept both as
 * text and as a number.
 */
public class SnmpManagerBean
{
	/** Nosso IP */
	private String sIp;
	
	private int iPort;

	private String sAddress;

	/** Versao */
	private String sVersion;

	private int intVersion = 0 ;

	/** Community */
	private String sCommunity;

	public SnmpManagerBean()
	{
		super();
	}

	/** Obter a community String */
	public String getCommunity()	{	return this.sCommunity;	}
	
	/** Atribuir a community String */
	public void setCommunity(String  community){	this.sCommunity = community;	}

	/** Obter o IP */
	public String getIp()	{	return this.sIp;	}

	/** Atribuir o IP */
	public void setIp(String ip)	{	this.sIp = ip;	}

	/** Obter o Address */
	public String getAddress()	{	return this.sAddress;	}

	/** Atribuir o Address */
	public void setAdress(String  address) {	this.sAddress = address;	}	

	/** Obter a Porta */
	public int getPort()	{	return this.iPort;	}

	/** Atribuir a Porta */
	public void setPort(int port)	{	this.iPort = port;	}

	/** Obter a versao */
	public String getVersion()	{	return this.sVersion;	}

	/** Obter a versao */
	public int getIntVersion()	{	return this.intVersion;	}

	/** Atribuir a versao */
	public void setVersion(String version) 
	{	
		// The text is stored as given even when it does not parse, so getVersion and getIntVersion
		// can disagree.
		this.sVersion = version;
		// A null version leaves intVersion at its previous value, not 0.
		if (version != null)
		{
			try
			{
				this.intVersion = Integer.parseInt(version);
			}
			catch (Exception e)
			{
				// Non-numeric text such as "v2c" yields 0, which is also the initial value.
				this.intVersion = 0;
			}
		 }

	}

	/**
	*   Representacao do objeto como string
	*/
	public String toSring()
	{
		StringBuffer sb = new StringBuffer();
		String ip="Endereço IP: ";
		String port=", Porta: ";
		String address=",  Address: ";
		String version=", Versão: ";
		String communit=", Community: ";
		sb.append(ip);
		sb.append(this.sIp);
		sb.append(port);
		sb.append(this.iPort);
		sb.append(address);
		sb.append(this.sAddress);
		sb.append(version);
		sb.append(this.sVersion);
		sb.append(communit);
		sb.append(this.sCommunity);
		return sb.toString();
	}

}
