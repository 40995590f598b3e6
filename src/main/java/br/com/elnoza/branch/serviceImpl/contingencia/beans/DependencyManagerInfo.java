package br.com.elnoza.branch.serviceImpl.contingencia.beans;

/**
 * The dependency manager of a contingency mechanism: its class and its folder.
 */
public class DependencyManagerInfo {

	private String className;

	private String dir;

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
}
