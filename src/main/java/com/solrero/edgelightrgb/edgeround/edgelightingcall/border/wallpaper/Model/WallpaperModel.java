package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Model;

import android.graphics.Bitmap;

/**
 * One image hit; the bitmap is the copy a screen keeps once it has loaded the image.
 */
public class WallpaperModel {
    private String largeImageURL;
    private transient Bitmap bitmap;

    public String getLargeImageURL() {
        return largeImageURL;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
