package com.gardador.latamangeshkarhitsongs.utillities;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * A WebView that plays a Dailymotion video through its embed page.
 */
public class DMWebVideoView extends WebView {
	private static final String EMBED_URL = "https://www.dailymotion.com/embed/video/";
	private String mVideoId;
	private boolean mAutoPlay = false;

	public DMWebVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
		setWebChromeClient(new WebChromeClient());
	}

	public void setVideoId(String videoId) {
		mVideoId = videoId;
	}

	public void setAutoPlay(boolean autoPlay) {
		mAutoPlay = autoPlay;
	}

	public void load() {
		loadUrl(EMBED_URL + mVideoId + "?autoplay=" + (mAutoPlay ? 1 : 0));
	}

	/**
	 * Stops the video and closes the player.
	 */
	public void handleBackPress(Activity activity) {
		stopLoading();
		loadUrl("about:blank");
		activity.finish();
	}
}
