/*
 * Previews a clock face before the user applies it as the overlay clock. onCreate builds the
 * screen from three sources. It reads the position and vis extras, applies the saved memo text
 * settings, and inflates one of the clock layouts chosen by the stored clock position. It then
 * sets the three needles to the current time and spins them with endless animations, while a
 * battery receiver updates the percentage. Tapping Apply either asks for overlay permission or
 * opens a confirm dialog. That dialog shows an interstitial and then saves the chosen index to
 * preferences and restarts IntentService.
 */
package com.example.clocklivewallpaper.clockpreview;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.pelvolia.uhapps.managers.InterstitialHelper;
import com.example.clocklivewallpaper.R;
import com.example.clocklivewallpaper.prefrence.Sharedprefrence;
import com.example.clocklivewallpaper.service.IntentService;
import com.example.clocklivewallpaper.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ClockPreviewActivity extends AppCompatActivity {

    Context context;
    ImageView battery_icon;
    TextView tvMemo;
    TextView tv_battery;
    private View childLayout1;

    private ImageView clock2_minutes, clock2_hours, clock2_seconds;
    Button applyThemeBtn;
    Dialog applyDialog;
    Sharedprefrence sharedprefrence;
    /**
     * Clock index from the "position" extra; stays 0 when the activity is started without extras.
     */
    private int positionBundle;
    Dialog customPermissionDialog;

    /**
     * Starts the screen with no extras, so positionBundle stays 0 and the apply button remains
     * visible.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ClockPreviewActivity.class));
    }
    /**
     * Shows the raw "level" extra followed by a percent sign, defaulting to 0 when the extra is
     * absent; for example, level 57 displays "57%".
     */
    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int level = intent.getIntExtra("level", 0);

            tv_battery.setText(level + "%");

        }

    };

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_preview);
        context=this;
        sharedprefrence = new Sharedprefrence();
        // BATTERY_CHANGED is sticky, so the current level arrives right after registering.
        // onReceive runs on the main thread after onCreate returns, by which time tv_battery has
        // been looked up below.
        registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));

        LinearLayout layout = findViewById(R.id.parent);

        tvMemo = findViewById(R.id.text_memo);
        TextView datetext = findViewById(R.id.datetext);
        applyThemeBtn = findViewById(R.id.applyThemeBtn_id);


        // Any non-null "vis" string hides the apply button, making the screen view-only; its
        // content is not checked.
        Bundle myIntentBundle = getIntent().getExtras();

        if (myIntentBundle != null) {
            positionBundle = myIntentBundle.getInt("position");
            String vis = myIntentBundle.getString("vis");

            if (vis != null) {
                applyThemeBtn.setVisibility(View.GONE);
            }

        }

        // Both dialogs are built once here and reused on every button press.
        customPermissionDialog=getOverlayDialog();


        applyDialog = getClockDialog();
        ToastUtil.showInfoLog("check", "position : "+positionBundle);


        // Without overlay permission the explanation dialog opens instead of the apply dialog; an
        // exception from either path is only logged.
        applyThemeBtn.setOnClickListener(v -> {
            try {
                if (!Settings.canDrawOverlays(context)) {
                    customPermissionDialog.show();
                } else {
                    applyDialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showErrorLog("error", "Error while setting ClockPreview : "+e.getLocalizedMessage());
            }


        });


        // Formatted once in the default locale as abbreviated weekday, day, abbreviated month and
        // four-digit year; the text does not update while the screen stays open.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE, d MMM yyyy");
        Date date = new Date();
        datetext.setText(formatter.format(date));


        prefrence();
        // The layout comes from the saved clock position, not from positionBundle, so it reflects
        // what Sharedprefrence currently stores.
        int zone = Sharedprefrence.getClockPosition();
        Log.i("pos", " Current position : " + zone);

        // A value with no case, including 1 and anything above 18, inflates nothing and leaves
        // childLayout1 null.
        switch (zone) {
            case 0:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock1, null);
                layout.addView(childLayout1);
                break;
            case 2:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock2, null);
                layout.addView(childLayout1);
                break;
            case 3:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock3, null);
                layout.addView(childLayout1);
                break;
            case 4:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock4, null);
                layout.addView(childLayout1);
                break;
            case 5:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock5, null);
                layout.addView(childLayout1);
                break;
            case 6:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock6, null);
                layout.addView(childLayout1);
                break;
            case 7:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock7, null);
                layout.addView(childLayout1);
                break;
            case 8:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock8, null);
                layout.addView(childLayout1);
                break;
            case 9:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock9, null);
                layout.addView(childLayout1);
                break;
            case 10:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock10, null);
                layout.addView(childLayout1);
                break;
            case 11:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock11, null);
                layout.addView(childLayout1);
                break;
            case 12:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock12, null);
                layout.addView(childLayout1);
                break;
            case 13:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock13, null);
                layout.addView(childLayout1);
                break;
            case 14:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock14, null);
                layout.addView(childLayout1);
                break;
            case 15:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock15, null);
                layout.addView(childLayout1);
                break;
            case 16:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock16, null);
                layout.addView(childLayout1);
                break;
            case 17:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock17, null);
                layout.addView(childLayout1);
                break;
            case 18:
                childLayout1 = LayoutInflater.from(ClockPreviewActivity.this).inflate(R.layout._clock18, null);
                layout.addView(childLayout1);
                break;
        }


        // Every clock layout is searched with the same three needle IDs. If none was inflated, the
        // needles stay null, and the try block below throws into its catch.
        if (childLayout1 != null) {
            clock2_minutes = childLayout1.findViewById(R.id.needle_minutes2);
            clock2_hours = childLayout1.findViewById(R.id.needle_hours2);
            clock2_seconds = childLayout1.findViewById(R.id.needle_seconds2);
        }
        battery_icon = findViewById(R.id.battery_icon);
        tv_battery = findViewById(R.id.textview_battery);

        Calendar c = Calendar.getInstance();
        // Each needle gets a fixed rotation for the current time plus an endless linear 0 to 360
        // degree turn about its centre. The turn lasts one full cycle of that hand: 60 s, 1 h or
        // 12 h. The animation adds to the view's rotation, so the hand advances from its starting
        // angle.
        RotateAnimation animationSecond = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSecond.setInterpolator(new LinearInterpolator());
        animationSecond.setRepeatCount(Animation.INFINITE);
        animationSecond.setDuration(1000 * 60);
        // For example, 15 seconds gives 15 / 60 * 360 = 90 degrees.
        float tempS = (float) c.get(Calendar.SECOND) / 60;
        float second = tempS * 360;

        RotateAnimation animationHour = new RotateAnimation(0, 360 * 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationHour.setInterpolator(new LinearInterpolator());
        animationHour.setRepeatCount(Animation.INFINITE);
        animationHour.setDuration(1000 * 60 * 60 * 12);
        // Uses the 12-hour HOUR field plus the minute share of one 30-degree hour step. At 3:30
        // this gives 30 / 60 * 30 + 3 / 12 * 360 = 15 + 90 = 105 degrees.
        float temp = (float) c.get(Calendar.MINUTE) / 60;
        float hour = (temp * 30)
                + (((float) c.get(Calendar.HOUR) / 12) * 360);

        RotateAnimation animationMinute = new RotateAnimation(0, 360 * 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationMinute.setInterpolator(new LinearInterpolator());
        animationMinute.setRepeatCount(Animation.INFINITE);
        animationMinute.setDuration(1000 * 60 * 60);
        // Ignores seconds; for example, 30 minutes gives 30 / 60 * 360 = 180 degrees.
        float temp1 = c.get(Calendar.MINUTE);
        float minute = ((temp1 / 60) * 360);


        try {

            clock2_seconds.setRotation(second);
            clock2_hours.setRotation(hour);
            clock2_minutes.setRotation(minute);

            clock2_seconds.startAnimation(animationSecond);
            clock2_hours.startAnimation(animationHour);
            clock2_minutes.startAnimation(animationMinute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel only dismisses. Apply passes applyClock to InterstitialHelper.showAd as its callback,
     * so nothing is saved unless the helper invokes it.
     */
    private Dialog getClockDialog() {

        Dialog applyDialog = new Dialog(this);
        applyDialog.setContentView(R.layout.custom_apply_clock);
        applyDialog.setCancelable(true);

        AppCompatButton dlgCancel = applyDialog.findViewById(R.id.dlg_cancel);
        AppCompatButton dlgApply = applyDialog.findViewById(R.id.dlg_apply);


        dlgCancel.setOnClickListener(v -> applyDialog.dismiss());

        dlgApply.setOnClickListener(v -> {

            InterstitialHelper.showAd(this, ()->{

                applyClock(applyDialog);

            });

        });

        return applyDialog;

    }

    /**
     * Returning from the overlay settings screen resumes the activity. If permission is now
     * granted, the permission dialog closes, but the apply dialog is not opened automatically.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Settings.canDrawOverlays(context) && customPermissionDialog.isShowing()){
            customPermissionDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }


    /**
     * Stores the chosen index as the highlight, the clock position and the analog position, turns
     * on the permission and service switch flags, and clears the digital flag.
     */
    private void applyClock(Dialog applyDialog) {
        Sharedprefrence.setHighlightPosition(positionBundle);

        Sharedprefrence.savePermission(true);
        Sharedprefrence.saveServiceSwitch(true);

        ToastUtil.showInfoLog("check", "position with in : " + positionBundle);
        // The service is stopped before the preference writes and started after them, so the
        // started service runs with these values already stored.
        stopService(new Intent(ClockPreviewActivity.this, IntentService.class));

        Sharedprefrence.saveClockPosition(Integer.parseInt(String.valueOf(positionBundle)));
        Sharedprefrence.saveClockPostionAnalog(Integer.parseInt(String.valueOf(positionBundle)));
        Sharedprefrence.saveDigitalCheck(false);
        startService(new Intent(ClockPreviewActivity.this, IntentService.class));

        ToastUtil.showToast("Clock Selected ");
        if (applyDialog.isShowing()) {
            applyDialog.dismiss();
        }
    }

    private void prefrence() {
        // INVISIBLE, unlike GONE, keeps the memo's space in the layout.
        if (sharedprefrence.getTextSwitch()) {
            tvMemo.setVisibility(View.VISIBLE);
        } else {
            tvMemo.setVisibility(View.INVISIBLE);
        }


        tvMemo.setText(sharedprefrence.getTexts());

        // A stored color of 0 counts as unset and falls back to red.
        if (sharedprefrence.getColors() == 0) {

            tvMemo.setTextColor(Color.RED);

        } else {
            tvMemo.setTextColor(sharedprefrence.getColors());
        }
        // -1 selects the bundled barclock font; any other value is used as a font resource ID.
        if (sharedprefrence.getFontStyle() == -1) {
            Typeface typeface = ResourcesCompat.getFont(this, R.font.barclock);
            tvMemo.setTypeface(typeface);
        } else {
            Typeface typeface = ResourcesCompat.getFont(this, sharedprefrence.getFontStyle());
            tvMemo.setTypeface(typeface);
        }
    }


    private Dialog getOverlayDialog() {

        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_permission_dialog);
        dialog.setCancelable(true);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.findViewById(R.id.grantPermission_dialog_btn).setOnClickListener(v -> {


            // Opens the system overlay-permission screen for this package with request code 101.
            checkOverlayPermission(101);


        });

        return dialog;

    }
    /**
     * code is passed through as the startActivityForResult request code.
     */
    public void checkOverlayPermission(int code) {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // Checking the length first handles an empty results array, which Android delivers
            // when a request is interrupted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                applyDialog.show();
                if (customPermissionDialog.isShowing()){
                    customPermissionDialog.dismiss();
                }

            } else {
                ToastUtil.showToast("Permission Denied !!");
            }
        }
    }




}
