/*
 * Tests the theme editor under Robolectric, reaching it the way a user does: the home screen's add
 * button is clicked, and the intent it records is fed to a freshly built editor activity. Each
 * test works one group of controls: seek bars, shape buttons and grid, notch, hole and infility
 * switches, colour dialogs, picture crop, overlay switch, apply, and the back and save dialogs. It
 * then checks the result in MySharePreferences, in the broadcasts, services and activities the
 * shadows record, or in pixels of the edge-light preview drawn into a bitmap. The main looper is
 * idled after actions that post work, so animations, dialogs and recycler layouts finish before
 * anything is asserted.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.skydoves.colorpickerview.ColorPickerView;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.CustomViews.EdgeLightView;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.LivewallpapersAndPreferences.LiveWallpaperServicesClass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ThemesDatabase.ThemeDataBase;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.WindowManagerClass.WallpaperWindowServicesClass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.Contants;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.MySharePreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

/** The theme editor, opened as the home screen's "create theme" button opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp-xhdpi")
public class EditorTest {
    /**
     * Robolectric gives each test a fresh application, so preferences written by one test do not
     * reach the next; the editor's preferences are read back through this context.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private MainActivity editor;

    @Before
    public void openEditor() {
        // setup() runs create, start and resume, so the home screen's click listeners are in
        // place; the click records the editor intent instead of launching it.
        ThemesActivity home = Robolectric.buildActivity(ThemesActivity.class).setup().get();
        home.findViewById(R.id.addTheme).performClick();
        // Building the editor from the recorded intent gives it the same extras a real launch
        // would, including the theme bundle the home screen puts in.
        editor = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Flushes posted layout work so the preview has a non-zero size before any test renders
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        // Overlay permission counts as granted in every test unless a test turns it off; the
        // overlay switch and the apply button behave differently without it.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * The type is inferred from the assignment, so callers need no cast.
     */
    private <T extends View> T view(int id) {
        return editor.findViewById(id);
    }

    private int prefInt(String key) {
        return MySharePreferences.getInt(key, app);
    }

    private Bitmap preview() {
        View preview = view(R.id.elvColorLight);
        // The bitmap takes the preview's laid-out size; Bitmap.createBitmap throws on a width or
        // height of zero, which is why setup idles the looper first.
        Bitmap bitmap = Bitmap.createBitmap(preview.getWidth(), preview.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the view straight into a canvas because the host draws no frames; native graphics
        // mode makes the pixels real rather than blank.
        preview.draw(new Canvas(bitmap));
        return bitmap;
    }

    private int previewPixel(int x, int y) {
        return preview().getPixel(x, y);
    }

    /** How many of 40 pixels down the preview's left edge, from its middle, are lit. */
    private int litDownTheLeftEdge() {
        Bitmap bitmap = preview();
        int lit = 0;
        // Column 1 sits just inside the left border, and an alpha above 100 counts as lit. A solid
        // "line" border lights all 40 rows, while a stamped shape with gaps lights fewer.
        for (int y = bitmap.getHeight() / 2; y < bitmap.getHeight() / 2 + 40; y++) if (Color.alpha(bitmap.getPixel(1, y)) > 100) lit++;
        return lit;
    }

    private String lastControlWindow() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Throws if nothing has been broadcast yet, so callers must make a change that broadcasts
        // before calling this.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(Contants.Action_ChangeWindownManager, last.getAction());
        // Names the part of the overlay to refresh; the tests expect "Border" after shape and size
        // changes and "Color" after a colour pick.
        return last.getStringExtra("ControlWindow");
    }

    @Test
    public void sizeAndSpeedBarsLandInPrefsThePreviewAndTheOverlay() {
        // A middle row of the preview; x = 30 sits in the band that a thicker border reaches.
        int y = view(R.id.elvColorLight).getHeight() / 2;
        int before = previewPixel(30, y);
        // With this flag set, the editor broadcasts its changes to the overlay, which
        // lastControlWindow reads.
        MySharePreferences.putBoolean(MySharePreferences.ControlWindowManager, true, app);

        ((SeekBar) view(R.id.sbSize)).setProgress(40);
        assertEquals(40, prefInt(MySharePreferences.SIZE));
        assertEquals("Border", lastControlWindow());
        ((SeekBar) view(R.id.sbSpeed)).setProgress(7);
        // The speed bar's progress is not stored as is: progress 7 is stored as 3.
        assertEquals(3, prefInt(MySharePreferences.SPEED));

        // The pixel was read before the size change, so it shows the preview was transparent there
        // until the border grew to 40.
        assertEquals(0, Color.alpha(before));
        assertTrue(Color.alpha(previewPixel(30, y)) > 100);
    }

    @Test
    public void typeButtonsAndTheMoreGridChooseTheBorderShape() {
        MySharePreferences.putBoolean(MySharePreferences.ControlWindowManager, true, app);
        view(R.id.imgTypeHeart).performClick();
        assertEquals("heart", MySharePreferences.getString(MySharePreferences.SHAPE, app));
        assertEquals("Border", lastControlWindow());

        // The grid of extra shapes is hidden at first; opening it swaps it in for the row of type
        // buttons.
        assertEquals(View.GONE, view(R.id.borderstyleparent).getVisibility());
        view(R.id.txtMoreType).performClick();
        assertEquals(View.VISIBLE, view(R.id.borderstyleparent).getVisibility());
        assertEquals(View.GONE, view(R.id.linearborder).getVisibility());
        // The RecyclerView binds its holders only on layout; without this idle,
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = view(R.id.borderstyleRecyclerview);
        assertEquals(17, grid.getAdapter().getItemCount());
        // The grid has 17 items, so position 16 is the last; the test expects the "lion" shape
        // there.
        grid.findViewHolderForAdapterPosition(16).itemView.performClick();
        assertEquals("lion", MySharePreferences.getString(MySharePreferences.SHAPE, app));
        view(R.id.moreDrop).performClick();
        assertEquals(View.GONE, view(R.id.borderstyleparent).getVisibility());

        EdgeLightView preview = view(R.id.elvColorLight);
        // changeType is called on the preview directly, so the two shapes are compared by pixels
        // alone, without going through preferences.
        preview.changeType("line");
        assertEquals(40, litDownTheLeftEdge());
        preview.changeType("smallfish");
        assertTrue("the small fish is stamped along the edge, with gaps", litDownTheLeftEdge() < 40);
    }

    @Test
    public void previewModeHidesTheControlsFromTheCheckBoxOrTheSaveDialog() {
        CheckBox preview = view(R.id.checkPreview);
        preview.setChecked(true);
        // A second of looper time lets the hide animation run to its end before the visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, view(R.id.lnControl).getVisibility());
        // Records how far the bottom panel slid on the check-box path, to compare with the
        // save-dialog path below.
        float slid = view(R.id.lnBottom).getTranslationY();
        preview.setChecked(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, view(R.id.lnControl).getVisibility());

        editor.onBackPressed();
        // The update dialog's preview button should give the same state as ticking the check box.
        ShadowDialog.getLatestDialog().findViewById(R.id.txtPreviewUpdate).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(preview.isChecked());
        assertEquals(View.INVISIBLE, view(R.id.lnControl).getVisibility());
        assertEquals("the bottom panel slides as from the check box", slid, view(R.id.lnBottom).getTranslationY(), 0.5f);
    }

    @Test
    public void notchWidthRules() {
        ((SwitchCompat) view(R.id.swNotch)).setChecked(true);
        // The notch switch is on, so both width bars write to preferences.
        SeekBar top = view(R.id.sbWidthTop), bottom = view(R.id.sbWidthBottom);
        top.setProgress(150);
        assertEquals(150, prefInt(MySharePreferences.NOTCHTOP));
        // 40 is below 55, so the stored top stays at 150.
        top.setProgress(40);
        assertEquals("a top under 55 is ignored", 150, prefInt(MySharePreferences.NOTCHTOP));

        // the bottom bar counts again once it reaches the bottom the top moved; then it may go under the top
        bottom.setProgress(150);
        bottom.setProgress(120);
        assertEquals(120, prefInt(MySharePreferences.NOTCHBOTTOM));
        // The top moves from 150 to 140, and the bottom follows to 140 − 30 = 110.
        top.setProgress(140);
        assertEquals("the bottom keeps its gap of 30", 110, prefInt(MySharePreferences.NOTCHBOTTOM));
        bottom.setProgress(160);
        assertEquals("the bottom is never wider than the top", 110, prefInt(MySharePreferences.NOTCHBOTTOM));

        ((SeekBar) view(R.id.sbNotchRadiusBottom)).setProgress(30);
        assertEquals("the bottom-radius bar is inverted", 80, prefInt(MySharePreferences.NOTCHRADIUSBOTTOM));
        assertTrue(MySharePreferences.getBooleanValue(MySharePreferences.CHECKNOTCH, app));
    }

    @Test
    public void notchHoleAndInfilityExcludeEachOtherAndPairsSwitchShapes() {
        SwitchCompat notch = view(R.id.swNotch), hole = view(R.id.swHole), infility = view(R.id.swInfility);
        notch.setChecked(true);
        // Turning the hole on turns the notch switch off and clears its preference, so at most one
        // of the three cutouts is active.
        hole.setChecked(true);
        assertFalse(notch.isChecked());
        assertFalse(MySharePreferences.getBooleanValue(MySharePreferences.CHECKNOTCH, app));
        assertEquals("circle", MySharePreferences.getString(MySharePreferences.HOLESHARP, app));
        // Circle and round act as a pair of choices: clicking round stores "round" and unticks
        // circle.
        view(R.id.checkRound).performClick();
        assertEquals("round", MySharePreferences.getString(MySharePreferences.HOLESHARP, app));
        assertFalse(((CheckBox) view(R.id.checkCircle)).isChecked());
        ((SeekBar) view(R.id.sbHoleRadiusY)).setProgress(20);
        ((SeekBar) view(R.id.sbCenterX)).setProgress(400);
        ((SeekBar) view(R.id.sbCenterY)).setProgress(400);
        ((SeekBar) view(R.id.sbHoleRadius)).setProgress(100);
        // With the centre bars at 400, a radius of 100 and a height bar of 20, the pixel at (400,
        // 350) stays transparent. Raising only the height bar to 100 lights it, which shows that
        // bar alone reshapes the hole.
        assertEquals(0, Color.alpha(previewPixel(400, 350)));
        ((SeekBar) view(R.id.sbHoleRadiusY)).setProgress(100);
        assertTrue("the height bar redraws the hole", Color.alpha(previewPixel(400, 350)) > 100);

        // Infility clears the hole switch and sets the hole shape to "No", and it starts on the U
        // shape.
        infility.setChecked(true);
        assertFalse(hole.isChecked());
        assertEquals("No", MySharePreferences.getString(MySharePreferences.HOLESHARP, app));
        assertEquals("infilityU", MySharePreferences.getString(MySharePreferences.INFILITYSHARP, app));
        view(R.id.checkInfilityV).performClick();
        assertEquals("infilityV", MySharePreferences.getString(MySharePreferences.INFILITYSHARP, app));
        // The V shape shows an extra radius bar.
        assertEquals(View.VISIBLE, view(R.id.sbInfilityRadiusB).getVisibility());

        // The notch switch in turn clears infility, so each of the three switches turns off the
        // others.
        notch.setChecked(true);
        assertFalse(infility.isChecked());
        assertEquals("No", MySharePreferences.getString(MySharePreferences.INFILITYSHARP, app));
    }

    /**
     * Searches depth-first through the dialog's view tree and returns the first ColorPickerView it
     * meets, or null if there is none.
     */
    private static ColorPickerView find(View view) {
        if (view instanceof ColorPickerView) return (ColorPickerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ColorPickerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private void pick(int swatch, int color) {
        view(swatch).performClick();
        // Lets the swatch's dialog show before it is looked up as the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        // The swatch opens an AppCompat dialog, so the cast is to that class, whose getButton
        // reaches the positive button.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(dialog.getWindow().getDecorView());
        // setPureColor moves the picker, and fireColorListener tells its listeners as a user's
        // drag would. The positive button then confirms the colour shown.
        picker.setPureColor(color);
        picker.fireColorListener(color, true);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedColoursLandInPrefsAndTheGradient() {
        MySharePreferences.putBoolean(MySharePreferences.ControlWindowManager, true, app);
        pick(R.id.imgColor1, 0xFFFF0080);
        assertEquals("#FFFF0080", MySharePreferences.getString(MySharePreferences.COLOR1, app));
        // editor.color holds the gradient: index 0 is the first colour and index 6 repeats it.
        assertEquals(0xFFFF0080, editor.color[0]);
        assertEquals("the gradient closes on the first colour", 0xFFFF0080, editor.color[6]);
        assertEquals("Color", lastControlWindow());

        pick(R.id.imgColorBg, 0xFF00FF00);
        // A solid background colour is stored as mode 0; a cropped picture is stored as mode 2, as
        // the next test checks.
        assertEquals(0, prefInt(MySharePreferences.BACKGROUND));
        assertEquals("#FF00FF00", MySharePreferences.getString(MySharePreferences.BACKGROUNDCOLOR, app));
    }

    @Test
    public void aCroppedPictureBecomesTheBackground() throws Exception {
        File picture = new File(app.getCacheDir(), "picked.png");
        // A 300 × 300 red PNG in the cache directory stands in for the picture the user picks.
        Bitmap source = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        view(R.id.imgWallpaperBG).performClick();
        // The picture button starts a chooser for a result; answering it with the file's Uri opens
        // the crop panel.
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(chooser, MainActivity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, view(R.id.lnCrop).getVisibility());
        // Waits up to 100 × 20 ms, about two seconds, for the crop view to get its image. The
        // sleep gives background loading time, and each idle runs what it posted back to the main
        // thread.
        for (int i = 0; i < 100 && view(R.id.imgCrop).getWidth() >= 0 && ((android.widget.ImageView) view(R.id.imgCrop)).getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        view(R.id.txtYesCrop).performClick();
        // Confirming the crop stores background mode 2 and the saved file's path.
        assertEquals(2, prefInt(MySharePreferences.BACKGROUND));
        File saved = new File(MySharePreferences.getString(MySharePreferences.BACKGROUNDLINK, app));
        assertTrue(saved.exists());
        try (FileInputStream in = new FileInputStream(saved)) {
            // A JPEG file begins with the start-of-image marker 0xFF 0xD8.
            assertEquals("a JPEG", 0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertEquals(View.GONE, view(R.id.lnCrop).getVisibility());
    }

    @Test
    public void overlaySwitchStartsAndStopsTheServiceOrAsksForThePermission() {
        SwitchCompat overlay = view(R.id.swEnableOverlayApp);
        overlay.setChecked(true);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(WallpaperWindowServicesClass.class.getName(), started.getComponent().getClassName());
        View preview = view(R.id.elvColorLight);
        // The overlay service is started with the preview's pixel size as extras.
        assertEquals(preview.getWidth(), started.getIntExtra("width", -1));
        assertEquals(preview.getHeight(), started.getIntExtra("height", -1));
        assertTrue(MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, app));

        // Makes the service look running, so turning the switch off stops it and clears the
        // preference.
        HomeTest.overlayRunning(app);
        overlay.setChecked(false);
        assertEquals(WallpaperWindowServicesClass.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertFalse(MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, app));

        ShadowSettings.setCanDrawOverlays(false);
        overlay.setChecked(true);
        Intent ask = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        // A cancelled permission screen is answered with no data intent.
        shadowOf(editor).receiveResult(ask, MainActivity.RESULT_CANCELED, null);
        assertFalse("refused: the switch turns back off", overlay.isChecked());
    }

    @Test
    public void applyStartsTheOverlayAndGoesHomeOrAsksForThePermission() {
        ShadowSettings.setCanDrawOverlays(false);
        view(R.id.lnApply).performClick();
        // Without overlay permission, apply shows a dialog and leaves the editor open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        view(R.id.lnApply).performClick();
        assertEquals(WallpaperWindowServicesClass.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // With permission, apply starts the overlay service, opens the home screen and finishes
        // the editor.
        assertEquals(ThemesActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void backAsksThenSavesANamedThemeAndOpensTheLiveWallpaperPreview() {
        // Back does not leave at once; it opens the update dialog.
        editor.onBackPressed();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertFalse(editor.isFinishing());
        update.findViewById(R.id.txtUpdate).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        name.findViewById(R.id.txtYes).performClick();
        // An empty name is refused with a toast, and the name dialog stays open.
        assertEquals("Enter theme name!", ShadowToast.getTextOfLatestToast());
        assertTrue(name.isShowing());

        ((EditText) name.findViewById(R.id.edtFeedback)).setText("Night");
        name.findViewById(R.id.txtYes).performClick();
        // The finished theme's values are the defaults the home screen's add button passes in:
        // size 20, first colour #EB1111 and shape "line".
        assertEquals(20, prefInt(MySharePreferences.FINISH_SIZE));
        assertEquals("#EB1111", MySharePreferences.getString(MySharePreferences.FINISH_COLOR1, app));
        assertEquals("line", MySharePreferences.getString(MySharePreferences.FINISH_SHAPE, app));
        // Opens the app's theme database by name at version 1; the first colour is stored there
        // without its '#'. The try block closes the cursor.
        try (Cursor row = new ThemeDataBase(app, "ThemeDataBase", null, 1).getReadableDatabase()
                .rawQuery("SELECT size, color1, shape FROM Themes WHERE title = ?", new String[] {"Night"})) {
            assertTrue(row.moveToFirst());
            assertEquals(20, row.getInt(0));
            assertEquals("EB1111", row.getString(1));
            assertEquals("line", row.getString(2));
        }
        Intent preview = shadowOf(editor).getNextStartedActivity();
        // After saving, the editor asks the system live-wallpaper chooser to preview this app's
        // wallpaper service.
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", preview.getAction());
        ComponentName wallpaper = preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
        assertEquals(LiveWallpaperServicesClass.class.getName(), wallpaper.getClassName());
    }

    @Test
    public void savingWhileTheOverlayRunsBacksOutInsteadOfOpeningThePreview() {
        // With the overlay running, saving shows a toast and finishes instead of opening the
        // wallpaper preview.
        HomeTest.overlayRunning(app);
        editor.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtUpdate).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edtFeedback)).setText("Day");
        name.findViewById(R.id.txtYes).performClick();
        assertEquals("Create finished", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
        assertEquals(null, shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void dismissAsksToLeaveAndYesLeavesWithoutRestartingTheWallpaper() {
        view(R.id.lnBack).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtDismissUpdate).performClick();
        // The dismiss button opens a platform AlertDialog, so it is found through
        // ShadowAlertDialog rather than ShadowDialog.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        // checkExit stays false after leaving this way.
        assertFalse(editor.checkExit);
    }
}
