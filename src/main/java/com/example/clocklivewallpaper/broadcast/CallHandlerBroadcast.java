/*
 * Reacts to phone-state broadcasts by toggling the static overlay view IntentService.root. While
 * the phone is ringing, the view is hidden, and when the phone returns to idle it is shown again.
 * Both changes happen only when the stored display preference is on and the view reference is set.
 * Outgoing-call broadcasts and the off-hook state change nothing. All handling is wrapped so that
 * any exception is caught and ignored without logging.
 */
package com.example.clocklivewallpaper.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.example.clocklivewallpaper.prefrence.Sharedprefrence;
import com.example.clocklivewallpaper.service.IntentService;

import java.util.Objects;

public class CallHandlerBroadcast extends BroadcastReceiver {

    Sharedprefrence sharedprefrence;



    @Override
    public void onReceive(@NonNull Context context, Intent intent) {

        Log.i("TAG", "onRecieve call of callReciver Class");


       sharedprefrence= new Sharedprefrence();


        try {

            // KITKAT is API 19; on older devices the receiver does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                String callReceiverStatus = null;

                // The outgoing-call action is checked first; its number extra is read, the result
                // is not kept, and visibility is left alone.
                if (null != intent && Objects.equals(intent.getAction(), "android.intent.action.NEW_OUTGOING_CALL")) {


                    intent.getStringExtra("android.intent.extra.PHONE_NUMBER");
                } else {
                    // EXTRA_STATE holds one of TelephonyManager's RINGING, IDLE or OFFHOOK
                    // strings; without it the status stays null and no branch runs.
                    if (intent.hasExtra(TelephonyManager.EXTRA_STATE))
                        callReceiverStatus = intent.getStringExtra(TelephonyManager.EXTRA_STATE);


                    Bundle bundle = intent.getExtras();

                    if (callReceiverStatus != null) {
                        if (callReceiverStatus.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                            Log.i("TAG", "Telephone is now ringing " + bundle.getString("incoming_number"));

                            // The view is touched only when the display preference is on and the
                            // service's static root reference is non-null.
                            if (sharedprefrence.getDisplay()) {
                                if (IntentService.root != null) {
                                    IntentService.root.setVisibility(View.GONE);
                                }
                            }

                        } else if (callReceiverStatus.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
                            Log.i("PHONE RECEIVER", "Telephone is now idle");

                            if (sharedprefrence.getDisplay()) {
                                if (IntentService.root != null) {
                                    IntentService.root.setVisibility(View.VISIBLE);
                                }
                            }

                        } else if (callReceiverStatus.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                            // Off-hook only logs, so after an answered incoming call the view
                            // stays hidden until the state returns to idle.
                            Log.i("PHONE RECEIVER", "Telephone is now busy");

                        }
                    }
                }

            }
        } catch (Exception e) {

        }

    }
}
