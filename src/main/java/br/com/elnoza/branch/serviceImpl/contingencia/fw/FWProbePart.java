/*
 * Holds the FW line's connection settings (protocol, service URL, host, port and resource name)
 * with a getter and setter per field; FWProbeBuilder fills it, and no value is checked or
 * defaulted.
 */
package br.com.elnoza.branch.serviceImpl.contingencia.fw;

public class FWProbePart {

	private String protocol;
	private String urlService;	
	private String ipCICS;
	/**
	 * Stays 0 when the builder found no FWDriver entry.
	 */
	private int portCICS;	
	private String resource;

	public String getResource() {
		return resource;
	}

	public void setResource(String resource) {
		this.resource = resource;
	}

	public String getIpCICS() {
		return ipCICS;
	}

	public void setIpCICS(String ipCICS) {
		this.ipCICS = ipCICS;
	}

	public int getPortCICS() {
		return portCICS;
	}

	public void setPortCICS(int portCICS) {
		this.portCICS = portCICS;
	}

	public String getProtocol() {
		return protocol;
	}

	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	public String getUrlService() {
		return urlService;
	}

	public void setUrlService(String urlService) {
		this.urlService = urlService;
	}

}
