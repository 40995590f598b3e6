package br.com.elnoza.core.windowengine;

import java.awt.event.MouseAdapter;

import javax.swing.JComponent;

/**
 * The glass pane of a window: while it shows (a modal window over this one is open) it takes the mouse, and the
 * component that asked for the focus meanwhile gets it when it hides.
 */
public class ModalWindowGlassPane extends JComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Gets the focus once when the pane hides, and is then forgotten.
	 */
	private JComponent requestFocusableComponent;

	public ModalWindowGlassPane() {
		// Not opaque, so the window beneath still shows through while the pane blocks it.
		setOpaque(false);
		// Empty listeners make the pane take the mouse events, so the window beneath gets none
		// while the pane shows.
		addMouseListener(new MouseAdapter() {
		});
		addMouseMotionListener(new MouseAdapter() {
		});
	}

	public void setRequestFocusableComponent(JComponent component) {
		requestFocusableComponent = component;
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		// Runs after the pane hides, so the window can take the focus again.
		if (!visible && requestFocusableComponent != null) {
			requestFocusableComponent.requestFocusInWindow();
			requestFocusableComponent = null;
		}
	}
}
