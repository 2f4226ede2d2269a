/*
 * Wraps one SharedPreferences file, opened once when the class loads, with a save and get pair for
 * each setting. Writes use apply(), so the in-memory value changes at once and the disk write
 * happens in the background. Each getter supplies its own default when the key has never been
 * written. Some methods are static and others are instance methods, but all share the same static
 * preferences object, so an instance carries no state of its own.
 */
package com.example.clocklivewallpaper.prefrence;

import android.app.Activity;
import android.content.SharedPreferences;

import com.example.clocklivewallpaper.App;

public class Sharedprefrence {
    private static final String SHARED_PREF_NAME = "private";
    /**
     * Runs during class initialization, so App.getInstance() must already return the application
     * before any method here is first used. If it throws, every later use of this class fails too.
     */
    private static SharedPreferences sharedPreferences = App.getInstance().getSharedPreferences(Keys.PRIVATE, Activity.MODE_PRIVATE);


    public static void isFirstRun(boolean firstRun) {
        sharedPreferences.edit().putBoolean(Keys.IS_FIRSTRUN, firstRun).apply();
    }

    /**
     * Reads the same key as Keys.IS_FIRSTRUN, spelled as a literal; it defaults to true, so a
     * fresh install counts as a first run until isFirstRun(false) is saved.
     */
    public static boolean getFirstRun() {
        return sharedPreferences.getBoolean("is_firstrun", true);
    }

    public static void saveDigitalCheck(boolean check_digital) {
        sharedPreferences.edit().putBoolean(Keys.DIGITAL_CHECK, check_digital).apply();
    }

    public static boolean getDigitalCheck() {
        return sharedPreferences.getBoolean("check_digital", false);
    }

    public static void saveClockPosition(int position) {
        sharedPreferences.edit().putInt(Keys.POSITION, position).apply();
    }

    /**
     * Defaults to 1 when nothing is saved, and list indexes start at 0, so an unset position
     * selects the second entry.
     */
    public static int getClockPosition() {
        return sharedPreferences.getInt(Keys.POSITION, 1);
    }

    public void saveClockPostionDigital(int positionDigital) {
        sharedPreferences.edit().putInt(Keys.POSITION_DIGITAL, positionDigital).apply();
    }

    public int getClockPostionDigital() {
        return sharedPreferences.getInt(Keys.POSITION_DIGITAL, 1);
    }

    public static void saveClockPostionAnalog(int positionAnalog) {
        sharedPreferences.edit().putInt(Keys.POSITION_ANALOG, positionAnalog).apply();
    }

    /**
     * Also defaults to 1, matching getClockPosition before any clock has been tapped.
     */
    public static int getClockPostionAnalog() {
        return sharedPreferences.getInt(Keys.POSITION_ANALOG, 1);
    }

    public static void saveServiceSwitch(boolean serviceSwitch) {
        sharedPreferences.edit().putBoolean(Keys.SERVICE_SWITCH, serviceSwitch).apply();
    }

    /**
     * Defaults to true, so the service counts as enabled until switched off.
     */
    public static boolean getServiceSwitch() {
        return sharedPreferences.getBoolean(Keys.SERVICE_SWITCH, true);
    }

    public static void saveText(String text) {
        sharedPreferences.edit().putString(Keys.TEXT, text).apply();
    }

    public String getTexts() {
        return sharedPreferences.getString(Keys.TEXT, "");
    }

    public void saveColor(int colorInt) {
        sharedPreferences.edit().putInt(Keys.COLOR, colorInt).apply();
    }

    /**
     * Defaults to 0; read as an ARGB color int, that is fully transparent.
     */
    public int getColors() {
        return sharedPreferences.getInt(Keys.COLOR, 0);
    }

    public void saveTextSwitch(boolean textSwitch) {
        sharedPreferences.edit().putBoolean(Keys.TEXT_SWITCH, textSwitch).apply();
    }

    public boolean getTextSwitch() {
        return sharedPreferences.getBoolean(Keys.TEXT_SWITCH, true);
    }

    public void saveBatterySwitch(boolean batterySwitch) {
        sharedPreferences.edit().putBoolean(Keys.BATTERY_SWITCH, batterySwitch).apply();
    }

    public boolean getBatterySwitch() {
        return sharedPreferences.getBoolean(Keys.BATTERY_SWITCH, true);
    }

    public void saveSingleClickSwitch(boolean singleClickSwitch) {
        sharedPreferences.edit().putBoolean(Keys.SINGLE_CLICK_SWITCH, singleClickSwitch).apply();
    }

    public boolean getSingleClickSwitch() {
        return sharedPreferences.getBoolean(Keys.SINGLE_CLICK_SWITCH, true);
    }

    public boolean getDoubleClickSwitch() {
        return sharedPreferences.getBoolean(Keys.DOUBLE_CLICK_SWITCH, false);
    }

    public void saveSeekbar(int position) {
        sharedPreferences.edit().putInt(Keys.SEEKBAR_VALUE, position).apply();
    }

    public void saveDoubleClickSwitch(boolean doubleClickSwitch) {
        sharedPreferences.edit().putBoolean(Keys.DOUBLE_CLICK_SWITCH, doubleClickSwitch).apply();
    }

    /**
     * Defaults to 30 when no seekbar value has been saved.
     */
    public int getSeekbar() {
        return sharedPreferences.getInt(Keys.SEEKBAR_VALUE, 30);
    }

    public void saveFontStyle(int position) {
        sharedPreferences.edit().putInt(Keys.FONT_STYLE, position).apply();
    }

    /**
     * Defaults to -1, letting callers tell a font that was never chosen apart from a saved index
     * 0.
     */
    public int getFontStyle() {
        return sharedPreferences.getInt(Keys.FONT_STYLE, -1);
    }

    public void saveNotification_switch(boolean notification_switch) {
        sharedPreferences.edit().putBoolean(Keys.NOTIFICATION_SWITCH, notification_switch).apply();
    }

    public boolean getNotification_switch() {
        // Defaults to false, so notification handling counts as off until it is saved as true.
        return sharedPreferences.getBoolean(Keys.NOTIFICATION_SWITCH, false);
    }

    public static void savePermission(boolean permission) {
        sharedPreferences.edit().putBoolean(Keys.PERMISSION, permission).apply();
    }

    public boolean getPermission() {
        return sharedPreferences.getBoolean(Keys.PERMISSION, false);
    }

    public void saveDisplay(boolean display) {
        sharedPreferences.edit().putBoolean(Keys.IS_DISPLAY, display).apply();
    }

    public boolean getDisplay() {
        return sharedPreferences.getBoolean(Keys.IS_DISPLAY, false);
    }

    public static void setShowAdBool(boolean showAd) {
        sharedPreferences.edit().putBoolean(Keys.SHOW_ADBOOL, showAd).apply();
    }

    public static boolean getShowAdBool() {
        return sharedPreferences.getBoolean(Keys.SHOW_ADBOOL, false);
    }

    public static void setHighlightPosition(int highlightPosition) {
        sharedPreferences.edit().putInt(Keys.SELECTION_HIGHTLIGHT, highlightPosition).apply();
    }

    /**
     * Both highlight getters default to 0, the first list entry, unlike the clock positions, which
     * default to 1.
     */
    public static int getHighLightedPosition() {
        return sharedPreferences.getInt(Keys.SELECTION_HIGHTLIGHT, 0);
    }
      public static void setHighlightDigitalPosition(int highlightPosition){
        sharedPreferences.edit().putInt(Keys.SELECTION_HIGHLIGHTED_DIGITAL,highlightPosition).apply();
      }
      public static int getHighlightedDigital(){
        return  sharedPreferences.getInt(Keys.SELECTION_HIGHLIGHTED_DIGITAL,0);
      }

}
