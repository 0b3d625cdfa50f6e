// Stand-in for the AdMob SDK (not served here): no ad is ever shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in: an empty banner, as tall as no ad; loadAd shows nothing.
 */
public class AdView extends FrameLayout {
	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/**
	 * No ad is loaded or shown.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
