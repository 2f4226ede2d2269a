/*
 * Callback that receives a chosen theme's name and its list position.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.AdapterClasses;

public interface ThemSelectionInterface {

    public void ThemeSelection(String result, int thumpos);
}
