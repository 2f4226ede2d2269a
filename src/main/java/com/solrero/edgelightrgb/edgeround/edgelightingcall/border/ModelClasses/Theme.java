/*
 * Bundles every setting of one saved theme in final fields, set once and read through getters.
 * Because it is Serializable, a whole Theme can travel as one Intent extra. All 28 constructor
 * parameters are positional and follow the Themes columns. Where the table has six colour columns,
 * color1 to color6, this class holds the single color array.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ModelClasses;

import java.io.Serializable;

/**
 * One edge-lighting theme, passed to the editor inside an Intent bundle. The constructor takes the
 * values in the column order of the Themes table.
 */
public class Theme implements Serializable {
    private final int id;
    private final String title;
    private final int speed;
    private final int size;
    private final int cornerTop;
    private final int cornerBottom;
    /**
     * The caller's array itself is kept and getColor returns it as is, so a write through either
     * reference changes this theme.
     */
    private final int[] color;
    private final String shape;
    private final int checkBackground;
    private final String colorBg;
    private final String linkBg;
    private final int notchTop;
    private final int notchBottom;
    private final int notchHeight;
    /**
     * Bottom radius comes before top radius here and in the table.
     * EdgeLightingAnimation.changeNotch takes the reverse order, top then bottom, so keep the two
     * orders apart when passing values on.
     */
    private final int notchRadiusBottom;
    private final int notchRadiusTop;
    /**
     * Stored as a boolean here, while the table keeps notchCheck in an INTEGER column.
     */
    private final boolean notchCheck;
    private final int holeX;
    private final int holeY;
    /**
     * Named like the radiusX and radiusY of EdgeLightingAnimation.changeHole. There, "circle"
     * reads only X as the radius, and "round" reads both as full width and height.
     */
    private final int holeRadiusX;
    private final int holeRadiusY;
    private final int holeCorner;
    private final String holeShape;
    /**
     * The infility values follow changeInfility's order of width, height, radiusTop, radiusBottom.
     * The shape name comes last here but first in that method.
     */
    private final int infilityWidth;
    private final int infilityHeight;
    private final int infilityRadiusTop;
    private final int infilityRadiusBottom;
    private final String infilityShape;

    /**
     * Plain assignment with no checks: nulls, negative sizes and arrays of any length are stored
     * unchanged.
     */
    public Theme(int id,
                 String title,
                 int speed,
                 int size,
                 int cornerTop,
                 int cornerBottom,
                 int[] color,
                 String shape,
                 int checkBackground,
                 String colorBg,
                 String linkBg,
                 int notchTop,
                 int notchBottom,
                 int notchHeight,
                 int notchRadiusBottom,
                 int notchRadiusTop,
                 boolean notchCheck,
                 int holeX,
                 int holeY,
                 int holeRadiusX,
                 int holeRadiusY,
                 int holeCorner,
                 String holeShape,
                 int infilityWidth,
                 int infilityHeight,
                 int infilityRadiusTop,
                 int infilityRadiusBottom,
                 String infilityShape) {
        this.id = id;
        this.title = title;
        this.speed = speed;
        this.size = size;
        this.cornerTop = cornerTop;
        this.cornerBottom = cornerBottom;
        this.color = color;
        this.shape = shape;
        this.checkBackground = checkBackground;
        this.colorBg = colorBg;
        this.linkBg = linkBg;
        this.notchTop = notchTop;
        this.notchBottom = notchBottom;
        this.notchHeight = notchHeight;
        this.notchRadiusBottom = notchRadiusBottom;
        this.notchRadiusTop = notchRadiusTop;
        this.notchCheck = notchCheck;
        this.holeX = holeX;
        this.holeY = holeY;
        this.holeRadiusX = holeRadiusX;
        this.holeRadiusY = holeRadiusY;
        this.holeCorner = holeCorner;
        this.holeShape = holeShape;
        this.infilityWidth = infilityWidth;
        this.infilityHeight = infilityHeight;
        this.infilityRadiusTop = infilityRadiusTop;
        this.infilityRadiusBottom = infilityRadiusBottom;
        this.infilityShape = infilityShape;
    }

    public int getId() {
        return id;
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

    public int getCornerTop() {
        return cornerTop;
    }

    public int getCornerBottom() {
        return cornerBottom;
    }

    public int[] getColor() {
        return color;
    }

    public String getShape() {
        return shape;
    }

    public int getCheckBackground() {
        return checkBackground;
    }

    public String getColorBg() {
        return colorBg;
    }

    public String getLinkBg() {
        return linkBg;
    }

    public int getNotchTop() {
        return notchTop;
    }

    public int getNotchBottom() {
        return notchBottom;
    }

    public int getNotchHeight() {
        return notchHeight;
    }

    public int getNotchRadiusBottom() {
        return notchRadiusBottom;
    }

    public int getNotchRadiusTop() {
        return notchRadiusTop;
    }

    public boolean isNotchCheck() {
        return notchCheck;
    }

    public int getHoleX() {
        return holeX;
    }

    public int getHoleY() {
        return holeY;
    }

    public int getHoleRadiusX() {
        return holeRadiusX;
    }

    public int getHoleRadiusY() {
        return holeRadiusY;
    }

    public int getHoleCorner() {
        return holeCorner;
    }

    public String getHoleShape() {
        return holeShape;
    }

    public int getInfilityWidth() {
        return infilityWidth;
    }

    public int getInfilityHeight() {
        return infilityHeight;
    }

    public int getInfilityRadiusTop() {
        return infilityRadiusTop;
    }

    public int getInfilityRadiusBottom() {
        return infilityRadiusBottom;
    }

    public String getInfilityShape() {
        return infilityShape;
    }
}
