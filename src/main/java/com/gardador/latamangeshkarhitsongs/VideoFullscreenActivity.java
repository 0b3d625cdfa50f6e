package com.gardador.latamangeshkarhitsongs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Plays the YouTube video of the "videoId" extra full screen, through YouTube's embed page.
 */
public class VideoFullscreenActivity extends Activity {
	private static final String EMBED_URL = "https://www.youtube.com/embed/";
	private WebView videoWV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		videoWV = new WebView(this);
		videoWV.getSettings().setJavaScriptEnabled(true);
		videoWV.setWebChromeClient(new WebChromeClient());
		setContentView(videoWV);
		videoWV.loadUrl(EMBED_URL + getIntent().getStringExtra("videoId") + "?autoplay=1");
	}

	@Override
	protected void onPause() {
		super.onPause();
		videoWV.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		videoWV.onResume();
	}
}
