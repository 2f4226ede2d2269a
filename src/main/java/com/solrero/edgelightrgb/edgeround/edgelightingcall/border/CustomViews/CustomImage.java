/*
 * An image view whose background is chosen by changeBitmap's wallpaper code. Code 1 shows the
 * current system wallpaper. Code 2 loads an image file through Glide at screen size. Any other
 * code fills a screen-sized bitmap with a colour. Screen width and height are read once in init,
 * and fileLoad holds the pending Glide target so the next call can cancel it.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.CustomViews;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.WallpaperAndPositionListener.WallpaperChangeLisener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class CustomImage extends AppCompatImageView {

    /**
     * Screen pixel size captured in init; used for the colour bitmaps and the Glide size override,
     * and not refreshed by later calls.
     */
    private int width, height;
    /**
     * Target of the most recent file load; stays null until a code-2 call finds an existing file.
     */
    private CustomTarget<Bitmap> fileLoad;

    public CustomImage(Context context) {
        super(context);
        init();
    }

    public CustomImage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomImage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * All three constructors call this, so the size is set whether the view is made in code or
     * from XML.
     */
    private void init() {
        width = getContext().getResources().getDisplayMetrics().widthPixels;
        height = getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * defaultColor goes to Color.parseColor, for example "#FF0000", and null means black.
     * Color.parseColor throws IllegalArgumentException for text it cannot parse. With code 2 and a
     * null customImage, nothing is drawn and the previous image stays.
     */
    public void changeBitmap(int wallpaper, String defaultColor, String customImage) {
        // A file load still running from an earlier call is cancelled, so it cannot replace this image.
        if (fileLoad != null) Glide.with(getContext()).clear(fileLoad);
        if (wallpaper == 1) {
            @SuppressLint("MissingPermission") WallpaperManager wm = WallpaperManager.getInstance(getContext());
            Drawable drawable = wm.getDrawable();

            // Converts the wallpaper drawable to a bitmap with the helper in
            // WallpaperChangeLisener.
            Bitmap bitmap = WallpaperChangeLisener.drawableToBitmap(drawable);

            setImageBitmap(bitmap);

        } else if (wallpaper == 2) {
            if (customImage != null) {
                File file = new File(customImage);
                if (file.exists()) {

                    // override gives Glide the screen size to decode to, instead of leaving the
                    // size to the target.
                    Glide.with(getContext())
                            .asBitmap()
                            .load(customImage)
                            .override(width, height)
                            .into(fileLoad = new CustomTarget<Bitmap>() {
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                    // Runs when Glide clears this target, for example from that
                                    // clear. No placeholder is configured, so the view is emptied.
                                    setImageDrawable(placeholder);
                                }

                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    setImageBitmap(resource);
                                }
                            });
                } else {

                    // A path that no longer points to a file falls back to the same colour fill as
                    // the final branch.
                    Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(b);
                    if (defaultColor == null) {
                        canvas.drawColor(Color.parseColor("#000000"));
                    } else {
                        canvas.drawColor(Color.parseColor(defaultColor));
                    }
                    setImageBitmap(b);

                }

            }

        } else {
            // Any code other than 1 or 2, such as 0, gets a solid colour of screen size.
            Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(b);
            if (defaultColor == null) {
                canvas.drawColor(Color.parseColor("#000000"));
            } else {
                canvas.drawColor(Color.parseColor(defaultColor));
            }
            setImageBitmap(b);

        }


    }
}
