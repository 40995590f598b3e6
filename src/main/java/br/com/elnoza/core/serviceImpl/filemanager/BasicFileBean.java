package br.com.elnoza.core.serviceImpl.filemanager;

import br.com.elnoza.core.aq.service.IBasicFileBean;

import java.io.File;

/**
 * A file (or folder) by its path.
 */
public class BasicFileBean implements IBasicFileBean {

	private String path;

	public BasicFileBean() {
	}

	public BasicFileBean(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public File getFile() {
		return new File(path);
	}
}
