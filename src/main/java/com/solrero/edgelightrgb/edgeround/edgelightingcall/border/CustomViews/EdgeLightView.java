/*
 * Custom view that draws an animated edge-lighting border by handing all drawing to one
 * EdgeLightingAnimation instance, which is created during construction. There are two sets of
 * setters. The string-mode ones forward a mode to a WallpaperChangeLisener that was built around
 * that same animation object. The typed ones push explicit values (colours, speed, size, radii,
 * notch, hole, infility, shape, background) straight into the animation. Shapes come either from
 * bundled drawables, decoded synchronously, or from emoji images in the assets folder, loaded
 * asynchronously through Glide. Redrawing keeps itself going: each onDraw schedules the next frame
 * 30 ms later, and onLayout hands the view's size to the animation.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.CustomViews;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.EdgeLightingAndAnimation.EdgeLightingAnimation;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.WallpaperAndPositionListener.WallpaperChangeLisener;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.Contants;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class EdgeLightView extends View {
    private ArrayList<String> listEmoji;

    /**
     * The listener built in init holds this same instance, so changes made through either setter
     * path land on one animation.
     */
    public EdgeLightingAnimation animate;
    private WallpaperChangeLisener changeWallpaper;

    public EdgeLightView(Context context) {
        super(context);
        init();
    }

    /**
     * Forwards the colour mode string to the listener. This and the other string-mode methods
     * depend on init having built the listener, which every constructor does.
     */
    public void changeColor(String mode){
        changeWallpaper.lisenerChangeColor(mode);
    }

    /**
     * Speed, size and radius modes all go to the same lisenerChangeBorder call, so the listener
     * gets only the mode string and cannot tell which of these three setters was used.
     */
    public void changeSpeed(String mode){
        changeWallpaper.lisenerChangeBorder(mode);
    }


    public void changeSize(String mode){
        changeWallpaper.lisenerChangeBorder(mode);
    }

    public void changeRadius(String mode){
        changeWallpaper.lisenerChangeBorder(mode);
    }

    public void changeNotch(String mode){
        changeWallpaper.lisenerChangeNotch(mode);
    }

    public void changeHole(String mode){
        changeWallpaper.lisenerChangeHole(mode);
    }

    public void changeInfility(String mode){
        changeWallpaper.lisenerChangeInfility(mode);
    }

    /**
     * Always requests the background tied to Contants.Action_DemoLiveWallpaper; there is no
     * argument to choose another one.
     */
    public void setBitmap(){
        changeWallpaper.lisenerChangeBackground(Contants.Action_DemoLiveWallpaper);
    }

    public void setShape(String mode){
        changeWallpaper.lisenerChangeType(mode);
    }

    /**
     * Applies a whole style in one pass: colours, speed, one radius used for both corner axes, and
     * border thickness. The current shape is left as it was.
     */
    public void changeCustomTemplate(int speed, int thinkess, int radius , final int[] colors){
        animate.changeColor(colors);
        animate.changeSpeed(speed);
        animate.changeRadius(radius,radius);
        animate.changeSize(thinkess);
    }

    /**
     * Does what changeCustomTemplate does, then selects the shape. Named shapes decode a bundled
     * drawable on the calling thread and apply it at once, and "line" passes a null bitmap. Any
     * other string is treated as an emoji index and loaded asynchronously; any failure to start
     * that load is ignored, so the previous shape stays.
     */
    public void changeCustomTheme(int speed, int thinkess, int radius , final int[] colors, final String shape){
        animate.changeColor(colors);
        animate.changeSpeed(speed);
        animate.changeRadius(radius,radius);
        animate.changeSize(thinkess);
        switch (shape){
            case "line":
                animate.changeShape(shape,null);
                break;


            case "heart":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.heart));
                break;

            case "fire":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.fire));
                break;


            case "man":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.man));
                break;


            case "hearts":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.hearts));
                break;


            case "fish":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.fish));
                break;


            case "flower":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.flower));
                break;

            case "smallfish":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.smallfish));
                break;


            case "mosque":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.mosque));
                break;


            case "lion":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.lion));
                break;

            case "sperrow":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.sperrow));
                break;
            case "dot":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.whitedot));
                break;
            case "star":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.star));
                break;
            case "gflower":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.gflower));
                break;

            case "crown":
                // The key "crown" maps to the drawable resource named corwn.
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.corwn));
                break;

            case "dangrous":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.dangrous));
                break;


            case "patta":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.patta));
                break;

            case "mount":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.mount));
                break;


            default:
                // Emoji shapes carry their asset index after a five-character prefix
                try {
                    // Example: a shape whose characters from index 5 onward read "4" loads
                    // listEmoji.get(4), the fifth asset path. A string shorter than five
                    // characters, a non-numeric tail, or an index past the end of the list throws
                    // inside this try and is caught with no effect. The bitmap arrives later
                    // through Glide's callback, so changeShape runs after this method has
                    // returned.
                    Glide.with(getContext())
                            .asBitmap()
                            .load(listEmoji.get(Integer.parseInt(shape.substring(5))))
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    animate.changeShape(shape,resource);
                                }

                                // Nothing is released here, and clearing does not undo the shape
                                // already handed to the animation.
                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                } catch (Exception e) {

                }
                break;
        }
    }

    /**
     * Order matters: the animation must exist before the listener is built around it. The listener
     * gets the full display size in pixels, because this view's own size is not known yet during
     * construction.
     */
    private void init(){
        animate = new EdgeLightingAnimation(getContext());
        int width = getContext().getResources().getDisplayMetrics().widthPixels;
        int height = getContext().getResources().getDisplayMetrics().heightPixels;
        readAllAssetImage();
        changeWallpaper = new WallpaperChangeLisener(animate,getContext(),width,height);
    }

    /**
     * Rebuilds the list from scratch on each call. If listing the folder throws, the list stays
     * empty and every later emoji index lookup fails inside the callers' try blocks.
     */
    public void readAllAssetImage() {
        listEmoji = new ArrayList<>();
        String emojiAsset = "emoji";
        try {
            String[] paths = getContext().getAssets().list(emojiAsset);
            for (String fileName : paths) {
                listEmoji.add("file:///android_asset/" +
                        emojiAsset + File.separator + fileName);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public EdgeLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EdgeLightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The typed setters from here on bypass the listener and write straight to the animation,
     * taking effect on the next drawn frame.
     */
    public void changeColor(final int[] colors){
        animate.changeColor(colors);
    }

    public void changeSize(final int size){
        animate.changeSize(size);
    }

    public void changeSpeed(final int speed){
        animate.changeSpeed(speed);
    }

    /**
     * Unlike the template, theme and string-mode paths, this lets the horizontal and vertical
     * corner radii differ.
     */
    public void changeBorder(final int radiusX,final int radiusY){
        animate.changeRadius(radiusX,radiusY);
    }

    public void changeNotch(boolean circleNotch,int radius,int width,int height,int flatHeight,int notchBottom){
        animate.changeNotch(circleNotch,radius,width,height,flatHeight,notchBottom);
    }

    public void changeHole(String shape,int top,int bottom,int width,int height,int side){
        animate.changeHole(shape,top,bottom,width,height,side);
    }

    public void changeInfility(String shape,int bottom,int width,int height,int radius){
        animate.changeInfility(shape,bottom,width,height,radius);
    }

    /**
     * Uses the same shape table as changeCustomTheme, plus a debug log of the requested shape.
     * Both "smallfinsh" and "smallfish" select the smallfish drawable. When an emoji load cannot
     * be started, the message goes to ToastUtil.showErrorLog instead of being dropped silently.
     */
    public void changeType(String shape){
        Log.d("ContentValues", "changeType: "+shape);
        switch (shape){
            case "line":
                animate.changeShape(shape,null);
                break;


            case "heart":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.heart));
                break;

            case "fire":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.fire));
                break;


            case "man":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.man));
                break;


            case "hearts":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.hearts));
                break;


            case "fish":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.fish));
                break;


            case "flower":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.flower));
                break;


            case "smallfinsh":
            case "smallfish":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.smallfish));
                break;


            case "mosque":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.mosque));
                break;


            case "lion":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.lion));
                break;

            case "sperrow":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.sperrow));
                break;
            case "dot":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.whitedot));
                break;
            case "star":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.star));
                break;
            case "gflower":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.gflower));
                break;

            case "crown":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.corwn));
                break;

            case "dangrous":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.dangrous));
                break;


            case "patta":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.patta));
                break;

            case "mount":
                animate.changeShape(shape,BitmapFactory.decodeResource(getContext().getResources(),R.drawable.mount));
                break;


            default:
                try {
                        // Uses the same index rule as changeCustomTheme: the text after the first
                        // five characters picks an entry of listEmoji. Only errors raised while
                        // building the request reach the catch below; later decode failures go
                        // through Glide's own callbacks.
                        Glide.with(getContext())
                            .asBitmap()
                            .load(listEmoji.get(Integer.parseInt(shape.substring(5))))
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    animate.changeShape(shape,resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                } catch (Exception e) {
                    ToastUtil.showErrorLog("error","Error we got is : "+e.getMessage());
                }
                break;
        }
    }

    /**
     * backgroundType 1 uses the system wallpaper. Type 2 loads the image file at drawable, scaled
     * to width by height, or falls back to a solid colour when the file is missing. Any other type
     * uses the solid colour. Type 2 with a null path leaves the background unchanged. A null color
     * means black; an unparsable one makes parseColor throw IllegalArgumentException.
     */
    public void changeBackground(int backgroundType, String color, String drawable,int width,int height){
        if(backgroundType == 1){
            // The system wallpaper drawable is converted to a bitmap synchronously, on the calling
            // thread.
            final Bitmap bmp = WallpaperChangeLisener.drawableToBitmap(WallpaperManager.getInstance(getContext()).getDrawable());
            animate.setBitmap(bmp);
        }else if(backgroundType ==2){
            if(drawable !=null){
                if(new File(drawable).exists()){
                    // override sets the decode size to the given width and height. The result is
                    // applied in the callback once loading completes, so the old background stays
                    // visible until then.
                    Glide.with(getContext())
                            .asBitmap()
                            .load(drawable)
                            .override(width,height)
                            .into(new CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                    animate.setBitmap(resource);
                                }

                                @Override
                                public void onLoadCleared(@Nullable Drawable placeholder) {
                                }
                            });
                }else{
                    // Fallback when the path names no existing file: a width-by-height bitmap
                    // filled with one colour. A zero width or height makes createBitmap throw.
                    Bitmap bmp = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    if(color==null){
                        canvas.drawColor(android.graphics.Color.parseColor("#000000"));
                    }
                    else{
                        canvas.drawColor(android.graphics.Color.parseColor(color));
                    }
                    animate.setBitmap(bmp);
                }
            }
        }else {
            // Builds the same solid-colour bitmap as the missing-file branch, for every
            // backgroundType other than 1 and 2.
            Bitmap bmp = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            if(color==null){
                canvas.drawColor(android.graphics.Color.parseColor("#000000"));
            }
            else{
                canvas.drawColor(android.graphics.Color.parseColor(color));
            }
            animate.setBitmap(bmp);
        }


    }

    @Override
    public void onDraw(Canvas canvas) {
        // Keeps a continuous redraw loop: each frame schedules the next one about 30 ms later,
        // roughly 33 frames a second, for as long as the view keeps being drawn.
        if (animate!= null
                ) {
            animate.onDraw(canvas);
            postInvalidateDelayed(30);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (animate != null) {
            // Passes the laid-out view size, which can differ from the display size given to the
            // listener, then asks for a redraw with the new geometry.
            animate.onLayout(getWidth(), getHeight());
            invalidate();
        }
    }

    public void changeRotate(boolean rotate){
        animate.changeRotate(rotate);
    }
}
