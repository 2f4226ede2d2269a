/*
 * Receives Firebase Cloud Messaging messages; the only override passes each one straight to the
 * base service and adds no handling of its own.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.fcm;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FireBaseFCMservice extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }
}
