package com.gardador.latamangeshkarhitsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Launcher;
import stubs.StubServer;

/** Job 1: the category screen, loaded from the admin service. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
	private final Launcher launcher = new Launcher();

	@Test
	public void unreachableServiceShowsTheRetryDialog() throws Exception {
		StubServer.stop();
		String screen = launcher.launch();
		assertTrue(screen, screen.contains("dialog:\nHit Songs\nError: Internet connection problem.\n"
				+ "button: Cancel\nbutton: Retry\n"));
	}
}
