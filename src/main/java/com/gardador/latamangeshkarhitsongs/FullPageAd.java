/*
 * Wraps one AdMob interstitial for a given ad unit id: the constructor creates it, and
 * StartLoadingAds requests an ad. Callers show it through displayInterstitial or use the public
 * interstitialAd directly and attach their own listener.
 */
package com.gardador.latamangeshkarhitsongs;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class FullPageAd {
	private Context context;
	public InterstitialAd interstitialAd;

	public AdListener adListener = new AdListener() {

		@Override
		public void onAdLoaded() {
		}

		@Override
		public void onAdFailedToLoad(int errorCode) {
		}

		@Override
		public void onAdClosed() {

		}
	};

	public FullPageAd(Context context, String AdID) {
		this.context = context;
		interstitialAd = new InterstitialAd(this.context);
		interstitialAd.setAdUnitId(AdID);
	}

	/**
	 * Each call sends a new request on the same InterstitialAd.
	 */
	public void StartLoadingAds() {
		AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
		interstitialAd.loadAd(adRequestBuilder.build());
	}

	public void displayInterstitial() {
		// If Ads are loaded, show Interstitial else show nothing.
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		}
	}
}
