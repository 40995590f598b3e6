/*
 * Builds a message window from an int kind, a title, a text and button captions. The int kind maps
 * to a Message kind, and missing captions become one OK button. After the window is created, the
 * button at focusIndex becomes the default button and takes the focus when the window opens. The
 * result is read back through getNewReturn.
 */
package br.com.elnoza.core.ui.dialogs;

import br.com.elnoza.core.aq.dataservice.IDataServiceNode;
import br.com.elnoza.core.aq.service.IServiceProvider;
import br.com.elnoza.core.enums.Message;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

/**
 * The message window of operations: a kind (0 information, 1 error, 2 warning), a title, a text and buttons (OK when
 * none are given), the button of focusIndex taking the focus. getNewReturn gives the index of the button pressed
 * (-1 when the window was closed without one).
 */
public class MessageDialog extends BradescoAbstractDialog {

	private static final long serialVersionUID = 1L;

	private final String[] buttonTexts;

	private final int focusIndex;

	public MessageDialog(IDataServiceNode node, IServiceProvider srvProvider, int type, String title, String text) {
		this(node, srvProvider, type, title, null, text, 0);
	}

	public MessageDialog(IDataServiceNode node, IServiceProvider srvProvider, int type, String title, String text,
			int focusIndex) {
		this(node, srvProvider, type, title, null, text, focusIndex);
	}

	public MessageDialog(IDataServiceNode node, IServiceProvider srvProvider, int type, String title, String[] buttons,
			String text) {
		this(node, srvProvider, type, title, buttons, text, 0);
	}

	public MessageDialog(IDataServiceNode node, IServiceProvider srvProvider, int type, String title, String[] buttons,
			String text, int focusIndex) {
		// kind runs before super so the int is already mapped. For example, 1 gives ERROR, 2 gives
		// WARNING, and 5 or -1 give INFO.
		super(kind(type), title, text);
		// A null or empty array becomes a single "OK" caption; any other array is kept as given.
		this.buttonTexts = buttons == null || buttons.length == 0 ? new String[] { "OK" } : buttons;
		this.focusIndex = focusIndex;
		// The fields are set before initialize(). A call to createGenericDialog from the
		// superclass constructor would still see buttonTexts null and focusIndex 0.
		initialize();
	}

	private static Message kind(int type) {
		switch (type) {
		case 1:
			return Message.ERROR;
		case 2:
			return Message.WARNING;
		default:
			return Message.INFO;
		}
	}

	@Override
	protected void createGenericDialog() {
		final List<JButton> buttons = new ArrayList<JButton>();
		for (String text : buttonTexts) {
			buttons.add(new JButton(text));
		}
		createGenericDialog(null, buttons, false, false);
		// An index out of range sets no default button and no focus. For example, index 2 with the
		// single OK button is skipped.
		if (focusIndex >= 0 && focusIndex < buttons.size()) {
			final JButton focused = buttons.get(focusIndex);
			// Being the default button, it is the one Enter presses.
			getRootPane().setDefaultButton(focused);
			addWindowListener(new WindowAdapter() {
				@Override
				public void windowOpened(WindowEvent e) {
					// The focus request waits for windowOpened, because a component can only take
					// the focus once its window is showing.
					focused.requestFocusInWindow();
				}
			});
		}
	}

	public int getNewReturn() {
		return newReturn;
	}
}
