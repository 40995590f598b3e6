/*
 * JAXB root bean for the ConfiguraIp table; unmarshalling adds one LinhaType per Linha child
 * element, in document order.
 */
package br.com.elnoza.core.xmlmanager.beans.configuraip;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

import java.util.ArrayList;
import java.util.List;

/**
 * The Vanguarda table ConfiguraIp (ConfiguraIp.xml): one Linha a row.
 */
@XmlRootElement(name = "ConfiguraIp")
@XmlAccessorType(XmlAccessType.FIELD)
public class ConfiguraIpType {

	/**
	 * Starts as an empty list, so a file without Linha rows gives an empty list rather than null.
	 */
	@XmlElement(name = "Linha")
	private List<LinhaType> linha = new ArrayList<LinhaType>();

	public List<LinhaType> getLinha() {
		return linha;
	}
}
