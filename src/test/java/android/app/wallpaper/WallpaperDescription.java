package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its method signatures; the
 * SDK 35 android-all jar lacks it, so WallpaperManager cannot load without an empty class of the name.
 */
public final class WallpaperDescription {
}
