// Stand-in for Google Mobile Ads (no ads are served): the listener that an AdView or an
// InterstitialAd calls once its (empty) ad has loaded.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
