/*
 * Starts the app the way Android does under Robolectric, checks its wiring, then launches the
 * activity the manifest marks as launcher. The application object must be App, registered as
 * Ads.getInstance() with both ad flags on, and the messaging action must resolve to
 * FireBaseFCMservice. The launcher is built from the package's launch intent, the main looper is
 * idled, describe() prints the visible view tree, the home buttons must be shown, and the decor
 * view is drawn into a PNG.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.example.clocklivewallpaper.App;
import com.pelvolia.uhapps.Ads;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.Activities.ThemesActivity;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.fcm.FireBaseFCMservice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, as Android does it: App.onCreate, then the manifest's LAUNCHER activity. Prints what
 * the screen holds and saves it as target/start.png (the README's start command runs this class).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void appStartsAndLauncherShowsHome() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof App);
        // assertSame checks identity: Ads.getInstance() must return this very application object,
        // not merely another App.
        assertSame(app, Ads.getInstance());
        assertEquals(Boolean.TRUE, Ads.enableAds.getValue());
        assertEquals(Boolean.TRUE, Ads.enableAppOpenAds.getValue());

        // The messaging action, limited to this package, must resolve with its first match to
        // FireBaseFCMservice, which checks the manifest declaration.
        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        assertEquals(FireBaseFCMservice.class.getName(), app.getPackageManager().queryIntentServices(push, 0).get(0).serviceInfo.name);

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        assertEquals(ThemesActivity.class.getName(), launch.getComponent().getClassName());
        // The class is loaded from the intent's name so the test follows whatever the manifest
        // declares; the cast is unchecked, and the assertion above has already pinned that name to
        // ThemesActivity.
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs work the activity posted to the main looper during setup, so the dump and the
        // screenshot show its settled state.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder();
        describe(root, screen);
        System.out.println("== " + launcher.getSimpleName() + "\n" + screen);
        for (int id : new int[] {R.id.addTheme, R.id.CustomTheme, R.id.wallpaperBtn, R.id.addAOD, R.id.swEnableWallpaper}) {
            assertTrue(activity.findViewById(id).isShown());
        }

        // createBitmap rejects a zero width or height, so this depends on setup() having laid out
        // the decor view.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The relative path resolves against the working directory, and FileOutputStream fails if
        // no target directory exists there.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            assertTrue(shot.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /**
     * Walks the tree depth first; a view that is not shown is skipped with all its children, views
     * with an id print as entry name and class, adding quoted text for a TextView, and id-less
     * TextViews print only when their text is non-empty.
     */
    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) return;
        if (view.getId() != View.NO_ID) {
            // getResourceEntryName throws for an id that has no resource entry, such as one
            // generated at runtime.
            out.append(view.getResources().getResourceEntryName(view.getId())).append(": ").append(view.getClass().getSimpleName());
            if (view instanceof TextView) out.append(" \"").append(((TextView) view).getText()).append('"');
            out.append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("(text) \"").append(((TextView) view).getText()).append("\"\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
