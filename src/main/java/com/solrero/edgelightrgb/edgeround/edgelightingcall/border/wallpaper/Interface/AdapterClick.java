/*
 * Declares a callback that receives a clicked WallpaperModel together with its list position.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Interface;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Model.WallpaperModel;

public interface AdapterClick {

    public abstract void itemClick(WallpaperModel wallpaperModel, int position);


}
