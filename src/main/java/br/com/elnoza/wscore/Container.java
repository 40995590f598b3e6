package br.com.elnoza.wscore;

/**
 * What the contingency-export web service receives: the bytes of one encrypted message or flow XML.
 */
public class Container {

	private byte[] byteArray;

	public byte[] getByteArray() {
		return byteArray;
	}

	/**
	 * Kept as given, and sent base64-encoded.
	 */
	public void setByteArray(byte[] byteArray) {
		this.byteArray = byteArray;
	}
}
