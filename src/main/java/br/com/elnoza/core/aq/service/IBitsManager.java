/*
 * Every method returns void and takes the context as its last argument, so a caller learns the
 * outcome of a call only by reading that context afterwards.
 */
package br.com.elnoza.core.aq.service;

import br.com.elnoza.core.aq.context.IContext;

/**
 * Background file transfers (BITS jobs); results go to the context container BITS-OUTPUT.
 */
public interface IBitsManager {

	/**
	 * Takes a remote and a local path, then the guid of the job the file is added to.
	 */
	void addFile(String fileRemote, String fileLocal, String guid, IContext context);

	void cancelJob(String guid, IContext context);

	void completeJob(String guid, IContext context);

	void createJob(String jobName, IContext context);

	void getDisplayname(String guid, IContext context);

	void getProgressBytesTotal(String guid, IContext context);

	void getProgressBytesTransferred(String guid, IContext context);

	void getQueueJobs(IContext context);

	void getStatusJob(String guid, IContext context);

	void resumeJob(String guid, IContext context);

	void setPriority(String guid, int priority, IContext context);
}
