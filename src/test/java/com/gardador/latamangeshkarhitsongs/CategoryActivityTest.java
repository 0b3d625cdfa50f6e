package com.gardador.latamangeshkarhitsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Launcher;
import stubs.StubServer;

/** The category screen, loaded from the admin service. */
@RunWith(RobolectricTestRunner.class)
public class CategoryActivityTest {
	private final Launcher launcher = new Launcher();

	@Test
	public void showsTheDescriptionAndTheActiveCategoriesWithTheAdmobBanner() throws Exception {
		String screen = launcher.open();
		assertTrue(screen, screen.startsWith("== CategoryActivity\nEvergreen film songs: duets, ghazals,"
				+ " devotional songs and classics, sorted by mood.\nlist: 9 rows\n  [0] Golden Duets\n"));
		assertTrue(screen, screen.contains("[8] More Music Apps\nbanner: AdView\n"));
		assertTrue(screen, !screen.contains("Coming Soon") && !screen.contains("dialog:"));
	}

	@Test
	public void takesAdmobLimitAndStartAppModeFromTheService() throws Exception {
		launcher.open();
		launcher.tap("admin AdmobLimit=2");
		launcher.tap("admin AdMobActive=false");
		assertTrue(launcher.tap("launch").contains("banner: Banner3D\n"));
		assertEquals(2, Global.AdmobLimit);
		assertEquals(2, Global.AdmobCount);
	}

	@Test
	public void exceptionTextShowsTheRetryDialogAndRetryLoads() throws Exception {
		launcher.open();
		launcher.tap("admin IsActive=false");
		String screen = launcher.tap("launch");
		assertTrue(screen, screen.contains("list: 0 rows\n"));
		assertTrue(screen, screen.contains("dialog:\nHit Songs\nThis application has been disabled.\n"
				+ "button: Cancel\nbutton: Retry\n"));
		launcher.tap("admin IsActive=true");
		screen = launcher.tap("Retry");
		assertTrue(screen, screen.contains("list: 9 rows\n") && !screen.contains("dialog:"));
	}

	@Test
	public void aReplyThatDoesNotParseShowsTheRetryDialog() throws Exception {
		launcher.open();
		launcher.tap("admin AdmobLimit=three");
		String screen = launcher.tap("launch");
		assertTrue(screen, screen.contains("dialog:\nHit Songs\nError occured, please try again later.\n"));
	}

	@Test
	public void unreachableServiceShowsTheRetryDialogAndCancelLeaves() throws Exception {
		StubServer.stop();
		String screen = launcher.launch();
		assertTrue(screen, screen.contains("dialog:\nHit Songs\nError: Internet connection problem.\n"
				+ "button: Cancel\nbutton: Retry\n"));
		assertEquals("finished: CategoryActivity\n(the app is closed)\n", launcher.tap("Cancel"));
	}
}
