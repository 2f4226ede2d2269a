package com.pelvolia.uhapps.views;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;

/**
 * Ad SDK set-up shared by the library.
 */
public class AdUtils {

    /** Marks the emulator as a test device, so that no live ads are requested from it. */
    public static void addTestDevices() {
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                .setTestDeviceIds(Collections.singletonList(AdRequest.DEVICE_ID_EMULATOR))
                .build());
    }
}
