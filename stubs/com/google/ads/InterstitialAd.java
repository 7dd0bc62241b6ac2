// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt): no network. Every request is
// filled at once, and show() uses the loaded ad up.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd {

	private boolean ready = false;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		ready = true;
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		ready = false;
	}

}
