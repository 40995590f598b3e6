package br.com.elnoza.branch.serviceImpl.contingencia.beans;

/**
 * The message storage of a contingency mechanism: its class, its folder, the date format of its sub-folders and the
 * key of its messages.
 */
public class MessageStorageInfo {

	private String className;

	private String dir;

	private String subDirFormat;

	private String contingencyKey;

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getDir() {
		return dir;
	}

	public void setDir(String dir) {
		this.dir = dir;
	}

	public String getSubDirFormat() {
		return subDirFormat;
	}

	public void setSubDirFormat(String subDirFormat) {
		this.subDirFormat = subDirFormat;
	}

	public void setContingencyKey(String contingencyKey) {
		this.contingencyKey = contingencyKey;
	}
}
