/*
 * Turns stored preferences into calls on one EdgeLightingAnimation. Each lisenerChange method
 * reads one group of values for the given mode and passes them to the matching engine setter. The
 * background and shape methods remember their last input and return early when it is unchanged, so
 * calling every method on each refresh costs little. The width and height here are used only to
 * scale an image file.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.WallpaperAndPositionListener;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.EdgeLightingAndAnimation.EdgeLightingAnimation;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.Contants;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.MySharePreferences;

import java.io.File;

/**
 * Reads a theme from MySharePreferences and hands it to the engine: the editor's keys for
 * Contants.Action_DemoLiveWallpaper, the applied FINISH_* keys for Action_FinishLiveWallpaper.
 */
public class WallpaperChangeLisener {
    /**
     * Fallbacks for COLOR1 to COLOR6 when no value is stored.
     */
    private static final String[] DEFAULT_COLORS = {"#EB1111", "#1A11EB", "#EB11DA", "#11D6EB", "#EBDA11", "#11EB37"};

    private final EdgeLightingAnimation animate;
    private final Context context;
    private final int width, height;
    // what the engine was last given, so that the live wallpaper's per-frame reload decodes nothing twice
    private String lastShape, lastBackground;

    public WallpaperChangeLisener(EdgeLightingAnimation animate, Context context, int width, int height) {
        this.animate = animate;
        this.context = context;
        this.width = width;
        this.height = height;
    }

    /**
     * Any mode other than Action_FinishLiveWallpaper, including null, reads the unprefixed key.
     * Only the finish mode turns "X" into "FINISH_X".
     */
    private String key(String mode, String key) {
        return Contants.Action_FinishLiveWallpaper.equals(mode) ? "FINISH_" + key : key;
    }

    private int getInt(String mode, String key) {
        return MySharePreferences.getInt(key(mode, key), context);
    }

    private String getString(String mode, String key, String fallback) {
        String value = MySharePreferences.getString(key(mode, key), context);
        // Only a null value gets the fallback. A stored string is passed on as it is, and
        // Color.parseColor throws IllegalArgumentException if it is not a colour.
        return value == null ? fallback : value;
    }

    public void lisenerChangeColor(String mode) {
        int[] colors = new int[7];
        for (int i = 0; i < 6; i++) {
            colors[i] = Color.parseColor(getString(mode, "COLOR" + (i + 1), DEFAULT_COLORS[i]));
        }
        // Seven entries, with the first repeated last, so the sweep closes on its starting colour.
        colors[6] = colors[0];
        animate.changeColor(colors);
    }

    public void lisenerChangeBorder(String mode) {
        animate.changeSize(getInt(mode, MySharePreferences.SIZE));
        animate.changeSpeed(getInt(mode, MySharePreferences.SPEED));
        animate.changeRadius(getInt(mode, MySharePreferences.RADIUSTOP), getInt(mode, MySharePreferences.RADIUSBOTTOM));
    }

    public void lisenerChangeNotch(String mode) {
        // The enable flag is read through key() like the other values, and the radii go out top
        // before bottom, as the engine expects.
        animate.changeNotch(MySharePreferences.getBooleanValue(key(mode, MySharePreferences.CHECKNOTCH), context),
                getInt(mode, MySharePreferences.NOTCHTOP), getInt(mode, MySharePreferences.NOTCHBOTTOM),
                getInt(mode, MySharePreferences.NOTCHHEIGHT), getInt(mode, MySharePreferences.NOTCHRADIUSTOP),
                getInt(mode, MySharePreferences.NOTCHRADIUSBOTTOM));
    }

    public void lisenerChangeHole(String mode) {
        // "No" matches neither "circle" nor "round", so the engine adds no hole.
        animate.changeHole(getString(mode, MySharePreferences.HOLESHARP, "No"),
                getInt(mode, MySharePreferences.HOLEX), getInt(mode, MySharePreferences.HOLEY),
                getInt(mode, MySharePreferences.HOLERADIUS), getInt(mode, MySharePreferences.HOLERADIUSY),
                getInt(mode, MySharePreferences.HOLECORNER));
    }

    public void lisenerChangeInfility(String mode) {
        // "No" selects neither drop either.
        animate.changeInfility(getString(mode, MySharePreferences.INFILITYSHARP, "No"),
                getInt(mode, MySharePreferences.INFILITYWIDTH), getInt(mode, MySharePreferences.INFILITYHEIGHT),
                getInt(mode, MySharePreferences.INFILITYRADIUS), getInt(mode, MySharePreferences.INFILITYRADIUSB));
    }

    /** Type 1 is the system wallpaper, 2 the image file (its colour when the file is gone), else the colour. */
    public void lisenerChangeBackground(String mode) {
        int type = getInt(mode, MySharePreferences.BACKGROUND);
        String color = getString(mode, MySharePreferences.BACKGROUNDCOLOR, "#000000");
        String link = MySharePreferences.getString(key(mode, MySharePreferences.BACKGROUNDLINK), context);
        // The three inputs are joined as text. Type 2, "#000000" and /a.png give "2#000000/a.png",
        // and a null link adds "null"; a change in any part reloads.
        String state = type + color + link;
        if (state.equals(lastBackground)) return;
        lastBackground = state;
        Bitmap bitmap = null;
        if (type == 1) {
            // The wallpaper is passed at its own size, since the engine stretches every background
            // over its area.
            bitmap = drawableToBitmap(WallpaperManager.getInstance(context).getDrawable());
        } else if (type == 2 && link != null && new File(link).exists()) {
            bitmap = BitmapFactory.decodeFile(link);
            // File images are scaled to the constructor's size, and only when both dimensions are
            // positive.
            if (bitmap != null && width > 0 && height > 0) bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        if (bitmap == null) {
            // the engine scales the background to its area, so one pixel of the colour fills it
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            // Also covers type 1 when the wallpaper drawable is null, and type 2 when the file
            // does not decode.
            bitmap.eraseColor(Color.parseColor(color));
        }
        animate.setBitmap(bitmap);
    }

    /** The same names and drawables as EdgeLightView.changeType. */
    public void lisenerChangeType(String mode) {
        String shape = getString(mode, MySharePreferences.SHAPE, "line");
        // The drawable is decoded only when the shape name changes.
        if (shape.equals(lastShape)) return;
        lastShape = shape;
        int drawable = shapeDrawable(shape);
        // Names with no drawable, such as "line", pass null, which the engine draws as a plain
        // stroke.
        animate.changeShape(shape, drawable == 0 ? null : BitmapFactory.decodeResource(context.getResources(), drawable));
    }

    private static int shapeDrawable(String shape) {
        switch (shape) {
            case "heart": return R.drawable.heart;
            case "fire": return R.drawable.fire;
            case "man": return R.drawable.man;
            case "hearts": return R.drawable.hearts;
            case "fish": return R.drawable.fish;
            case "flower": return R.drawable.flower;
            // Both spellings select the same drawable.
            case "smallfinsh":
            case "smallfish": return R.drawable.smallfish;
            case "mosque": return R.drawable.mosque;
            case "lion": return R.drawable.lion;
            case "sperrow": return R.drawable.sperrow;
            case "dot": return R.drawable.whitedot;
            case "star": return R.drawable.star;
            case "gflower": return R.drawable.gflower;
            case "crown": return R.drawable.corwn;
            case "dangrous": return R.drawable.dangrous;
            case "patta": return R.drawable.patta;
            case "mount": return R.drawable.mount;
            default: return 0;
        }
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;
        // Returns the drawable's own bitmap at its own size, not a copy.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, so the floor of 1 keeps createBitmap valid
        // and yields a 1 × 1 bitmap.
        int w = Math.max(drawable.getIntrinsicWidth(), 1), h = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
}
