package com.gardador.latamangeshkarhitsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.Launcher;

/** A tapped category opens its list, a web page or a store page. */
@RunWith(RobolectricTestRunner.class)
public class OpenCategoryTest {
	private final Launcher launcher = new Launcher();

	@Test
	public void opensTheListWithTheCategoryAndTheInterstitialEveryAdmobLimitTaps() throws Exception {
		launcher.open();
		int[] countAfterTap = {1, 2, 3, 1};
		for (int tap = 0; tap < 4; tap++) {
			launcher.tap(String.valueOf(tap));
			assertEquals("tap " + tap, countAfterTap[tap], Global.AdmobCount);
			assertEquals(MainActivity.class, launcher.top().getClass());
			launcher.tap("back");
		}
		Intent intent = launcher.started.get(2);
		assertEquals("ghazal", intent.getStringExtra("Keyword"));
		assertEquals("true", intent.getStringExtra("LimitActivate"));
		assertEquals("5", intent.getStringExtra("LimitCount"));
		assertEquals("false", intent.getStringExtra("IsPlayList"));
		assertEquals("The five best loved ghazals.", intent.getStringExtra("ShortDesc"));
		assertEquals("PLdevotional01", launcher.started.get(1).getStringExtra("PlayListCode"));
	}

	@Test
	public void inStartAppModeEveryTapOpensAfterTheAd() throws Exception {
		launcher.open();
		launcher.tap("admin AdMobActive=false");
		launcher.tap("launch");
		launcher.tap("0");
		assertEquals(MainActivity.class, launcher.top().getClass());
		assertEquals(3, Global.AdmobCount);
		launcher.tap("back");
		launcher.tap("8");
		assertEquals("market://details?id=com.gardador.oldhindisongs", launcher.lastStarted().getDataString());
	}

	@Test
	public void redirectOpensTheWebPageOrTheStore() throws Exception {
		launcher.open();
		String screen = launcher.tap("7");
		assertEquals(WebPageViewActivity.class, launcher.top().getClass());
		assertTrue(screen, screen.contains("web page: http://example.com/songs\n"));
		launcher.tap("back");
		assertEquals(CategoryActivity.class, launcher.top().getClass());
		launcher.tap("8");
		assertEquals(Intent.ACTION_VIEW, launcher.lastStarted().getAction());
		assertEquals("market://details?id=com.gardador.oldhindisongs", launcher.lastStarted().getDataString());
		assertEquals(3, Global.AdmobCount);
	}
}
