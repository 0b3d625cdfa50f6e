package com.gardador.latamangeshkarhitsongs;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.actionbarsherlock.app.SherlockActivity;
import com.gardador.latamangeshkarhitsongs.themes.SampleList;

/**
 * Shows the page of the "webUrl" extra; links open in the same view.
 */
public class WebPageViewActivity extends SherlockActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(SampleList.THEME_WITH_ACTIONBAR);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		webView.loadUrl(getIntent().getStringExtra("webUrl"));
	}
}
