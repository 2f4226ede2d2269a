/*
 * Renders the edge-lighting animation into ARGB bitmaps and checks single pixels. Some tests drive
 * EdgeLightingAnimation directly through engine() and draw(); others go through the theme editor's
 * preview view, the window overlay service and the live wallpaper engine. The overlay and the
 * wallpaper read values written with MySharePreferences, so each test writes them before starting
 * that component. Values written later reach the overlay only after a broadcast names their group,
 * and reach the wallpaper on its next frames. lit() looks only at alpha and near() tolerates small
 * colour differences, so antialiasing and gradient blending do not break the checks, and the main
 * looper is idled explicitly so broadcasts and posted frames run before bitmaps are read.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.EdgeLightingAndAnimation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.WindowManager;

import androidx.test.core.app.ApplicationProvider;

import com.android.internal.view.BaseSurfaceHolder;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.Activities.MainActivity;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.Activities.ThemesActivity;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.CustomViews.EdgeLightView;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.LivewallpapersAndPreferences.LiveWallpaperServicesClass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.LivewallpapersAndPreferences.PreferencesActivity;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.WindowManagerClass.WallpaperWindowServicesClass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.Contants;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.MySharePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/** The engine drawn into bitmaps: by itself, in the editor's preview, in the overlay and in the live wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EdgeLightingTest {
    /**
     * BitmapHolder also uses W and H for its fixed bitmap and surface frame, so the wallpaper test
     * must lay the engine out at exactly W by H.
     */
    private static final int W = 200, H = 400;
    private final Context ctx = ApplicationProvider.getApplicationContext();

    /**
     * Two equal blue stops give a uniform colour, and size 4 puts the stroke's middle 2 pixels in
     * from each edge, which is why the geometry tests probe points such as (100, 2) on the top
     * edge; tests that change the area call onLayout again, as the landscape case does with (H,
     * W).
     */
    private EdgeLightingAnimation engine(int w, int h) {
        EdgeLightingAnimation engine = new EdgeLightingAnimation(ctx);
        engine.changeColor(new int[] {Color.BLUE, Color.BLUE});
        engine.changeSize(4);
        engine.onLayout(w, h);
        return engine;
    }

    /**
     * A new ARGB_8888 bitmap starts fully transparent, so any pixel the engine leaves unpainted
     * has alpha 0 and reads as unlit; each call draws one more frame, which the speed test relies
     * on.
     */
    private static Bitmap draw(EdgeLightingAnimation engine, int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        engine.onDraw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The view is measured and laid out at exactly w by h first, because views taken from
     * activities and services here are never attached to a real screen and would otherwise have
     * zero width and height.
     */
    private static Bitmap draw(View view, int w, int h) {
        view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Alpha must exceed 100 of 255, so faint antialiased fringes at a stroke's edge read as unlit
     * while the stroke itself and opaque backgrounds read as lit.
     */
    private static boolean lit(Bitmap bitmap, int x, int y) {
        return Color.alpha(bitmap.getPixel(x, y)) > 100;
    }

    /**
     * Sums the absolute red, green and blue differences and ignores alpha; pure blue against (20,
     * 20, 235) gives 20 + 20 + 20 = 60, which is not below 60 and fails, while (10, 10, 245) gives
     * 30 and passes.
     */
    private static boolean near(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 60;
    }

    /**
     * Each of the six colour keys and its FINISH_ form get the same value; the overlay test pairs
     * this with SIZE and the wallpaper test with FINISH_SIZE, so one helper serves both.
     */
    private static void setColors(String color) {
        Context ctx = ApplicationProvider.getApplicationContext();
        for (String key : new String[] {MySharePreferences.COLOR1, MySharePreferences.COLOR2, MySharePreferences.COLOR3,
                MySharePreferences.COLOR4, MySharePreferences.COLOR5, MySharePreferences.COLOR6}) {
            MySharePreferences.setString(ctx, key, color);
            MySharePreferences.setString(ctx, "FINISH_" + key, color);
        }
    }

    @Test
    public void editorPreviewShowsTheThemeItWasOpenedWith() {
        // The editor is opened the way a user opens it, by clicking addTheme and launching the
        // intent the home screen started, so the preview gets whatever that intent carries.
        ThemesActivity home = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        home.findViewById(R.id.addTheme).performClick();
        Intent editor = shadowOf(home).getNextStartedActivity();
        EdgeLightView preview = Robolectric.buildActivity(MainActivity.class, editor).setup().get().findViewById(R.id.elvColorLight);

        Bitmap bitmap = draw(preview, W, H);
        // the default theme: size 20, square corners, the six colours of ThemesActivity.GoMainActivity
        assertTrue(lit(bitmap, 10, H / 2));
        // x = 10 lies inside the 20-wide stroke and x = 25 past it, so the size is confirmed
        // without depending on the exact antialiased boundary.
        assertFalse(lit(bitmap, 25, H / 2));
        assertFalse(lit(bitmap, W / 2, H / 2));
        for (String color : new String[] {"#EB1111", "#1A11EB", "#EB11DA", "#11D6EB", "#EBDA11", "#11EB37"}) {
            boolean found = false;
            for (int x = 10; x < W - 10 && !found; x++) found = near(bitmap.getPixel(x, 10), Color.parseColor(color)) || near(bitmap.getPixel(x, H - 10), Color.parseColor(color));
            for (int y = 10; y < H - 10 && !found; y++) found = near(bitmap.getPixel(10, y), Color.parseColor(color)) || near(bitmap.getPixel(W - 10, y), Color.parseColor(color));
            assertTrue(color, found);
        }
    }

    @Test
    public void overlayDrawsEditorValuesAndEachBroadcastReloadsItsGroup() {
        MySharePreferences.setInt(MySharePreferences.SIZE, 6, ctx);
        setColors("#0000FF");
        // The width and height extras set the overlay's size; the assertions below expect the
        // window layout params to equal them exactly.
        Intent start = new Intent(ctx, WallpaperWindowServicesClass.class).setAction("test.action.start").putExtra("width", W).putExtra("height", H);
        WallpaperWindowServicesClass service = Robolectric.buildService(WallpaperWindowServicesClass.class, start).create().startCommand(0, 1).get();

        // Robolectric's window manager shadow records added views, and exactly one means the start
        // command adds a single overlay.
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE));
        assertEquals(1, windows.getViews().size());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) windows.getViews().get(0).getLayoutParams();
        assertEquals(W, params.width);
        assertEquals(H, params.height);
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        // The foreground notification's PendingIntent is unwrapped to its saved intent, which must
        // target ThemesActivity.
        Intent tap = shadowOf(shadowOf(service).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(ThemesActivity.class.getName(), tap.getComponent().getClassName());
        // x = 3 lies inside the 6-wide stroke from SIZE 6.
        assertTrue(near(draw(service.edgeLightView, W, H).getPixel(3, H / 2), Color.BLUE));

        setColors("#00FF00");
        MySharePreferences.putBoolean(MySharePreferences.CHECKNOTCH, true, ctx);
        MySharePreferences.setInt(MySharePreferences.NOTCHTOP, 100, ctx);
        MySharePreferences.setInt(MySharePreferences.NOTCHBOTTOM, 80, ctx);
        MySharePreferences.setInt(MySharePreferences.NOTCHHEIGHT, 40, ctx);
        MySharePreferences.setInt(MySharePreferences.SIZE, 20, ctx);
        // No broadcast has been sent yet, so the view still draws the old blue 6-wide stroke and x
        // = 15 is past it.
        Bitmap before = draw(service.edgeLightView, W, H);
        assertTrue(near(before.getPixel(3, H / 2), Color.BLUE));
        assertFalse(lit(before, 15, H / 2));

        // Colours, notch and border are reloaded separately, one group per ControlWindow extra, so
        // all three broadcasts are needed; a single idle afterwards delivers them all.
        for (String group : new String[] {"Color", "Notch", "Border"}) {
            ctx.sendBroadcast(new Intent(Contants.Action_ChangeWindownManager).putExtra("ControlWindow", group));
        }
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap after = draw(service.edgeLightView, W, H);
        assertTrue(near(after.getPixel(3, H / 2), Color.GREEN));
        // With NOTCHHEIGHT 40 the top stroke dips at the centre, so it is found at 10 (the middle
        // of the 20-wide stroke) plus 40 and not at y = 5, where the straight edge would be.
        assertTrue(lit(after, W / 2, 10 + 40));
        assertFalse(lit(after, W / 2, 5));
        assertTrue(lit(after, 15, H / 2));

        // Only the orientation differs in the copied configuration; the assertions read the params
        // object fetched earlier, so the service must swap width and height in that same object.
        Configuration landscape = new Configuration(ctx.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        service.onConfigurationChanged(landscape);
        assertEquals(H, params.width);
        assertEquals(W, params.height);
    }

    /** Gives the engine a canvas over a bitmap, as a real surface would. */
    static class BitmapHolder extends BaseSurfaceHolder {
        /**
         * Every lockCanvas wraps this one bitmap, so each frame overwrites the previous one and
         * the test always reads the latest frame.
         */
        final Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        /**
         * Counts posted frames; the stop and run checks compare it across idle periods.
         */
        int posted;

        @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
        /**
         * Posting only counts, since the drawing has already gone into bitmap.
         */
        @Override public void unlockCanvasAndPost(Canvas canvas) { posted++; }
        @Override public void onUpdateSurface() { }
        @Override public void onRelayoutContainer() { }
        @Override public boolean onAllowLockCanvas() { return true; }
        @Override public boolean isCreating() { return false; }
        @Override public void setKeepScreenOn(boolean screenOn) { }
        /**
         * Matches the W by H passed to onSurfaceChanged, so the frame size the engine may query
         * agrees with it.
         */
        @Override public Rect getSurfaceFrame() { return new Rect(0, 0, W, H); }
    }

    @Test
    public void liveWallpaperDrawsTheAppliedThemeAndStopsAndRunsOnBroadcast() throws Exception {
        setColors("#0000FF");
        // The test expects FINISH_BACKGROUND 0 to fill the inside with FINISH_BACKGROUNDCOLOR, and
        // further down expects 2 to show the file at FINISH_BACKGROUNDLINK.
        MySharePreferences.setInt(MySharePreferences.FINISH_SIZE, 6, ctx);
        MySharePreferences.setInt(MySharePreferences.FINISH_BACKGROUND, 0, ctx);
        MySharePreferences.setString(ctx, MySharePreferences.FINISH_BACKGROUNDCOLOR, "#FF8000");
        LiveWallpaperServicesClass service = Robolectric.setupService(LiveWallpaperServicesClass.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        BitmapHolder holder = new BitmapHolder();
        // The engine's private mSurfaceHolder is replaced by reflection so that its frames go to
        // BitmapHolder; this happens before onSurfaceChanged so frames from then on use it.
        Field field = WallpaperService.Engine.class.getDeclaredField("mSurfaceHolder");
        field.setAccessible(true);
        field.set(engine, holder);
        engine.onSurfaceChanged(holder, 0, W, H);

        // Idling runs the main looper through 100 ms of scheduled work, and at least one frame
        // must have been posted by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(holder.posted > 0);
        // 0xFFFF8000 is the opaque form of the #FF8000 background set above, expected at the
        // centre, while x = 3 shows the blue 6-wide stroke.
        assertTrue(near(holder.bitmap.getPixel(W / 2, H / 2), 0xFFFF8000));
        assertTrue(near(holder.bitmap.getPixel(3, H / 2), Color.BLUE));

        // The first 100 ms lets frames already queued finish; after that the count must stay the
        // same through another 300 ms.
        ctx.sendBroadcast(new Intent(Contants.Action_SetLiveWallpaper).putExtra(Contants.Action_StopLiveWallpaper, "stop"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int stopped = holder.posted;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(stopped, holder.posted);

        ctx.sendBroadcast(new Intent(Contants.Action_SetLiveWallpaper).putExtra(Contants.Action_StopLiveWallpaper, "run"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(holder.posted > stopped);

        // The picture is 8 by 8, so a green centre pixel at (W / 2, H / 2) shows it covers the
        // inside rather than only its corner.
        File picture = new File(ctx.getFilesDir(), "background.png");
        Bitmap green = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            green.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // No broadcast follows: the running wallpaper is expected to read the background settings
        // again on later frames.
        MySharePreferences.setInt(MySharePreferences.FINISH_BACKGROUND, 2, ctx);
        MySharePreferences.setString(ctx, MySharePreferences.FINISH_BACKGROUNDLINK, picture.getPath());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("the picture inside the border", near(holder.bitmap.getPixel(W / 2, H / 2), Color.GREEN));
    }

    @Test
    public void theWallpaperSettingsNamedInItsMetaDataAcceptDigitsOnly() throws Exception {
        // Resolves the app's own wallpaper service through the WallpaperService bind action and
        // reads its meta-data, as the system does when it offers a settings screen.
        Intent bind = new Intent(WallpaperService.SERVICE_INTERFACE).setPackage(ctx.getPackageName());
        ResolveInfo resolved = ctx.getPackageManager().queryIntentServices(bind, PackageManager.GET_META_DATA).get(0);
        String settings = new WallpaperInfo(ctx, resolved).getSettingsActivity();
        assertEquals(PreferencesActivity.class.getName(), settings);

        PreferencesActivity activity = Robolectric.buildActivity(PreferencesActivity.class).setup().get();
        Preference circles = activity.getPreferenceScreen().findPreference("numberOfCircles");
        // The change listener is called directly: 12 is accepted, the minus sign in -3 makes it
        // rejected with an Invalid Input toast, and the empty string is rejected too, so at least
        // one digit is needed.
        assertTrue(circles.getOnPreferenceChangeListener().onPreferenceChange(circles, "12"));
        assertFalse(circles.getOnPreferenceChangeListener().onPreferenceChange(circles, "-3"));
        assertEquals("Invalid Input", ShadowToast.getTextOfLatestToast());
        assertFalse(circles.getOnPreferenceChangeListener().onPreferenceChange(circles, ""));
    }

    @Test
    public void holeIsDrawnOnlyForCircleOrRound() {
        EdgeLightingAnimation engine = engine(W, H);
        // The same five numbers go with each shape; a circle is expected to light (100, 140), 60
        // above (100, 200), and round to light (100, 190), 10 above it, neither lighting the
        // other's point, while No lights both points dark.
        engine.changeHole("No", 100, 200, 60, 20, 5);
        Bitmap none = draw(engine, W, H);
        engine.changeHole("circle", 100, 200, 60, 20, 5);
        Bitmap circle = draw(engine, W, H);
        engine.changeHole("round", 100, 200, 60, 20, 5);
        Bitmap round = draw(engine, W, H);

        assertFalse(lit(none, 100, 140) || lit(none, 100, 190));
        assertTrue(lit(circle, 100, 140));
        assertFalse(lit(circle, 100, 190));
        assertTrue(lit(round, 100, 190));
        assertFalse(lit(round, 100, 140));
        assertFalse(lit(round, 100, 200));
    }

    @Test
    public void infilityDropsAreRoundForUAndPointedForV() {
        EdgeLightingAnimation engine = engine(W, H);
        // 80 wide, 60 deep at the top centre; at three quarters of the depth a U is still wide, a V narrow
        engine.changeInfility("infilityU", 80, 60, 0, 0);
        Bitmap u = draw(engine, W, H);
        engine.changeInfility("infilityV", 80, 60, 0, 0);
        Bitmap v = draw(engine, W, H);
        engine.changeInfility("No", 80, 60, 0, 0);
        Bitmap none = draw(engine, W, H);

        // 2 is the middle of the 4-wide top stroke and 45 is three quarters of the 60 depth; at
        // that height the U's sides are expected 26 from the centre and the V's within 10.
        int y = 2 + 45;
        assertTrue(lit(u, 100 - 26, y) && lit(u, 100 + 26, y));
        assertFalse(lit(u, 100 - 10, y));
        assertTrue(lit(v, 100 - 10, y) && lit(v, 100 + 10, y));
        assertFalse(lit(v, 100 - 26, y));
        // Both shapes reach the full depth of 60 at the centre.
        assertTrue(lit(u, 100, 2 + 60) && lit(v, 100, 2 + 60));
        // Without a drop the straight top edge is lit at the centre; with a U the opening replaces
        // that stretch of edge, so (100, 2) is dark.
        assertTrue(lit(none, 100, 2));
        assertFalse(lit(none, 100, y));
        assertFalse(lit(u, 100, 2));
    }

    @Test
    public void notchDentsTheTopEdgeOnlyWhenOnAndFollowsLandscape() {
        EdgeLightingAnimation engine = engine(W, H);
        engine.changeNotch(false, 100, 60, 40, 0, 0);
        Bitmap off = draw(engine, W, H);
        engine.changeNotch(true, 100, 60, 40, 0, 0);
        Bitmap on = draw(engine, W, H);
        // Off, the top edge is straight at y = 2; on, its centre goes dark and the stroke shows 40
        // lower at y = 42.
        assertTrue(lit(off, 100, 2));
        assertFalse(lit(off, 100, 42));
        assertFalse(lit(on, 100, 2));
        assertTrue(lit(on, 100, 42));

        // landscape: the wide area holds the portrait path turned so that its top edge is on the left
        engine.changeRotate(true);
        // The area becomes H wide and W tall; the notch is then expected at x = 42 on the left
        // edge, while the long top edge keeps its stroke at y = 2.
        engine.onLayout(H, W);
        Bitmap landscape = draw(engine, H, W);
        assertTrue(lit(landscape, 42, 100));
        assertFalse(lit(landscape, 2, 100));
        assertTrue(lit(landscape, H / 2, 2));
    }

    @Test
    public void theGradientTurnsEachFrameOnlyWithSpeed() {
        EdgeLightingAnimation engine = engine(W, H);
        // Four stops with differing colours make a turn of the gradient visible in pixels, which
        // the two equal stops from engine() would not.
        engine.changeColor(new int[] {Color.RED, Color.GREEN, Color.BLUE, Color.RED});
        engine.changeSpeed(0);
        // Two consecutive frames with no time advanced are identical at speed 0 and must differ at
        // speed 30, so each onDraw call has to advance the gradient.
        assertTrue(draw(engine, W, H).sameAs(draw(engine, W, H)));
        engine.changeSpeed(30);
        assertFalse(draw(engine, W, H).sameAs(draw(engine, W, H)));
    }
}
