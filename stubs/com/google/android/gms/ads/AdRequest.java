// Stand-in for the ad service: no ad network is reachable here, so no ad ever loads.
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
