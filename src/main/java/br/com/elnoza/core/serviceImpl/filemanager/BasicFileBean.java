/*
 * Holds only a path string; getFile builds a new File on each call, so no file-system state is
 * cached.
 */
package br.com.elnoza.core.serviceImpl.filemanager;

import br.com.elnoza.core.aq.service.IBasicFileBean;

import java.io.File;

/**
 * A file (or folder) by its path.
 */
public class BasicFileBean implements IBasicFileBean {

	private final String path;

	public BasicFileBean(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public File getFile() {
		return new File(path);
	}
}
