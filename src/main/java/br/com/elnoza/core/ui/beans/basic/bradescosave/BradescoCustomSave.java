package br.com.elnoza.core.ui.beans.basic.bradescosave;

import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

/**
 * The choice of where to save: a file chooser (type 3: a folder) opened by actionPerformed; with a custom folder it
 * offers only the folders of the filter. getDirectory gives the path chosen, or null when cancelled.
 */
public class BradescoCustomSave implements ActionListener {

	private static final int TYPE_FOLDER = 3;

	private List<String> customFolderFilter = new ArrayList<String>();

	private boolean customFolder;

	private int type;

	private String title;

	private String directory;

	public void setCustomFolderFilter(List<String> folders) {
		this.customFolderFilter = folders;
	}

	public void setCustomFolder(boolean customFolder) {
		this.customFolder = customFolder;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDirectory() {
		return directory;
	}

	public void actionPerformed(ActionEvent e) {
		final JFileChooser chooser = customFolder ? new JFileChooser(new FilterView()) : new JFileChooser();
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(type == TYPE_FOLDER ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
		final Object desktop = ServiceProvider.getInstance().getArchitecturalDesktop();
		if (chooser.showSaveDialog(desktop instanceof Component ? (Component) desktop : null)
				== JFileChooser.APPROVE_OPTION) {
			directory = chooser.getSelectedFile().getAbsolutePath();
		} else {
			directory = null;
		}
	}

	/** The file system as the filter's folders only. */
	private class FilterView extends FileSystemView {

		public File createNewFolder(File containingDir) {
			return null;
		}

		public File[] getRoots() {
			final File[] roots = new File[customFolderFilter.size()];
			for (int i = 0; i < roots.length; i++) {
				roots[i] = new File(customFolderFilter.get(i));
			}
			return roots;
		}

		public File getHomeDirectory() {
			return customFolderFilter.isEmpty() ? super.getHomeDirectory() : new File(customFolderFilter.get(0));
		}

		public File getDefaultDirectory() {
			return getHomeDirectory();
		}
	}
}
