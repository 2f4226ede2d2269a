/*
 * Carries one notification's package, title and text between components by writing the three
 * strings to a Parcel and reading them back, in the same order, through CREATOR. The setters fill
 * an empty instance before it is parcelled.
 */
package com.example.clocklivewallpaper.notification;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A posted notification's package, title and text, handed to IntentService in an Intent.
 */
public class Notification implements Parcelable {
    private String pack;
    private String title;
    private String details;

    public Notification() {
    }

    /**
     * Reads in the order writeToParcel writes (pack, title, details). Changing the order on either
     * side shifts every value into the wrong field.
     */
    protected Notification(Parcel in) {
        pack = in.readString();
        title = in.readString();
        details = in.readString();
    }

    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pack);
        dest.writeString(title);
        dest.writeString(details);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDetails(String details) {
        this.details = details;
    }
}
