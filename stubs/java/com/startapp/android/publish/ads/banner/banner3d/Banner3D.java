// Stand-in for the StartApp SDK (not served here): no ad is ever shown.
package com.startapp.android.publish.ads.banner.banner3d;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in: an empty banner, as tall as no ad.
 */
public class Banner3D extends FrameLayout {
	public Banner3D(Context context) {
		super(context);
	}
}
