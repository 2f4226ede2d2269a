/*
 * A plain FrameLayout with no behaviour of its own, which code or layout XML can create through
 * its two constructors.
 */
package com.pelvolia.uhapps.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The slot a layout keeps for a native ad.
 */
public class GenericNativeAdView extends FrameLayout {

    public GenericNativeAdView(@NonNull Context context) {
        super(context);
    }

    /**
     * Layout inflation uses this form and passes the XML tag's attributes.
     */
    public GenericNativeAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
