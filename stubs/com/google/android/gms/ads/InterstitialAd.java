// Stand-in for the ad service: no ad network is reachable here, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Every load fails with a network error, reported on the main thread to the listener set by then.
 */
public class InterstitialAd {

	private AdListener mAdListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (mAdListener != null) {
					// 2: the network error code of the ad service.
					mAdListener.onAdFailedToLoad(2);
				}
			}
		});
	}

	/**
	 * Does nothing, while the real class shows a loaded ad full screen.
	 */
	public void show() {
	}
}
