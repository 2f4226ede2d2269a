/*
 * Holds one template's title, speed, border size, corner radius and colours in final fields that
 * the constructor sets once.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ModelClasses;

/**
 * A template preview: title, speed, border size, corner radius and gradient colours.
 */
public class TemplateColor {
    private final String title;
    private final int speed;
    private final int size;
    private final int corner;
    private final int[] color;

    public TemplateColor(String title, int speed, int size, int corner, int[] color) {
        this.title = title;
        this.speed = speed;
        this.size = size;
        this.corner = corner;
        // The array is kept as passed, not copied, so later writes by the caller, or through
        // getColor, show up here.
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public int getSpeed() {
        return speed;
    }

    public int getSize() {
        return size;
    }

    public int getCorner() {
        return corner;
    }

    public int[] getColor() {
        return color;
    }
}
