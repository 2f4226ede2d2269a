/*
 * Receives every notification the system posts to this listener, pulls out the source package,
 * title and text, and forwards them to IntentService. The forwarded data is packed in this
 * package's own Notification class and stored under KEY_NOTIFICATION. A notification goes through
 * only if its title is non-null and non-empty and its text is non-empty. Anything else is dropped
 * without a log.
 */
package com.example.clocklivewallpaper.notification;

import android.content.Intent;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.example.clocklivewallpaper.service.IntentService;

public class HandlNotification extends NotificationListenerService {

    /**
     * Extra key under which the forwarded Notification is stored in the service intent.
     */
    public static final String KEY_NOTIFICATION = "KEY_NOTIFICATION";

    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        Log.i("TAG", "new notification is posted");
        String sbnPackage = sbn.getPackageName();
        Log.i("TAG", "Got notificaion from : " + sbnPackage);

        // Created for every posted notification, but only filled and sent when the checks below
        // pass.
        Notification notification = new Notification();
        Bundle extras = sbn.getNotification().extras;

        // Bundle.getString returns null when the title is absent or stored as a non-String
        // CharSequence, and such notifications are skipped.
        String notificationTitle = extras.getString(NotificationCompat.EXTRA_TITLE);
        // A missing text becomes "", which the check below skips.
        String notificationText = extras.getCharSequence(NotificationCompat.EXTRA_TEXT, "")+"";

        // Example: title "Ann" with text "Hi" is forwarded; title "Ann" with no text, or an empty
        // title, is ignored.
        if(notificationTitle !=null) {
           if(notificationTitle.equals("")){
               return;
           }
           if(!notificationText.equals("")) {
               notification.setPack(sbnPackage);
               Log.i("TAG", "MESSAG FROM PACKAGE" + sbnPackage);
               notification.setTitle(notificationTitle);
               Log.i("TAG", "title" + notificationTitle);
               notification.setDetails(notificationText);
               Intent msgrcv = new Intent(this, IntentService.class);
               // Notification must be Parcelable or Serializable for this putExtra overload to
               // accept it.
               msgrcv.putExtra(KEY_NOTIFICATION, notification);
               startService(msgrcv);
           }
        }
    }

}
