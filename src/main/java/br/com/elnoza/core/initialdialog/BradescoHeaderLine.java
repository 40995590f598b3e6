/*
 * Builds the top panel of a desktop frame: the frame's title on the left, a toolbar in the middle
 * and the logon/logoff and exit buttons on the right. The menu engine fills the toolbar from the
 * id given through setToolBarId each time updateToolBar is called. The logon/logoff button starts
 * disabled and showing logon. updateEngineState sets its label, its role and both buttons' enabled
 * state from the state code it receives. Its click either closes the desktop or asks the system
 * startup for a logon.
 */
package br.com.elnoza.core.initialdialog;

import br.com.elnoza.core.aq.actions.IActionsContainerAccessor;
import br.com.elnoza.core.aq.initialdialog.IArquitecturalDesktop;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

/**
 * The desktop's header: its title, the toolbar built from the menu settings, and the logon/logoff and exit buttons,
 * which follow the state of the actions engine.
 */
public class BradescoHeaderLine extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JFrame desktop;

	private final JToolBar toolBar = new JToolBar();

	private final LogoffToolBarButton logoffButton = new LogoffToolBarButton();

	private final JButton sairButton = new JButton();

	private String toolBarId;

	public BradescoHeaderLine(JFrame desktop, Color background) {
		super(new BorderLayout());
		this.desktop = desktop;
		setBackground(background);
		setBorder(BorderFactory.createEmptyBorder(2, 6, 2, 6));
		final JLabel title = new JLabel(desktop.getTitle());
		title.setFont(title.getFont().deriveFont(Font.BOLD, 14f));
		add(title, BorderLayout.WEST);
		toolBar.setFloatable(false);
		toolBar.setOpaque(false);
		add(toolBar, BorderLayout.CENTER);
		final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT, 4, 0));
		buttons.setOpaque(false);
		// Starts as a disabled logon button and stays so until updateEngineState or
		// setLogoffButton enables it.
		logoffButton.setLogoff(false, text("logon"), text("logonTooltip"));
		logoffButton.setEnabled(false);
		logoffButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onLogoffButton();
			}
		});
		sairButton.setText(text("exit"));
		sairButton.setToolTipText(text("exitTooltip"));
		sairButton.setFocusable(false);
		sairButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				ServiceProvider.getInstance().getSystemStartup().exitApplication();
			}
		});
		buttons.add(logoffButton);
		buttons.add(sairButton);
		add(buttons, BorderLayout.EAST);
	}

	private static String text(String key) {
		return ServiceProvider.getInstance().getLocaleManager().getArchText(key);
	}

	/** Logoff while logged on; otherwise the logon again. */
	private void onLogoffButton() {
		final IServiceProvider sp = ServiceProvider.getInstance();
		// The button's own flag, set together with its text in updateEngineState, picks the
		// branch; the desktop must implement IArquitecturalDesktop and the system startup
		// ILiteBranchLogonWindowListener, or the casts fail.
		if (logoffButton.isLogoff()) {
			((IArquitecturalDesktop) desktop).closeApplication();
		} else {
			((ILiteBranchLogonWindowListener) sp.getSystemStartup()).executeLogon(
					((IArquitecturalDesktop) desktop).getDataServiceNode());
		}
	}

	public void setToolBarId(String toolBarId) {
		this.toolBarId = toolBarId;
	}

	/** Builds the toolbar again from the menu settings. */
	public void updateToolBar() {
		// Old items are removed first so a rebuild does not add them twice; with no id set the
		// toolbar stays empty.
		toolBar.removeAll();
		if (toolBarId != null) {
			// The desktop must also implement IActionsContainerAccessor, the owner that the items
			// launch their actions through.
			ServiceProvider.getInstance().getSystemStartup().getMenuEngine().populateToolBar(toolBar, toolBarId,
					(IActionsContainerAccessor) desktop);
		}
		toolBar.revalidate();
		toolBar.repaint();
	}

	/** The buttons for the engine's state: logoff while logged on, logon when started or logged off. */
	public void updateEngineState(String state) {
		// For example, "CLS" gives an enabled logon button, while any code not listed, null
		// included, disables it; the exit button is disabled only for "STPN".
		if ("OPN".equals(state)) {
			logoffButton.setLogoff(true, text("logoff"), text("logoffTooltip"));
			logoffButton.setEnabled(true);
		} else if ("STR".equals(state) || "CLS".equals(state) || "OPNC".equals(state)) {
			logoffButton.setLogoff(false, text("logon"), text("logonTooltip"));
			logoffButton.setEnabled(true);
		} else {
			logoffButton.setEnabled(false);
		}
		sairButton.setEnabled(!"STPN".equals(state));
	}

	public void setLogoffButton(boolean enabled) {
		logoffButton.setEnabled(enabled);
	}

	public void setSairButton(boolean enabled) {
		sairButton.setEnabled(enabled);
	}
}
