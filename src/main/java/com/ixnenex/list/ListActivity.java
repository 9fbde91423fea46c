/*
 * Adapts the base list screen to the karaoke app: every ad hook uses the ad unit ids from
 * KaraokeApplication, rows open the karaoke VideoActivity, and the video list comes from a raw
 * resource chosen by device language.
 */
package com.ixnenex.list;

import android.content.Intent;

import com.ixnenex.KaraokeApplication;
import com.ixnenex.video.VideoActivity;

import java.io.InputStream;
import java.util.Locale;

import karaoke.cancionesgratis.R;

public class ListActivity extends com.dalriro.list.ListActivity {

	@Override
	protected void showInterstitial(boolean postSplash) {
		if (postSplash) {
			showCustomInterstitial(KaraokeApplication.ADMOB_INTERSTITIAL_ID);
		} else {
			setUpInterstitial(KaraokeApplication.ADMOB_INTERSTITIAL_ID);
		}
	}

	@Override
	protected Intent getVideoIntent(int position) {
		Intent intent = new Intent(this, VideoActivity.class);
		intent.putExtra("position", position);
		return intent;
	}

	@Override
	protected void setPostSplashView() {
		setUpView();
		setUpPublish(KaraokeApplication.ADMOB_BANNER_ID);
		setUpOpenedControl();
	}

	@Override
	protected String getInterstitialId() {
		return KaraokeApplication.ADMOB_INTERSTITIAL_ID;
	}

	@Override
	protected InputStream getInputStream() {
		// The language check ignores case, so "es" and "ES" both select the Spanish list.
		InputStream is;
		// Spanish devices get the Spanish list, all others the English one
		if (Locale.getDefault().getLanguage().equalsIgnoreCase("ES")) {
			is = getResources().openRawResource(R.raw.karaoke_es);
		} else {
			is = getResources().openRawResource(R.raw.karaoke_en);
		}

		return is;
	}

}
