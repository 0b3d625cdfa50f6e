/*
 * Lists YouTube videos for either a playlist or a keyword search named in the launching intent,
 * fetching pages in the background and appending them to one shared list as the user scrolls.
 * onCreate builds the first request URL and starts a GetVideoListing task; each finished task
 * stores the next page token, which onScroll and the retry dialog use to build later requests. The
 * loading flag holds back a second page request until the running one finishes. A tapped row is
 * stored in clickedPosition, then an ad may show before openNewActivity starts the fullscreen
 * player with that video's id.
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
import com.gardador.latamangeshkarhitsongs.webservice.YoutubeSearch;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.banner3d.Banner3D;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;

public class MainActivity extends SherlockActivity implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

	private AdView adView;
	private LinearLayout adsLayout;

	private VideoListingAdapter listingAdapter;
	private ListView videosLV;
	private ArrayList<Video> videoList;
	private String apiCallUrl;
	/**
	 * Null until the first page arrives, so a null value also means "first load" in onPreExecute,
	 * onPostExecute and the retry dialog; an empty or null token from the server ends paging.
	 */
	private String nextPageToken;
	private String searchPageToken;
	/**
	 * Set when a page request starts and cleared in onPostExecute, so scroll events in between
	 * start no second request.
	 */
	private boolean loading = false;
	private String PlayListCode;
	/**
	 * Sent as maxResults; a limited search replaces it with LimitCount, while playlists always use
	 * this default.
	 */
	private String maxRecords = "50";
	private String Keyword;
	private String searchText="";
	private GetVideoListing getListingTask;
	private TextView shortDescTv;
	/**
	 * Stays null on the StartApp path, or when the activity started offline and no AdMob ads were
	 * set up.
	 */
	private FullPageAd fullPageAd=null;
	
	private Intent extrasIntent;
	private String ShortDesc="";

	private ConnectionDetector internetCheck;

	private String IsPlayList;
	private String ParsingType;
	private String LimitActivate = "";
	private String LimitCount;

	private StartAppAd startAppAd = new StartAppAd(this);
	
	/**
	 * Shared by every interstitial that LoadInterstitialAd creates.
	 */
	public AdListener adListener=new AdListener(){
		
		@Override
		public void onAdClosed() {
			// A fresh interstitial is prepared before the tapped video opens, so the next ad turn
			// has one loading.
			LoadInterstitialAd();
			openNewActivity();
		}
		
		@Override
		public void onAdFailedToLoad(int errorCode) {
			// A failed load is retried on the current ad, or a new ad is created if none exists
			// yet.
			if(fullPageAd!=null)
			fullPageAd.StartLoadingAds();
			else
				LoadInterstitialAd();
		}
		
		@Override
		public void onAdLoaded() {
		}
		
	};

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
		// LimitActivate and IsPlayList must be present in the intent, since equalsIgnoreCase is
		// called on them here and in onScroll.
		LimitActivate = extrasIntent.getStringExtra("LimitActivate");
		IsPlayList = extrasIntent.getStringExtra("IsPlayList");
		ShortDesc=extrasIntent.getStringExtra("ShortDesc");
		

		if (IsPlayList.equalsIgnoreCase("true")) {
			PlayListCode = extrasIntent.getStringExtra("PlayListCode");
			apiCallUrl = ServerUtillities.apiUrl + "playlistItems?"
					+ "part=snippet"
					+ "&playlistId=" + PlayListCode + "&key="
					+ getString(R.string.YoutubeApiKey) + "&maxResults=" + maxRecords;

			ParsingType = "playlist";

		} else {
			if (LimitActivate.equalsIgnoreCase("true")) {
				LimitCount = extrasIntent.getStringExtra("LimitCount");
				// For example LimitCount "10" gives maxResults=10; onScroll never pages a limited
				// search, so only this one page loads.
				maxRecords=LimitCount;
			}

			ParsingType = "search";
			// Only spaces are encoded, e.g. "old songs" becomes "old+songs".
			Keyword = extrasIntent.getStringExtra("Keyword").replaceAll(" ", "+");
			apiCallUrl = ServerUtillities.apiUrl + "search?"
					+ "part=snippet"
					+ "&q=" + Keyword + "&key="
					+ getString(R.string.YoutubeApiKey) + "&maxResults="
					+ maxRecords;

		}

		// The adapter keeps this same list, so later addAll plus notifyDataSetChanged is enough to
		// show new rows.
		videoList = new ArrayList<Video>();

		videosLV = (ListView) findViewById(R.id.videoLV);
		
		shortDescTv = (TextView) findViewById(R.id.ShortDescTV);

		shortDescTv.setText(ShortDesc);
		internetCheck = new ConnectionDetector(this);

		listingAdapter = new VideoListingAdapter(this, videoList, true);
		videosLV.setAdapter(listingAdapter);

		videosLV.setOnItemClickListener(this);
		videosLV.setOnScrollListener(this);

		getListingTask = new GetVideoListing();
		getListingTask.execute(apiCallUrl);

		// Only the exact text "false", in any case, selects the StartApp banner; any other value
		// selects AdMob.
		if(Global.AdmobActive.equalsIgnoreCase("false"))
		{
			loadStartAppAds();	
		}
		else{
			loadAdmobAds();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}

	

	private void loadAdmobAds() {
		// Offline at start means no banner and no interstitial for the life of this activity.
		if (internetCheck.isConnectingToInternet()) {

			adsLayout = (LinearLayout) findViewById(R.id.adsLayout);
			adView = new AdView(this);
			adView.setAdUnitId(getString(R.string.BannerAdUnitId));
			adView.setAdSize(AdSize.SMART_BANNER);
			adsLayout.addView(adView);

			AdRequest adRequest = new AdRequest.Builder().build();

			adView.loadAd(adRequest);

			adView.loadAd(adRequest);
			
			this.LoadInterstitialAd();

		}
	}
	
	
	/**
	 * Each call replaces fullPageAd with a new object, and the shared adListener is attached
	 * before loading starts.
	 */
	private void LoadInterstitialAd() {
		fullPageAd = new FullPageAd(this,getString(R.string.InterstialAdUnitId));	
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
		return false;
	}

	@Override
	public void onDestroy() {

		// adView exists only if loadAdmobAds ran while online.
		if (adView != null)
			adView.destroy();

		super.onDestroy();
	}

	/**
	 * Cancel closes the screen; Retry resends the request that failed.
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
									// The token is appended only when the URL has none, so
									// repeated retries never add it twice.
									if (nextPageToken != null&&!apiCallUrl.contains("pageToken")) {

										apiCallUrl += "&pageToken=" + nextPageToken;
									}
									
									getListingTask = new GetVideoListing();
									getListingTask.execute(apiCallUrl);
									
								} catch (Exception ex) {
									Log.e("Exception", ex.toString());
								}
								
								

							}
						}).setCancelable(false).show();
	}
	
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		videosLV.getPositionForView(view);
		

		// Paging runs only when LimitActivate is "false" and no request is in flight.
		if (LimitActivate.equalsIgnoreCase("false") && !loading) {
			if (searchPageToken != null) {

				if (firstVisibleItem >= totalItemCount - 2) {
					

					apiCallUrl  = ServerUtillities.apiUrl + "search?"
								+ "part=snippet" + "&q="+searchText.replaceAll(" ", "+") + "&key="
								+ getString(R.string.YoutubeApiKey)
								+ "&maxResults=" + maxRecords
								+ "&pageToken=" + searchPageToken;

					loading = true;
					
			}
			} else if (nextPageToken != null && !nextPageToken.equals("")) {
				// Paging starts when the last visible row is within two of the end, e.g. with 50
				// items once row 47 shows.
				if (firstVisibleItem + visibleItemCount >= totalItemCount - 2) {					
					
					
					// The URL is rebuilt from scratch each time so it carries only the latest
					// token.
					if(ParsingType.equalsIgnoreCase("playlist"))
					{
					apiCallUrl  = ServerUtillities.apiUrl + "playlistItems?"
								+ "part=snippet" + "&playlistId=" + PlayListCode + "&key="
								+ getString(R.string.YoutubeApiKey)
								+ "&maxResults=" + maxRecords
								+ "&pageToken=" + nextPageToken;
					}
					else
					{						
						apiCallUrl  = ServerUtillities.apiUrl + "search?"
								+ "part=snippet" + "&q="+Keyword + "&key="
								+ getString(R.string.YoutubeApiKey)
								+ "&maxResults=" + maxRecords
								+ "&pageToken=" + nextPageToken;
					}
					
					getListingTask = new GetVideoListing();
					getListingTask.execute(apiCallUrl);

					// Setting this after execute still works because onPostExecute, which clears
					// it, runs later on the same UI thread.
					loading = true;
			}
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
	/**
	 * A new task is created for every page, since an AsyncTask instance can be executed only once.
	 */
	private class GetVideoListing extends AsyncTask<String, Void, ArrayList<VideoList>> {
		
		private ProgressDialog pDialog = new ProgressDialog(MainActivity.this);		

		private YoutubeSearch searchService;
		
		@Override
		protected void onPreExecute() {

			// The blocking dialog appears only for the first page and its retries; later pages
			// load silently at the list's end.
			if (nextPageToken == null) {				

				pDialog.setTitle("Loading");
				pDialog.setMessage("Please wait..");
				pDialog.setCancelable(false);

				pDialog.show();
			}

			
		}

		@Override
		protected ArrayList<VideoList> doInBackground(String... urls) {
			
			// A new service per task keeps its Error field tied to this one request.
			searchService = new YoutubeSearch();
			searchService.setParsingMethod(ParsingType);
			return searchService.callWebService(urls[0]);
		}

		@Override
		protected void onPostExecute(ArrayList<VideoList> responseList) {
			
			if (nextPageToken == null) {
				if (pDialog.isShowing()) {
					pDialog.dismiss();
				}

			}

			loading = false;

			// When Error is set, responseList is not read; loading was already cleared, so
			// scrolling near the end asks for the failed page again.
			if (searchService.Error !=null) {

				if (nextPageToken != null) {
					Toast.makeText(
							getApplicationContext(),
							"Internet problem, unable to load more videos..",
							Toast.LENGTH_SHORT).show();
				} else {
					displayAlertWithRetry(searchService.Error, MainActivity.this);
				}
			}

			else {
				// Only the first element of the response is used; its token replaces the stored
				// one for the next page.
				nextPageToken = responseList.get(0).getNextPageToken();
				
				videoList.addAll(responseList.get(0).getVideoList());
				
				listingAdapter.notifyDataSetChanged();
				
				Utillities.setListViewHeightBasedOnChildren(videosLV);
				
				// A single result is opened straight away
				if(videoList.size()==1)
				{
					// openNewActivity reads clickedPosition, so it must be set first.
					clickedPosition=0;
					openNewActivity();				
				}

			}
		}
		
	}

	/**
	 * clickedPosition must hold a valid index into videoList; the initial -1 would throw.
	 */
	public void openNewActivity() {
		Intent i = new Intent(MainActivity.this,
				VideoFullscreenActivity.class);
		i.putExtra("videoId", videoList.get(clickedPosition).getVideoId());
		startActivity(i);
		
	}

	/**
	 * -1 until a row is tapped or a single result is auto-opened.
	 */
	public int clickedPosition = -1;

	public void onItemClick(AdapterView<?> a, View v, int position, long id) {
		
		// Stored before any ad shows so the ad callbacks open the right video afterwards.
		clickedPosition = position;	
		
		if(Global.AdmobActive.equalsIgnoreCase("false"))
		{
			// adHidden and adNotDisplayed both open the video, so the tap reaches the player
			// whether or not the ad appears.
			startAppAd.showAd(new AdDisplayListener() {

				@Override
				public void adHidden(Ad ad) {
					openNewActivity();					
				}
				
				@Override
				public void adClicked(Ad ad) {
				}
			
				@Override
				public void adDisplayed(Ad ad) {					
				}

				
				@Override
				public void adNotDisplayed(Ad ad) {
					openNewActivity();					
				}
			});
		}		
		else
		{
			displayInterstitial();
		}
	}

	private void loadStartAppAds() {
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.adsLayout);
		// Anything already in the ad area is cleared before the full-width 3D banner is added.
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
		// StartApp ad state is saved alongside the activity's own state and restored in
		// onRestoreInstanceState.
		startAppAd.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		startAppAd.onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	// Shows the interstitial only once every AdmobLimit clicks
	public void displayInterstitial() {
		// The counter is shared through Global and resets to 1, so with AdmobLimit 3 an ad shows
		// on every third tap.
		if (Global.AdmobCount >= Global.AdmobLimit) {
			Global.AdmobCount = 1;

			// If the ad is not ready yet, or was never made because the activity started offline,
			// the video opens straight away so the tap is never lost.
			if (fullPageAd != null && fullPageAd.interstitialAd.isLoaded())
				fullPageAd.interstitialAd.show();
			else
				openNewActivity();
		} else {
			Global.AdmobCount += 1;
			openNewActivity();
		}
	}

	
}
