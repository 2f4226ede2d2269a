/*
 * Holds the string keys for intent extras, grouped under a nested interface.
 */
package com.example.clocklivewallpaper.Constants;

public interface Constants {

    interface extra {

         String EXTRA_POSITION = "EXTRA_POSTION";
         String EXTRA_APPLY_VIS = "EXTRA_APPLY_VIS";

    }

}
