package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Model;

import java.util.List;

/**
 * One page of the image API's answer.
 */
public class Response {
    private List<WallpaperModel> hits;

    public List<WallpaperModel> getHits() {
        return hits;
    }
}
