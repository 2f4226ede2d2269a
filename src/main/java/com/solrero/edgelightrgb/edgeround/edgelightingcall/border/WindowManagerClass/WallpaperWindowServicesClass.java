/*
 * Runs a started service that lays a transparent, non-touchable overlay window holding an
 * EdgeLightView over other apps and keeps it alive as a foreground service with a notification.
 * initView, called from onCreate, sets up windowManager, params, subView and edgeLightView, and
 * every later callback depends on them. onStartCommand registers the settings receiver once,
 * reloads every edge-light setting, resizes the window from intent extras and calls
 * startForeground, while a "test.action.stop" start stops the service. Later broadcasts reload
 * only the setting group named in their "ControlWindow" extra, and onConfigurationChanged swaps
 * width and height on rotation. onDestroy removes the window and unregisters the receiver.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.WindowManagerClass;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.Activities.ThemesActivity;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.CustomViews.EdgeLightView;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.Contants;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.MySharePreferences;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.ToastUtil;

import timber.log.Timber;

public class WallpaperWindowServicesClass extends Service {

    /**
     * Set in initView and used to add, resize and remove subView for the whole life of the
     * service.
     */
    private WindowManager windowManager;

    /**
     * Null until the first onStartCommand, which creates and registers it.
     */
    private ListenerChangeWindowManager changeWindowManager;

    /**
     * Portrait size of the overlay; 0 means no size was stored, and onConfigurationChanged then
     * fills it from params.
     */
    private int width;
    private int height;

    /**
     * A single LayoutParams instance is mutated in place and re-applied with updateViewLayout
     * after each change.
     */
    private WindowManager.LayoutParams params;

    private static final String FOREGROUND_CHANNEL_ID = "foreground_channel_id";
    private NotificationManager mNotificationManager;

    /**
     * Looked up inside subView once the window is added; the receiver and start commands drive it
     * through this reference.
     */
    public EdgeLightView edgeLightView;
    private View subView;

    private boolean show = false;
    String message = "";
    String title = "";
    int callFlag = 2;
    int status;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The overlay is built here so that onStartCommand and the receiver always find params,
        // subView and edgeLightView set.
        initView();
        Timber.tag("tag").d("onCreate: service");
    }


    private void initView() {
        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        //lock screen check to show on lock screen display
        if (myKM.inKeyguardRestrictedInputMode()) {
            showOverlayActivity(this);
        }
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mNotificationManager = ((NotificationManager) getSystemService(NOTIFICATION_SERVICE));

        // A stored size of 0 is treated as unset by the checks below.
        width = MySharePreferences.getInt(MySharePreferences.WIDTH, getBaseContext());
        height = MySharePreferences.getInt(MySharePreferences.HEIGHT, getBaseContext());
        ToastUtil.showInfoLog("service", "InitViews : " + width + ":" + height);

        subView = LayoutInflater.from(this).inflate(R.layout.layout_windowmananger, null);
        params = new WindowManager.LayoutParams();

        // A zero size falls back to MATCH_PARENT; for example width 0 spans the screen width,
        // while a stored 1080 gives a 1080-pixel-wide window.
        if (width != 0) {
            params.width = width;
        } else params.width = WindowManager.LayoutParams.MATCH_PARENT;
        if (height != 0) {
            params.height = height;
        } else params.height = WindowManager.LayoutParams.MATCH_PARENT;

        // Anchors the window to the top edge when it is smaller than the screen.
        params.gravity = Gravity.TOP;
        // A transparent format lets apps beneath show through wherever the view draws nothing.
        params.format = PixelFormat.TRANSPARENT;

        // From Android 8.0 apps must use TYPE_APPLICATION_OVERLAY for overlay windows, so the
        // older system type is used only below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        // The window may extend past the screen decorations and never takes touches or focus, so
        // all input goes to the apps underneath.
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        subView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

        // The window is shown as soon as the service is created, before any start command has
        // configured the view.
        windowManager.addView(subView, params);
        edgeLightView = subView.findViewById(R.id.edvLightColorWindow);
    }

    private void showOverlayActivity(Context context) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // When preferences gave no size, the current params size becomes the portrait size; for
        // example, after a start with the default extras, width becomes 1080 and height becomes
        // 1920.
        if (width == 0) {
            width = params.width;
        }
        if (height == 0) {
            height = params.height;
        }
        // Landscape swaps the portrait size: 1080x1920 becomes params 1920x1080. ROTATION_90
        // mirrors the view around its Y axis, and any other landscape rotation clears the
        // mirroring.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (windowManager.getDefaultDisplay().getRotation() == Surface.ROTATION_90) {
                edgeLightView.setRotationY(180f);
            } else {
                edgeLightView.setRotationY(0f);
            }
            params.width = height;
            params.height = width;
            edgeLightView.changeRotate(true);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = width;
            params.height = height;
            edgeLightView.changeRotate(false);
            edgeLightView.setRotationY(0f);
        }
        windowManager.updateViewLayout(subView, params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the view keeps the overlay window from outliving the service.
        windowManager.removeView(subView);
        unregisterReceiver(changeWindowManager);
        Timber.tag("tag").d("onDestroy: service");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registered on the first start only; onDestroy unregisters it.
        if (changeWindowManager == null) {
            changeWindowManager = new ListenerChangeWindowManager();
            registerReceiver(changeWindowManager, new IntentFilter(Contants.Action_ChangeWindownManager));
        }

        // START_STICKY restarts deliver a null intent, so a restart only re-registers the receiver
        // and leaves the view and window size as they are.
        if (intent != null && intent.getAction() != null) {
            // Matches the actionStop string set on the stop intent in prepareNotification.
            if ("test.action.stop".equals(intent.getAction())) {
                stopForeground(true);
                stopSelf();
            } else {
                // Any other non-null action reloads every setting group, which the receiver
                // otherwise does one group at a time.
                edgeLightView.setShape(Contants.Action_DemoLiveWallpaper);
                edgeLightView.changeColor(Contants.Action_DemoLiveWallpaper);
                edgeLightView.changeInfility(Contants.Action_DemoLiveWallpaper);
                edgeLightView.changeNotch(Contants.Action_DemoLiveWallpaper);
                edgeLightView.changeHole(Contants.Action_DemoLiveWallpaper);
                edgeLightView.changeSize(Contants.Action_DemoLiveWallpaper);
                edgeLightView.changeSpeed(Contants.Action_DemoLiveWallpaper);
                edgeLightView.changeRadius(Contants.Action_DemoLiveWallpaper);

                // Missing extras default to 1080x1920. These replace the preference-based size in
                // params but not the width and height fields.
                params.width = intent.getIntExtra("width", 1080);
                params.height = intent.getIntExtra("height", 1920);

                windowManager.updateViewLayout(subView, params);

                // The notification is rebuilt on every configuring start; setOnlyAlertOnce keeps
                // repeated posts from alerting again.
                startForeground(8466503, prepareNotification());
            }
        }
        // Asks the system to recreate the service after it is killed, which produces the
        // null-intent case handled above.
        return START_STICKY;
    }

    /**
     * Creates the channel on the first call on Android 8.0+, then builds an ongoing notification
     * whose custom layout tap and content tap both open ThemesActivity.
     */
    private Notification prepareNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // getNotificationChannel returns null until the channel exists, so the channel is
            // created once with vibration off.
            NotificationChannel channel =
                    mNotificationManager.getNotificationChannel(FOREGROUND_CHANNEL_ID);
            if (channel == null) {
                channel = new NotificationChannel(FOREGROUND_CHANNEL_ID,
                        getString(R.string.text_name_notification), NotificationManager.IMPORTANCE_DEFAULT);
                channel.enableVibration(false);
                mNotificationManager.createNotificationChannel(channel);
            }
        }

        String actionMain = "test.action.main";
        String actionStop = "test.action.stop";

        Intent main = new Intent(this, ThemesActivity.class);
        //intent to open app
        main.setAction(actionMain);
        // NEW_TASK is needed to start an activity from a service context, and CLEAR_TASK replaces
        // any task the activity already has.
        main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With request code 0 and FLAG_UPDATE_CURRENT, every rebuild reuses the same pending
        // intent and refreshes its contents.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, main, PendingIntent.FLAG_UPDATE_CURRENT);

        //intent to stop app
        Intent stopInent = new Intent(this, WallpaperWindowServicesClass.class);
        stopInent.setAction(actionStop);
        PendingIntent.getService(this, 0, stopInent, PendingIntent.FLAG_UPDATE_CURRENT);

        RemoteViews view = new RemoteViews(getPackageName(), R.layout.layout_notification_service);

        // Only the lnOverlayWindow element in the custom layout gets a click action.
        view.setOnClickPendingIntent(R.id.lnOverlayWindow, pendingIntent);

        NotificationCompat.Builder builder;
         // Before Android 8.0 there are no channels, so the builder without a channel id is used.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(this, FOREGROUND_CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(this);
        }

        builder.setContent(view)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setOnlyAlertOnce(true)
                .setOngoing(true)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        // Public visibility shows the full notification on the lock screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        return builder.build();
    }

    /**
     * As an inner class it reaches the service's edgeLightView directly; it is registered only for
     * Action_ChangeWindownManager.
     */
    public class ListenerChangeWindowManager extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Contants.Action_ChangeWindownManager)) {
                String data = intent.getStringExtra("ControlWindow");
                // A missing "ControlWindow" extra changes nothing, and setShape is skipped as
                // well.
                if (data != null) {
                    // "Border" reloads size, speed and radius, "Color" reloads only color, "Notch"
                    // reloads infility, notch and hole, and any other string reloads all seven.
                    switch (data) {

                        case "Border":
                            edgeLightView.changeSize(Contants.Action_DemoLiveWallpaper);
                            edgeLightView.changeSpeed(Contants.Action_DemoLiveWallpaper);
                            edgeLightView.changeRadius(Contants.Action_DemoLiveWallpaper);
                            break;
                        case "Color":
                            edgeLightView.changeColor(Contants.Action_DemoLiveWallpaper);
                            break;
                        case "Notch":
                            edgeLightView.changeInfility(Contants.Action_DemoLiveWallpaper);
                            edgeLightView.changeNotch(Contants.Action_DemoLiveWallpaper);
                            edgeLightView.changeHole(Contants.Action_DemoLiveWallpaper);
                            break;
                        default:
                            edgeLightView.changeColor(Contants.Action_DemoLiveWallpaper);
                            edgeLightView.changeSize(Contants.Action_DemoLiveWallpaper);
                            edgeLightView.changeSpeed(Contants.Action_DemoLiveWallpaper);
                            edgeLightView.changeRadius(Contants.Action_DemoLiveWallpaper);
                            edgeLightView.changeInfility(Contants.Action_DemoLiveWallpaper);
                            edgeLightView.changeNotch(Contants.Action_DemoLiveWallpaper);
                            edgeLightView.changeHole(Contants.Action_DemoLiveWallpaper);
                            break;
                    }
                    // The shape is reapplied after every recognised or default case.
                    edgeLightView.setShape(Contants.Action_DemoLiveWallpaper);
                }
            }
        }
    }

}
