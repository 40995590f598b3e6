package br.com.elnoza.core.ui.beans.basedialog;

import br.com.elnoza.core.aq.service.IServiceProvider;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.UIManager;

/**
 * The desktop where the program's windows open. It paints the background image of the moment (the logon one or the
 * logged-on one, keys backgroundImage and backgroundOpenImage), carries one panel over the windows (at the top
 * right) and shows the about box.
 */
public class BradescoDesktopPane extends JDesktopPane {

	private static final long serialVersionUID = 1L;

	private final transient IServiceProvider srvProvider;

	private transient Image backgroundImage;

	private Container currentPanel;

	public BradescoDesktopPane(IServiceProvider srvProvider) {
		this.srvProvider = srvProvider;
		setBackground(UIManager.getColor("Desktop.background"));
		// Outline drag draws only a frame's outline while dragging, and moves the frame on
		// release.
		setDragMode(OUTLINE_DRAG_MODE);
	}

	/** The background of a logged-on teller. */
	public void updateBackGroundImage() {
		setBackgroundImage(srvProvider.getConfigurationManager().getBackgroundOpenImageName());
	}

	/** The background while the logon is shown. */
	public void updateBackGroundImageLogin() {
		setBackgroundImage(srvProvider.getConfigurationManager().getBackgroundImageName());
	}

	private void setBackgroundImage(String imageId) {
		// A null name, or an image the manager does not return, leaves no image, so the plain
		// background colour shows.
		final ImageIcon icon = imageId == null ? null : srvProvider.getImageManager().getDevSharedImage(imageId);
		backgroundImage = icon == null ? null : icon.getImage();
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (backgroundImage != null) {
			// The image is stretched to the pane's size without keeping its proportions.
			g.drawImage(backgroundImage, 0, 0, getWidth(), getHeight(), this);
		}
	}

	/** Puts the panel over the windows, in place of the one there. */
	public void replacePanel(Container panel) {
		// The old panel goes first, so only one panel is over the windows at a time.
		removePanel(currentPanel);
		currentPanel = panel;
		panel.setSize(panel.getPreferredSize());
		// Right-aligned at the top from the pane's width now: a pane 1024 wide and a panel 200
		// wide give x 824. The panel is not moved when the pane resizes later.
		panel.setLocation(getWidth() - panel.getWidth(), 0);
		// PALETTE_LAYER keeps the panel above the ordinary frames.
		add(panel, PALETTE_LAYER);
		panel.setVisible(true);
		revalidate();
		repaint();
	}

	/** Takes the panel away; null takes away the one there. */
	public void removePanel(Container panel) {
		// Null means the current panel; with no current panel, nothing happens.
		final Container target = panel == null ? currentPanel : panel;
		if (target != null) {
			remove(target);
			// Removing any other panel leaves the current one recorded.
			if (target == currentPanel) {
				currentPanel = null;
			}
			revalidate();
			repaint();
		}
	}

	/** Shows the about box (or a notice) in a window of its own, centred. */
	public void showAboutDialog(Container about) {
		// It has no title and can only be closed, not resized, maximized or iconified.
		final JInternalFrame frame = new JInternalFrame(null, false, true, false, false);
		frame.setDefaultCloseOperation(JInternalFrame.DISPOSE_ON_CLOSE);
		frame.setContentPane(about);
		frame.pack();
		// Centred after pack, when its size is known; a frame bigger than the pane gets a negative
		// position.
		frame.setLocation((getWidth() - frame.getWidth()) / 2, (getHeight() - frame.getHeight()) / 2);
		// MODAL_LAYER puts it above the frames and the palette panel.
		add(frame, MODAL_LAYER);
		frame.setVisible(true);
		try {
			frame.setSelected(true);
		} catch (java.beans.PropertyVetoException e) {
			// A vetoed selection only leaves the box unfocused; it is still shown.
			srvProvider.getLogManager().write(this, 4, "Janela sobre n\u00e3o selecionada.");
		}
	}
}
