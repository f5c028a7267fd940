// Stand-in for the Google Mobile Ads SDK (AdMob), which is not served here:
// callbacks an ad reports to; every method is empty so callers override only what they need.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
