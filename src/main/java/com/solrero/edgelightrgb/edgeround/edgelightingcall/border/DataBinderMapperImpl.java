/*
 * Tells the data binding runtime which generated binding to build for each of the app's two
 * layouts. It matches both the layout id and the root view's tag, and it turns tags back into
 * layout ids. A null or 0 result means this mapper does not handle the request.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.databinding.ActivityFullscreenDisplayBindingImpl;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.databinding.ActivityMainWallpaperBindingImpl;

/**
 * Maps the app's two data-binding layouts to their bindings; a layout's root carries the tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // Both the id and the tag must match. A root whose tag is missing or different falls
        // through to null even when the id is right.
        if (layoutId == R.layout.activity_main_wallpaper && "layout/activity_main_wallpaper_0".equals(tag)) {
            return new ActivityMainWallpaperBindingImpl(component, view);
        }
        if (layoutId == R.layout.activity_fullscreen_display && "layout/activity_fullscreen_display_0".equals(tag)) {
            return new ActivityFullscreenDisplayBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/activity_main_wallpaper_0".equals(tag)) return R.layout.activity_main_wallpaper;
        if ("layout/activity_fullscreen_display_0".equals(tag)) return R.layout.activity_fullscreen_display;
        // Unknown tags give 0, which is not a real resource id.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Only the _all id has a name here; any other id gives null.
        return localId == com.pelvolia.uhapps.BR._all ? "_all" : null;
    }
}
