// Stand-in for the StartApp SDK (not served here): no ad is ever shown.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
	/**
	 * Stand-in: there is no ad network to sign in to.
	 */
	public static void init(Context context, String appId, boolean returnAdsEnabled) {
	}
}
