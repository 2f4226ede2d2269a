/*
 * Inflates the banner placeholder layout and keeps its FrameLayout root and its content view, so
 * callers reach both without repeated lookups. The constructor is private, so inflate is the only
 * way to build one.
 */
package com.pelvolia.uhapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelvolia.uhapps.R;

/**
 * View binding of shimmer_banner_placeholder: the placeholder shown while a banner loads.
 */
public final class ShimmerBannerPlaceholderBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View content;

    private ShimmerBannerPlaceholderBinding(@NonNull FrameLayout rootView, @NonNull View content) {
        this.rootView = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerBannerPlaceholderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The returned view is cast to FrameLayout and searched for R.id.content, so the layout's
        // root must be a FrameLayout that contains that id.
        View root = inflater.inflate(R.layout.shimmer_banner_placeholder, parent, attachToParent);
        return new ShimmerBannerPlaceholderBinding((FrameLayout) root, root.findViewById(R.id.content));
    }
}
