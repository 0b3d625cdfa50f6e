/*
 * Lists Dailymotion videos for a playlist code or a search keyword taken from the launching
 * intent. Pages of results load in a background task and are appended to one list shown through
 * VideoListingAdapter. onCreate builds the first request URL and starts GetVideoListing. onScroll
 * builds the next page's URL from currentPage and starts another task, and the loading flag and
 * nextPageToken, shared between them, gate that paging. Tapping a row records clickedPosition and
 * shows a StartApp ad or an AdMob interstitial first; openNewActivity then starts the player with
 * that row's video id once the ad is closed or skipped.
 */
package com.gardador.latamangeshkarhitsongs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.gardador.latamangeshkarhitsongs.adapters.VideoListingAdapter;
import com.gardador.latamangeshkarhitsongs.model.Video;
import com.gardador.latamangeshkarhitsongs.model.VideoList;
import com.gardador.latamangeshkarhitsongs.themes.SampleList;
import com.gardador.latamangeshkarhitsongs.utillities.ConnectionDetector;
import com.gardador.latamangeshkarhitsongs.utillities.ServerUtillities;
import com.gardador.latamangeshkarhitsongs.utillities.Utillities;
import com.gardador.latamangeshkarhitsongs.webservice.DailymotionSearch;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.banner3d.Banner3D;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;

public class DailymotionMainActivity extends SherlockActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	private GetVideoListing getListingTask;
	private ConnectionDetector internetCheck;
	private ListView videosLV;
	private ArrayList<Video> videoList;
	private VideoListingAdapter listingAdapter;
	private TextView shortDescTv;
	private String Keyword;
	private String PlayListCode;
	private Intent extrasIntent;
	private String apiCallUrl;
	/**
	 * Holds the response's has_more value as text. It stays null until a page has loaded, and that
	 * null is what limits the progress dialog and the retry alert to the first page.
	 */
	private String nextPageToken;
	private String searchPageToken;
	private boolean loading = false;
	/**
	 * Page number sent as the page query parameter. onPostExecute overwrites it with the page the
	 * server reports, and onScroll increments it before each next-page request.
	 */
	private int currentPage = 1;
	/**
	 * Page size sent as limit. For searches it is replaced by the LimitCount extra when
	 * LimitActivate is "true".
	 */
	private String maxRecords = "100";
	private String searchText = "";
	private String IsPlayList;
	private FullPageAd fullPageAd = null;
	private String LimitActivate = "";
	private String LimitCount;
	private String ShortDesc = "";
	/**
	 * Either "playlist" or "search". It picks the URL shape and is passed to
	 * DailymotionSearch.setParsingMethod.
	 */
	private String ParsingType;
	private StartAppAd startAppAd = new StartAppAd(this);
	private LinearLayout adsLayout;
	private AdView adView;
	/**
	 * Attached to each new interstitial. A failed load sends another request, and closing the ad
	 * loads a fresh one and then opens the video at clickedPosition, so the player starts only
	 * after the ad is dismissed.
	 */
	public AdListener adListener = new AdListener() {

		@Override
		public void onAdLoaded() {

		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
			// Reuses the existing interstitial for another request; a new one is created only when
			// none exists.
			if (fullPageAd != null) {
				fullPageAd.StartLoadingAds();
			} else {
				LoadInterstitialAd();
			}
		}

		@Override
		public void onAdClosed() {
			LoadInterstitialAd();
			openNewActivity();
		}
	};

	/**
	 * Row index of the last tapped video, read by openNewActivity once any ad finishes. It is -1
	 * until a row is tapped or a single-result list opens by itself.
	 */
	public int clickedPosition = -1;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTheme(SampleList.THEME_WITH_ACTIONBAR);
		setContentView(R.layout.activity_main);
		ActionBar bar = getSupportActionBar();
		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
				R.color.actionBar)));
		bar.setDisplayHomeAsUpEnabled(true);

		extrasIntent = getIntent();
		LimitActivate = extrasIntent.getStringExtra("LimitActivate");
		IsPlayList = extrasIntent.getStringExtra("IsPlayList");
		ShortDesc = extrasIntent.getStringExtra("ShortDesc");
		// The playlist branch never reads LimitCount, so playlists always use the default page
		// size of 100.
		if (IsPlayList.equalsIgnoreCase("true")) {
			PlayListCode = extrasIntent.getStringExtra("PlayListCode");
			apiCallUrl = ServerUtillities.dailymotionApiUrl + "playlist/"
					+ PlayListCode + "/videos?fields=id,thumbnail_url,title"
					+ "&page=" + currentPage + "&limit=" + maxRecords;
			ParsingType = "playlist";
		} else {
			if (LimitActivate.equalsIgnoreCase("true")) {
				LimitCount = extrasIntent.getStringExtra("LimitCount");
				maxRecords = LimitCount;
			}
			ParsingType = "search";
			// Spaces become '+' so the keyword fits the query string, e.g. "lata hits" becomes
			// "lata+hits".
			Keyword = extrasIntent.getStringExtra("Keyword").replaceAll(" ",
					"+");
			apiCallUrl = ServerUtillities.dailymotionApiUrl
					+ "videos?fields=id,thumbnail_url,title&search=" + Keyword
					+ "&page=" + currentPage + "&limit=" + maxRecords;
		}

		videoList = new ArrayList<Video>();
		shortDescTv = (TextView) findViewById(R.id.ShortDescTV);
		videosLV = (ListView) findViewById(R.id.videoLV);
		shortDescTv.setText(ShortDesc);

		internetCheck = new ConnectionDetector(this);
		listingAdapter = new VideoListingAdapter(this, videoList, false);
		videosLV.setAdapter(listingAdapter);
		videosLV.setOnItemClickListener(this);
		videosLV.setOnScrollListener(this);

		// The first page starts loading before ads are set up, and its progress dialog shows
		// because nextPageToken is still null.
		getListingTask = new GetVideoListing();
		getListingTask.execute(apiCallUrl);
		// An AdmobActive value of "false" (any case) switches banners and item-click ads to
		// StartApp; any other value uses AdMob.
		if (Global.AdmobActive.equalsIgnoreCase("false")) {
			loadStartAppAds();
		} else {
			loadAdmobAds();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void loadAdmobAds() {
		// Offline, no banner or interstitial is created and fullPageAd stays null.
		if (internetCheck.isConnectingToInternet()) {
			adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
			adView = new AdView(this);
			adView.setAdUnitId(getString(R.string.BannerAdUnitId));
			adView.setAdSize(AdSize.SMART_BANNER);
			adsLayout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);

			adView.loadAd(adRequest);
			LoadInterstitialAd();
		}
	}

	/**
	 * Replaces fullPageAd with a new interstitial wired to adListener and starts loading it, so
	 * every close is followed by a fresh load.
	 */
	private void LoadInterstitialAd() {
		fullPageAd = new FullPageAd(this,
				getString(R.string.InterstialAdUnitId));
		fullPageAd.interstitialAd.setAdListener(adListener);

		fullPageAd.StartLoadingAds();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Returning false keeps the options menu from being displayed.
		return false;
	}

	@Override
	public void onDestroy() {
		// adView exists only when AdMob banners were set up online, so StartApp or offline runs
		// skip the destroy.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Modal alert for a failed first page: Cancel closes the activity, and Retry starts a new
	 * GetVideoListing.
	 */
	public void displayAlertWithRetry(String msg, Activity activity) {
		new AlertDialog.Builder(activity)
				.setMessage(msg)
				.setTitle(R.string.app_name)
				.setCancelable(false)
				.setNegativeButton(android.R.string.cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
								finish();
							}
						})
				.setPositiveButton("Retry",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								try {
									// onPostExecute calls this only while nextPageToken is null,
									// so the URL built in onCreate is sent again unchanged; the
									// rebuild applies once a page has loaded.
									if (nextPageToken != null) {
										if (ParsingType
												.equalsIgnoreCase("playlist")) {
											apiCallUrl = ServerUtillities.dailymotionApiUrl
													+ "playlist/"
													+ PlayListCode
													+ "/videos?fields=id,thumbnail_url,title"
													+ "&page=" + currentPage
													+ "&limit=" + maxRecords;
										} else {
											apiCallUrl = ServerUtillities.dailymotionApiUrl
													+ "videos?fields=id,thumbnail_url,title&search="
													+ Keyword
													+ "&page="
													+ currentPage
													+ "&limit=" + maxRecords;
										}

									}
									getListingTask = new GetVideoListing();
									getListingTask.execute(apiCallUrl);
								} catch (Exception e) {
									Log.e("Exception", e.toString());
								}
							}
						}).setCancelable(false).show();

	}

	/**
	 * Fetches and parses one page off the main thread. Back on the main thread, it appends the
	 * videos and updates the paging state.
	 */
	private class GetVideoListing extends
			AsyncTask<String, Void, ArrayList<VideoList>> {
		private DailymotionSearch searchService;
		private ProgressDialog pDialog = new ProgressDialog(
				DailymotionMainActivity.this);

		@Override
		protected void onPreExecute() {
			// The blocking progress dialog shows only for the first page; later pages load quietly
			// while the user scrolls.
			if (nextPageToken == null) {
				pDialog.setTitle("Loading");
				pDialog.setMessage("Please wait..");
				pDialog.setCancelable(false);
				pDialog.show();
			}

		}

		@Override
		protected ArrayList<VideoList> doInBackground(String... urls) {
			searchService = new DailymotionSearch();
			searchService.setParsingMethod(ParsingType);

			// Only the first URL is used. The first element of the result carries the page's
			// videos, its page number and its has_more value.
			return searchService.callWebService(urls[0]);

		}

		@Override
		protected void onPostExecute(ArrayList<VideoList> responseList) {
			if (nextPageToken == null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
			loading = false;

			// A failure is reported through searchService.Error rather than an exception, and on
			// that path responseList is not read.
			if (searchService.Error != null) {
				if (nextPageToken != null) {
					// onScroll counted the failed page; the next scroll asks for it again.
					currentPage--;
					Toast.makeText(
							getApplicationContext(),
							"Internet problem, unable to load more videos..",
							Toast.LENGTH_SHORT).show();
				} else {
					displayAlertWithRetry(searchService.Error,
							DailymotionMainActivity.this);
				}

			} else {
				nextPageToken = responseList.get(0).getNextPageToken();
				currentPage = Integer.parseInt(responseList.get(0)
						.getCurrentPage());
				videoList.addAll(responseList.get(0).getVideoList());
				listingAdapter.notifyDataSetChanged();

				Utillities.setListViewHeightBasedOnChildren(videosLV);

				// When the whole list holds exactly one video, it opens at once without an ad.
				if (videoList.size() == 1) {
					clickedPosition = 0;
					openNewActivity();
				}
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Paging runs only when LimitActivate equals "false", so a limited search shows a single
		// page of LimitCount rows.
		if (LimitActivate.equalsIgnoreCase("false")) {
			videosLV.getPositionForView(view);

			// The loading flag keeps a second request from starting until onPostExecute clears it;
			// the token holds Dailymotion's has_more flag, so only "true" means another page.
			if (loading == false && nextPageToken != null
					&& nextPageToken.equalsIgnoreCase("true")) {
				int threshold = 2;

				if (videosLV.getLastVisiblePosition() == videosLV.getAdapter()
						.getCount() - 1
						&& videosLV.getChildAt(
								videosLV.getChildCount() - 1).getBottom() <= videosLV
								.getHeight()) {
					Log.d("Scrolling", "ScrollEnding");
				}

				// Loads the next page once the last visible row is within 2 rows of the end, e.g.
				// 100 rows loaded triggers once row 97 shows.
				if (firstVisibleItem + visibleItemCount >= totalItemCount - threshold) {
					// Incremented before the request so the URL asks for the following page.
					// onPostExecute then sets it from the server's reply or steps it back on
					// failure.
					currentPage++;
					if (ParsingType.equalsIgnoreCase("playlist")) {
						apiCallUrl = ServerUtillities.dailymotionApiUrl
								+ "playlist/" + PlayListCode
								+ "/videos?fields=id,thumbnail_url,title"
								+ "&page=" + currentPage + "&limit="
								+ maxRecords;
					} else {
						apiCallUrl = ServerUtillities.dailymotionApiUrl
								+ "videos?fields=id,thumbnail_url,title&search="
								+ Keyword + "&page=" + currentPage + "&limit="
								+ maxRecords;
					}

					getListingTask = new GetVideoListing();
					getListingTask.execute(apiCallUrl);
					loading = true;
				}
			}
		}
	}

	/**
	 * Starts DailyMotionVideoPlay with the id of the video at clickedPosition, which must already
	 * point at a loaded row.
	 */
	public void openNewActivity() {
		Intent i = new Intent(DailymotionMainActivity.this,
				DailyMotionVideoPlay.class);
		i.putExtra("videoId", videoList.get(clickedPosition).getVideoId());
		startActivity(i);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored before any ad so the ad callbacks open the right video after it closes.
		clickedPosition = position;
		if (Global.AdmobActive.equalsIgnoreCase("false")) {
			// The video opens when the StartApp ad is hidden or could not be displayed; a
			// displayed or clicked ad alone does not open it.
			startAppAd.showAd(new AdDisplayListener() {
				@Override
				public void adHidden(Ad ad) {
					openNewActivity();
				}

				@Override
				public void adDisplayed(Ad ad) {

				}

				@Override
				public void adNotDisplayed(Ad ad) {
					openNewActivity();

				}

				@Override
				public void adClicked(Ad ad) {

				}
			});
		} else {
			displayInterstitial();
		}
	}

	/**
	 * Clears the ad container and fills its width with a StartApp 3D banner.
	 */
	private void loadStartAppAds() {
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.adsLayout);
		mainLayout.removeAllViews();
		Banner3D startAppBanner = new Banner3D(this);
		LinearLayout.LayoutParams bannerParameters = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mainLayout.addView(startAppBanner, bannerParameters);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These hooks let StartAppAd keep its own state when the activity is recreated.
		startAppAd.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		startAppAd.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	public void displayInterstitial() {
		// AdmobCount and AdmobLimit both start at 3. The first tap shows an ad and resets the
		// count to 1. Taps two and three raise it to 2 and 3 and open the video directly, so tap
		// four shows the next ad, and so on every third tap.
		if (Global.AdmobCount >= Global.AdmobLimit) {
			Global.AdmobCount = 1;
			// Show the interstitial if it is loaded, otherwise (also when the activity started
			// offline and made none) open the video directly.
			if (fullPageAd != null && fullPageAd.interstitialAd.isLoaded()) {
				// The video then opens from adListener.onAdClosed rather than here.
				fullPageAd.interstitialAd.show();
			} else {
				openNewActivity();
			}
		} else {
			Global.AdmobCount++;
			openNewActivity();
		}

	}
}
