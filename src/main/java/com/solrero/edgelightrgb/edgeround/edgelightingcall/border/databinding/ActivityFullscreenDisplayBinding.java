/*
 * Typed view holder for the activity_fullscreen_display layout: four views are exposed as non-null
 * final fields, and static factories either inflate that layout or bind an already inflated view
 * to it. Every factory without a component argument passes DataBindingUtil's default component to
 * its deprecated overload.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.pelvolia.uhapps.views.GenericNativeAdView;

public abstract class ActivityFullscreenDisplayBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar applyWallpaperProgress;

  @NonNull
  public final AppCompatImageView currentBitmap;

  @NonNull
  public final GenericNativeAdView nativeFullScreen;

  @NonNull
  public final AppCompatButton setWallpaerBtn;

  /**
   * Stores the view references that the implementing class resolves from the layout;
   * _localFieldCount is passed straight to ViewDataBinding.
   */
  protected ActivityFullscreenDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar applyWallpaperProgress, AppCompatImageView currentBitmap,
      GenericNativeAdView nativeFullScreen, AppCompatButton setWallpaerBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyWallpaperProgress = applyWallpaperProgress;
    this.currentBitmap = currentBitmap;
    this.nativeFullScreen = nativeFullScreen;
    this.setWallpaerBtn = setWallpaerBtn;
  }

  @NonNull
  public static ActivityFullscreenDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root or only measured against
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFullscreenDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so every inflate path produces the fullscreen display layout.
    return ViewDataBinding.<ActivityFullscreenDisplayBinding>inflateInternal(inflater, R.layout.activity_fullscreen_display, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFullscreenDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must place the root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFullscreenDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFullscreenDisplayBinding>inflateInternal(inflater, R.layout.activity_fullscreen_display, null, false, component);
  }

  @NonNull
  public static ActivityFullscreenDisplayBinding bind(@NonNull View view) {
    // Used when the layout was inflated elsewhere, for example by setContentView, and only needs
    // its views wrapped.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFullscreenDisplayBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library bind call is keyed by this layout id, and its result is cast to this binding
    // type.
    return (ActivityFullscreenDisplayBinding)bind(component, view, R.layout.activity_fullscreen_display);
  }
}
