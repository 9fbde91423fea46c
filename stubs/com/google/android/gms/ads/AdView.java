// Stand-in for the ad service: no ad network is reachable here, so no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * An empty banner view: nothing loads into it.
 */
public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignored here, unlike the real AdView, which needs an ID before loadAd.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
	}
}
