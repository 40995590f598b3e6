package br.com.elnoza.core.serviceImpl.filemanager;

/**
 * The drive (file-system root) a file is on, with its sizes in bytes.
 */
public class DriverBean {

	private final String root;

	private final long totalSpace;

	private final long freeSpace;

	/**
	 * The values are read once, when built. Free space counts all free bytes, not only those this
	 * program may use.
	 */
	public DriverBean(String root, long totalSpace, long freeSpace) {
		this.root = root;
		this.totalSpace = totalSpace;
		this.freeSpace = freeSpace;
	}

	public String getRoot() {
		return root;
	}

	public long getTotalSpace() {
		return totalSpace;
	}

	public long getFreeSpace() {
		return freeSpace;
	}
}
