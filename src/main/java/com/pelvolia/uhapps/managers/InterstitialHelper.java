/*
 * Keeps one interstitial ad in static state, loads it through the Ads application instance and
 * shows it on request. Every branch of showAd notifies the optional AdCloseListener: immediately
 * when ads are disabled or none is loaded, otherwise when the ad is dismissed or fails to show.
 * This lets callers continue their flow in onAdClosed. After each use or failure the ad is dropped
 * and another load is started, with isLoading preventing overlapping requests. InitFirstTimer
 * starts the first load.
 */
package com.pelvolia.uhapps.managers;

import android.app.Activity;

import com.pelvolia.uhapps.Ads;
import com.pelvolia.uhapps.BuildConfig;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import timber.log.Timber;

public enum InterstitialHelper {

    ; // enum with no element to just have static methods
    /**
     * Null until a load succeeds, and reset to null once a shown ad is dismissed or fails.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * True from the request until either load callback fires.
     */
    private static boolean isLoading;

    public static void InitFirstTimer() {
        loadAd();
    }

    public static void showAd(Activity activity) {
        showAd(activity, null);
    }

    public static synchronized void showAd(Activity activity, final AdCloseListener listener) {
        Timber.i("showAd Called !!");
        // Only an explicit false disables ads here; a null setting counts as enabled.
        if (Ads.enableAds.getValue() != null && !Ads.enableAds.getValue()) {
            notifyAdClosed(listener);
            Timber.i("onAdDismissedFullScreenContent ");
            return;
        }

        if (mInterstitialAd == null) {
            // The listener is notified before loading, so the caller proceeds at once and the new
            // ad serves a later call.
            notifyAdClosed(listener);
            Timber.i("showAd Called  mInterstitialAd is Null !!");
            loadAd();
        } else {
            // A new callback is built for each show so that it captures this call's listener.
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    notifyAdClosed(listener);
                    mInterstitialAd = null;
                    // Clearing the ad before loadAd ensures the next showAd does not reuse a
                    // consumed ad.
                    loadAd();
                    Timber.i("onAdDismissedFullScreenContent ");
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when fullscreen content failed to show.
                    notifyAdClosed(listener);
                    // An ad that failed to show (e.g. expired) is dropped and a new one requested.
                    mInterstitialAd = null;
                    loadAd();
                    Timber.i("showAd Called  onAdFailedToShowFullScreenContent !!");
                }

                @Override
                public void onAdClicked() {
                    // Called when ad is clicked.
                    super.onAdClicked();
                }
            });
            mInterstitialAd.show(activity);

            Timber.i("showAd Called  showBottom !!");
        }
    }

    /**
     * Synchronized on the class lock, the same lock showAd uses; the isLoading check turns
     * repeated calls into one request.
     */
    private static synchronized void loadAd() {
        if (!isLoading) {
            Timber.i("loadAd Called !!");

            InterstitialAd.load(Ads.getInstance(), BuildConfig.INTERSTITIAL_AD_ID, Ads.getRequest(), getInterstitialAdLoadCallback());
            isLoading = true;
        }
    }

    private static InterstitialAdLoadCallback getInterstitialAdLoadCallback() {

        return new InterstitialAdLoadCallback() {

            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                isLoading = false;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failure only clears the flag; the next attempt comes from a later showAd that
                // finds no ad.
                isLoading = false;
            }
        };
    }

    /**
     * A null listener is allowed and simply skipped.
     */
    private static void notifyAdClosed(final AdCloseListener listener) {
        if (null != listener) {
            listener.onAdClosed();
        }
    }

    public interface AdCloseListener {
        void onAdClosed();
    }
}
