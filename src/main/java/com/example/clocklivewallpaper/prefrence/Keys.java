/*
 * String constants naming the entries stored in the app's shared preferences file, used by
 * Sharedprefrence for every read and write. PRIVATE serves as the file name rather than an entry
 * key. Changing any value makes data saved under the old string unreachable.
 */
package com.example.clocklivewallpaper.prefrence;

public class Keys {
   public static final String IS_FIRSTRUN = "is_firstrun";
    public static final String DIGITAL_CHECK = "check_digital";
    public static final String POSITION = "position";
    public static final String POSITION_DIGITAL = "position_digital";
    public static final String POSITION_ANALOG = "position_analog";
    public static final String SERVICE_SWITCH = "switch";
    public static final String TEXT = "text";
    public static final String COLOR = "color";
    public static final String TEXT_SWITCH = "textSwitch";
    public static final String BATTERY_SWITCH = "battery_switch";
    public static final String SINGLE_CLICK_SWITCH = "single_click_switch";
    public static final String DOUBLE_CLICK_SWITCH = "double_click_switch";
    public static final String SEEKBAR_VALUE = "seekbarvalue";
    public static final String FONT_STYLE = "fontstyle";
    public static final String NOTIFICATION_SWITCH = "notification";
    public static final String PERMISSION = "PERMISSION";
    public static final String PRIVATE = "private";
    public static final String IS_DISPLAY = "IS_DISPLAY";
    public static final String SHOW_ADBOOL = "SHOWADBOOL";
    /**
     * The field name and the stored key are spelled differently, so code must use the field, not a
     * retyped string.
     */
    public static String SELECTION_HIGHTLIGHT = "SELECTION_HIGHLIGHT";
    public static String SELECTION_HIGHLIGHTED_DIGITAL = "SELECTION_HIGHLIGHTED_DIGITAL";

}
