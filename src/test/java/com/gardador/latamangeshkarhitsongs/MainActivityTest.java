package com.gardador.latamangeshkarhitsongs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.gardador.latamangeshkarhitsongs.utillities.ServerUtillities;
import com.gardador.latamangeshkarhitsongs.webservice.YoutubeSearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.Launcher;
import stubs.StubServer;

/** The YouTube list and its player. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private final Launcher launcher = new Launcher();

	@Test
	public void playlistShowsItsVideosAndARowPlaysItsVideo() throws Exception {
		launcher.open();
		String screen = launcher.tap("1");
		assertTrue(screen, screen.contains("Bhajans for the morning.\nlist: 20 rows\n  [0] Morning Bhajan 1\n"));
		screen = launcher.tap("1");
		assertEquals(VideoFullscreenActivity.class, launcher.top().getClass());
		assertTrue(screen, screen.contains("web page: https://www.youtube.com/embed/song052vid?autoplay=1\n"));
	}

	@Test
	@Config(qualifiers = "h1200dp")
	public void searchLoadsTheNextPageNearTheEndUntilTheLast() throws Exception {
		launcher.open();
		assertTrue(launcher.tap("3").contains("list: 50 rows\n"));
		assertTrue(launcher.tap("end").contains("list: 100 rows\n"));
		assertTrue(launcher.tap("end").contains("list: 106 rows\n"));
		int requests = StubServer.log.size();
		assertTrue(launcher.tap("end").contains("list: 106 rows\n"));
		assertEquals(requests, StubServer.log.size());
		assertTrue(StubServer.log.get(StubServer.log.size() - 1),
				StubServer.log.get(StubServer.log.size() - 1).contains("q=evergreen&key=YOUTUBE_API_KEY&maxResults=50&pageToken=CD100 -> 200"));
	}

	@Test
	public void limitedSearchAsksForLimitCountAndNeverPages() throws Exception {
		launcher.open();
		assertTrue(launcher.tap("2").contains("list: 5 rows\n"));
		assertTrue(launcher.tap("end").contains("list: 5 rows\n"));
		assertTrue(StubServer.log.toString(), StubServer.log.contains(
				"GET /youtube/v3/search?part=snippet&q=ghazal&key=YOUTUBE_API_KEY&maxResults=5 -> 200"));
	}

	@Test
	public void aSingleResultOpensAtOnce() throws Exception {
		launcher.open();
		launcher.tap("6");
		assertEquals(VideoFullscreenActivity.class, launcher.top().getClass());
		assertEquals("song106vid", launcher.lastStarted().getStringExtra("videoId"));
		assertTrue(StubServer.log.toString(), StubServer.log.toString().contains("q=farewell+finale&"));
	}

	@Test
	public void firstPageErrorShowsTheRetryDialogAndRetryLoads() throws Exception {
		launcher.open();
		StubServer.stop();
		String screen = launcher.tap("0");
		assertTrue(screen, screen.contains("list: 0 rows\n"));
		assertTrue(screen, screen.contains("dialog:\nHit Songs\nError: Internet connection problem.\n"));
		StubServer.start(launcher.app.getString(R.string.AdminPanelLink));
		screen = launcher.tap("Retry");
		assertTrue(screen, screen.contains("list: 30 rows\n  [0] Golden Duet 1: Rain\n"));
	}

	@Test
	public void laterPageErrorShowsAToastAndKeepsTheRows() throws Exception {
		launcher.open();
		launcher.tap("3");
		StubServer.stop();
		String screen = launcher.tap("end");
		assertTrue(screen, screen.contains("list: 50 rows\n"));
		assertTrue(screen, screen.contains("toast: Internet problem, unable to load more videos..\n"));
		assertTrue(screen, !screen.contains("dialog:"));
	}

	@Test
	public void startedOfflineTheInterstitialTapOpensTheVideo() throws Exception {
		launcher.open();
		ConnectivityManager connectivity = (ConnectivityManager) launcher.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		launcher.tap("0");
		shadowOf(connectivity).setActiveNetworkInfo(network);
		for (int tap = 1; tap <= 3; tap++) {
			launcher.tap("0");
			assertEquals("tap " + tap, VideoFullscreenActivity.class, launcher.top().getClass());
			launcher.tap("back");
		}
	}

	@Test
	public void aCallAfterAFailedOneReadsItsPage() throws Exception {
		launcher.open();
		YoutubeSearch search = new YoutubeSearch();
		search.setParsingMethod("search");
		String url = ServerUtillities.apiUrl + "search?part=snippet&q=ghazal&key=KEY&maxResults=5";
		StubServer.stop();
		search.callWebService(url);
		StubServer.start(launcher.app.getString(R.string.AdminPanelLink));
		assertEquals(5, search.callWebService(url).get(0).getVideoList().size());
	}
}
