package com.gardador.latamangeshkarhitsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Launcher;
import stubs.StubServer;

/** Back on the category screen asks for a rating or promotes other apps. */
@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
	private static final String RATING = "dialog:\nHit Songs\nIf you enjoy this app, please take a moment to rate it.\n";
	private static final String PROMOTION = "dialog:\nMore apps you may like\nlist: 2 rows\n";
	private final Launcher launcher = new Launcher();

	@Test
	public void ratingDialogOnTheFirstAndEveryFifthPressUntilRated() throws Exception {
		launcher.open();
		assertTrue(launcher.tap("back").contains(RATING));
		launcher.tap("Later");
		for (int press = 2; press <= 5; press++) {
			assertTrue("press " + press, launcher.tap("back").contains(PROMOTION));
			launcher.tap("Cancel");
		}
		assertTrue(launcher.tap("back").contains(RATING));
		launcher.tap("Rate");
		assertEquals("market://details?id=com.gardador.latamangeshkarhitsongs", launcher.lastStarted().getDataString());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(launcher.app).getBoolean("RatingKey", false));
		launcher.tap("launch");
		assertTrue(launcher.tap("back").contains(PROMOTION));
	}

	@Test
	public void promotionRowOpensItsStorePageAndExitLeaves() throws Exception {
		launcher.open();
		launcher.tap("back");
		launcher.tap("Later");
		String screen = launcher.tap("back");
		assertTrue(screen, screen.contains(PROMOTION + "  [0] Old Hindi Songs\n  [1] Film Song Ringtones\n"));
		launcher.tap("1");
		assertEquals("market://details?id=com.gardador.ringtones", launcher.lastStarted().getDataString());
		assertEquals("finished: CategoryActivity\n(the app is closed)\n", launcher.tap("Exit"));
	}

	@Test
	public void withNothingPromotedBackLeavesAtOnce() throws Exception {
		StubServer.start(launcher.app.getString(R.string.AdminPanelLink));
		StubServer.table("promotions").clear();
		PreferenceManager.getDefaultSharedPreferences(launcher.app).edit().putBoolean("RatingKey", true).commit();
		launcher.launch();
		assertEquals("finished: CategoryActivity\n(the app is closed)\n", launcher.tap("back"));
	}

	@Test
	public void otherKeysAreLeftToTheSystem() throws Exception {
		launcher.open();
		KeyEvent volumeUp = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
		assertFalse(launcher.top().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volumeUp));
	}
}
