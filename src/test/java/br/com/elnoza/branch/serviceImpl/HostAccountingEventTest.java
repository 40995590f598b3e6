/*
 * Writes two host events to host/ab2-eventos.txt and waits until a listener has heard of them;
 * only the CONTABIL event, mapped to RecordingServiceListener, is expected to reach it.
 */
package br.com.elnoza.branch.serviceImpl;

import static org.junit.Assert.assertEquals;

import br.com.elnoza.core.util.ThreadUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

public class HostAccountingEventTest {

	@Test
	public void anAccountingEventFromTheHostReachesTheListenerMappedToIt() throws Exception {
		Devices.started();
		// The list is static, so entries from earlier runs are cleared first.
		RecordingServiceListener.received.clear();
		final File events = new File("host", "ab2-eventos.txt");
		events.getParentFile().mkdirs();
		Files.write(events.toPath(), "SEM_MAPA,1\nCONTABIL,150,00\n".getBytes(StandardCharsets.UTF_8));

		// Polls up to 100 times at 50 ms, about five seconds, and stops as soon as anything
		// arrives.
		for (int i = 0; i < 100 && RecordingServiceListener.received.isEmpty(); i++) {
			ThreadUtils.sleep(50);
		}
		assertEquals(Arrays.asList("CONTABIL=150,00"), RecordingServiceListener.received);
	}
}
