package br.com.elnoza.core.ui.dialogs;

import static org.junit.Assert.assertTrue;

import br.com.elnoza.branch.startup.Program;
import br.com.elnoza.core.enums.Message;
import br.com.elnoza.core.serviceImpl.ServiceProvider;

import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JLabel;

import org.junit.Test;

public class ModalMessageDialogTest {

	/** The notice made on the contingency probe's thread, interrupted when the probe stops, still shows its text. */
	@Test
	public void aNoticeMadeOnAnInterruptedThreadShowsItsText() throws Exception {
		ServiceProvider.getInstance().getArchitecturalDesktop();
		// the first window of the run is made before: its set-up would take the interrupt itself
		new ModalMessageDialog(Message.INFO, "T", "antes").dispose();
		final AtomicInteger width = new AtomicInteger();
		final Thread probe = new Thread(() -> {
			// The interrupt is set before the dialog is built, as the probe's thread has it when
			// stopped.
			Thread.currentThread().interrupt();
			final ModalMessageDialog notice = new ModalMessageDialog(Message.INFO, "T", "linha um\nlinha dois");
			// If the label text differs, find gives null, and the probe thread dies with a
			// NullPointerException. Width then stays 0 and the assert fails.
			width.set(Program.find(notice.getContentPane(), JLabel.class, "<html>linha um<br>linha dois</html>")
					.getPreferredSize().width);
		});
		probe.start();
		probe.join();
		assertTrue(width.get() > 0);
	}
}
