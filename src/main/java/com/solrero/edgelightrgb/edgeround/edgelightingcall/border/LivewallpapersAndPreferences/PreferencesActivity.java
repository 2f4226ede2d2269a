/*
 * Shows the settings screen built from the prefs XML and attaches a digits-only check to the
 * "numberOfCircles" preference.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.LivewallpapersAndPreferences;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.ToastUtil;

public class PreferencesActivity extends PreferenceActivity {


    /**
     * Returning false makes the preference framework reject the change, so the old value stays
     * stored; for example "12" passes, while "", "-3" and "1.5" fail the non-empty, digits-only
     * test and trigger a toast.
     */
    Preference.OnPreferenceChangeListener numberCheckListener =
            (Preference preference, Object newValue) -> {
                if ((newValue != null) && (newValue.toString().length() > 0)
                        && newValue.toString().matches("\\d*")) {
                    return true;
                } else {
                    ToastUtil.showToast("Invalid Input");
                    return false;
                }

            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);
        // get the number of circles preference
        PreferenceScreen prefscreen = getPreferenceScreen();
        Preference circlesPref = prefscreen
                .findPreference("numberOfCircles");

        circlesPref.setOnPreferenceChangeListener(numberCheckListener);


    }


}
