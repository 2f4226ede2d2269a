/*
 * Serves as a home screen with a navigation drawer, a switch tied to the overlay permission and
 * the WallpaperWindowServicesClass service, and buttons that route through an interstitial before
 * opening other screens. When the user toggles the switch on, it requests the overlay permission;
 * toggled off, it stops the service and clears this app's live wallpaper. onResume reads the
 * current wallpaper and service state and sets the switch to match. checkSwichWallpaper is set
 * false only when onResume finds this app's live wallpaper active. checkSetupCreate and onStop
 * send "stop" and "run" broadcasts on Contants.Action_SetLiveWallpaper.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.Activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ModelClasses.Theme;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.WindowManagerClass.WallpaperWindowServicesClass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.Common;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.Contants;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.MySharePreferences;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.ToastUtil;
import com.pelvolia.uhapps.managers.InterstitialHelper;
import com.example.clocklivewallpaper.clockstyle.ClockListActivity;
import com.google.android.material.navigation.NavigationView;

public class ThemesActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code for the overlay-permission settings screen, used both by the permission check
     * and by the switch-off path.
     */
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    private DrawerLayout drawerLayout;
    private SwitchCompat SwitchEnableWallpaper;
    Dialog backPressDialog;
    Context context;
    Activity currentActivity;
    MySharePreferences preferences;
    public int width = 0;
    private String ButtonType = "";
    public boolean checkSwichWallpaper = true;
    /**
     * This is true only between the two assignments in checkSetupCreate.
     */
    private boolean syncingSwitch = false;


    public static void start(Context context) {
        Intent intent = new Intent(context, ThemesActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawerlayouts);
        width = getResources().getDisplayMetrics().widthPixels;
        context = this;
        currentActivity = this;
        initToolbar();
        backPressDialog = getDialog();
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);
        preferences = new MySharePreferences(this);
        SwitchEnableWallpaper = findViewById(R.id.swEnableWallpaper);
        // onResume only syncs the switch's state, so its setChecked skips these actions.
        SwitchEnableWallpaper.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (syncingSwitch) return;
            // Turning the switch on asks for the overlay permission if it is missing. Turning it
            // off opens the same settings screen and then stops the service at once, without
            // waiting for that screen to return.
            if (isChecked) {
                checkPermission();
            } else {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
                SwitchOffOverlay();
            }
        });

        // Each button hands its navigation to InterstitialHelper.showAd as a callback, so the
        // target screen opens through that callback rather than directly.
        findViewById(R.id.addTheme).setOnClickListener(v -> InterstitialHelper.showAd(currentActivity, () -> {
            ButtonType = "setting";
            GoMainActivity();
        }));
        findViewById(R.id.CustomTheme).setOnClickListener(v -> InterstitialHelper.showAd(currentActivity, () -> CustomThemes.start(context)));
        // This is the wallpaper package's MainActivity, written out in full because the
        // unqualified MainActivity in this file refers to another class.
        findViewById(R.id.wallpaperBtn).setOnClickListener(v -> InterstitialHelper.showAd(currentActivity, () -> startActivity(new Intent(context, com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Activity.MainActivity.class))));

        findViewById(R.id.addAOD).setOnClickListener(v -> InterstitialHelper.showAd(currentActivity, () -> ClockListActivity.start(context)));
    }

    private void initToolbar() {
        Animation toolbarAdImageAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_inout);
        toolbarAdImageAnim.setRepeatMode(Animation.INFINITE);
        toolbarAdImageAnim.setRepeatCount(Animation.INFINITE);
        // The same button toggles the start-side drawer, closing it when it is already open.
        findViewById(R.id.toolbarBurgerImage).setOnClickListener(v -> {
            if (!drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.openDrawer(GravityCompat.START);
            } else {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
        });
        AppCompatImageView toolbarAdImage = findViewById(R.id.toolbarAdImage);
        toolbarAdImage.startAnimation(toolbarAdImageAnim);
        // The local getString(String) overload is chosen for a String argument and returns it
        // unchanged, so the literal itself is opened as the URL rather than looked up as a
        // resource.
        toolbarAdImage.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString("https://play.google.com/store/apps/details?id=com.video.photo.editor.videomaker")))));
    }

    private void fullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(-256);
    }

    /**
     * When the permission is already held, this only records ControlWindowManager as true in
     * preferences. When it is missing, it opens the overlay settings for this package and records
     * nothing.
     */
    public void checkPermission() {
        if (!Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
        } else {
            MySharePreferences.putBoolean(MySharePreferences.ControlWindowManager, true, this);
        }
    }

    /**
     * Opens the same overlay settings screen with a request code the caller chooses;
     * getOverlayDialog passes 101.
     */
    public void checkOverlayPermission(int requestCode) {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), requestCode);
    }

    /**
     * The wallpaper is cleared only while it is this app's live wallpaper. The service stop and the
     * preference reset happen only when the service is found running; otherwise the preference
     * keeps its value.
     */
    public void SwitchOffOverlay() {
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
        if (wallpaperInfo != null && wallpaperInfo.getPackageName().equals(getPackageName())) {
            turnOffWallpaper();
        }
        checkSwichWallpaper = true;
        if (isMyServiceRunning(WallpaperWindowServicesClass.class)) {
            Intent intent = new Intent(this, WallpaperWindowServicesClass.class);
            intent.setAction("test.action.stop");
            stopService(intent);
            MySharePreferences.putBoolean(MySharePreferences.ControlWindowManager, false, this);
        }
    }

    /**
     * Builds the same default Theme as CustomThemes. width is set in onCreate, before any button
     * can reach this, so on a 720-pixel screen the notch arguments are 720 / 2 - 200 = 160.
     */
    public void GoMainActivity() {
        int ImageSize = 200;
        int[] array = new int[7];
        array[0] = Color.parseColor("#EB1111");
        array[1] = Color.parseColor("#1A11EB");
        array[2] = Color.parseColor("#EB11DA");
        array[3] = Color.parseColor("#11D6EB");
        array[4] = Color.parseColor("#EBDA11");
        array[5] = Color.parseColor("#11EB37");
        array[6] = Color.parseColor("#EB1111");
        Theme mTheme = new Theme(0, "Custem color  ", 5, 20, 0, 0, array, "line", 0, "#000000", "", this.width / 2 - ImageSize, this.width / 2 - ImageSize, 150, 50, 50, false, this.width / 2, 100, 60, 60, 50, "No", 100, 50, 30, 30, "No");
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("theme", mTheme);
        intent.putExtra("bundle", bundle);
        intent.putExtra("active", "create");
        this.startActivity(intent);

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is already closed does it show
        // the exit dialog built in onCreate.
        if (this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            backPressDialog.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this screen, including coming back from the overlay settings screen,
        // re-runs checkSetupCreate. That resets checkSwichWallpaper and the switch to the current
        // system state.
        checkSetupCreate();
        checkSetupLiveWallpaper();
    }

    public boolean isMyServiceRunning(Class<?> cls) {
        // Since Android 8.0, getRunningServices returns only the caller's own services. That is
        // enough here because the class checked belongs to this app. The match is by fully
        // qualified class name.
        for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) getSystemService(ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
            if (cls.getName().equals(runningServiceInfo.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void checkSetupLiveWallpaper() {
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
        if (wallpaperInfo == null || !wallpaperInfo.getPackageName().equals(getPackageName())) {
        }
    }


    /**
     * Clearing resets the system wallpaper to the default. Any exception, such as a
     * SecurityException, is only logged. checkSwichWallpaper is set true before the attempt either
     * way.
     */
    public void turnOffWallpaper() {
        checkSwichWallpaper = true;
        try {
            WallpaperManager.getInstance(this).clear();

        } catch (Exception e) {
            ToastUtil.showErrorLog("error", "Error we got is : " + e.getMessage());
        }
    }

    private void checkSetupCreate() {
        WallpaperInfo wallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
        // While this app's live wallpaper is active, the screen sends a broadcast with "stop"
        // under Action_StopLiveWallpaper and marks checkSwichWallpaper false.
        if (wallpaperInfo != null && wallpaperInfo.getPackageName().equals(getPackageName())) {
            checkSwichWallpaper = false;
            Intent intent = new Intent(Contants.Action_SetLiveWallpaper);
            intent.putExtra(Contants.Action_StopLiveWallpaper, "stop");
            sendBroadcast(intent);
        } else {
            checkSwichWallpaper = true;
        }
        boolean isServiceRunning = isMyServiceRunning(WallpaperWindowServicesClass.class);
        syncingSwitch = true;
        // The switch ends unchecked only when this app's live wallpaper is not active and the
        // service is not running. For example, an inactive wallpaper with a running service still
        // gives a checked switch.
        if (checkSwichWallpaper && !isServiceRunning) {
            SwitchEnableWallpaper.setChecked(false);
        } else {
            SwitchEnableWallpaper.setChecked(true);
        }
        syncingSwitch = false;

    }


    @Override
    public void onStop() {
        super.onStop();
        // CHECKRUN works as a one-shot flag. When it is true, the "run" broadcast is skipped for
        // this one stop, and it is reset to false every time, so the next stop broadcasts again
        // unless it is set again.
        if (!MySharePreferences.getBooleanValue(MySharePreferences.CHECKRUN, this)) {
            Intent intent = new Intent(Contants.Action_SetLiveWallpaper);
            intent.putExtra(Contants.Action_StopLiveWallpaper, "run");
            sendBroadcast(intent);
        }
        MySharePreferences.putBoolean(MySharePreferences.CHECKRUN, false, this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        // Each listed item returns false, so NavigationView does not mark it as selected, and
        // these items leave the drawer open. Only unlisted ids close the drawer and return true.
        switch (menuItem.getItemId()) {
            case R.id.nav_share:
                Common.share(context);
                return false;
            case R.id.nav_rate:
                Common.rateus(context, currentActivity);
                return false;
            case R.id.nav_moreApps:
                Common.feedBack(context);
                return false;
            case R.id.nav_privacy:
                Common.priviacyPolicy(context);
                return false;
            case R.id.nav_exit:
                // The check keeps a second tap from calling show on a dialog that is already
                // showing.
                if (!backPressDialog.isShowing())
                    backPressDialog.show();
                return false;
            default:
                this.drawerLayout.closeDrawer(GravityCompat.START);
                return true;
        }
    }

    /**
     * Needs context, which onCreate assigns before calling this. The dialog is built once and
     * reused for both back and the exit item. The cancel view calls finishAffinity, which finishes
     * this activity and those below it in the task that share its affinity; the other view only
     * dismisses the dialog.
     */
    private Dialog getDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_dialog_ad);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View llCancelView = dialog.findViewById(R.id.ll_cancel);
        View llRateUsView = dialog.findViewById(R.id.ll_rate_us);

        llCancelView.setOnClickListener(v -> finishAffinity());

        llRateUsView.setOnClickListener(v -> {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * setCancelable(false) stops back and outside taps from dismissing this dialog. Its grant
     * button opens the overlay settings with request code 101.
     */
    private Dialog getOverlayDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_permission_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View grantPermissionView = dialog.findViewById(R.id.grantPermission_dialog_btn);

        grantPermissionView.setOnClickListener(v -> checkOverlayPermission(101));
        return dialog;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 101, an empty result array counts as denied and shows the toast, while
        // a grant does nothing further.
        if (requestCode == 101) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            } else {
                ToastUtil.showToast("Permission Denied !!");
            }
        }
    }

    /**
     * This overload of Context.getString hands back its argument as is. Calls with an int still go
     * to the resource lookup.
     */
    private String getString(String s) {
        return s;
    }

}
