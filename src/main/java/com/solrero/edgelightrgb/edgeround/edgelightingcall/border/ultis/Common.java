/*
 * Launches the app's outbound actions, each by building one Intent from string resources and
 * starting it: a plain-text share chooser, the store page for this package, a further link page
 * and the privacy page. Nothing is kept between calls.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;

/**
 * The drawer's actions; each starts one Intent. The addresses are string resources.
 */
public class Common {

    public static void share(Context context) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The share text is the store URL resource with this package's name appended, the same
        // address that rateus opens.
        send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.store_app_url) + context.getPackageName());
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share_title)));
    }

    /**
     * The address comes from context, but the Intent is started on activity, so both must be
     * given.
     */
    public static void rateus(Context context, Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.store_app_url) + context.getPackageName())));
    }

    public static void feedBack(Context context) {
        // Opens the more_apps_url resource.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.more_apps_url))));
    }

    public static void priviacyPolicy(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_policy_url))));
    }
}
