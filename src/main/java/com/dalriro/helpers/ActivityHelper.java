/*
 * Base activity that loads shared fonts, plays a slide transition on entry, and manages optional
 * AdMob ads for its subclasses. onCreate prepares three Open Sans typefaces that subclasses read
 * after calling super.onCreate. setUpPublish creates a banner whose pause, resume and destroy
 * calls follow the activity lifecycle, and setUpInterstitial loads an interstitial that shows
 * itself once loaded.
 */
package com.dalriro.helpers;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.dalriro.R;

public class ActivityHelper extends Activity {

	protected InterstitialAd mInterstitialAd;

	public ProgressDialogHelper mLoadingDialog;

	protected Typeface mBoldTypeface;

	protected Typeface mLightTypeface;

	protected Typeface mRegularTypeface;

	private AdView mBannerAdView;

	/**
	 * Typefaces are read from assets on every creation, so subclasses must call super.onCreate
	 * before touching the three typeface fields.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		overrideTransition();

		mBoldTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/OpenSans-Bold.ttf");
		mLightTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/OpenSans-Light.ttf");
		mRegularTypeface = Typeface.createFromAsset(getAssets(),
				"fonts/OpenSans-Regular.ttf");

	}

	protected void overrideTransition() {
		overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
	}

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}

	protected void onDestroy() {
		// The banner exists only after setUpPublish, so each lifecycle hook checks for null first.
		if (mBannerAdView != null) {
			mBannerAdView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Needs a LinearLayout with id publish_layout in the content view, so it must run after
	 * setContentView; the banner is appended there and requested at once.
	 */
	protected void setUpPublish(String bannerId) {
		mBannerAdView = new AdView(this);
		mBannerAdView.setAdUnitId(bannerId);
		mBannerAdView.setAdSize(AdSize.BANNER);
		LinearLayout layout = findViewById(R.id.publish_layout);
		layout.addView(mBannerAdView);

		AdRequest adRequest = new AdRequest.Builder().build();
		mBannerAdView.loadAd(adRequest);
	}

	protected void onPause() {
		if (mBannerAdView != null) {
			mBannerAdView.pause();
		}
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
		if (mBannerAdView != null) {
			mBannerAdView.resume();
		}
	}

	/**
	 * The ad is shown as soon as it loads; failing or closing needs no action because the screen
	 * stays as it was.
	 */
	protected void setUpInterstitial(String interId) {

		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(interId);
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(interstitialRequest);

		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdLoaded() {
				mInterstitialAd.show();
			}

			public void onAdFailedToLoad(int error) {
			}

			public void onAdOpened() {
			}

			public void onAdClosed() {
			}

			public void onAdLeftApplication() {
			}
		});
	}
}
