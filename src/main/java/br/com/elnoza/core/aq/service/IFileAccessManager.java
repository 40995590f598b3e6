package br.com.elnoza.core.aq.service;

import java.io.File;

/**
 * Access to files shared by the operations (read, write, release), granted by the file access driver.
 */
public interface IFileAccessManager {

	/**
	 * Each grant is paired with releaseFileAccess for the same caller and file.
	 */
	int getAccessToReadOnly(IOperation objCaller, File file);

	int getFullAccessToWrite(IOperation objCaller, File file);

	int releaseFileAccess(IOperation objCaller, File file);
}
