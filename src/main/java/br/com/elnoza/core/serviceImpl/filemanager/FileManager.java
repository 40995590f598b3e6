/*
 * Implements the file service on java.io.File and java.nio: opening with the desktop's default
 * application, readiness checks that return IFileManager's status codes, copying, folder and drive
 * snapshots, and name searches. Each bean passed in is cast to BasicFileBean to get its File, so
 * any other IBasicFileBean implementation ends in a ClassCastException. Saved-file lists live in a
 * two-level map that is filled lazily on first access; the methods that touch it are synchronized
 * on this manager.
 */
package br.com.elnoza.core.serviceImpl.filemanager;

import br.com.elnoza.core.aq.service.IBasicFileBean;
import br.com.elnoza.core.aq.service.IFileManager;
import br.com.elnoza.core.aq.service.IOperation;
import br.com.elnoza.core.util.LogUtils;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The file manager. The lists are kept per operation and list id; a saved file is added to the list it was saved
 * for.
 */
public class FileManager implements IFileManager {

	/**
	 * Operation, then list id, to its beans; list() creates the inner map and list the first time
	 * a pair is seen, so an unknown pair reads as an empty list, never null.
	 */
	private final Map<IOperation, Map<String, List<BasicFileBean>>> lists = new HashMap<IOperation, Map<String, List<BasicFileBean>>>();

	public int open(IBasicFileBean bean) {
		// The readiness check comes first, so a missing or unreadable file reports its own status
		// even on a platform without desktop support.
		final int status = isReadyToOpen(bean);
		if (status != OK) {
			return status;
		}
		if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
			return NAO_SUPORTADO;
		}
		try {
			Desktop.getDesktop().open(file(bean));
			return OK;
		} catch (IOException e) {
			LogUtils.error(this, "Erro ao abrir " + file(bean), e);
			return ERRO_IO;
		}
	}

	public File read(IBasicFileBean bean) {
		return isReadyToOpen(bean) == OK ? file(bean) : null;
	}

	public synchronized int addBasicFileBean(IOperation operation, String idList, BasicFileBean bean) {
		final List<BasicFileBean> list = list(operation, idList);
		list.add(bean);
		// The index the bean just took: with two beans already listed, the new one gets 2.
		return list.size() - 1;
	}

	public synchronized boolean addAllBasicFileBeans(IOperation operation, String idList, List<BasicFileBean> beans) {
		return list(operation, idList).addAll(beans);
	}

	public synchronized void clearBasicFileBean(IOperation operation, String idList) {
		list(operation, idList).clear();
	}

	public synchronized IBasicFileBean getBasicFileBean(IOperation operation, String idList, int index) {
		return list(operation, idList).get(index);
	}

	public synchronized List<BasicFileBean> getBasicFileBeans(IOperation operation, String idList) {
		// A copy, so the caller can iterate while other threads add to or remove from the list.
		return new ArrayList<BasicFileBean>(list(operation, idList));
	}

	public synchronized int removeBasicFileBean(IOperation operation, String idList, IBasicFileBean bean) {
		final List<BasicFileBean> list = list(operation, idList);
		// indexOf relies on equals, which BasicFileBean does not override, so only the very same
		// instance is found; otherwise -1 comes back and nothing is removed.
		final int index = list.indexOf(bean);
		if (index >= 0) {
			list.remove(index);
		}
		return index;
	}

	public AvailablePath getAvailablePath(IBasicFileBean bean) {
		final File file = file(bean).getAbsoluteFile();
		// When the path is a file or does not exist yet, its parent is used: a target of
		// /tmp/new.txt gives the folder /tmp.
		final File folder = file.isDirectory() ? file : file.getParentFile();
		return new AvailablePath(folder.getPath(), folder.isDirectory(), folder.canWrite(), folder.getUsableSpace());
	}

	public DriverBean getDriverBean(IBasicFileBean bean) {
		// Making the path absolute first guarantees a root: a relative docs/a.txt is resolved
		// against the working directory.
		final File root = file(bean).getAbsoluteFile().toPath().getRoot().toFile();
		return new DriverBean(root.getPath(), root.getTotalSpace(), root.getFreeSpace());
	}

	/**
	 * The four searches differ only in two flags: exactly compares whole names instead of
	 * substrings, and recursive descends into subfolders. Each search starts with a fresh result
	 * list.
	 */
	public List<? extends File> searchFileOnlyExactly(String initialPath, String fileName) {
		return search(new File(initialPath), fileName, true, false, new ArrayList<File>());
	}

	public List<? extends File> searchFileRecursiveExactly(String initialPath, String fileName) {
		return search(new File(initialPath), fileName, true, true, new ArrayList<File>());
	}

	public List<? extends File> searchFile(String initialPath, String fileName) {
		return search(new File(initialPath), fileName, false, false, new ArrayList<File>());
	}

	public List<? extends File> searchFileOnlyRecursive(String initialPath, String fileName) {
		return search(new File(initialPath), fileName, false, true, new ArrayList<File>());
	}

	public int save(IOperation operation, String idList, BasicFileBean source, BasicFileBean target) {
		int status = isReadyToSaveFrom(source);
		if (status == OK) {
			status = isReadyToSaveTo(target);
		}
		if (status != OK) {
			return status;
		}
		File destination = target.getFile();
		// When the target is a folder, the source keeps its own name inside it: source /a/r.pdf
		// with target /out gives /out/r.pdf.
		if (destination.isDirectory()) {
			destination = new File(destination, source.getFile().getName());
		}
		try {
			// REPLACE_EXISTING overwrites a file that is already at the destination.
			Files.copy(source.getFile().toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			LogUtils.error(this, "Erro ao copiar " + source.getPath() + " para " + destination, e);
			return ERRO_IO;
		}
		// Only a successful copy is recorded, under the destination path, in the list for that
		// operation and id.
		addBasicFileBean(operation, idList, new BasicFileBean(destination.getPath()));
		return OK;
	}

	public Map<String, Integer> save(IOperation operation, String idList, List<BasicFileBean> sources,
			BasicFileBean target) {
		// LinkedHashMap keeps the sources in order; a later source with the same path replaces the
		// earlier entry's status.
		final Map<String, Integer> result = new LinkedHashMap<String, Integer>();
		for (BasicFileBean source : sources) {
			result.put(source.getPath(), save(operation, idList, source, target));
		}
		return result;
	}

	/** The target is a writable folder, or a file in one. */
	public int isReadyToSaveTo(IBasicFileBean bean) {
		final File file = file(bean).getAbsoluteFile();
		final File folder = file.isDirectory() ? file : file.getParentFile();
		// The target file itself need not exist; only its folder must, and an existing file must
		// also be writable.
		if (folder == null || !folder.isDirectory()) {
			return NAO_ENCONTRADO;
		}
		if (!folder.canWrite() || (file.isFile() && !file.canWrite())) {
			return SEM_PERMISSAO;
		}
		return OK;
	}

	public int isReadyToSaveFrom(IBasicFileBean bean) {
		return isReadyToOpen(bean);
	}

	/** The file exists and can be read. */
	public int isReadyToOpen(IBasicFileBean bean) {
		final File file = file(bean);
		// isFile is false for folders, so a folder is reported as NAO_ENCONTRADO.
		if (!file.isFile()) {
			return NAO_ENCONTRADO;
		}
		return file.canRead() ? OK : SEM_PERMISSAO;
	}

	/** OK when every file can be read, else the first failure. */
	public int isReadyToSaveAll(Set<IBasicFileBean> beans) {
		for (IBasicFileBean bean : beans) {
			final int status = isReadyToSaveFrom(bean);
			if (status != OK) {
				return status;
			}
		}
		return OK;
	}

	private static File file(IBasicFileBean bean) {
		return ((BasicFileBean) bean).getFile();
	}

	private List<BasicFileBean> list(IOperation operation, String idList) {
		Map<String, List<BasicFileBean>> byId = lists.get(operation);
		if (byId == null) {
			byId = new HashMap<String, List<BasicFileBean>>();
			lists.put(operation, byId);
		}
		List<BasicFileBean> list = byId.get(idList);
		if (list == null) {
			list = new ArrayList<BasicFileBean>();
			byId.put(idList, list);
		}
		return list;
	}

	private static List<File> search(File folder, String name, boolean exactly, boolean recursive, List<File> found) {
		final File[] files = folder.listFiles();
		// listFiles gives null when the path is not a folder or cannot be listed, and the search
		// then returns what it has found so far.
		if (files == null) {
			return found;
		}
		for (File file : files) {
			// Names are compared case-sensitively; a matching file is collected, and a folder is
			// entered only when recursive is set.
			if (file.isFile() && (exactly ? file.getName().equals(name) : file.getName().contains(name))) {
				found.add(file);
			} else if (recursive && file.isDirectory()) {
				search(file, name, exactly, recursive, found);
			}
		}
		return found;
	}
}
