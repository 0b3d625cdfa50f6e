package com.gardador.latamangeshkarhitsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.gardador.latamangeshkarhitsongs.utillities.ServerUtillities;
import com.gardador.latamangeshkarhitsongs.webservice.DailymotionSearch;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.Launcher;
import stubs.StubServer;

/** The Dailymotion list and its player. */
@RunWith(RobolectricTestRunner.class)
public class DailymotionMainActivityTest {
	private final Launcher launcher = new Launcher();

	@Test
	@Config(qualifiers = "h1200dp")
	public void searchPagesByPageNumberUntilHasMoreIsFalse() throws Exception {
		launcher.open();
		String screen = launcher.tap("4");
		assertEquals(DailymotionMainActivity.class, launcher.top().getClass());
		assertTrue(screen, screen.contains("list: 100 rows\n  [0] Golden Duet 1: Rain\n"));
		assertTrue(launcher.tap("end").contains("list: 106 rows\n"));
		int requests = StubServer.log.size();
		launcher.tap("end");
		launcher.tap("end");
		assertEquals(StubServer.log.subList(requests, StubServer.log.size()).toString(), requests, StubServer.log.size());
		assertTrue(StubServer.log.contains("GET /dailymotion/videos?fields=id,thumbnail_url,title&search=evergreen&page=2&limit=100 -> 200"));
	}

	@Test
	public void firstPageErrorShowsTheRetryDialogAndRetryLoads() throws Exception {
		launcher.open();
		StubServer.stop();
		String screen = launcher.tap("5");
		assertTrue(screen, screen.contains("list: 0 rows\n") && screen.contains("Error: Internet connection problem.\n"));
		StubServer.start(launcher.app.getString(R.string.AdminPanelLink));
		assertTrue(launcher.tap("Retry").contains("list: 12 rows\n"));
	}

	@Test
	public void aLaterPageThatFailedIsAskedForAgain() throws Exception {
		launcher.open();
		launcher.tap("4");
		StubServer.stop();
		String screen = launcher.tap("end");
		assertTrue(screen, screen.contains("list: 100 rows\n") && screen.contains("toast: Internet problem, unable to load more videos..\n"));
		StubServer.start(launcher.app.getString(R.string.AdminPanelLink));
		assertTrue(launcher.tap("end").contains("list: 106 rows\n"));
	}

	@Test
	public void aPlaylistTheServerDoesNotKnowShowsTheRetryDialog() throws Exception {
		launcher.open();
		for (Map<String, String> category : StubServer.table("categories")) {
			category.put("PlayListCode", category.get("PlayListCode").replace("x7concert", "x7removed"));
		}
		launcher.tap("launch");
		String screen = launcher.tap("5");
		assertTrue(screen, screen.contains("list: 0 rows\n") && screen.contains("Error occured, please try again later.\n"));
	}

	@Test
	public void aCallAfterAFailedOneReadsItsPage() throws Exception {
		launcher.open();
		DailymotionSearch search = new DailymotionSearch();
		String url = ServerUtillities.dailymotionApiUrl + "playlist/x7concert/videos?fields=id,thumbnail_url,title&page=1&limit=100";
		StubServer.stop();
		search.callWebService(url);
		StubServer.start(launcher.app.getString(R.string.AdminPanelLink));
		assertEquals(12, search.callWebService(url).get(0).getVideoList().size());
	}

	@Test
	public void playlistRowPlaysItsVideoAndBackStopsIt() throws Exception {
		launcher.open();
		assertTrue(launcher.tap("5").contains("list: 12 rows\n  [0] Classic Film Song 1\n"));
		String screen = launcher.tap("1");
		assertEquals(DailyMotionVideoPlay.class, launcher.top().getClass());
		assertTrue(screen, screen.contains("web page: https://www.dailymotion.com/embed/video/song072vid?autoplay=1\n"));
		WebView player = (WebView) launcher.top().findViewById(R.id.dmWebVideoView);
		screen = launcher.tap("back");
		assertEquals("about:blank", shadowOf(player).getLastLoadedUrl());
		assertTrue(screen, screen.startsWith("finished: DailyMotionVideoPlay\n== DailymotionMainActivity\n"));
	}
}
