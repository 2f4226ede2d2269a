/*
 * Tests the ads library's interstitial helper, app-open manager and adaptive banner under
 * Robolectric. Two shadows replace the SDK's static load methods: each counts calls and keeps the
 * last callback, so a test decides when a load finishes and with which ad. TestInterstitial and
 * TestAppOpen serve as loaded ads that count shows instead of drawing anything. After each test,
 * forget resets the counters and InterstitialHelper's static ad and loading flag by reflection,
 * because static state would otherwise carry into the next test. The application is the Ads class,
 * and its startup has already requested one interstitial before any test body runs.
 */
package com.pelvolia.uhapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.pelvolia.uhapps.managers.AppOpenManager;
import com.pelvolia.uhapps.managers.InterstitialHelper;
import com.pelvolia.uhapps.views.AdaptiveBannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

/**
 * The ads library over the SDK stand-in. The test shadows below count loads and keep their callbacks,
 * so that a test can answer a load with an ad of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AdsTest.Interstitials.class, AdsTest.AppOpens.class})
public class AdsTest {
    // Cast to Ads in the tests, so the test application must be the Ads class.
    private final Context app = ApplicationProvider.getApplicationContext();

    @Implements(InterstitialAd.class)
    public static class Interstitials {
        static int loads;
        /**
         * Only the latest callback is kept. Calling onAdLoaded or onAdFailedToLoad on it finishes
         * the pending load.
         */
        static InterstitialAdLoadCallback callback;

        @Implementation
        protected static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
            loads++;
            callback = loadCallback;
        }
    }

    @Implements(AppOpenAd.class)
    public static class AppOpens {
        static int loads;
        static AppOpenAd.AppOpenAdLoadCallback callback;

        @Implementation
        protected static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAd.AppOpenAdLoadCallback loadCallback) {
            loads++;
            callback = loadCallback;
        }
    }

    /** An ad that a test hands to a load callback: it counts its shows and keeps its content callback. */
    static class TestInterstitial extends InterstitialAd {
        FullScreenContentCallback content;
        int shows;

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { content = callback; }
        /**
         * Counts the show without opening any screen, so the test fires the content callbacks
         * itself.
         */
        @Override public void show(Activity activity) { shows++; }
    }

    static class TestAppOpen extends AppOpenAd {
        int shows;

        /**
         * The app-open tests never drive content events, so the callback is dropped.
         */
        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { }
        @Override public void show(Activity activity) { shows++; }
    }

    @After
    public void forget() throws Exception {
        Interstitials.loads = 0;
        AppOpens.loads = 0;
        for (String name : new String[] {"mInterstitialAd", "isLoading"}) {
            Field field = InterstitialHelper.class.getDeclaredField(name);
            field.setAccessible(true);
            // isLoading goes back to false and mInterstitialAd to null, the state of a helper with
            // nothing loaded or pending.
            field.set(null, name.equals("isLoading") ? false : null);
        }
    }

    @Test
    public void startPreloadsAnInterstitialSetsUpAppOpenAdsAndTestDevices() throws Exception {
        // This load was made during application startup, before the test began.
        assertEquals(1, Interstitials.loads);
        Field manager = Ads.class.getDeclaredField("appOpenManager");
        manager.setAccessible(true);
        assertNotNull(manager.get(app));
        assertEquals(java.util.Collections.singletonList(AdRequest.DEVICE_ID_EMULATOR), MobileAds.getRequestConfiguration().getTestDeviceIds());
    }

    @Test
    public void showAdAlwaysCallsTheListenerWhetherDisabledWithoutAnAdOrAfterTheAd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] closed = {0};
        InterstitialHelper.AdCloseListener listener = () -> closed[0]++;
        // Failing the startup load leaves the helper with no ad and nothing pending. The counter
        // is then zeroed so later counts start from this point.
        Interstitials.callback.onAdFailedToLoad(new LoadAdError(3, "No fill.", "test"));
        Interstitials.loads = 0;

        Ads.enableAds.setValue(false);
        InterstitialHelper.showAd(activity, listener);
        assertEquals(1, closed[0]);
        assertEquals("disabled: no load", 0, Interstitials.loads);

        // Enabled but with no ad, each call runs the listener at once (1 + 2 = 3 calls). Only the
        // first starts a load, because the second finds one in progress.
        Ads.enableAds.setValue(true);
        InterstitialHelper.showAd(activity, listener);
        InterstitialHelper.showAd(activity, listener);
        assertEquals("no ad: the caller goes on at once", 3, closed[0]);
        assertEquals("one load at a time", 1, Interstitials.loads);

        TestInterstitial ad = new TestInterstitial();
        Interstitials.callback.onAdLoaded(ad);
        // With a loaded ad, showAd shows it and holds back the listener until the ad's content
        // callback fires.
        InterstitialHelper.showAd(activity, listener);
        assertEquals(1, ad.shows);
        assertEquals("the ad is on screen", 3, closed[0]);
        // A failed show runs the listener (4), drops the ad and starts the next load (2 loads).
        ad.content.onAdFailedToShowFullScreenContent(null);
        assertEquals(4, closed[0]);
        assertEquals("a failed ad is dropped and the next one loaded", 2, Interstitials.loads);
        // The next call finds no ad, so it runs the listener at once (5) without showing the old
        // ad again.
        InterstitialHelper.showAd(activity, listener);
        assertEquals(1, ad.shows);
        assertEquals(5, closed[0]);

        TestInterstitial next = new TestInterstitial();
        Interstitials.callback.onAdLoaded(next);
        InterstitialHelper.showAd(activity, listener);
        // A dismissal behaves like a failure: the listener runs (6) and a third load starts.
        next.content.onAdDismissedFullScreenContent();
        assertEquals(6, closed[0]);
        assertEquals("a dismissed ad is dropped and the next one loaded", 3, Interstitials.loads);
        InterstitialHelper.showAd(activity, listener);
        assertEquals(1, next.shows);
        assertEquals(7, closed[0]);
    }

    @Test
    public void appOpenAdsAreAskedForOnStartAndShownOnlyWhenLoadedEnabledAndNotSkipped() {
        // Built on the application's own Ads object. The activity is set up after the manager
        // exists.
        AppOpenManager manager = new AppOpenManager((Ads) app);
        Robolectric.buildActivity(Activity.class).setup();

        // Disabled, onStart asks for nothing.
        Ads.enableAppOpenAds.setValue(false);
        manager.onStart();
        assertEquals("disabled: nothing asked", 0, AppOpens.loads);

        Ads.enableAppOpenAds.setValue(true);
        // The first onStart only requests an ad. The onStart after the callback delivers one shows
        // it.
        manager.onStart();
        assertEquals(1, AppOpens.loads);
        TestAppOpen ad = new TestAppOpen();
        AppOpens.callback.onAdLoaded(ad);
        manager.onStart();
        assertEquals(1, ad.shows);

        // Listed by canonical name, "android.app.Activity", which matches the activity on screen,
        // so this onStart shows nothing.
        manager.addActivityToSkip(Activity.class.getCanonicalName());
        manager.onStart();
        assertEquals("the current activity is on the skip list", 1, ad.shows);
    }

    /** The listener of the banner's current ad request. */
    private static AdListener request(AdaptiveBannerView banner) throws Exception {
        Field ad = AdaptiveBannerView.class.getDeclaredField("adView");
        ad.setAccessible(true);
        // Reads the listener through reflection because AdView offers no getter for it. The
        // listener belongs to the AdView the banner currently holds.
        Field listener = AdView.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        return (AdListener) listener.get(ad.get(banner));
    }

    @Test
    public void bannerShowsAPlaceholderAtTheAdHeightWhileEnabledAndDropsItWhenDisabled() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Ads.enableBannerAds.setValue(true);
        AdaptiveBannerView banner = new AdaptiveBannerView(activity);
        activity.setContentView(banner);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        View content = ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        // The placeholder is 50 dp converted to pixels: 50 at density 1.0, 100 at density 2.0.
        assertEquals(Math.round(50 * activity.getResources().getDisplayMetrics().density), content.getLayoutParams().height);

        // Taken before disabling, so it belongs to the request that the disable drops.
        AdListener dropped = request(banner);
        Ads.enableBannerAds.setValue(false);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
        // A late load from the dropped request must not add a view to the banner.
        dropped.onAdLoaded();
        assertEquals("a dropped request that loads late adds nothing", 0, banner.getChildCount());
        Ads.enableBannerAds.setValue(true);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("a fresh ad and placeholder", 1, banner.getChildCount());
        // After re-enabling, the old listener firing still must not put its AdView in place of the
        // new placeholder.
        dropped.onAdLoaded();
        assertFalse(banner.getChildAt(0) instanceof AdView);
        assertTrue(banner.isAttachedToWindow());
    }
}
