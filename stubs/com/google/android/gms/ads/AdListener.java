// Stand-in for Google Mobile Ads: the interstitial's listener.
package com.google.android.gms.ads;

public class AdListener {
	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
