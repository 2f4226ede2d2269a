/*
 * Stand-in for the Google Mobile Ads SDK (not served in a form with this API): only the members
 * that the ads library calls. Every ad load reports "no fill" through its callback; nothing is shown.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /** What every load of this stand-in answers, on the main thread as the SDK does. */
    public static void postNoFill(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.failed(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads")));
    }

    /** Internal to the stand-in. */
    public interface Callback {
        void failed(LoadAdError error);
    }
}
