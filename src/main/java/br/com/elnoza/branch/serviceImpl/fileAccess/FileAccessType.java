package br.com.elnoza.branch.serviceImpl.fileAccess;

/**
 * The accesses to a file the file access driver grants; the name is the driver's action.
 */
public enum FileAccessType {

	/**
	 * Renaming a constant changes its name(), which is the driver action it stands for.
	 */
	READ_ONLY, WRITE, RELEASE
}
