// Stand-in for the AdMob SDK (not served here): no ad is ever shown.
package com.google.android.gms.ads;

/**
 * Stand-in: the banner sizes the app asks for.
 */
public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();
}
