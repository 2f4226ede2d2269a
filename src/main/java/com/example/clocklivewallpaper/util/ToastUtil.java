package com.example.clocklivewallpaper.util;

import android.util.Log;
import android.widget.Toast;

import com.example.clocklivewallpaper.App;

/**
 * Log and toast helpers; toasts go through the Application context, so they need no activity.
 */
public class ToastUtil {

    public static void showInfoLog(String tag, String message) {
        Log.i(tag, message);
    }

    public static void showErrorLog(String tag, String message) {
        Log.e(tag, message);
    }

    public static void showToast(String message) {
        Toast.makeText(App.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
