/*
 * Shows an adaptive anchored Google Mobile Ads banner whose visibility follows the shared
 * Ads.enableBannerAds flag while the view is attached to a window. When the flag becomes true, the
 * view turns visible and builds one AdView. It shows a shimmer placeholder sized to the ad's
 * height until the ad loads and replaces it. When the flag becomes false, the view hides and
 * destroys the ad. adView doubles as the loading-or-loaded marker, so repeated true values do not
 * start a second request.
 */
package com.pelvolia.uhapps.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.pelvolia.uhapps.Ads;
import com.pelvolia.uhapps.databinding.ShimmerBannerPlaceholderBinding;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import timber.log.Timber;

public class AdaptiveBannerView extends FrameLayout{

    private final Context context;
    private AdView adView;
    private ShimmerBannerPlaceholderBinding placeHolderBinding;

    /**
     * Runs on the main thread for each value the LiveData delivers, including the current value
     * right after observeForever is called when one is set.
     */
    private final Observer<Boolean> observer = enabled -> {
        Timber.i("Ads are enabled : %s", enabled);

        if (enabled) {
            showAd();
        } else {
            hideAd();
        }
    };

    public AdaptiveBannerView(@NonNull Context context) {
        this(context, null);
    }

    public AdaptiveBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdaptiveBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeForever ignores lifecycles, so only the removeObserver call on detach stops
        // updates and releases this view from the LiveData.
        Ads.enableBannerAds.observeForever(observer);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Ads.enableBannerAds.removeObserver(observer);
    }

    private void loadAd() {

        if (adView == null) {
            adView = new AdView(context);
            // Captured so the listener can tell whether this AdView is still the current one when
            // its load completes.
            final AdView requested = adView;

            final AdSize adSize = getAdSize();

            adView.setAdSize(adSize);
            adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

            final LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            adView.setLayoutParams(params);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // A banner dropped by hideAd may still finish loading; only the current one is shown.
                    if (requested != adView) return;
                    // Removing all children drops the placeholder, so the loaded banner becomes
                    // the only child.
                    placeHolderBinding = null;

                    removeAllViews();
                    addView(adView);
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }

            });
            adView.loadAd(Ads.getRequest());

            // Now show a placeholder until the ad is loaded
            placeHolderBinding = ShimmerBannerPlaceholderBinding.inflate(LayoutInflater.from(context), null, false);
            // The placeholder takes the ad's pixel height so the layout does not jump when the
            // banner replaces it.
            final int height = adSize.getHeightInPixels(context);

            // The cast requires the placeholder's content view to carry FrameLayout layout params.
            final LayoutParams phParams = (LayoutParams) placeHolderBinding.content.getLayoutParams();
            phParams.height = height;
            placeHolderBinding.content.setLayoutParams(phParams);

            addView(placeHolderBinding.getRoot());
        }
    }

    private void showAd() {
        setVisibility(VISIBLE);
        loadAd();
    }

    private void hideAd() {
        setVisibility(GONE);

        // Clear the Ad
        if (adView != null) {
            removeAllViews();
            placeHolderBinding = null;
            // Destroying and clearing adView ends its loading and lets the next showAd build and
            // load a fresh ad.
            adView.destroy();
            adView = null;
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width in dp to use for the ad width.
        final DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        // Uses the full screen width from system metrics, not this view's width. For example, 1080
        // px at density 2.75 gives 392 dp after truncation.
        final int adWidth = (int) (displayMetrics.widthPixels / displayMetrics.density);

        // The SDK picks the banner height for that width in the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth);
    }
}
