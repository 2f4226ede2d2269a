/*
 * Inherits all startup behaviour from Ads; onCreate only delegates to the superclass.
 */
package com.example.clocklivewallpaper;

import com.pelvolia.uhapps.Ads;

public class App extends Ads {

    @Override
    public void onCreate() {


        super.onCreate();

    }

}
