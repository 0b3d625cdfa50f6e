// Stand-in for the StartApp SDK (not served here): no ad is ever shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Stand-in: showAd reports the ad as not displayed, so the app's own flow goes on; there is no
 * ad state to save.
 */
public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public static void disableSplash() {
	}

	public static void disableAutoInterstitial() {
	}

	public boolean showAd(AdDisplayListener listener) {
		listener.adNotDisplayed(new Ad());
		return false;
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}
}
