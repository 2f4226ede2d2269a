/*
 * Image view that previews a background choice. changeBitmap picks the system wallpaper, an image
 * file loaded through Glide, or a solid colour, following the same three-way rule as
 * EdgeLightView.changeBackground but showing the result in this view instead of an animation. The
 * sizes for decoding and solid fills come from the display metrics captured in init, not from this
 * view's own bounds. The view measures itself taller than it is wide.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.CustomViews;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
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

public class RadioImageView extends AppCompatImageView {

    public RadioImageView(Context context) {
        super(context);
        init();
    }

    public RadioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    /**
     * Display width and height in pixels, set once in init by every constructor; they size both
     * the Glide decode and the solid-colour bitmap.
     */
    private int width;
    private int height;
    private void init() {
        width = getContext().getResources().getDisplayMetrics().widthPixels;
        height = getContext().getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the width in a 16:9 portrait ratio.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec*16/9);
    }

    /**
     * Type 1 shows the wallpaper, type 2 shows an existing image file or else a solid colour, and
     * any other type shows the solid colour. Type 2 with a null path leaves the current image in
     * place, and a null colour draws black.
     */
    public void changeBitmap(int backgroundType,String color,String drawable){
        if(backgroundType == 1){
            final Bitmap bmp = WallpaperChangeLisener.drawableToBitmap(WallpaperManager.getInstance(getContext()).getDrawable());
            setImageBitmap(bmp);
        }else if(backgroundType ==2){
            if(drawable!=null){
                // The else below pairs with this existence check, so a path to a missing file
                // falls back to the solid colour. A loaded image is set later, in the Glide
                // callback.
                if(new File(drawable).exists())
                    Glide.with(getContext())
                            .asBitmap()
                            .load(drawable)
                            .override(width,height)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    setImageBitmap(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                else{
                    Bitmap bmp = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    if(color==null){
                        canvas.drawColor(android.graphics.Color.parseColor("#000000"));
                    }
                    else{
                        canvas.drawColor(android.graphics.Color.parseColor(color));
                    }
                    setImageBitmap(bmp);
                }
            }
        }else {
            Bitmap bmp = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            if(color==null){
                canvas.drawColor(android.graphics.Color.parseColor("#000000"));
            }
            else{
                canvas.drawColor(android.graphics.Color.parseColor(color));
            }
            setImageBitmap(bmp);
        }


    }
}
