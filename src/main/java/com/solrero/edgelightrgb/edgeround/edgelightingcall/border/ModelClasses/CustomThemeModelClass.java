package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ModelClasses;

/**
 * One preset row: its thumbnail drawable and the name that selects its colours.
 */
public class CustomThemeModelClass {
    private final int theme;
    private final String themename;

    public CustomThemeModelClass(int theme, String themename) {
        this.theme = theme;
        this.themename = themename;
    }

    public int getTheme() {
        return theme;
    }

    public String getThemename() {
        return themename;
    }
}
