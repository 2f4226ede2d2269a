/*
 * Typed view holder for the activity_main_wallpaper layout, exposing the native ad view, scroll
 * container, progress bar and gallery RecyclerView as final fields. Its static inflate and bind
 * factories fill in DataBindingUtil's default component when the caller gives none and delegate to
 * the matching deprecated overload.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.pelvolia.uhapps.views.GenericNativeAdView;

public abstract class ActivityMainWallpaperBinding extends ViewDataBinding {
  @NonNull
  public final GenericNativeAdView nativeLyWallpaper;

  @NonNull
  public final NestedScrollView nestedSScroll;

  @NonNull
  public final ProgressBar pbGallery;

  @NonNull
  public final RecyclerView rvGallery;

  /**
   * Keeps the resolved views that the implementing class passes in; nothing is looked up here.
   */
  protected ActivityMainWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      GenericNativeAdView nativeLyWallpaper, NestedScrollView nestedSScroll, ProgressBar pbGallery,
      RecyclerView rvGallery) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nativeLyWallpaper = nativeLyWallpaper;
    this.nestedSScroll = nestedSScroll;
    this.pbGallery = pbGallery;
    this.rvGallery = rvGallery;
  }

  @NonNull
  public static ActivityMainWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path goes through inflateInternal with the fixed activity_main_wallpaper
    // layout id.
    return ViewDataBinding.<ActivityMainWallpaperBinding>inflateInternal(inflater, R.layout.activity_main_wallpaper, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root view that the caller adds to a parent or passes to setContentView.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainWallpaperBinding>inflateInternal(inflater, R.layout.activity_main_wallpaper, null, false, component);
  }

  @NonNull
  public static ActivityMainWallpaperBinding bind(@NonNull View view) {
    // Wraps views that are already inflated, without inflating the layout again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainWallpaperBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding created for activity_main_wallpaper.
    return (ActivityMainWallpaperBinding)bind(component, view, R.layout.activity_main_wallpaper);
  }
}
