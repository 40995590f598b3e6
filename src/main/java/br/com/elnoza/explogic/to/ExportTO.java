package br.com.elnoza.explogic.to;

import java.util.List;

/**
 * What goes into an export file: the encrypted blobs (serialized messages, then the flow XML copies), in order.
 */
public class ExportTO {

	private List<byte[]> bytes;

	public List<byte[]> getBytes() {
		return bytes;
	}

	/**
	 * Kept as given, and its order is the file's order.
	 */
	public void setBytes(List<byte[]> bytes) {
		this.bytes = bytes;
	}
}
