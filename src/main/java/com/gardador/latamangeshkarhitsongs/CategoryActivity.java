/*
 * Shows a grid of video categories fetched as XML from an admin web service for this app's package
 * name. A tapped category leads to a player, a web page or a store listing, with ads from one of
 * two networks in between. onCreate starts GetCategoriesListing, which posts the package name in
 * the background and parses categories, promotions and ad settings into the lists and the shared
 * Global fields. On the UI thread it then picks the ad network from Global.AdmobActive and either
 * refreshes the grid or offers a retry. A tap goes through an ad step and ends in openNewActivity,
 * which reads clickedPosition; back presses become a rating prompt or a promotion dialog, and GCM
 * registration runs only when online at creation.
 */
package com.gardador.latamangeshkarhitsongs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.gardador.latamangeshkarhitsongs.adapters.GridAdapter;
import com.gardador.latamangeshkarhitsongs.model.Category;
import com.gardador.latamangeshkarhitsongs.model.PromotionApp;
import com.gardador.latamangeshkarhitsongs.pushnotification.ServerUtilities;
import com.gardador.latamangeshkarhitsongs.pushnotification.WakeLocker;
import com.gardador.latamangeshkarhitsongs.themes.SampleList;
import com.gardador.latamangeshkarhitsongs.utillities.ConnectionDetector;
import com.gardador.latamangeshkarhitsongs.utillities.ExpandableGridView;
import com.gardador.latamangeshkarhitsongs.utillities.PromotionDialog;
import com.gardador.latamangeshkarhitsongs.utillities.Utillities;
import com.gardador.latamangeshkarhitsongs.utillities.XMLParser;
import com.gardador.latamangeshkarhitsongs.webservice.GetWebService;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.ads.banner.banner3d.Banner3D;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CategoryActivity extends SherlockActivity implements
AdapterView.OnItemClickListener{
	
	ScrollView mainScrollView;
	private ConnectionDetector internetCheck;
	//**********For Showing All Category List *********
	private String apiCallUrl;
	/**
	 * Holds one pair, PackageName set to this app's package, sent with every category request so
	 * the server returns this app's list.
	 */
	private ArrayList<NameValuePair> nameValuePairs;
	private ExpandableGridView gView;
	private GridAdapter gvAdapter;
	private AlertDialog.Builder adb;
	/**
	 * Read once in onCreate from the default shared preferences under Global.RatingKey; while
	 * false, the back key runs the rating countdown.
	 */
	private Boolean ratingGiven;
	/**
	 * Shared by reference with gvAdapter and filled by parseXml; grid positions index it directly,
	 * which holds because only active categories are added.
	 */
	private ArrayList<Category> categoryList;
	/**
	 * Stays empty until a load succeeds; while empty, the back key simply finishes the activity.
	 */
	private ArrayList<PromotionApp> promotionList;
	private GetCategoriesListing getCategoriesTask;
	/**
	 * Created only by LoadInterstitialAd, which runs on the AdMob path when online; otherwise it
	 * stays null.
	 */
	private FullPageAd fullPageAd=null;
	private TextView mainDescTV;
	//**********For Admob Ads********************************
	private AdView adView;
	private LinearLayout adsLayout;
	
	// ***********************For StartApp Ads***************************************
	private StartAppAd startAppAd = new StartAppAd(this);
	
	// *****************For Push Notification****************************************
	AsyncTask<Void, Void, Void> mRegisterTask;
	
	/**
	 * Back is never passed to super, so the default back handling is replaced by the rating
	 * countdown or the promotion dialog; other keys go to super as usual.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean shouldContinueWithBack=true;
		switch(event.getKeyCode())
		{
		case KeyEvent.KEYCODE_BACK:
			if(ratingGiven==false)
			{
				// RatingAttempt counts down: starting at 5 the rating dialog shows and it drops to
				// 4, then later presses give 3, 2, 1 and wrap back to 5, so the dialog appears on
				// every fifth back press.
				if(Utillities.getIntPreference(this, Global.RatingAttempt) >= 5)
				{
					Utillities.showRatingDialog(this);
					Utillities.setIntInPreference(this, 4, Global.RatingAttempt);
				}
				else
				{
					int totalAttempts=Utillities.getIntPreference(this, Global.RatingAttempt);
					// Wrapping at 1 instead of going to 0 keeps 0 free as the unset value that
					// onCreate seeds to 5.
					if(totalAttempts<=1)
					{
						totalAttempts=5;
					}
					else
					{
						totalAttempts=totalAttempts-1;
					}
					Utillities.setIntInPreference(this, totalAttempts, Global.RatingAttempt);
					ShowPromotionDialog();
				}
			}
			else
			{
				ShowPromotionDialog();
			}
			shouldContinueWithBack = false;
			break;
		default:
			shouldContinueWithBack = super.onKeyDown(keyCode, event);
			break;
		}
		return shouldContinueWithBack;
	}
	
	/**
	 * With at least one promotion the dialog is shown instead of leaving; with none the activity
	 * finishes at once.
	 */
	private void ShowPromotionDialog()
	{
		if(promotionList.size()>0)
		{
			PromotionDialog promotionDialog=new PromotionDialog(this, promotionList);
			promotionDialog.ShowDialog();
		}
		else
		{
			finish();
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
        super.onResume();
	}
	
	/**
	 * Does nothing when offline, so on that path neither the banner nor fullPageAd exists.
	 */
	private void loadAdmobAds()
	{
		if(internetCheck.isConnectingToInternet())
		{
			adsLayout=(LinearLayout) findViewById(R.id.adsLayout);
			// A retry loads the banner again; the one before it goes.
			if (adView!=null)
			{
				adView.destroy();
			}
			adsLayout.removeAllViews();
			//Create an AdView and put it into your Layout
	        adView = new AdView(this); 
	        adView.setAdUnitId(getString(R.string.BannerAdUnitId));
	        adView.setAdSize(AdSize.SMART_BANNER);
	        adsLayout.addView(adView);
	        
	        //Initiate a generic request to load it with an ad
	        AdRequest adRequest = new AdRequest.Builder().build();
	        adView.loadAd(adRequest);
			adView.loadAd(adRequest);
			
			// fullPageAd is only created here, so the interstitial step of a tap relies on this
			// having run.
			LoadInterstitialAd();
			
		}
	}
	
	/**
	 * Each call replaces fullPageAd with a fresh instance and attaches adListener, so load
	 * failures and ad closes reach the listener below.
	 */
	private void LoadInterstitialAd() {
		fullPageAd=new FullPageAd(this, getString(R.string.InterstialAdUnitId));
		fullPageAd.interstitialAd.setAdListener(adListener);
		fullPageAd.StartLoadingAds();
	}

	/**
	 * The theme is set before setContentView so the layout inflates without an action bar.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(SampleList.THEME_NO_ACTIONBAR);
		setContentView(R.layout.category_activity);
		adb=new AlertDialog.Builder(this);
		apiCallUrl=getString(R.string.AdminPanelLink)+Global.BaseService+"/GetCategoriesByPackageName_1_0";
		// A stored 0 is treated as unset and seeded to 5, so the first back press shows the rating
		// dialog.
		if(Utillities.getIntPreference(this, Global.RatingAttempt) == 0)
		{
			Utillities.setIntInPreference(this, 5, Global.RatingAttempt);
		}
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		ratingGiven=sharedPrefs.getBoolean(Global.RatingKey, false);
		categoryList=new ArrayList<Category>();
		promotionList=new ArrayList<PromotionApp>();
		mainDescTV=(TextView) findViewById(R.id.MainDescTV);
		mainScrollView=(ScrollView) findViewById(R.id.mainScroll);
		gView=(ExpandableGridView) findViewById(R.id.thumbGV);
        gView.setExpanded(true);
        gView.setOnItemClickListener(this);
        // The adapter is bound to the still-empty list so that parseXml only has to add items and
        // onPostExecute only has to call notifyDataSetChanged.
        gvAdapter=new GridAdapter(categoryList,this);
        gView.setAdapter(gvAdapter);
        nameValuePairs=new ArrayList<NameValuePair>(1);
        nameValuePairs.add(new BasicNameValuePair("PackageName", getPackageName()));
        
		// The task starts before internetCheck is created, which still works: onPostExecute, which
		// reaches loadAdmobAds, runs on the UI thread only after onCreate has returned.
		gettingCategoriesFunc();
		
		internetCheck=new ConnectionDetector(this);
        if(internetCheck.isConnectingToInternet())
		{
			//*********************For Push Notification******************************
				
				// Make sure the device has the proper dependencies.
				GCMRegistrar.checkDevice(this);

				// Make sure the manifest was properly set.
				GCMRegistrar.checkManifest(this);

				// The receiver is registered only when online at creation.
				registerReceiver(mHandleMessageReceiver,new IntentFilter("com.gardador.latamangeshkarhitsongs.pushnotification.DISPLAY_MESSAGE"));

				// Get GCM registration id
				final String regId = GCMRegistrar.getRegistrationId(this);
				// Check if regid already presents
				if (regId.equals("")) {
					// Registration is not present, register now with GCM			
					GCMRegistrar.register(this, getString(R.string.SENDER_ID));
				} else {
					// Device is already registered on GCM
					if (GCMRegistrar.isRegisteredOnServer(this)) {
						// Skips registration.				
					} else {
						// Try to register again, but not in the UI thread.

						mRegisterTask = new AsyncTask<Void, Void, Void>() {

							@Override
							protected Void doInBackground(Void... params) {
								
								// Register on our server
								ServerUtilities.register(CategoryActivity.this, regId);
								return null;
							}

							@Override
							protected void onPostExecute(Void result) {
								// Cleared once the server registration finishes, so the field is
								// non-null only while it runs.
								mRegisterTask = null;
							}

						};
						mRegisterTask.execute(null, null, null);
					}
				}
		}
	}
	
	 
	@Override
    public void onDestroy() {
    	// The banner is destroyed before super so the AdView is released while the activity still
    	// exists.
    	if (adView!=null)
    	{
    		adView.destroy();
    	}
    	// Not registered when the activity was created offline.
    	try
    	{
    		unregisterReceiver(mHandleMessageReceiver);
    	}
    	catch(IllegalArgumentException e)
    	{
    	}
        super.onDestroy();
    }
	
	/**
	 * A new task is built each time because an AsyncTask instance can execute only once; the Retry
	 * button in showAlert depends on this.
	 */
	private void gettingCategoriesFunc()
	{
		getCategoriesTask= new GetCategoriesListing();
    	getCategoriesTask.execute(apiCallUrl);
	}
	
	/**
	 * Reuses the one builder adb, setting title, message and both buttons again on each call;
	 * Retry starts a new load and Cancel finishes the activity.
	 */
	private void showAlert(String msg)
	{
		adb.setTitle(getResources().getString(R.string.app_name));
		adb.setMessage(msg);
		adb.setIcon(android.R.drawable.ic_dialog_alert);
		adb.setPositiveButton("Retry",new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				gettingCategoriesFunc();
			}
		});
		adb.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		});
		adb.show();
	}
	
	/**
	 * The background step does the network call and parsing, and onPostExecute applies the outcome
	 * on the UI thread; the outcome travels in xmlString and exceptionInloading, not in the return
	 * value.
	 */
	private class GetCategoriesListing extends
	AsyncTask<String, Void, String> {
		
		private String xmlString;
		/**
		 * An empty string means success; otherwise it holds the server's Exception text or a local
		 * error message shown in the retry dialog.
		 */
		private String exceptionInloading="";
		/**
		 * Non-cancelable, so the user cannot touch the grid until onPostExecute dismisses it.
		 */
		private final ProgressDialog dialog = new ProgressDialog(
				CategoryActivity.this);
		private GetWebService webService =new GetWebService();
		
		public GetCategoriesListing()
		{
		
		}
		
		@Override
	    protected void onPreExecute() {
	    		
			super.onPreExecute();
			dialog.setTitle(getResources().getString(R.string.app_name));
	    	dialog.setMessage("Loading.....");
	        dialog.setCancelable(false);
	        dialog.show();
		}

		/**
		 * The URL argument is ignored; the request uses the apiCallUrl field and nameValuePairs.
		 */
		@Override
		protected String doInBackground(final String... args) {
			try
			{
				// A parse failure, a missing AdMobActive node or a bad AdmobLimit number shows
				// the retry dialog with the general error.
				xmlString=webService.callWebService(apiCallUrl, nameValuePairs);
				parseXml();
			}
			catch(IOException e)
			{
				// IOException is caught before the general Exception, so network failures get the
				// connection message instead of the generic one.
				exceptionInloading="Error: Internet connection problem.";
			}
			catch(Exception e)
			{
				exceptionInloading="Error occured, please try again later.";
			}
			return null;
		}

		@Override
		protected void onPostExecute(final String result) {
			super.onPostExecute(result);
			// The ad network is chosen before errors are checked, so ads load whether the list
			// loaded or not; only "false", in any case, selects StartApp, and every other value
			// selects AdMob.
			if(Global.AdmobActive.equalsIgnoreCase("false"))
			{
				 StartAppSDK.init(CategoryActivity.this, getString(R.string.StartAppId), true);	
				 
				 StartAppAd.disableSplash();
				 StartAppAd.disableAutoInterstitial();
				 loadStartAppAds();
			}
			else
			{
				loadAdmobAds();
			}
			if(dialog.isShowing())
			{
				dialog.dismiss();
			}
			// Any error text, whether from the server or from a caught exception, goes to the
			// Retry/Cancel dialog, and the grid is left as it was.
			if(!exceptionInloading.equalsIgnoreCase(""))
			{
				showAlert(exceptionInloading);
			}
			else
			{
				if(Global.MainShortDesc!=null)
				{
					mainDescTV.setText(Global.MainShortDesc);
				}
				gvAdapter.notifyDataSetChanged();
				// Scrolls back to the top once the grid has grown.
				mainScrollView.smoothScrollTo(0, 0);
				
			}
		}
		
		/**
		 * When the response has an Exception node, its text becomes the error and nothing else is
		 * read; otherwise ad settings, description, categories and promotions are parsed in that
		 * order.
		 */
		private void parseXml()
		{
			XMLParser parser=new XMLParser();
			int totalNodes;
			Document doc=parser.getDomElement(xmlString);
			NodeList exceptionNode = doc.getElementsByTagName("Exception");
			if(exceptionNode.getLength()>0)
			{
				exceptionInloading=exceptionNode.item(0).getTextContent();
			}
			else
			{
				exceptionInloading="";
			}
			if(exceptionInloading.equals(""))
			{
				Global.AdmobActive=doc.getElementsByTagName("AdMobActive").item(0).getTextContent();
				NodeList admobAdLimit=doc.getElementsByTagName("AdmobLimit");
				if(admobAdLimit!=null && admobAdLimit.getLength()>0)
				{
					// Limit and count start equal, so the first ordinary tap after loading already
					// reaches the interstitial branch in displayInterstitial.
					Global.AdmobLimit=Integer.parseInt(admobAdLimit.item(0).getTextContent());
					Global.AdmobCount=Integer.parseInt(admobAdLimit.item(0).getTextContent());
				}
				
				NodeList mainDescNode=doc.getElementsByTagName("MainShortDesc");
				if(mainDescNode!=null && mainDescNode.getLength()>0)
				{
					Global.MainShortDesc=mainDescNode.item(0).getTextContent(); 
				}
				//***************Casting Category XML Nodes****************
				NodeList categoryNodes=doc.getElementsByTagName("Category");
				totalNodes=categoryNodes.getLength();
				for(int i=0;i<totalNodes;i++)
				{
					Category item=new Category();
					Element e=(Element)categoryNodes.item(i);
					item.setIsActive(parser.getValue(e, "IsActive"));
					// Inactive categories are skipped completely, so they never appear in the
					// grid.
					if(item.getIsActive().equalsIgnoreCase("true"))
					{
						item.setID(parser.getValue(e, "ID"));
						
						// Name is set only when the node yields a value; otherwise the Category
						// keeps whatever default it has.
						if(parser.getValue(e, "Name")!=null)
						{
							item.setName(parser.getValue(e, "Name"));
						}
						item.setKeyword(parser.getValue(e, "Keyword"));
						item.setPackageId(parser.getValue(e, "PackageID"));
						item.setImage(parser.getValue(e, "Image"));
						item.setPlayListCode(parser.getValue(e, "PlayListCode"));
						item.setIsPlayList(parser.getValue(e, "IsPlayList"));
						item.setSortOrder(parser.getValue(e, "SortOrder"));
						item.setIsRedirect(parser.getValue(e, "IsRedirect"));
						
						item.setRedirectPackageID(parser.getValue(e, "RedirectPackageID"));
						item.setLimitActivate(parser.getValue(e, "LimitActivate"));
						item.setLimitCount(parser.getValue(e, "LimitCount"));
						item.setYoutubeAPI(parser.getValue(e, "YoutubeAPI"));
						// A missing or empty ShortDesc is stored as "", so the ShortDesc extra in
						// openNewActivity is never null.
						if(parser.getValue(e, "ShortDesc")!=null && !parser.getValue(e, "ShortDesc").isEmpty())
						{
							item.setShortDesc(parser.getValue(e, "ShortDesc"));
						}
						else
						{
							item.setShortDesc("");
						}
						
						categoryList.add(item);
					}
				}
				
				//*****************Casting App Promotion**********************
				NodeList promotionListNode=doc.getElementsByTagName("AppPromotion");
				totalNodes=promotionListNode.getLength();
				for(int i=0;i<totalNodes;i++)
				{
					PromotionApp item=new PromotionApp();
					Element e=(Element)promotionListNode.item(i);
					item.setID(parser.getValue(e, "ID"));
					item.setPromotionPackageID(parser.getValue(e, "PromotionPackageID"));
					item.setPromotionImage(parser.getValue(e, "PromotionImage"));
					item.setPromotionName(parser.getValue(e, "PromotionName"));
					promotionList.add(item);
				}
			}
		}
	}

	/**
	 * The position is saved in a field because on the StartApp path openNewActivity runs later
	 * from the ad listener callbacks.
	 */
	@Override
	public void onItemClick(final AdapterView<?> l, final View v, final int position,
			final long id) {
		clickedPosition=position;
		if(Global.AdmobActive.equalsIgnoreCase("false"))
		{
			// The category opens only after the ad is closed or could not be shown; a shown but
			// still open ad does nothing here.
			startAppAd.showAd(new AdDisplayListener() {
				@Override
				public void adNotDisplayed(Ad ad) {
					openNewActivity();
				}
				
				@Override
				public void adHidden(Ad ad) {
					openNewActivity();
				}
				
				@Override
				public void adDisplayed(Ad ad) {
				}
				
				@Override
				public void adClicked(Ad ad) {
				}
			});
		}
		else
		{
			// On the AdMob path, redirect categories open at once and skip the interstitial; only
			// player categories go through displayInterstitial.
			if(categoryList.get(clickedPosition).getIsRedirect().equalsIgnoreCase("true"))
			{
				String redirectionUrl=categoryList.get(clickedPosition).getRedirectPackageID();
				// A target containing "http" opens in the in-app web page; any other value is
				// handed to the store as a package id.
				if(redirectionUrl.contains("http"))
				{
					Intent i = new Intent(this, WebPageViewActivity.class);
					i.putExtra("webUrl", redirectionUrl);
					startActivity(i);
				}
				else
				{
					Utillities.openAppInStore(redirectionUrl, this);
				}
			}
			else
			{
				displayInterstitial();
			}
		}
	}
	
	/**
	 * Redirect categories are handled as in onItemClick; other categories open MainActivity when
	 * YoutubeAPI is "true" and DailymotionMainActivity otherwise, each getting the category's
	 * search and limit settings as extras.
	 */
	public void openNewActivity()
	{
		if(categoryList.get(clickedPosition).getIsRedirect().equalsIgnoreCase("true"))
		{
			String redirectionUrl=categoryList.get(clickedPosition).getRedirectPackageID();
			if(redirectionUrl.contains("http"))
			{
				Intent i = new Intent(this, WebPageViewActivity.class);
				i.putExtra("webUrl", redirectionUrl);
				startActivity(i);
			}
			else
			{
				Utillities.openAppInStore(redirectionUrl, this);
			}
		}
		else
		{
			Intent i;
			//If Structure for YoutubePlayer and Dailymotion Player
			if(categoryList.get(clickedPosition).getYoutubeAPI().equalsIgnoreCase("true"))
			{
				i = new Intent(this, MainActivity.class);
			}
			else
			{
				i = new Intent(this, DailymotionMainActivity.class);
			}
			i.putExtra("Keyword", categoryList.get(clickedPosition).getKeyword());
			i.putExtra("LimitActivate", categoryList.get(clickedPosition).getLimitActivate());
			i.putExtra("LimitCount", categoryList.get(clickedPosition).getLimitCount());
			i.putExtra("PlayListCode", categoryList.get(clickedPosition).getPlayListCode());
			i.putExtra("IsPlayList", categoryList.get(clickedPosition).getIsPlayList());
			i.putExtra("ShortDesc", categoryList.get(clickedPosition).getShortDesc());
			startActivity(i);
		}
	}
	
	/**
	 * Stays -1 until the first tap and then holds the last tapped grid position.
	 */
	public int clickedPosition=-1;
	
	public void displayInterstitial() {
		// Every AdmobLimit clicks show the interstitial if loaded, otherwise open the category directly.
		if (Global.AdmobCount>=Global.AdmobLimit)
		{
			// Reset to 1 instead of 0: with AdmobLimit 3, the next two taps raise the count to 2
			// and 3 and open directly, and the tap after that shows the ad, so the ad appears on
			// every third tap.
			Global.AdmobCount=1;
			// When the ad is shown, the category is opened later by adListener.onAdClosed, not
			// here.
			if (fullPageAd.interstitialAd.isLoaded()) {
				fullPageAd.interstitialAd.show();
			}
			else
			{
				openNewActivity();
			}
		}
		else
		{
			Global.AdmobCount=Global.AdmobCount+1;
			openNewActivity();
		}
	}
	
	/**
	 * Registered in onCreate only when online; on each DISPLAY_MESSAGE broadcast it takes a wake
	 * lock and releases it straight away.
	 */
	private final BroadcastReceiver mHandleMessageReceiver =
            new BroadcastReceiver() {
       @Override
       public void onReceive(Context context, Intent intent) {
    	   WakeLocker.acquire(getApplicationContext());
           
           // Releasing wake lock
           WakeLocker.release();
       }
    };
    

    /**
     * Listener notified of the loading of a full screen Ad
     */
    public AdListener adListener = new AdListener() {
        /**
		 * Called when an ad is loaded.
		 */
        @Override
        public void onAdLoaded() {
        	
        }
        
        /**
		 * Called when an ad failed to load.
		 * @param errorCode
		 */
        @Override
        public void onAdFailedToLoad(int errorCode)
        {
        	// Each failure starts a new load on the existing object, or creates one first if none
        	// exists yet.
        	if (fullPageAd!=null)
    		{
    			fullPageAd.StartLoadingAds();
    		}
    		else
    		{
    			LoadInterstitialAd();
    		}
        }
        
        /**
		 * Called when the ad is closed.
		 */
        @Override
        public void onAdClosed()
        {
        	// A new interstitial is loaded for the next time, and then the category saved in
        	// clickedPosition is opened.
        	LoadInterstitialAd();
        	openNewActivity();
        }
    };
	
	// Start App Functions
	private void loadStartAppAds()
	{
		 LinearLayout mainLayout=(LinearLayout) findViewById(R.id.adsLayout);
		 mainLayout.removeAllViews();
		 Banner3D startAppBanner = new Banner3D(this);
		 LinearLayout.LayoutParams bannerParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		 mainLayout.addView(startAppBanner, bannerParameters);
		
	}
	
	/**
	 * Forwards the saved state to StartAppAd so its ad state survives the activity being
	 * recreated.
	 */
	@Override
   protected void onSaveInstanceState(Bundle outState) {
       super.onSaveInstanceState(outState);
       startAppAd.onSaveInstanceState(outState);
   }
   
   // Restore the StartApp ad state from the bundle.
   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) {
       startAppAd.onRestoreInstanceState(savedInstanceState);
       super.onRestoreInstanceState(savedInstanceState);
   }
}
