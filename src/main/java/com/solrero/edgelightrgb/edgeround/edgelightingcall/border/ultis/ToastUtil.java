package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis;

/**
 * The same helpers as the clock package's ToastUtil, under this package's name.
 */
public class ToastUtil extends com.example.clocklivewallpaper.util.ToastUtil {
}
