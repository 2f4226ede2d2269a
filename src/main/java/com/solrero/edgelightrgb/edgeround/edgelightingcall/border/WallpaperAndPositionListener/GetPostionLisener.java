package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.WallpaperAndPositionListener;

/**
 * Receives the position of the tapped template row.
 */
public interface GetPostionLisener {
    void getPosition(int position);
}
