// Stand-in for the AdMob SDK (not served here): no ad is ever shown.
package com.google.android.gms.ads;

/**
 * Stand-in: an ad request carries nothing.
 */
public final class AdRequest {
	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
