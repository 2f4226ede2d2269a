/*
 * Stand-in for the Google Mobile Ads SDK (not served in a form with this API): only the members
 * that the ads library calls. Every ad load reports "no fill" through its callback; nothing is shown.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
