/*
 * Serves a known PNG from ImageApiServer on a free local port, opens FullscreenDisplayActivity on
 * its URL, taps the set-wallpaper button and checks the bitmap the shadowed WallpaperManager
 * received. The DesiredSizeWallpaperManager shadow supplies the desired minimum size the activity
 * scales the image to. The result arrives asynchronously, so the test polls with
 * GalleryTest.waitFor until both the system wallpaper bitmap and a toast are present.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper;

import static com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.GalleryTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.test.core.app.ApplicationProvider;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Activity.FullscreenDisplayActivity;
import com.sun.net.httpserver.HttpServer;

import imageapi.ImageApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

/** The full-screen screen sets the system wallpaper from an image the stand-in serves (real pixels). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FullscreenDisplayTest.DesiredSizeWallpaperManager.class)
public class FullscreenDisplayTest {

    /** Robolectric's wallpaper service answers 0 for the desired size; a device answers its screen's. */
    @Implements(WallpaperManager.class)
    public static class DesiredSizeWallpaperManager extends ShadowWallpaperManager {
        @Implementation
        protected int getDesiredMinimumWidth() {
            // Together with the 400 below this keeps the 60 by 100 image's proportions, since 240
            // / 60 and 400 / 100 both give 4.
            return 240;
        }

        @Implementation
        protected int getDesiredMinimumHeight() {
            return 400;
        }
    }

    @Test
    public void setWallpaperAppliesTheServedImageScaledToTheDesiredSize() throws Exception {
        // Port 0 lets the system pick a free port, which the URL then reads back from the server's
        // address.
        HttpServer server = ImageApiServer.start(0);
        try {
            Context ctx = ApplicationProvider.getApplicationContext();
            String url = "http://localhost:" + server.getAddress().getPort() + "/images/3.png";
            FullscreenDisplayActivity activity = Robolectric.buildActivity(FullscreenDisplayActivity.class,
                    new Intent(ctx, FullscreenDisplayActivity.class).putExtra("url", url)).setup().get();
            WallpaperManager wm = WallpaperManager.getInstance(ctx);
            activity.findViewById(R.id.setWallpaer_btn).performClick();
            // Both conditions are awaited, since the bitmap and the toast need not appear in the
            // same looper turn.
            waitFor(() -> shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM) != null
                    && ShadowToast.getTextOfLatestToast() != null);
            Bitmap set = shadowOf(wm).getBitmap(WallpaperManager.FLAG_SYSTEM);
            // scaled by desired / image size (4 for the 60x100 image), less the 20 columns the code leaves out
            assertEquals((60 - 20) * 4, set.getWidth());
            assertEquals(400, set.getHeight());
            // (80, 200) lies well inside the 160 by 400 result, so it must carry the served
            // image's colour, compared exactly.
            assertEquals(ImageApiServer.colour(3), set.getPixel(80, 200));
            assertEquals("Wallpaper Applied", ShadowToast.getTextOfLatestToast().trim());
        } finally {
            // Stopping in finally releases the port even when an assertion fails.
            server.stop(0);
        }
    }
}
