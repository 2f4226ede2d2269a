/*
 * Registers itself for the Ads application's activity callbacks and as an observer of the process
 * lifecycle, so each time the app moves to the foreground it tries to show a cached app open ad.
 * fetchAd loads an ad into appOpenAd and stamps loadTime, and isAdAvailable accepts that ad for
 * four hours. showAdIfAvailable shows the ad over currentActivity, which the activity callbacks
 * keep up to date, or requests a new one when none is usable or one is already on screen.
 * Dismissing the ad clears it and starts the next load. Showing is blocked while an AdActivity
 * exists or when the current activity's canonical name is in the skip list.
 */
package com.pelvolia.uhapps.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.pelvolia.uhapps.Ads;
import com.pelvolia.uhapps.BuildConfig;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

/**
 * Loads and shows App Open Ads.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {
    /**
     * Static, so every instance shares it; it turns true only once the ad is actually on screen
     * and false again on dismissal.
     */
    private static boolean isShowingAd = false;

    private final Ads adsApp;
    /**
     * Holds canonical class names; duplicates are kept and matching uses List.contains.
     */
    private final List<String> activitiesToSkip = new ArrayList<>();
    /**
     * Stays true from an AdActivity's creation until its destruction, so an app open ad is not
     * placed over another full-screen ad.
     */
    private boolean isAdActivityAlreadyShowing = false;
    /**
     * Set to the last started or resumed activity and set to null whenever any activity is
     * destroyed.
     */
    private Activity currentActivity;
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Epoch milliseconds of the last successful load; the four-hour window starts here.
     */
    private long loadTime = 0;

    /**
     * Constructor
     *
     * @param adsApp the Ads Application
     */
    public AppOpenManager(@NonNull Ads adsApp) {
        this.adsApp = adsApp;
        // The activity callbacks keep currentActivity and the AdActivity flag current, and the
        // process observer makes onStart run when the app as a whole comes to the foreground.
        this.adsApp.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // A null setting counts as disabled, the same as false.
        if (Ads.enableAppOpenAds.getValue() == null || !Ads.enableAppOpenAds.getValue()) return;

        showAdIfAvailable();
        Timber.i("onStart");
    }

    public void fetchAd() {
        if (Ads.enableAppOpenAds.getValue() == null || !Ads.enableAppOpenAds.getValue()) return;
        // A fresh cached ad suppresses a second request, but an ad older than four hours is
        // replaced.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                // The timestamp is taken on arrival, not at request time.
                appOpenAd = ad;
                loadTime = (new Date()).getTime();
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
            }

        };
        // Uses the application as context, so loading does not depend on currentActivity.
        AppOpenAd.load(
                adsApp, BuildConfig.APP_OPEN_AD_ID, Ads.getRequest(), AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /**
     * Shows the ad if one isn't already showing.
     */
    public void showAdIfAvailable() {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd || !isAdAvailable()) {
            Timber.i("Can not show ad.");
            // While an ad is on screen it is still fresh, so fetchAd returns at once; when the ad
            // is missing or stale, a load starts so that a later foreground event can show it.
            fetchAd();
            return;
        }

        // Breaks the ad showing if one of the blocked activities is present.
        if (isAdActivityAlreadyShowing) return;
        // Entries must be fully qualified canonical names to match.
        if (activitiesToSkip.contains(currentActivity.getClass().getCanonicalName())) return;

        Timber.i("Will show ad.");

        FullScreenContentCallback fullScreenContentCallback =
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null;
                        // Clearing the flag and the ad before fetchAd makes isAdAvailable false,
                        // so the reload is not skipped.
                        isShowingAd = false;

                        fetchAd();
                    }

                    // A failed show leaves appOpenAd and isShowingAd as they were, so the same ad
                    // is tried again on the next start while it is under four hours old.
                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Set here rather than before show(), so the flag only reflects an ad that
                        // really appeared.
                        isShowingAd = true;
                    }
                };

        // The callback is attached before show() so that the dismissal is caught.
        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show(currentActivity);
    }

    /**
     * ActivityLifecycleCallback methods.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        logActivity(activity, "On activity created %s and id %s");
        // Only the ads SDK's own AdActivity sets the flag; any other activity leaves it unchanged.
        if (!AdActivity.class.getCanonicalName().equals(activity.getClass().getCanonicalName())) {
            return;
        }
        isAdActivityAlreadyShowing = true;
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        logActivity(activity, "On activity started %s and id %s");
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        logActivity(activity, "On activity resumed %s and id %s");
        // Both started and resumed update currentActivity, which gives show() a target.
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        logActivity(activity, "On activity stopped %s and id %s");
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        logActivity(activity, "On activity paused %s and id %s");
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        logActivity(activity, "On activity save %s and id %s");
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        logActivity(activity, "On activity destroyed %s and id %s");
        // This clears currentActivity for any destroyed activity, not only the current one.
        currentActivity = null;
        if (!AdActivity.class.getCanonicalName().equals(activity.getClass().getCanonicalName())) {
            return;
        }
        isAdActivityAlreadyShowing = false;
    }

    private void logActivity(@NonNull Activity activity, String message) {
        // The two %s placeholders receive the simple class name and the activity's string form.
        Timber.i(
                message, activity.getClass().getSimpleName(), activity);
    }

    /**
     * Whether the ad was loaded less than the given number of hours ago.
     */
    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        long numMilliSecondsPerHour = 3600000;
        // For example, 3h59m after loading the difference is 14,340,000 ms, below 3,600,000 × 4 =
        // 14,400,000, so the result is true; at exactly four hours it is false.
        return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4);
    }



    public void addActivityToSkip(String activityClass) {
        activitiesToSkip.add(activityClass);
    }

    /**
     * The names are appended without removing duplicates.
     */
    public void addActivityToSkip(List<String> activityClasses) {
        activitiesToSkip.addAll(activityClasses);
    }
}
