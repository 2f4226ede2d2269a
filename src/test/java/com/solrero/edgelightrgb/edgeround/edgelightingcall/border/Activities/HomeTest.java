/*
 * Tests the home activity and the preset-theme list under Robolectric by clicking drawer items,
 * toolbar images, buttons and the overlay switch. The checks read the intents the shadows record,
 * the ControlWindowManager preference, the stopped overlay service and the wallpaper state. A
 * WallpaperManager shadow registered for the whole class makes clear() drop the system bitmap, so
 * a test can tell a cleared wallpaper from a kept one. overlayRunning fakes a running overlay
 * service and is also used by EditorTest. settle drives the drawer's slide by hand.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.Menu;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.example.clocklivewallpaper.clockstyle.ClockListActivity;
import com.google.android.material.navigation.NavigationView;
import com.pelvolia.uhapps.views.GenericNativeAdView;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.LivewallpapersAndPreferences.LiveWallpaperServicesClass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ModelClasses.Theme;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.WindowManagerClass.WallpaperWindowServicesClass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.MySharePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

/** The home screen: drawer, exit dialog, overlay switch, the four buttons; and the preset themes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeTest.ClearedWallpaper.class)
public class HomeTest {
    /** Robolectric's wallpaper shadow leaves clear() to a service that does nothing: this one drops the bitmap. */
    @Implements(WallpaperManager.class)
    public static class ClearedWallpaper extends ShadowWallpaperManager {
        @Implementation
        protected void clear() throws IOException {
            // A null bitmap for the system flag makes getBitmap(FLAG_SYSTEM) return null
            // afterwards; the "stays" checks below depend on this.
            setBitmap(null, null, false, WallpaperManager.FLAG_SYSTEM);
        }
    }

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * The controller is kept so a test can pause and resume the same activity.
     */
    private ActivityController<ThemesActivity> controller;
    private ThemesActivity home;

    @Before
    public void openHome() {
        controller = Robolectric.buildActivity(ThemesActivity.class).setup();
        home = controller.get();
    }

    private Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    /** Makes the overlay service count as running, as ActivityManager reports a started service. */
    static void overlayRunning(Context ctx) {
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(ctx, WallpaperWindowServicesClass.class);
        // setServices replaces the list, so code that reads the running services sees just this
        // one entry.
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
    }

    /** Frames for the drawer's slide: the host draws no frames, and computeScroll is what a draw would call. */
    private static void settle(DrawerLayout drawer) {
        // 60 frames of 16 ms come to just under a second, which is enough for the slide to finish.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void burgerTogglesTheDrawerAndBackClosesItBeforeAskingToExit() {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.toolbarBurgerImage).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        home.findViewById(R.id.toolbarBurgerImage).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        drawer.openDrawer(Gravity.START);
        settle(drawer);
        // With the drawer open, the first back only closes it and shows no dialog; the second back
        // shows the exit dialog.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // No dialog may have been shown yet in this test, so the latest one can be null.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void drawerItemsAndTheToolbarImageStartTheirIntents() {
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // performIdentifierAction calls the navigation listener as a tap on that item would.
        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share chooser wraps a send intent whose text is the store URL followed by this
        // package name.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(app.getString(R.string.store_app_url) + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(app.getString(R.string.store_app_url) + app.getPackageName(), started().getDataString());
        menu.performIdentifierAction(R.id.nav_moreApps, 0);
        assertEquals(app.getString(R.string.more_apps_url), started().getDataString());
        menu.performIdentifierAction(R.id.nav_privacy, 0);
        assertEquals(app.getString(R.string.privacy_policy_url), started().getDataString());
        // The toolbar image opens a fixed store page rather than one built from resources.
        home.findViewById(R.id.toolbarAdImage).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.video.photo.editor.videomaker", started().getDataString());
    }

    @Test
    public void exitDialogRateUsDismissesAndCancelEndsTheTask() {
        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        menu.performIdentifierAction(R.id.nav_exit, 0);
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // Rate us only dismisses the dialog; cancel finishes the activity.
        exit.findViewById(R.id.ll_rate_us).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
        menu.performIdentifierAction(R.id.nav_exit, 0);
        exit.findViewById(R.id.ll_cancel).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void overlaySwitchAsksForThePermissionOrTakesControlAndOffClearsItsWallpaperAndStops() throws Exception {
        SwitchCompat overlay = home.findViewById(R.id.swEnableWallpaper);
        ShadowSettings.setCanDrawOverlays(false);
        overlay.setChecked(true);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        // While permission is asked for, the preference stays false.
        assertFalse(MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, app));

        ShadowSettings.setCanDrawOverlays(true);
        // The switch is still checked from the call above, and a CompoundButton notifies its
        // listener only on a change, so it is turned off first to make the next call count.
        overlay.setChecked(false);
        overlay.setChecked(true);
        assertTrue(MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, app));

        WallpaperManager wallpaper = WallpaperManager.getInstance(app);
        // A bitmap set as the user's wallpaper; turning the overlay off must leave it in place.
        wallpaper.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        overlayRunning(app);
        overlay.setChecked(false);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(home).getNextStartedActivityForResult().intent.getAction());
        assertEquals(WallpaperWindowServicesClass.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, app));
        assertTrue("the user's own wallpaper stays", shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);

        // The permission lets the shadow accept setWallpaperComponent, so this app's live
        // wallpaper becomes the current one.
        shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
        wallpaper.setWallpaperComponent(new ComponentName(app, LiveWallpaperServicesClass.class));
        overlay.setChecked(true);
        overlay.setChecked(false);
        assertEquals("this app's live wallpaper is cleared", null, wallpaper.getWallpaperInfo());
    }

    @Test
    public void onResumeShowsTheSwitchOnWhileTheOverlayRuns() {
        assertFalse(((SwitchCompat) home.findViewById(R.id.swEnableWallpaper)).isChecked());
        overlayRunning(app);
        // A new activity, built after the service is faked as running, shows the switch on when it
        // resumes.
        ThemesActivity again = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        assertTrue(((SwitchCompat) again.findViewById(R.id.swEnableWallpaper)).isChecked());
    }

    @Test
    public void resumeOnlyShowsTheStateWithoutTheSwitchsActions() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        WallpaperManager wallpaper = WallpaperManager.getInstance(app);
        wallpaper.setBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        SwitchCompat overlay = home.findViewById(R.id.swEnableWallpaper);
        overlay.setChecked(true);
        // Nothing is registered as running, so on resume the switch goes back off. The bitmap kept
        // and no permission screen started show that the off-actions did not run.
        controller.pause().resume();
        assertFalse(overlay.isChecked());
        assertTrue(shadowOf(wallpaper).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(null, shadowOf(home).getNextStartedActivityForResult());
    }

    @Test
    public void buttonsOpenTheirScreensThroughTheInterstitial() {
        home.findViewById(R.id.addTheme).performClick();
        Intent editor = started();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        // The editor is opened in "create" mode with a default theme whose first colour and shape
        // the editor test also sees.
        assertEquals("create", editor.getStringExtra("active"));
        Theme theme = (Theme) editor.getBundleExtra("bundle").getSerializable("theme");
        assertEquals(Color.parseColor("#EB1111"), theme.getColor()[0]);
        assertEquals("line", theme.getShape());

        home.findViewById(R.id.CustomTheme).performClick();
        assertEquals(CustomThemes.class.getName(), started().getComponent().getClassName());
        home.findViewById(R.id.wallpaperBtn).performClick();
        assertEquals(com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Activity.MainActivity.class.getName(),
                started().getComponent().getClassName());
        home.findViewById(R.id.addAOD).performClick();
        assertEquals(ClockListActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void presetRowsOpenTheEditorWithTheirColoursAroundTwoAdSlots() {
        CustomThemes presets = Robolectric.buildActivity(CustomThemes.class).setup().get();
        RecyclerView list = presets.findViewById(R.id.RecCustomThem);
        // The list holds 12 items, with native ad views mixed in among the theme rows.
        assertEquals(12, list.getAdapter().getItemCount());
        // Rows 2 and 7 are ads and row 5 is a theme. Clicking all three records a single editor
        // intent, which shows ad rows start nothing.
        for (int row : new int[] {2, 5, 7}) {
            list.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(row);
            assertEquals("row " + row, row != 5, holder.itemView instanceof GenericNativeAdView);
            holder.itemView.performClick();
        }
        Intent editor = shadowOf(presets).getNextStartedActivity();
        Theme theme = (Theme) editor.getBundleExtra("bundle").getSerializable("theme");
        // Row 5 opens Theme5, so its colours arrive in the editor's bundle.
        assertEquals("Theme5's first colour", Color.parseColor("#0397FF"), theme.getColor()[0]);
        assertEquals(Color.parseColor("#71FD00"), theme.getColor()[2]);
        // Clicking the ad rows left nothing further in the queue.
        assertEquals(null, shadowOf(presets).getNextStartedActivity());

        presets.findViewById(R.id.toolbarBackButton).performClick();
        assertTrue(presets.isFinishing());
    }
}
