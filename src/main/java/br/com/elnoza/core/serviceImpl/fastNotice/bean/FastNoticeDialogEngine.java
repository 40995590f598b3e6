/*
 * Builds a Swing panel from a snapshot of a shared notice list and announces it to the observer
 * manager as a notification. openDialog does all its work on the event-dispatch thread: it
 * disposes the internal frame holding the previous panel, builds a fresh panel and announces it.
 * createPanel copies the list while holding the list's own monitor, so code that changes the list
 * under that same lock cannot interleave with the loop.
 */
package br.com.elnoza.core.serviceImpl.fastNotice.bean;

import br.com.elnoza.core.aq.notifications.BradescoFastNoticeDialogNotification;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The desktop's notice dialog: the notices of the list it shares with the fast-notice manager (how many, then each
 * one's name and description), shown through a BradescoFastNoticeDialogNotification. Opening it again replaces the
 * one shown.
 */
public class FastNoticeDialogEngine {

	/**
	 * The very list passed to the constructor, not a copy: other holders of it add notices, and
	 * createPanel reads it under its monitor.
	 */
	private final List<IFastNoticeBean> notices;

	/**
	 * The panel announced last, read and written only inside openDialog's task on the
	 * event-dispatch thread.
	 */
	private Container shown;

	@SuppressWarnings("unchecked")
	public FastNoticeDialogEngine(LinkedList notices) {
		this.notices = notices;
	}

	public void openDialog() {
		// Queued rather than run directly, so Swing components are touched only on the
		// event-dispatch thread and calls from any thread run one after another.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (shown != null) {
					// The previous panel's frame is found only through its ancestors; when the
					// panel was never placed in an internal frame, or was already removed, frame
					// is null and nothing is disposed.
					final JInternalFrame frame = (JInternalFrame) SwingUtilities.getAncestorOfClass(
							JInternalFrame.class, shown);
					if (frame != null) {
						frame.dispose();
					}
				}
				shown = createPanel();
				ServiceProvider.getInstance().getObserverManager().throwNotification(
						new BradescoFastNoticeDialogNotification(shown));
			}
		});
	}

	private Container createPanel() {
		final List<IFastNoticeBean> list;
		synchronized (notices) {
			// The loop below works on this snapshot, so notices added later appear only on the
			// next openDialog.
			list = new ArrayList<IFastNoticeBean>(notices);
		}
		final JPanel panel = new JPanel(new BorderLayout(0, 8));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 12, 10, 12));
		panel.add(new JLabel("Avisos r\u00e1pidos: " + list.size()), BorderLayout.NORTH);
		// Zero rows and one column make GridLayout add one row per label: three notices give six
		// rows, each name above its description.
		final JPanel items = new JPanel(new GridLayout(0, 1, 0, 2));
		for (IFastNoticeBean notice : list) {
			final JLabel name = new JLabel(notice.getName());
			name.setFont(name.getFont().deriveFont(Font.BOLD));
			items.add(name);
			final JLabel description = new JLabel(notice.getDescription());
			description.setFont(description.getFont().deriveFont(Font.PLAIN));
			items.add(description);
		}
		panel.add(items, BorderLayout.CENTER);
		return panel;
	}
}
