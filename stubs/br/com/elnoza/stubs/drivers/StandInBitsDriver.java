/*
 * Unlike Windows BITS, which moves a job's files in the background after the job is resumed, this
 * stub copies them all at once inside resumeJob, from a plain path or a file: URL, and reports any
 * failed copy as status ERROR.
 */
package br.com.elnoza.stubs.drivers;

import br.com.elnoza.core.aq.context.IContext;
import br.com.elnoza.core.aq.dataservice.IContainerObject;
import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.driver.IBitsDriver;
import br.com.elnoza.core.aq.driver.config.DriverConfig;
import br.com.elnoza.core.contextImpl.items.ContainerItem;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the Windows BITS transfer service (none here). Jobs are kept by GUID; a job's files (remote: a path
 * or a file: URL) are copied to their local names when the job is resumed. Results go to the context container
 * BITS-OUTPUT: result (0, or -1 for an unknown job or a failed copy), guid, status (SUSPENDED, TRANSFERRED,
 * ACKNOWLEDGED, CANCELLED, ERROR), bytesTotal, bytesTransferred, displayName, priority, jobs (the queued GUIDs).
 */
public class StandInBitsDriver extends StandInDriver implements IBitsDriver {

	private final Map<String, Job> jobs = new LinkedHashMap<String, Job>();

	public StandInBitsDriver(DriverConfig driverConfig) {
		super(driverConfig);
	}

	protected IDataServiceNode executeDriverAction(String action, IDataServiceNode node) {
		throw notSupported(action);
	}

	public synchronized void execute(String action, IContext context, Map<String, String> params) {
		final IContainerObject out = ((ContainerItem) context.getContainerItem("BITS-OUTPUT")).getWrappedObject();
		String result = "0";
		if ("createJob".equals(action)) {
			final Job job = new Job(params.get("jobName"));
			jobs.put(job.guid, job);
			out.addSimpleObject("guid", job.guid);
		} else if ("getQueueJobs".equals(action)) {
			out.addSimpleObject("jobs", String.join(",", jobs.keySet()));
		} else {
			final Job job = jobs.get(params.get("guid"));
			if (job == null) {
				result = "-1";
			} else {
				run(action, job, params, out);
				out.addSimpleObject("status", job.status);
				result = "ERROR".equals(job.status) ? "-1" : "0";
			}
		}
		out.addSimpleObject("result", result);
		log(3, action + " " + params + " -> " + result);
	}

	private void run(String action, Job job, Map<String, String> params, IContainerObject out) {
		if ("addFile".equals(action)) {
			job.files.add(new String[] {params.get("fileRemote"), params.get("fileLocal")});
		} else if ("resumeJob".equals(action)) {
			job.transfer();
		} else if ("completeJob".equals(action) || "cancelJob".equals(action)) {
			job.status = "completeJob".equals(action) ? "ACKNOWLEDGED" : "CANCELLED";
			jobs.remove(job.guid);
		} else if ("getProgressBytesTotal".equals(action)) {
			out.addSimpleObject("bytesTotal", String.valueOf(job.bytesTotal()));
		} else if ("getProgressBytesTransferred".equals(action)) {
			out.addSimpleObject("bytesTransferred", String.valueOf(job.bytesTransferred));
		} else if ("getDisplayName".equals(action)) {
			out.addSimpleObject("displayName", job.name);
		} else if ("setPriority".equals(action)) {
			job.priority = params.get("priority");
			out.addSimpleObject("priority", job.priority);
		} else if (!"getStatusJob".equals(action)) {
			throw notSupported(action);
		}
	}

	private static Path path(String name) {
		return name.startsWith("file:") ? Paths.get(URI.create(name)) : new File(name).toPath();
	}

	private static final class Job {

		final String guid = "{" + UUID.randomUUID().toString().toUpperCase() + "}";

		final String name;

		final List<String[]> files = new ArrayList<String[]>();

		String status = "SUSPENDED";

		String priority = "2";

		long bytesTransferred;

		Job(String name) {
			this.name = name;
		}

		long bytesTotal() {
			long total = 0;
			for (String[] f : files) {
				total += path(f[0]).toFile().length();
			}
			return total;
		}

		void transfer() {
			try {
				for (String[] f : files) {
					final Path to = path(f[1]);
					if (to.getParent() != null) {
						Files.createDirectories(to.getParent());
					}
					Files.copy(path(f[0]), to, StandardCopyOption.REPLACE_EXISTING);
					bytesTransferred += Files.size(to);
				}
				status = "TRANSFERRED";
			} catch (IOException e) {
				status = "ERROR";
			}
		}
	}
}
