// Stand-in for the AdMob SDK (not served here): no ad is ever shown.
package com.google.android.gms.ads;

/**
 * Stand-in: the callbacks an ad reports to the app; each does nothing unless overridden.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
