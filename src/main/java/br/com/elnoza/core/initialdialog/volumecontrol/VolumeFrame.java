package br.com.elnoza.core.initialdialog.volumecontrol;

import javax.swing.JWindow;

/**
 * The volume control window; the desktop does not repaint itself when the focus comes back from it.
 */
public class VolumeFrame extends JWindow {

	private static final long serialVersionUID = 1L;
}
