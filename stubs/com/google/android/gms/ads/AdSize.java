// Stand-in for the ad service: no ad network is reachable here, so no ad ever loads.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();
}
