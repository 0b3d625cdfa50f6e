// Stand-in for the AdMob SDK (not served here): no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in: an empty banner, as tall as no ad; loadAd shows nothing.
 */
public class AdView extends FrameLayout {
	private String adUnitId;
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	/**
	 * No ad is loaded or shown.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
