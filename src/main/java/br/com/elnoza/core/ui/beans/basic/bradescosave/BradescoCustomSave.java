package br.com.elnoza.core.ui.beans.basic.bradescosave;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

/**
 * Asks where to save: a chooser of a folder (type 3) or of a file (other types). With a custom folder it offers only
 * the folders of the custom folder filter (as its roots). getDirectory() gives the path chosen, null when cancelled.
 */
public class BradescoCustomSave implements ActionListener {

	public static final int TYPE_DIRECTORY = 3;

	private List<String> customFolderFilter = new ArrayList<String>();

	private boolean customFolder;

	private int type;

	private String title;

	private String directory;

	public void setCustomFolderFilter(List<String> customFolderFilter) {
		this.customFolderFilter = customFolderFilter;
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

	/** Shows the chooser and keeps the path chosen. */
	public void actionPerformed(ActionEvent e) {
		// With a custom folder the chooser sees the file system through RootsView, so its roots
		// are the filter's folders and it creates no folders.
		final JFileChooser chooser = customFolder ? new JFileChooser(new RootsView(customFolderFilter)) : new JFileChooser();
		chooser.setDialogTitle(title);
		chooser.setFileSelectionMode(type == TYPE_DIRECTORY ? JFileChooser.DIRECTORIES_ONLY : JFileChooser.FILES_ONLY);
		// The chooser opens in the filter's first folder. An empty filter leaves the chooser's own
		// starting folder.
		if (customFolder && !customFolderFilter.isEmpty()) {
			chooser.setCurrentDirectory(new File(customFolderFilter.get(0)));
		}
		// The dialog is modal on the window that has the focus. When no window is active, the
		// owner is null.
		final int answer = chooser.showSaveDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow());
		// Cancel, close or error leave null, so a cancelled dialog also clears an earlier choice.
		directory = answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().getAbsolutePath() : null;
	}

	/** The file system seen from the allowed folders only. */
	private static final class RootsView extends FileSystemView {

		private final List<String> roots;

		RootsView(List<String> roots) {
			this.roots = roots;
		}

		@Override
		public File[] getRoots() {
			final File[] files = new File[roots.size()];
			for (int i = 0; i < files.length; i++) {
				files[i] = new File(roots.get(i));
			}
			return files;
		}

		@Override
		public File createNewFolder(File containingDir) {
			// No folder is made from this view, so "new folder" in the chooser gives nothing.
			return null;
		}
	}
}
