package br.com.elnoza.branch.serviceImpl.contingencia;

import java.io.Serializable;

/**
 * A copy of a flow's XML that goes with the exported messages: its file name and its bytes.
 */
public class ContingencyXml implements Serializable {

	private static final long serialVersionUID = 1L;

	private String nameFile;

	/**
	 * The array is stored and returned as given, not copied, so a caller who changes it changes
	 * this object.
	 */
	private byte[] fileXML;

	public String getNameFile() {
		return nameFile;
	}

	public void setNameFile(String nameFile) {
		this.nameFile = nameFile;
	}

	public byte[] getFileXML() {
		return fileXML;
	}

	public void setFileXML(byte[] fileXML) {
		this.fileXML = fileXML;
	}
}
