/*
 * Video screen that shows no banner and uses the karaoke interstitial ad unit id.
 */
package com.ixnenex.video;

import com.ixnenex.KaraokeApplication;

public class VideoActivity extends com.dalriro.video.VideoActivity {

	@Override
	protected void showAdmobBanner() {
	}

	@Override
	protected String getAdmobInterstitialId() {
		return KaraokeApplication.ADMOB_INTERSTITIAL_ID;
	}
}
