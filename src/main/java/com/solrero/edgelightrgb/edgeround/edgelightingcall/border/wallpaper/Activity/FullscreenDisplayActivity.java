/*
 * Shows one wallpaper full screen and sets it as the device wallpaper on request. The image URL
 * arrives as the "url" intent extra. onReady loads that URL twice through Glide: once into the
 * preview view and once as a bitmap kept in wallpaperModel. The set button first goes through
 * InterstitialHelper.showAd, and that callback starts SetWallpaper_Async. The task shows a
 * progress view, runs setAsWallpaper, then hides the progress view and shows a toast.
 * setAsWallpaper loads the URL again, scales the bitmap to WallpaperManager's desired minimum
 * size, and applies it.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Activity;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.base.BaseActivity;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.databinding.ActivityFullscreenDisplayBinding;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.ToastUtil;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Model.WallpaperModel;
import com.pelvolia.uhapps.managers.InterstitialHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class FullscreenDisplayActivity extends BaseActivity<ActivityFullscreenDisplayBinding> {

    /**
     * Set to this activity in onReady. Every Glide and WallpaperManager call here uses it, so none
     * of them may run before onReady.
     */
    Context context;
    /**
     * Created fresh in onReady. It holds whichever bitmap a Glide callback delivered last.
     */
    WallpaperModel wallpaperModel;
    /**
     * Read from the "url" extra. setAsWallpaper loads this field, not its own parameter.
     */
    private String _url;


    /**
     * Launches with no extras, so the "url" extra that onReady reads is absent on this path.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, FullscreenDisplayActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fullscreen_display;
    }

    @Override
    protected void onReady() {

        context = this;
        wallpaperModel = new WallpaperModel();

        Intent intent = getIntent();

        if (intent != null) {
            _url = intent.getStringExtra("url");
            // fitCenter scales the image to fit inside the view and keeps its aspect ratio.
            Glide.with(context).load(_url).fitCenter().into(binding.currentBitmap);

            // This second load keeps a bitmap copy in wallpaperModel, separate from the preview.
            Glide.with(context)
                    .asBitmap()
                    .fitCenter()
                    .load(_url)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            wallpaperModel.setBitmap(resource);
                        }

                        // Left empty, so wallpaperModel keeps its last bitmap when the request is
                        // cleared.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }
        // The wallpaper task starts only when InterstitialHelper runs this callback.
        binding.setWallpaerBtn.setOnClickListener(v -> {
            InterstitialHelper.showAd(this, () ->{
                new SetWallpaper_Async(this).execute(_url);

            });

        });
    }

    /**
     * The scaling and setting happen inside the Glide callback, not in this method's body.
     */
    private void setAsWallpaper(String url) {

        //initializing a variable for bitmap
        Bitmap[] bitmap = {wallpaperModel.getBitmap()};

        Glide.with(context)
                .asBitmap()
                .fitCenter()
                .load(_url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        wallpaperModel.setBitmap(resource);
                        // The freshly loaded resource replaces the bitmap taken from wallpaperModel, so
                        // scaling always uses this result.
                        bitmap[0] = resource;

                        try {

                            //instance of wallpaper manager
                            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);

                            //getting desired width and height of wallpaper manager
                            int wallHeight = wallpaperManager.getDesiredMinimumHeight();
                            int wallWidth = wallpaperManager.getDesiredMinimumWidth();

                            //now creating matrix for height and width
                            Matrix matrix = new Matrix();
                            // Scales each axis to its own target, so the aspect ratio can change.
                            // For example, a desired size of 1080x1920 with a 540x960 bitmap gives
                            // a scale of 2 on both axes.
                            matrix.setScale(((float) wallWidth / bitmap[0].getWidth()), (((float) wallHeight / bitmap[0].getHeight())));
                            // The source region is 20 pixels narrower than the bitmap, and the
                            // matrix is applied after that. In the example above, 520 source
                            // pixels times 2 gives 1040 pixels of width. The bitmap must be wider
                            // than 20 pixels, because createBitmap rejects a width of zero or
                            // less.
                            Bitmap bitmapResized = Bitmap.createBitmap(bitmap[0], 0, 0, bitmap[0].getWidth() - 20, bitmap[0].getHeight(), matrix, true);

                            //updating new bitmap to the wallpaper
                            wallpaperManager.setBitmap(bitmapResized);

                        } catch (IOException e) {
                            // Only IOException from setBitmap is caught; it is printed and sent to
                            // ToastUtil's error log.
                            e.printStackTrace();
                            ToastUtil.showErrorLog("error", "Error we got SetWallpaper : " + e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }

    /**
     * A non-static inner class, so it also holds the activity implicitly. The weak reference is
     * used only by the UI callbacks, to skip view updates once the activity is gone or finishing.
     */
    private class SetWallpaper_Async extends AsyncTask<String, Void, Void> {

        private final WeakReference<FullscreenDisplayActivity> weakReference;

        SetWallpaper_Async(FullscreenDisplayActivity context) {
            weakReference = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(String... url) {
            // Only the first URL is passed on.
            setAsWallpaper(url[0]);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            final FullscreenDisplayActivity fullscreenDisplayActivity = weakReference.get();

            if (fullscreenDisplayActivity == null || fullscreenDisplayActivity.isFinishing()) {
                return;
            }

            fullscreenDisplayActivity.binding.applyWallpaperProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            final FullscreenDisplayActivity fullscreenDisplayActivity = weakReference.get();
            if (fullscreenDisplayActivity == null || fullscreenDisplayActivity.isFinishing()) {
                return;
            }

            fullscreenDisplayActivity.binding.applyWallpaperProgress.setVisibility(View.GONE);
            // Shown whenever doInBackground returns and the activity is still alive.
            ToastUtil.showToast("  Wallpaper Applied  ");
        }
    }


}
