// Stand-in for the ads SDK's AdListener: told when the stand-in interstitial has loaded.
package com.google.android.gms.ads;

/**
 * The real AdListener also has callbacks such as onAdClosed.
 */
public abstract class AdListener {
	public void onAdLoaded() {
	}
}
