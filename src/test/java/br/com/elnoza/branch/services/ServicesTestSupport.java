package br.com.elnoza.branch.services;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * What the system-service tests share: the program's log and the stand-in commands' log (both in the tests' folder,
 * target/run/apps/branch); and what every test may use: read and deleteTree.
 */
public final class ServicesTestSupport {

	static final File LOG = new File("log/branch.log");

	static final File STUBS_LOG = new File("stubs.log");

	static final String VANGUARDA_SCRIPT = "../../../../stubs/vanguarda.sql";

	private ServicesTestSupport() {
	}

	/**
	 * File.length gives 0 for a missing log, so a later logSince(0) returns the whole log.
	 */
	static long logSize() {
		return LOG.length();
	}

	/** The log written since it had that size. */
	static String logSince(long size) throws IOException {
		// A missing log reads as empty, so logSince gives "" before anything is written.
		final byte[] all = LOG.exists() ? Files.readAllBytes(LOG.toPath()) : new byte[0];
		// A size past the end, as when the log was shortened or replaced, is held at the end and
		// gives "" instead of throwing.
		final int from = (int) Math.min(size, all.length);
		return new String(all, from, all.length - from, StandardCharsets.UTF_8);
	}

	public static String read(File file) throws IOException {
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** Deletes the file or the folder with all it holds. */
	public static void deleteTree(File file) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		// Children go first because File.delete fails on a folder that is not empty.
		final File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteTree(child);
			}
		}
		file.delete();
	}
}
