/*
 * Runs a live wallpaper whose engine keeps repainting an edge-lighting animation onto the
 * wallpaper surface. The engine constructor starts a Handler loop in which drawRunner reposts
 * itself while checkRun is true, registers a receiver for the set-live-wallpaper action, and
 * builds the animation plus a WallpaperChangeLisener sized from stored width and height. Each
 * frame, draw locks the canvas, has the listener apply type, background, hole, infility, notch,
 * border and color settings, then lets the animation paint before posting the canvas. A broadcast
 * with a "stop" extra halts the loop, and any other set-live-wallpaper broadcast restarts it.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.LivewallpapersAndPreferences;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.EdgeLightingAndAnimation.EdgeLightingAnimation;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.WallpaperAndPositionListener.WallpaperChangeLisener;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.Contants;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.MySharePreferences;

public class LiveWallpaperServicesClass extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new MyWallpaperEngine();
    }

    private class MyWallpaperEngine extends Engine {
        private LisenerSetLiveWallpaper liveWallpaperBroadcast;
        private EdgeLightingAnimation animate;
        public  boolean checkCavas = true;
        public  boolean checkRun = true;

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Removing before posting leaves at most one pending drawRunner, so repeated
            // visibility changes do not stack several 30 ms loops on the handler.
            handler.removeCallbacks(drawRunner);
            handler.post(drawRunner);

        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            // Cancels the next queued frame once the surface is gone; the loop only resumes
            // through a later visibility change or broadcast.
            handler.removeCallbacks(drawRunner);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {


            if(animate!=null){
                // Passes the new surface size to the animation so it can recompute its layout
                // before the next draw.
                animate.onLayout(width,height);
            }
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

        }

        /**
         * Java runs field initializers such as handler and drawRunner before this body, so both
         * exist here even though they are declared further down.
         */
        public MyWallpaperEngine() {
            handler.removeCallbacks(drawRunner);
            handler.post(drawRunner);
            liveWallpaperBroadcast = new LisenerSetLiveWallpaper();
            // The receiver lives as long as the engine and is unregistered in onDestroy.
            registerReceiver(liveWallpaperBroadcast, new IntentFilter(Contants.Action_SetLiveWallpaper));
            animate = new EdgeLightingAnimation(getApplicationContext());

            int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            getResources().getDimensionPixelSize(resourceId);



            width = MySharePreferences.getInt(MySharePreferences.WIDTH,getBaseContext());
            height = MySharePreferences.getInt(MySharePreferences.HEIGHT,getBaseContext());

                Log.d("tag", "MyWallpaperEngine: "+width+" :"+height);
            // The listener gets the stored width and height once, at construction; later surface
            // size changes reach only animate through onSurfaceChanged.
            changeWallpaper = new WallpaperChangeLisener(animate,getApplicationContext(),width,height);
        }

        private WallpaperChangeLisener changeWallpaper;
        public class LisenerSetLiveWallpaper extends BroadcastReceiver {


            @Override
            public void onReceive(Context context, Intent intent) {
                if (!intent.getAction().equals(Contants.Action_SetLiveWallpaper)) {
                    return;
                }
                // Clearing checkRun as well as removing callbacks means a frame that is already
                // running will not repost itself.
                if (intent.getStringExtra(Contants.Action_StopLiveWallpaper).equals("stop")) {
                    handler.removeCallbacks(drawRunner);
                    checkRun = false;
                    return;
                }

                checkCavas = true;
                handler.removeCallbacks(drawRunner);
                // Clears any pending frame first, then schedules a new one 1 ms out, so a burst of
                // broadcasts still yields a single loop.
                handler.postDelayed(drawRunner, 1);
                checkRun = true;

            }
        }

        /**
         * Reposting with a 30 ms delay gives roughly 33 frames per second; once checkRun is false
         * the chain ends after the current run.
         */
        public final Runnable drawRunner = new Runnable() {
            @Override
            public void run() {
                if (checkRun) {
                    draw();
                    handler.removeCallbacks(drawRunner);
                    handler.postDelayed(drawRunner,30);
                }
            }
        };
        /**
         * A Handler built with no arguments binds to the looper of the thread that creates the
         * engine, so every frame runs on that thread.
         */
        public  final Handler handler = new Handler();
        private int width=0,height=0;
        public void draw() {
            SurfaceHolder holder = getSurfaceHolder();
            Canvas canvas = null;

            try{
                canvas = holder.lockCanvas();
                // Since checkCavas is set back to true below, the settings are reapplied and the
                // animation drawn on every frame.
                if (checkCavas){
                    changeWallpaper.lisenerChangeType(Contants.Action_FinishLiveWallpaper);
                    changeWallpaper.lisenerChangeBackground(Contants.Action_FinishLiveWallpaper);
                    changeWallpaper.lisenerChangeHole(Contants.Action_FinishLiveWallpaper);
                    changeWallpaper.lisenerChangeInfility(Contants.Action_FinishLiveWallpaper);
                    changeWallpaper.lisenerChangeNotch(Contants.Action_FinishLiveWallpaper);
                    changeWallpaper.lisenerChangeBorder(Contants.Action_FinishLiveWallpaper);
                    changeWallpaper.lisenerChangeColor(Contants.Action_FinishLiveWallpaper);
                    checkCavas = true;
                    animate.onDraw(canvas);
                }

            }
            catch (Exception e){
                Log.e("tag", "draw: frame failed", e);
            }
            finally {
                // Only a canvas that was actually locked is posted, even when a listener call or
                // onDraw throws.
                if (canvas != null) holder.unlockCanvasAndPost(canvas);
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Pairs with the registerReceiver call in the constructor.
            unregisterReceiver(liveWallpaperBroadcast);

        }

    }


}
