/*
 * Drives the clock overlay under Robolectric: the clock list, the preview and apply flow, the
 * overlay service's window and how it reacts to screen-off, taps and phone states, and the
 * notification listener that shows message icons. Each test starts from an emptied preference
 * file, which setUp also puts into Sharedprefrence's static field, and from a cleared
 * IntentService.root, because both static slots outlive a test. Helpers start the service or post
 * a notification, then advance the main looper so that pending posts have run before any
 * assertion. Clock hands are checked against the times taken just before and just after the clock
 * starts.
 */
package com.example.clocklivewallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.example.clocklivewallpaper.broadcast.CallHandlerBroadcast;
import com.example.clocklivewallpaper.clockpreview.ClockPreviewActivity;
import com.example.clocklivewallpaper.clockstyle.ClockListActivity;
import com.example.clocklivewallpaper.notification.HandlNotification;
import com.example.clocklivewallpaper.prefrence.Keys;
import com.example.clocklivewallpaper.prefrence.Sharedprefrence;
import com.example.clocklivewallpaper.service.IntentService;
import com.pelvolia.uhapps.views.GenericNativeAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

/** Clock overlay: list, preview and apply, overlay service, calls and message notifications. */
@RunWith(RobolectricTestRunner.class)
public class ClockOverlayTest {
    /**
     * The application context serves activities, services, broadcasts and preferences alike.
     */
    private final Context ctx = ApplicationProvider.getApplicationContext();
    /**
     * The shadow records started and stopped service intents in order, which the tests pop one at
     * a time.
     */
    private final ShadowApplication app = shadowOf((Application) ctx);
    private final Sharedprefrence prefs = new Sharedprefrence();

    @Before
    public void setUp() throws Exception {
        // Sharedprefrence keeps the first test's preferences in a static field: point it at this test's.
        SharedPreferences shared = ctx.getSharedPreferences(Keys.PRIVATE, Context.MODE_PRIVATE);
        // commit() writes at once, so no earlier value can still be in flight when the test
        // starts.
        shared.edit().clear().commit();
        Field field = Sharedprefrence.class.getDeclaredField("sharedPreferences");
        field.setAccessible(true);
        // The value passed is null because the field is static. Every static Sharedprefrence call
        // now reads this emptied file.
        field.set(null, shared);
        // Cleared so that the window of an earlier test is not taken for this test's window.
        IntentService.root = null;
        // the hands turn for ever; an unpaused Choreographer would keep idle() drawing frames
        ShadowChoreographer.setPaused(true);
    }

    /** Runs what is due and a frame: a drawn clock holds a traversal barrier on the queue till then. */
    private static void settle() {
        // Advancing by 20 ms, rather than only running what is due, also runs posts delayed by up
        // to 20 ms.
        idleFor(20);
    }

    private static void idleFor(long ms) {
        // Moves the main looper's clock forward and runs every task scheduled inside that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static IntentService startOverlay(Intent intent) {
        // Creates the service and delivers one start with flags 0 and start id 1. Tests pass null
        // or the intent the listener started.
        IntentService service = Robolectric.buildService(IntentService.class, intent).create().startCommand(0, 1).get();
        settle();
        return service;
    }

    /** Whether the hands stand at either time (a test may cross a second) and turn. */
    private static boolean handsShow(View clock, Calendar... times) {
        // Two times are tried because the second may have changed while the clock was set up.
        for (Calendar c : times) {
            int m = c.get(Calendar.MINUTE);
            // Calendar.HOUR runs from 0 to 11. At 10:15:30 the expected angles are 30*6=180 for
            // seconds, 15*6=90 for minutes and (10*60+15)*0.5=307.5 for hours, and all three
            // offsets together must stay under 0.01.
            if (off(clock, R.id.needle_seconds2, c.get(Calendar.SECOND) * 6f) + off(clock, R.id.needle_minutes2, m * 6f)
                    + off(clock, R.id.needle_hours2, (c.get(Calendar.HOUR) * 60 + m) * 0.5f) < 0.01f
                    && clock.findViewById(R.id.needle_hours2).getAnimation() != null) return true;
        }
        return false;
    }

    private static float off(View clock, int hand, float angle) {
        // Compares the view's static rotation with the expected angle in degrees.
        return Math.abs(clock.findViewById(hand).getRotation() - angle);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String today() {
        // Uses the default locale, the same form the date field is compared in.
        return new SimpleDateFormat("EEE, d MMM yyyy").format(new Date());
    }

    private static String started(Intent intent) {
        // Works only for explicit intents: an intent with no component would throw here.
        return intent.getComponent().getClassName();
    }

    private static View row(RecyclerView list, int position) {
        // Returns null for a row that has not been laid out, so the list must be settled first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listHighlightsSavedClockAndTapOpensPreview() {
        // The saved highlight at 2 lets the test check that row's colour. The digital flag set to
        // true lets it see the tap reset that flag.
        Sharedprefrence.setHighlightPosition(2);
        Sharedprefrence.saveDigitalCheck(true);
        ClockListActivity activity = Robolectric.buildActivity(ClockListActivity.class).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals(18, list.getAdapter().getItemCount());
        assertTrue(row(list, 1) instanceof GenericNativeAdView);
        // The highlighted row gets this grey, while the others, such as row 0, stay black.
        assertEquals(Color.parseColor("#474545"), ((ColorDrawable) row(list, 2).getBackground()).getColor());
        assertEquals(Color.BLACK, ((ColorDrawable) row(list, 0).getBackground()).getColor());

        // A tap on row 3 opens the preview with the position under two extra names, restarts the
        // service (a stop, then a start) and saves 3 as both clock positions.
        row(list, 3).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClockPreviewActivity.class.getName(), started(preview));
        assertEquals(3, preview.getIntExtra("position", -1));
        assertEquals(3, preview.getIntExtra("EXTRA_POSTION", -1));
        assertEquals("true", preview.getStringExtra("visibility"));
        assertEquals(IntentService.class.getName(), started(app.getNextStoppedService()));
        assertEquals(IntentService.class.getName(), started(app.getNextStartedService()));
        assertEquals(3, Sharedprefrence.getClockPosition());
        assertEquals(3, Sharedprefrence.getClockPostionAnalog());
        assertFalse(Sharedprefrence.getDigitalCheck());
    }

    private ClockPreviewActivity preview(int savedPosition) {
        Sharedprefrence.saveClockPosition(savedPosition);
        // The intent's position 5 differs from the saved one, so the test can tell that the
        // preview draws the saved clock while Apply saves the intent's position.
        Intent intent = new Intent(ctx, ClockPreviewActivity.class).putExtra("position", 5).putExtra("visibility", "true");
        ClockPreviewActivity activity = Robolectric.buildActivity(ClockPreviewActivity.class, intent).setup().get();
        // Robolectric delivers a sticky broadcast inside registerReceiver, Android after onCreate
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        settle();
        return activity;
    }

    @Test
    public void previewShowsSavedClockAndApplyNeedsOverlayPermission() {
        prefs.saveColor(Color.GREEN);
        Sharedprefrence.saveText("memo");
        Calendar before = Calendar.getInstance();
        ClockPreviewActivity activity = preview(3);
        View root = activity.getWindow().getDecorView();
        ViewGroup parent = activity.findViewById(R.id.parent);
        // One child: the clock for saved position 3.
        assertEquals(1, parent.getChildCount());
        assertTrue(handsShow(parent.getChildAt(0), before, Calendar.getInstance()));
        TextView memo = activity.findViewById(R.id.text_memo);
        assertEquals("memo", memo.getText().toString());
        assertEquals(Color.GREEN, memo.getCurrentTextColor());
        assertSame(ResourcesCompat.getFont(ctx, R.font.barclock), memo.getTypeface());
        assertEquals(today(), text(root, R.id.datetext));
        // Comes from the sticky battery broadcast sent in preview, level 42.
        assertEquals("42%", text(root, R.id.textview_battery));

        // Without overlay permission, the first tap only opens the grant dialog. After permission
        // is granted, the second tap opens the apply dialog.
        activity.findViewById(R.id.applyThemeBtn_id).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.grantPermission_dialog_btn));
        ShadowSettings.setCanDrawOverlays(true);
        activity.findViewById(R.id.applyThemeBtn_id).performClick();
        Dialog apply = ShadowDialog.getLatestDialog();
        apply.findViewById(R.id.dlg_apply).performClick();
        settle();
        // Apply stores the intent's position 5, not the saved 3, then restarts the service and
        // closes the dialog.
        assertEquals(5, Sharedprefrence.getHighLightedPosition());
        assertEquals(5, Sharedprefrence.getClockPosition());
        assertTrue(prefs.getPermission());
        assertTrue(Sharedprefrence.getServiceSwitch());
        assertEquals(IntentService.class.getName(), started(app.getNextStoppedService()));
        assertEquals(IntentService.class.getName(), started(app.getNextStartedService()));
        assertEquals("Clock Selected ", ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isShowing());
    }

    @Test
    public void previewOfSavedPositionWithoutLayoutShowsNoClock() {
        ClockPreviewActivity activity = preview(1);
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.parent)).getChildCount());
    }

    @Test
    public void serviceShowsOverlayOnScreenOff() {
        Sharedprefrence.savePermission(true);
        Sharedprefrence.saveClockPosition(3);
        Sharedprefrence.saveText("memo");
        // Sent before the service starts, so the service finds level 42 when it registers for
        // battery changes.
        ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        Calendar before = Calendar.getInstance();
        IntentService service = startOverlay(null);

        Notification shown = shadowOf(service).getLastForegroundNotification();
        // The foreground notification's tap opens MainActivity, which lists the same 18 clocks.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), started(tap));
        MainActivity clocks = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals(18, ((RecyclerView) clocks.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        View root = IntentService.root;
        // A parent means the view was added to the window manager.
        assertNotNull(root.getParent());
        ViewGroup parent = root.findViewById(R.id.parent);
        assertEquals(2, parent.getChildCount()); // the TextClock and the clock
        assertTrue(handsShow(parent.getChildAt(1), before, Calendar.getInstance()));
        assertEquals(today(), text(root, R.id.datetext));
        assertEquals("42%", text(root, R.id.textview_battery));
        assertEquals("memo", text(root, R.id.text_memo));
        assertEquals(View.GONE, root.getVisibility()); // the display pref is still off
        View hours = parent.getChildAt(1).findViewById(R.id.needle_hours2);
        // Kept so the test can see that screen-off replaces the hand animation rather than reusing
        // it.
        Animation turn = hours.getAnimation();
        ((TextView) root.findViewById(R.id.datetext)).setText("yesterday");

        // Screen-off restarts the hands, rewrites the date over the planted "yesterday", shows the
        // window and turns the display preference on.
        ctx.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        assertNotSame("the hands start afresh", turn, hours.getAnimation());
        // 43,200,000 ms, twelve hours: one full turn of the hour hand.
        assertEquals(12 * 60 * 60 * 1000L, hours.getAnimation().getDuration());
        assertEquals(today(), text(root, R.id.datetext));
        assertEquals(View.VISIBLE, root.getVisibility());
        assertTrue(prefs.getDisplay());
        // With the service switch off, the next screen-off hides the window instead.
        Sharedprefrence.saveServiceSwitch(false);
        ctx.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        assertEquals(View.GONE, root.getVisibility());
    }

    @Test
    public void serviceAddsNoClockWithoutLayoutNoWindowWithoutPermissionAndRemovesItsWindow() {
        Sharedprefrence.savePermission(true);
        // Position 18 has no clock layout, so only the TextClock remains in parent, against 2
        // children for position 3.
        Sharedprefrence.saveClockPosition(18);
        IntentService service = startOverlay(null);
        View shown = IntentService.root;
        assertNotNull(shown.getParent());
        assertEquals(1, ((ViewGroup) shown.findViewById(R.id.parent)).getChildCount());
        // Called directly, as the system would on stop. The window must be removed with it.
        service.onDestroy();
        settle();
        assertNull("the window goes with the service", shown.getParent());

        Sharedprefrence.savePermission(false);
        // Without permission the root is still built, but it is never added and a toast asks for
        // permission.
        startOverlay(null);
        assertNull(IntentService.root.getParent());
        assertEquals("allow Permission, try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapHidesOverlayOnceOrOnQuickSecondTapPerSetting() {
        Sharedprefrence.savePermission(true);
        // With default settings, a single tap hides the window and clears the display preference.
        prefs.saveDisplay(true);
        startOverlay(null);
        IntentService.root.performClick();
        assertEquals(View.GONE, IntentService.root.getVisibility());
        assertFalse(prefs.getDisplay());

        prefs.saveDisplay(true);
        prefs.saveSingleClickSwitch(false);
        prefs.saveDoubleClickSwitch(true);
        startOverlay(null);
        View root = IntentService.root;
        // In double-tap mode, two taps 300 ms apart do not hide the window, while a third tap 100
        // ms after the second does.
        root.performClick();
        idleFor(300);
        root.performClick();
        assertEquals(View.VISIBLE, root.getVisibility());
        idleFor(100);
        root.performClick();
        assertEquals(View.GONE, root.getVisibility());
    }

    private void phone(String state) {
        // Calls onReceive directly, so no receiver registration is needed.
        new CallHandlerBroadcast().onReceive(ctx, new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
    }

    @Test
    public void ringingHidesOverlayIdleShowsItOffHookLeavesIt() {
        Sharedprefrence.savePermission(true);
        prefs.saveDisplay(true);
        startOverlay(null);
        View root = IntentService.root;
        // Ringing hides the window, off-hook leaves it hidden, and idle shows it again.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(View.GONE, root.getVisibility());
        phone(TelephonyManager.EXTRA_STATE_OFFHOOK);
        assertEquals(View.GONE, root.getVisibility());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(View.VISIBLE, root.getVisibility());
    }

    @Test
    public void callsChangeNothingWithDisplayOffOrNoOverlay() {
        // A bare view serves as root while the display preference is off: ringing leaves it
        // visible and idle leaves it hidden.
        IntentService.root = new View(ctx);
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(View.VISIBLE, IntentService.root.getVisibility());
        IntentService.root.setVisibility(View.GONE);
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(View.GONE, IntentService.root.getVisibility());
        prefs.saveDisplay(true);
        IntentService.root = null;
        // With the display on and no root, ringing must simply not throw.
        phone(TelephonyManager.EXTRA_STATE_RINGING);
    }

    /** Posts pkg's notification to HandlNotification; returns the intent it started, or null. */
    private Intent post(String pkg, String title) {
        return post(pkg, title, "hello");
    }

    private Intent post(String pkg, String title, String text) {
        // A fresh listener each time, so its shadow holds only this post's started service.
        HandlNotification listener = Robolectric.buildService(HandlNotification.class).create().get();
        Notification n = new Notification.Builder(ctx, "chat").setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentTitle(title).setContentText(text).build();
        // The package is used both as package and as op package, with id 1, no tag, uid 0, pid 0,
        // this user and post time 0.
        listener.onNotificationPosted(new StatusBarNotification(pkg, pkg, 1, null, 0, 0, n, Process.myUserHandle(), null, 0L));
        // Null when the listener started nothing for this post.
        return shadowOf(listener).getNextStartedService();
    }

    /**
     * Permission, the notification switch and the display must all be on for an icon to show.
     */
    private void notificationsOn() {
        Sharedprefrence.savePermission(true);
        prefs.saveNotification_switch(true);
        prefs.saveDisplay(true);
    }

    private static int icon(int id) {
        return IntentService.root.findViewById(id).getVisibility();
    }

    @Test
    public void messageNotificationShowsItsAppIcon() {
        notificationsOn();
        // The first post's intent starts the overlay. Later intents go straight to onStartCommand
        // with start ids 2 and 3, as repeat starts would.
        IntentService service = startOverlay(post("com.whatsapp", "Ann"));
        assertEquals(View.VISIBLE, icon(R.id.whatsapp_lay));
        service.onStartCommand(post("com.facebook.orca", "Bob"), 0, 2);
        assertEquals(View.VISIBLE, icon(R.id.messesnger_lay));
        service.onStartCommand(post("com.samsung.android.messaging", "Cy"), 0, 3);
        assertEquals(View.VISIBLE, icon(R.id.message_lay));
    }

    @Test
    public void emptyTitleNoTextOtherAppOrSwitchOffShowsNoIcon() {
        notificationsOn();
        // An empty title, and below it a null text, make the listener start nothing at all.
        assertNull(post("com.whatsapp", ""));
        assertNull(post("com.whatsapp", "Ann", null));
        // A package outside the three handled ones still starts the service, but every icon stays
        // INVISIBLE.
        startOverlay(post("com.example.other", "Ann"));
        for (int id : new int[] {R.id.whatsapp_lay, R.id.messesnger_lay, R.id.message_lay}) {
            assertEquals(View.INVISIBLE, icon(id));
        }
        // With the switch off, even a handled package's intent shows no icon.
        prefs.saveNotification_switch(false);
        startOverlay(post("com.whatsapp", "Ann"));
        assertEquals(View.INVISIBLE, icon(R.id.whatsapp_lay));
    }
}
