/*
 * Plays one Dailymotion video, whose id comes in the "videoId" intent extra, in a DMWebVideoView
 * that starts playing on its own. onCreate hides the action bar, shows a non-cancelable progress
 * dialog and starts the load; MyBrowser shows the dialog again whenever a page starts and
 * dismisses it when the page finishes. When Global.AdmobActive is "false", the ad strip gets a
 * StartApp banner. Pause, resume and back are passed on to the video view.
 */
package com.gardador.latamangeshkarhitsongs;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.gardador.latamangeshkarhitsongs.themes.SampleList;
import com.gardador.latamangeshkarhitsongs.utillities.ConnectionDetector;
import com.gardador.latamangeshkarhitsongs.utillities.DMWebVideoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.banner3d.Banner3D;
import com.startapp.android.publish.adsCommon.StartAppAd;

public class DailyMotionVideoPlay extends SherlockActivity
{
   private Intent extrasIntent;
   /**
    * Shown in onCreate before the first load and again at every page start; only
    * MyBrowser.onPageFinished dismisses it.
    */
   private ProgressDialog ProgDialog;
   
   private DMWebVideoView mVideoView;
   
   
   // Banner Ads
   private AdView adView;
   private LinearLayout adsLayout;
   private ConnectionDetector internetCheck;
   
   // Start App Ads
   private StartAppAd startAppAd = new StartAppAd(this);


   @Override  
   protected void onCreate(Bundle savedInstanceState)
   {
       // Set before super.onCreate and setContentView so the theme is in place when the layout is
       // inflated.
       setTheme(SampleList.THEME_WITH_ACTIONBAR);
	   super.onCreate(savedInstanceState);
       setContentView(R.layout.dailymotion_video_activity);
       
       ActionBar bar=getSupportActionBar();
       bar.hide();
	   ProgDialog = new ProgressDialog(this);
	   ProgDialog.setTitle("Loading");
	   ProgDialog.setMessage("Please wait..");
	   ProgDialog.setCancelable(false);
	   ProgDialog.show();
	   
	   extrasIntent=getIntent();
	   
	   mVideoView = (DMWebVideoView) findViewById(R.id.dmWebVideoView);
	   
       mVideoView.setVideoId(extrasIntent.getStringExtra("videoId"));
       mVideoView.setAutoPlay(true);
       
       // The client is attached before load() so that the first page's start and finish reach
       // MyBrowser and the dialog is dismissed.
       mVideoView.setWebViewClient(new MyBrowser());
       
       mVideoView.load();
       
   	// For Load Banner Ads
       internetCheck=new ConnectionDetector(this);
   	   // Only the exact value "false", in any case, puts a StartApp banner in the ad strip.
   	   if(Global.AdmobActive.equalsIgnoreCase("false"))
   	   {
	   			loadStartAppAds();
	   }
   }
   
   private void loadAdmobAds()
	{
		if(internetCheck.isConnectingToInternet())
		{
			adsLayout=(LinearLayout) findViewById(R.id.adsLayout);
			//Create an AdView and put it into your Layout
	        adView = new AdView(this); 
	        adView.setAdUnitId(getString(R.string.BannerAdUnitId));
	        adView.setAdSize(AdSize.SMART_BANNER);
	        adsLayout.addView(adView);
	        
	        //Initiate a generic request to load it with an ad
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
			adView.loadAd(adRequest);
		}
	}
	
	/**
	 * Clears adsLayout and fills it with a full-width StartApp 3D banner.
	 */
	private void loadStartAppAds()
	{
		 LinearLayout mainLayout=(LinearLayout) findViewById(R.id.adsLayout);
		 mainLayout.removeAllViews();
		 Banner3D startAppBanner = new Banner3D(this);
		 LinearLayout.LayoutParams bannerParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 mainLayout.addView(startAppBanner, bannerParameters);
		
	}

   @Override
   protected void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
       // Saves StartAppAd's state with the activity so it can be restored after the activity is
       // recreated.
       startAppAd.onSaveInstanceState(outState);
   }
   
   // Restore the StartApp ad state from the bundle.
   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) {
       startAppAd.onRestoreInstanceState(savedInstanceState);
       super.onRestoreInstanceState(savedInstanceState);
   }
   
   @Override
   public void onBackPressed() {
	   // Back is handed to the video view with this activity, so the view decides what a back
	   // press does; the default finish is not called here.
	   mVideoView.handleBackPress(this);
   }
   

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    boolean returner;
	
	    switch (item.getItemId()) {
	    case android.R.id.home:
	       // The home button closes the player at once, skipping the video view's back handling.
	       finish();
	       returner= true;
	       break;
	    default:
	       returner= super.onOptionsItemSelected(item);  
	       break;
	    }
	       return returner;
	}

   @Override
   protected void onPause() {
       super.onPause();
       // WebView.onPause and onResume exist only from API 11 (Honeycomb), so older devices skip
       // the call.
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) mVideoView.onPause();
   }


   @Override
   protected void onResume() {
       super.onResume();
       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) mVideoView.onResume();
   }
   
   /**
   *
   * Keeps all navigation inside the player and shows the
   * progress dialog while a page is loading.
   *
   */
  private class MyBrowser extends WebViewClient
  {

         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url)
         {
	            
	              // Returning true stops the WebView from loading any other URL a link or redirect
	              // asks for, so the player stays on the page that load() opened.
	              return true;
         }
         
         @Override
         public void onPageStarted(final WebView view, final String url, final Bitmap favicon){
        	 super.onPageStarted(view, url, favicon);
        	 ProgDialog.show();
         }
         
         @Override
         public void onPageFinished(final WebView view, final String url) {
        	 super.onPageFinished(view, url);
        	 // Dismissed, not hidden, so that it does not outlive the activity; a later page load
        	 // shows it again.
        	 ProgDialog.dismiss();
         }

  }
}
