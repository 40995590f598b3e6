/*
 * An immutable snapshot of a folder as FileManager.getAvailablePath read it; the values are not
 * refreshed later.
 */
package br.com.elnoza.core.serviceImpl.filemanager;

/**
 * The folder a file is in and what can be done there.
 */
public class AvailablePath {

	private final String path;

	/**
	 * Filled from folder.isDirectory(), so it is false for a plain file as well as for a missing
	 * path.
	 */
	private final boolean exists;

	private final boolean writable;

	private final long freeSpace;

	public AvailablePath(String path, boolean exists, boolean writable, long freeSpace) {
		this.path = path;
		this.exists = exists;
		this.writable = writable;
		this.freeSpace = freeSpace;
	}

	public String getPath() {
		return path;
	}

	public boolean isExists() {
		return exists;
	}

	public boolean isWritable() {
		return writable;
	}

	public long getFreeSpace() {
		return freeSpace;
	}
}
