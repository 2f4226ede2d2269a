/*
 * Wraps one private SharedPreferences file behind static getters and setters, keyed by the string
 * constants below, so every caller reaches the same store by key name. Each FINISH_ key is its
 * plain key with a FINISH_ prefix, one for one across all 31 theme keys, so an edited value and
 * its applied value sit side by side under related names. Writes go through apply(), and reads of
 * a missing key return null, 0 or false. The only instance method, setEdgeLightType, uses the
 * context given to the constructor, while the static methods take a context on every call.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file. The plain keys hold the theme being edited (the editor and the
 * overlay read them); the FINISH_* keys hold the applied theme that the live wallpaper draws.
 */
public class MySharePreferences {
    /**
     * Changing this name points every get and set at a different file, so all saved values would
     * read back as their defaults.
     */
    private static final String PREF_NAME = "EdgeLightingPreferences";

    // editor: border
    public static final String SIZE = "SIZE";
    /**
     * A key carries no type of its own: the setter used fixes it. Reading a key with a getter of
     * another type makes SharedPreferences throw ClassCastException, so each key must keep one
     * type for all callers.
     */
    public static final String SPEED = "SPEED";
    public static final String RADIUSTOP = "RADIUSTOP";
    public static final String RADIUSBOTTOM = "RADIUSBOTTOM";
    public static final String SHAPE = "SHAPE";
    public static final String COLOR1 = "COLOR1";
    public static final String COLOR2 = "COLOR2";
    public static final String COLOR3 = "COLOR3";
    public static final String COLOR4 = "COLOR4";
    public static final String COLOR5 = "COLOR5";
    public static final String COLOR6 = "COLOR6";
    // editor: notch, hole, infility
    public static final String CHECKNOTCH = "CHECKNOTCH";
    public static final String NOTCHTOP = "NOTCHTOP";
    public static final String NOTCHBOTTOM = "NOTCHBOTTOM";
    public static final String NOTCHHEIGHT = "NOTCHHEIGHT";
    public static final String NOTCHRADIUSTOP = "NOTCHRADIUSTOP";
    public static final String NOTCHRADIUSBOTTOM = "NOTCHRADIUSBOTTOM";
    public static final String HOLESHARP = "HOLESHARP";
    public static final String HOLEX = "HOLEX";
    public static final String HOLEY = "HOLEY";
    public static final String HOLERADIUS = "HOLERADIUS";
    public static final String HOLERADIUSY = "HOLERADIUSY";
    public static final String HOLECORNER = "HOLECORNER";
    public static final String INFILITYSHARP = "INFILITYSHARP";
    public static final String INFILITYWIDTH = "INFILITYWIDTH";
    public static final String INFILITYHEIGHT = "INFILITYHEIGHT";
    public static final String INFILITYRADIUS = "INFILITYRADIUS";
    public static final String INFILITYRADIUSB = "INFILITYRADIUSB";
    // editor: background (0 colour, 1 system wallpaper, 2 image file)
    public static final String BACKGROUND = "BACKGROUND";
    public static final String BACKGROUNDCOLOR = "BACKGROUNDCOLOR";
    public static final String BACKGROUNDLINK = "BACKGROUNDLINK";

    // applied theme
    public static final String FINISH_SIZE = "FINISH_SIZE";
    /**
     * Written and read like SPEED but kept apart, so editing the speed does not change what the
     * applied theme uses until the FINISH_ value is written.
     */
    public static final String FINISH_SPEED = "FINISH_SPEED";
    public static final String FINISH_RADIUSTOP = "FINISH_RADIUSTOP";
    public static final String FINISH_RADIUSBOTTOM = "FINISH_RADIUSBOTTOM";
    public static final String FINISH_SHAPE = "FINISH_SHAPE";
    public static final String FINISH_COLOR1 = "FINISH_COLOR1";
    public static final String FINISH_COLOR2 = "FINISH_COLOR2";
    public static final String FINISH_COLOR3 = "FINISH_COLOR3";
    public static final String FINISH_COLOR4 = "FINISH_COLOR4";
    public static final String FINISH_COLOR5 = "FINISH_COLOR5";
    public static final String FINISH_COLOR6 = "FINISH_COLOR6";
    public static final String FINISH_CHECKNOTCH = "FINISH_CHECKNOTCH";
    public static final String FINISH_NOTCHTOP = "FINISH_NOTCHTOP";
    public static final String FINISH_NOTCHBOTTOM = "FINISH_NOTCHBOTTOM";
    public static final String FINISH_NOTCHHEIGHT = "FINISH_NOTCHHEIGHT";
    public static final String FINISH_NOTCHRADIUSTOP = "FINISH_NOTCHRADIUSTOP";
    public static final String FINISH_NOTCHRADIUSBOTTOM = "FINISH_NOTCHRADIUSBOTTOM";
    public static final String FINISH_HOLESHARP = "FINISH_HOLESHARP";
    public static final String FINISH_HOLEX = "FINISH_HOLEX";
    public static final String FINISH_HOLEY = "FINISH_HOLEY";
    public static final String FINISH_HOLERADIUS = "FINISH_HOLERADIUS";
    public static final String FINISH_HOLERADIUSY = "FINISH_HOLERADIUSY";
    public static final String FINISH_HOLECORNER = "FINISH_HOLECORNER";
    public static final String FINISH_INFILITYSHARP = "FINISH_INFILITYSHARP";
    public static final String FINISH_INFILITYWIDTH = "FINISH_INFILITYWIDTH";
    public static final String FINISH_INFILITYHEIGHT = "FINISH_INFILITYHEIGHT";
    public static final String FINISH_INFILITYRADIUS = "FINISH_INFILITYRADIUS";
    public static final String FINISH_INFILITYRADIUSB = "FINISH_INFILITYRADIUSB";
    public static final String FINISH_BACKGROUND = "FINISH_BACKGROUND";
    public static final String FINISH_BACKGROUNDCOLOR = "FINISH_BACKGROUNDCOLOR";
    public static final String FINISH_BACKGROUNDLINK = "FINISH_BACKGROUNDLINK";

    // preview size in pixels, saved by the editor
    public static final String WIDTH = "WIDTH";
    public static final String HEIGHT = "HEIGHT";
    public static final String CHECKRUN = "CHECKRUN";
    // true while the editor's changes are broadcast to the overlay service
    public static final String ControlWindowManager = "ControlWindowManager";
    /**
     * Written through setEdgeLightType. Read with getInt, it returns 0 until a type has been
     * saved.
     */
    public static final String EDGE_LIGHT_TYPE = "EDGE_LIGHT_TYPE";

    /**
     * Used only by setEdgeLightType; the static helpers never touch it.
     */
    private final Context context;

    public MySharePreferences(Context context) {
        this.context = context;
    }

    public void setEdgeLightType(int type) {
        setInt(EDGE_LIGHT_TYPE, type, context);
    }

    /**
     * Looks the file up on every call. Android returns the same cached SharedPreferences object
     * for the same name within one process, so these repeated lookups share one in-memory map.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        // apply() updates the in-memory map at once, so a getString right after sees the value,
        // and writes to disk in the background without reporting failure.
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(String key, Context context) {
        // Returns null for a missing key, so callers must handle null before using the string.
        return prefs(context).getString(key, null);
    }

    /**
     * The parameters run key, value, context here and in the other helpers, but context, key,
     * value in setString. A swapped call still compiles when the strings line up.
     */
    public static void setInt(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, Context context) {
        // Returns 0 for a missing key, so 0 cannot be told apart from never set.
        return prefs(context).getInt(key, 0);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanValue(String key, Context context) {
        // A missing key reads as false, so every flag stored here starts off.
        return prefs(context).getBoolean(key, false);
    }
}
