/*
 * Runs as a foreground service that puts a full-screen overlay window holding a clock, the date,
 * the battery level and a memo text, all styled from stored preferences. onCreate posts the
 * ongoing notification, registers the screen and battery receivers, inflates the root layout, then
 * either picks an analog clock layout from viewList or styles a digital TextClock. It adds the
 * root to the window manager only when the stored permission flag is set, and then sets the date
 * and the hand angles. Each screen-off shows or hides the overlay by the service switch, refreshes
 * the date and hands, and schedules a wake lock. onStartCommand reveals notification icons by the
 * package carried in an extra, and taps on the root hide the overlay, all through the static root
 * view.
 */
package com.example.clocklivewallpaper.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.res.ResourcesCompat;

import com.example.clocklivewallpaper.MainActivity;
import com.example.clocklivewallpaper.R;
import com.example.clocklivewallpaper.prefrence.Sharedprefrence;
import com.example.clocklivewallpaper.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Overrides onStartCommand and returns START_STICKY itself, and acts as the click listener of the
 * overlay root.
 */
public class IntentService extends android.app.IntentService implements View.OnClickListener {

    /**
     * Scratch values for clockRotation; hours comes from Calendar.HOUR, so it is in the range 0 to
     * 11.
     */
    private int sec, minutes, hours, mnt;
    private float rotation, hourPlus, finalRotation, rotationHours, rotationMnt;
    private Calendar calendar;
    private WindowManager windowManager;
    private LayoutInflater inflater;
    /**
     * Static so the inner receivers, onStartCommand and onClick all reach the same inflated
     * overlay; it is assigned in initViews.
     */
    public static View root;
    private ImageView clock2_seconds, clock2_hours, clock2_minutes;
    /**
     * Index into viewList, overwritten in initViews; a value outside 0 to 17 makes viewList.get
     * throw inside onCreate's try, so no analog layout is added and the hand fields stay null.
     */
    private int prefrencePosition = -1;
    private int prefrencePosition_digital = 1;
    Sharedprefrence sharedprefrence;
    private TextView textMemo, date, batteryPercentage;
    private LinearLayout batteryLayout;
    private LinearLayout child;
    private LinearLayout inflateLayout;
    private int tapCount = 0;
    private boolean checkDigital;
    private TextClock textClock;
    private LinearLayout whatsLayout, messengerLayout, messegeLayout;
    /**
     * Maps positions 0 to 17 to clock layouts; positions 1 and 2 both map to _clock2.
     */
    List<Integer> viewList;
    List<Integer> viewListDigital;
    TextView dateText;
    public TextView tv_sms;


    public IntentService() {
        super("IntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The extra defaults to 0 when absent, so only an explicit value of 12 takes the branch.
        final int result = intent.getIntExtra("New Notifications", 0);
        if (result == 12) {
            tv_sms.setVisibility(View.GONE);
        }

    }

    /**
     * Kept in a field so onDestroy can unregister the same instance.
     */
    private ScreenOffReceiver screen;

    private void registerBroadcast() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        screen = new ScreenOffReceiver();
        registerReceiver(screen, filter);
    }

    class ScreenOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // SCREEN_ON is delivered to this receiver too but falls through with no effect.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

                // The Handler binds to the thread running onReceive, the main thread for a
                // receiver registered without a handler, so the runnable runs there 5000 ms after
                // screen-off.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        PowerManager pm = null;
                        try {
                            pm = (PowerManager) getSystemService(POWER_SERVICE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired; the timeout of
                        // 10 * 60 * 1000 = 600000 ms releases the lock by itself.
                        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, "TAG");
                        wl.acquire(10 * 60 * 1000L /*10 minutes*/);
                    }
                }, 5000);

                // The saved display flag is what onStartCommand reads to decide whether the
                // overlay stays hidden.
                if (Sharedprefrence.getServiceSwitch()) {
                    Log.i("TAG", "view is visible,on Receive");
                    root.setVisibility(View.VISIBLE);
                    sharedprefrence.saveDisplay(true);
                } else {
                    root.setVisibility(View.GONE);
                    sharedprefrence.saveDisplay(false);
                }
                // a new day and hands started afresh, as in onCreate
                setDate();
                clockRotation();
            }
        }
    }

    private Notification notification;

    /**
     * Before Android O the else branch calls startService on this same class; for a service
     * already running this just delivers another onStartCommand.
     */
    private void showNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
            ToastUtil.showInfoLog("check", "forgroundService Running");
        } else {
            this.startService(new Intent(getApplicationContext(), IntentService.class));
            ToastUtil.showInfoLog("check", "forgroundService Else statment");

        }
    }

    private void startMyOwnForeground() {
        String NOTIFICATION_CHANNEL_ID = "com.example.simpleapp";
        String channelName = "My Background Service";

        // IMPORTANCE_NONE makes the channel silent; creating a channel whose id already exists
        // does not make a second channel.
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);

        chan.setLightColor(Color.BLUE);
        chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(chan);

        // Create a PendingIntent

        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        // Request code 579 with FLAG_UPDATE_CURRENT reuses one PendingIntent for MainActivity;
        // FLAG_IMMUTABLE is required from API 31 on.
        PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 579, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
        notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.drawable._clock_dial_3)
                .setContentTitle("Edge Lightning is running in background")

                .setContentIntent(pi)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        // startForeground needs a non-zero id; 2 identifies this notification.
        startForeground(2, notification);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Order matters: initViews must run before anything that reads root, initViewList before
        // viewList.get, and setWindowManager before inflater is used.
        showNotification();   //show Notification
        //registerBroadcast
        registerBroadcast();
        initViews();

        checkDigital = Sharedprefrence.getDigitalCheck();
        ToastUtil.showInfoLog("service", "CheckDigital boolean : " + checkDigital);

        initViewList();
        //Battery Broadcast
        this.registerReceiver(this.batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        setTextOnDisplay();
        showBatteryOnDisplay();
        // Besides building the params, setWindowManager fetches windowManager and inflater, which
        // the inflate call below needs.
        WindowManager.LayoutParams parms = setWindowManager();
        try {
            // The digital flag is consumed once: after styling it is saved back as false, so a
            // later onCreate takes the analog path unless the flag is saved again. On the digital
            // path inflateLayout is never assigned, so the hand lookups below are skipped.
            if (!checkDigital) {
                inflateLayout = (LinearLayout) inflater.inflate(viewList.get(prefrencePosition), null);
            } else {
                digitalClocks();
                Sharedprefrence.saveDigitalCheck(false);
                checkDigital = false;
            }
            child.addView(inflateLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Display View
        if (sharedprefrence.getPermission()) {
            try {
                windowManager.addView(root, parms);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // findViewById returns null when a layout lacks a hand id, and clockRotation guards
            // each hand against null.
            if (inflateLayout != null) {
                clock2_minutes = inflateLayout.findViewById(R.id.needle_minutes2);
                clock2_hours = inflateLayout.findViewById(R.id.needle_hours2);
                clock2_seconds = inflateLayout.findViewById(R.id.needle_seconds2);
            }

            //set Date
            setDate();
            //set time
            clockRotation();

            //OnClick LIstener
            root.setOnClickListener(this);

        } else {
            Toast.makeText(this, "allow Permission, try again", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Both branches use the same size and flags; from Android O apps must use
     * TYPE_APPLICATION_OVERLAY for overlay windows. With BOTTOM gravity, y = 100 is an offset
     * measured up from the bottom edge.
     */
    private WindowManager.LayoutParams setWindowManager() {
        WindowManager.LayoutParams params;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON, PixelFormat.TRANSLUCENT);
        } else {
            params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_DIM_BEHIND | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON, PixelFormat.TRANSLUCENT);
        }

        /*Gravity*/
        params.gravity = Gravity.BOTTOM;
        params.x = 0;
        params.y = 100;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        return params;
    }

    /**
     * Cases 0 and 1 are identical, case 7 keeps the layout's own typeface, and any value outside 0
     * to 9 leaves textClock unstyled. textClock is looked up in root, not in an inflated clock
     * layout.
     */
    private void digitalClocks() {

        textClock = root.findViewById(R.id.textclock);
        Log.i("position", "prefrencePositionDigital : " + prefrencePosition_digital);
        // The log line above prints the value read in initViews, before this second read.
        prefrencePosition_digital = sharedprefrence.getClockPostionDigital();
        switch (prefrencePosition_digital) {
            case 0:

                callTypeFace(R.font.dancing);
                textClock.setVisibility(View.VISIBLE);
                textClock.setTextColor(Color.WHITE);
                break;


            case 1:
                callTypeFace(R.font.dancing);
                textClock.setVisibility(View.VISIBLE);
                textClock.setTextColor(Color.WHITE);
                break;

            case 2:

                callTypeFace(R.font.grand);
                textClock.setVisibility(View.VISIBLE);
                textClock.setTextColor(Color.RED);
                break;

            case 3:

                callTypeFace(R.font.barclock);
                textClock.setVisibility(View.VISIBLE);
                textClock.setTextColor(Color.WHITE);
                break;

            case 4:

                callTypeFace(R.font.stardust);
                textClock.setVisibility(View.VISIBLE);
                textClock.setTextColor(Color.RED);
                break;

            case 5:

                callTypeFace(R.font.angelicwar);
                textClock.setVisibility(View.VISIBLE);
                textClock.setTextColor(Color.RED);
                break;
            case 6:

                callTypeFace(R.font.angelicwar);
                textClock.setVisibility(View.VISIBLE);
                textClock.setTextColor(Color.WHITE);
                break;
            case 7:
                textClock.setVisibility(View.VISIBLE);
                textClock.setTextColor(Color.WHITE);

                break;

            case 8:
                callTypeFace(R.font.beyond_wonderland);
                textClock.setVisibility(View.VISIBLE);
                textClock.setTextColor(Color.WHITE);

                break;

            case 9:

                callTypeFace(R.font.predator);
                textClock.setVisibility(View.VISIBLE);
                textClock.setTextColor(Color.RED);
                break;

        }
    }

    private void callTypeFace(int fontId) {
        Typeface face = ResourcesCompat.getFont(this, fontId);
        textClock.setTypeface(face);
    }

    private void clockRotation(){

        //set angle For seconds
            calendar = Calendar.getInstance();
            sec = calendar.get(Calendar.SECOND);
            // 360 / 60 is integer division giving 6 degrees per second, so 30 seconds gives 180
            // degrees.
            rotation = sec * (360 / 60) * 1.0f;


            //set Angle For Minutes
            minutes = calendar.get(Calendar.MINUTE);
            // Moves the hour hand by half a degree per minute: 40 minutes gives 40 * 6 / 12.0 = 20
            // degrees.
            hourPlus = minutes * (360 / 60) / 12.0f;


            //set Angle For Hours
            hours = calendar.get(Calendar.HOUR);
            // 30 degrees per hour; at 3:40 the hour hand gets 3 * 30 + 20 = 110 degrees.
            rotationHours = hours * (360 / 12) * 1.0f;

            finalRotation = rotationHours + hourPlus;

            //set Angle For Minutes
            mnt = calendar.get(Calendar.MINUTE);
            // Same value as minutes, used for the minute hand: 40 minutes gives 240 degrees.
            rotationMnt = mnt * (360 / 60) * 1.0f;

            // Catches the null hand views left when no analog layout was found.
            try {
                clock2_seconds.setRotation(rotation);
                clock2_hours.setRotation(finalRotation);
                clock2_minutes.setRotation(rotationMnt);
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Each animation turns its hand a full 360 degrees about its centre on top of the
            // static rotation set above, so a hand starts at the current time and keeps moving at
            // the real rate. The second hand takes 60000 ms per turn.
            RotateAnimation needlersecond = new RotateAnimation(0, 360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

            needlersecond.setInterpolator(new LinearInterpolator());
            needlersecond.setRepeatCount(Animation.INFINITE);
            needlersecond.setDuration(60 * 1000);// 1min
            if (clock2_seconds != null) {
                clock2_seconds.startAnimation(needlersecond);
            }


            RotateAnimation rotateAnimationHour = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

            rotateAnimationHour.setInterpolator(new LinearInterpolator());
            rotateAnimationHour.setRepeatCount(Animation.INFINITE);
            // 60 * 1000 * 60 * 12 = 43,200,000 ms, which still fits in an int.
            rotateAnimationHour.setDuration(60 * 1000 * 60 * 12);// 12 hours
            if (clock2_hours != null) {
                clock2_hours.startAnimation(rotateAnimationHour);
            }


            RotateAnimation needlerMinute = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            needlerMinute.setInterpolator(new LinearInterpolator());
            needlerMinute.setRepeatCount(Animation.INFINITE);
            // 3,600,000 ms per turn, one hour for the minute hand.
            needlerMinute.setDuration(60 * 1000 * 60);// 1 hour
            if (clock2_minutes != null) {
                clock2_minutes.startAnimation(needlerMinute);
            }

    }

    private void setDate() {
        // The output is an abbreviated weekday, the day without a leading zero, an abbreviated
        // month and a four-digit year. It is set in onCreate and again on each screen-off.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat formate = new SimpleDateFormat("EEE, d MMM yyyy");
        final String stringDate = formate.format(new Date());
        // dateText is found in initViews, so setDate must not run before it.
        dateText.setText(stringDate);

    }


    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering in onCreate delivers the
     * current level at once and later changes as they come.
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // EXTRA_LEVEL defaults to 0 when missing and is shown as is, followed by a percent
            // sign.
            status = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            try {
                batteryPercentage.setText(status + "%");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    private int status;

    private void showBatteryOnDisplay() {

        batteryLayout = root.findViewById(R.id.battery_layout);

        // INVISIBLE hides the battery row but keeps its space in the layout, unlike GONE.
        if (sharedprefrence.getBatterySwitch()) {

            batteryLayout.setVisibility(View.VISIBLE);
        } else {
            batteryLayout.setVisibility(View.INVISIBLE);
        }
    }


    private void initViews() {
        // Clock position is read through a static getter and the digital position through this
        // instance.
        sharedprefrence = new Sharedprefrence();
        prefrencePosition = Sharedprefrence.getClockPosition();
        prefrencePosition_digital = sharedprefrence.getClockPostionDigital();
        Log.i("position", "clockPositionIntentService : " + prefrencePosition);
        // Inflated with no parent, so the window size and placement come from the params built in
        // setWindowManager.
        root = LayoutInflater.from(this).inflate(R.layout.root, null);
        child = root.findViewById(R.id.parent);

        textMemo = root.findViewById(R.id.text_memo);
        batteryPercentage = root.findViewById(R.id.textview_battery);

        dateText = root.findViewById(R.id.datetext);

        //notification icons initialization
        whatsLayout = root.findViewById(R.id.whatsapp_lay);
        messengerLayout = root.findViewById(R.id.messesnger_lay);
        messegeLayout = root.findViewById(R.id.message_lay);

    }

    private void setTextOnDisplay() {
        //show Text on Display
        if (sharedprefrence.getTextSwitch()) {

            textMemo.setVisibility(View.VISIBLE);
        } else {
            textMemo.setVisibility(View.INVISIBLE);
        }

        // The stored seekbar value is used directly as the text size in sp.
        textMemo.setText(sharedprefrence.getTexts());
        textMemo.setTextSize(sharedprefrence.getSeekbar());

        /*set Color*/

        if (sharedprefrence.getColors() == 0) {
            textMemo.setTextColor(Color.RED);
        } else {
            textMemo.setTextColor(sharedprefrence.getColors());
        }

        // A stored -1 means no choice yet and selects barclock; any other value is used as a font
        // resource id.
        if (sharedprefrence.getFontStyle() == -1) {
            Typeface face = ResourcesCompat.getFont(this, R.font.barclock);
            textMemo.setTypeface(face);
        } else {
            Typeface face = ResourcesCompat.getFont(this, sharedprefrence.getFontStyle());
            textMemo.setTypeface(face);

        }


    }


    private void initViewList() {


        // Each add uses the next free index, so the calls build the list in order from 0 to 17.
        viewList = new ArrayList<>();
        viewList.add(0, R.layout._clock1);
        viewList.add(1, R.layout._clock2);
        viewList.add(2, R.layout._clock2);
        viewList.add(3, R.layout._clock3);
        viewList.add(4, R.layout._clock4);
        viewList.add(5, R.layout._clock5);
        viewList.add(6, R.layout._clock6);
        viewList.add(7, R.layout._clock7);
        viewList.add(8, R.layout._clock8);
        viewList.add(9, R.layout._clock9);
        viewList.add(10, R.layout._clock10);
        viewList.add(11, R.layout._clock11);
        viewList.add(12, R.layout._clock12);
        viewList.add(13, R.layout._clock13);
        viewList.add(14, R.layout._clock14);
        viewList.add(15, R.layout._clock15);
        viewList.add(16, R.layout._clock16);
        viewList.add(17, R.layout._clock17);


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // batteryReceiver is always registered in onCreate. The screen receiver and the overlay
        // window, added only with the permission, are removed inside a try.
        unregisterReceiver(batteryReceiver);

        try {
            unregisterReceiver(screen);
        } catch (Exception e) {
            e.printStackTrace();

        }
        try {
            windowManager.removeView(root);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public boolean stopService(Intent intent) {
        return super.stopService(intent);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Log.i("TAG", "onStartCommand");
        com.example.clocklivewallpaper.notification.Notification data = null;


        // The display flag is false after a tap hid the overlay or after a screen-off with the
        // service switch off.
        if (!sharedprefrence.getDisplay()) {
            root.setVisibility(View.GONE);
        }

        if (sharedprefrence.getNotification_switch()) {

            // A restart under START_STICKY can pass a null intent; the read then throws inside the
            // try and data stays null.
            if (sharedprefrence.getDisplay()) {
                try {
                    data = intent.getParcelableExtra("KEY_NOTIFICATION");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (data != null) {
                    whatsLayout = root.findViewById(R.id.whatsapp_lay);
                    messengerLayout = root.findViewById(R.id.messesnger_lay);
                    messegeLayout = root.findViewById(R.id.message_lay);

                    // Exactly three package names each reveal one icon row; any other package is
                    // only logged. A revealed row stays visible until invisibleViews sets it
                    // INVISIBLE.
                    switch (data.getPack()) {
                        case "com.whatsapp":
                            whatsLayout.setVisibility(View.VISIBLE);
                            break;
                        case "com.facebook.orca":
                            messengerLayout.setVisibility(View.VISIBLE);
                            break;

                            /*Samsung notificaton*/
                        case "com.samsung.android.messaging":
                            messegeLayout.setVisibility(View.VISIBLE);
                            break;
                        default:
                            Log.i("TAG", "else no message");
                            break;
                    }

                } else {
                    Log.i("TAG", "Notification Switch is not Enable");
                }
            } else root.setVisibility(View.GONE);
        }
        //For Making Sticky Service
        //START_STICKY: This command is used To START THE SERVICE AGAIN IF, IS get Killed by os
        return START_STICKY;
    }


    /**
     * Time window in milliseconds in which a second tap counts as a double tap.
     */
    private static final int CLICK_DELAY = 250;

    @Override
    public void onClick(View view) {

        // tapCount counts taps. The first tap schedules a reset 250 ms later, and a second tap before
        // that reset hides the overlay.
        if (sharedprefrence.getDoubleClickSwitch()) {
            // Taps at 0 ms and 200 ms reach a count of 2 and hide the overlay; taps at 0 ms and
            // 300 ms do not, since the reset at 250 ms brings the second tap back to a count of 1.
            tapCount++;
            final Handler handler = new Handler();
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    tapCount = 0;
                }
            };

            if (tapCount == 1) {
                //single click
                handler.postDelayed(r, CLICK_DELAY);
            }

            if (tapCount == 2) {
                //double click
                tapCount = 0;
                invisibleViews();
            }

        }
        // Independent of the double-tap logic: with this switch on, every tap hides the overlay,
        // even when double tap is also enabled.
        if (sharedprefrence.getSingleClickSwitch()) {

            invisibleViews();
        }
    }

    /**
     * Saving the display flag as false keeps onStartCommand from showing the overlay; the icon
     * rows are set INVISIBLE so the next reveal starts with none shown. A later screen-off with
     * the service switch on makes root visible again.
     */
    private void invisibleViews() {
        sharedprefrence.saveDisplay(false);
        root.setVisibility(View.GONE);
        whatsLayout.setVisibility(View.INVISIBLE);
        messengerLayout.setVisibility(View.INVISIBLE);
        messegeLayout.setVisibility(View.INVISIBLE);

    }
}
