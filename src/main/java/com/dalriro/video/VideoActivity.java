/*
 * Reads the "position" extra, which defaults to 0, and picks that entry from the list held by the
 * Application. It then loads the entry's link in a WebView with JavaScript on and asks the parent
 * class for a banner and an interstitial.
 */
package com.dalriro.video;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalriro.R;
import com.dalriro.VideoLibraryApplication;
import com.dalriro.helpers.ActivityHelper;
import com.dalriro.helpers.VideoHelper;

/**
 * Plays the video at the list position given in the position extra.
 */
public class VideoActivity extends ActivityHelper {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		int position = getIntent().getIntExtra("position", 0);
		// Throws if the Application has no list yet or if the position is outside it.
		VideoHelper video = VideoLibraryApplication.getInstance().getVideoList().get(position);
		WebView webView = findViewById(R.id.video_view);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps followed links inside this WebView instead of passing them
		// to a browser.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(video.getLink());

		showAdmobBanner();
		setUpInterstitial(getAdmobInterstitialId());
	}

	protected void showAdmobBanner() {
		setUpPublish("YOUR_LIBRARY_BANNER_AD_UNIT_ID");
	}

	protected String getAdmobInterstitialId() {
		return "YOUR_LIBRARY_INTERSTITIAL_AD_UNIT_ID";
	}
}
