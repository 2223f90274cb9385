// Stand-in for Google Mobile Ads' InterstitialAd: no ad ever loads, so isLoaded is always false.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		// No ad service here: nothing is ever loaded.
	}

	public boolean isLoaded() {
		return false;
	}

	/**
	 * Empty here; the real one shows loaded ads.
	 */
	public void show() {
	}
}
