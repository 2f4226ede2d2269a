package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis;

/**
 * Broadcast actions and extra keys shared by the editor, the overlay and the live wallpaper.
 */
public class Contants {
    /** Editor -> overlay service; the "ControlWindow" extra names the group that changed. */
    public static final String Action_ChangeWindownManager = "com.solrero.edgelightrgb.edgeround.edgelightingcall.border.CHANGE_WINDOW_MANAGER";
    /** Home / editor -> live wallpaper engine; Action_StopLiveWallpaper carries "stop" or "run". */
    public static final String Action_SetLiveWallpaper = "com.solrero.edgelightrgb.edgeround.edgelightingcall.border.SET_LIVE_WALLPAPER";
    public static final String Action_StopLiveWallpaper = "StopLiveWallpaper";
    /** WallpaperChangeLisener modes: the editor's keys, or the applied FINISH_* keys. */
    public static final String Action_DemoLiveWallpaper = "DemoLiveWallpaper";
    public static final String Action_FinishLiveWallpaper = "FinishLiveWallpaper";
}
