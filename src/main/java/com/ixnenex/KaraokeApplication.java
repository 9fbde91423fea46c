/*
 * Application subclass that stores its instance in a static field when constructed and holds the
 * banner and interstitial ad unit ids used by the karaoke screens.
 */
package com.ixnenex;

import com.dalriro.VideoLibraryApplication;

public class KaraokeApplication extends VideoLibraryApplication {

	protected static KaraokeApplication instancia;

	public static VideoLibraryApplication getInstance() {
		return getKaraokeInstance();
	}

	public KaraokeApplication() {
		super();
		instancia = this;
	}

	public static KaraokeApplication getKaraokeInstance() {
		return instancia;
	}

	public final static String ADMOB_BANNER_ID = "YOUR_BANNER_AD_UNIT_ID";

	public final static String ADMOB_INTERSTITIAL_ID = "YOUR_INTERSTITIAL_AD_UNIT_ID";

}
