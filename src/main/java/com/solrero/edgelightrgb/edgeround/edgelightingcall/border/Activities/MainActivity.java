/*
 * Edits one edge-lighting theme: an animated coloured border drawn by an EdgeLightView preview, an
 * optional notch, hole or "infility" cutout, a border style, six colours, and a background colour
 * or cropped image. getData loads a Theme from the launching intent into fields and, through
 * startApp, into shared preferences. The init methods then copy those values into seek bars,
 * switches and the preview before the event methods attach listeners, so that first round of
 * setProgress and setChecked calls fires none of them. Each later control change updates its
 * field, its preference key and the preview, and broadcasts Action_ChangeWindownManager when the
 * ControlWindowManager preference is set. Saving copies the working preferences to FINISH_ keys,
 * writes an INSERT or UPDATE to the Themes table, then either leaves or opens the system
 * live-wallpaper preview.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.Activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.AdapterClasses.BorderStyleAdapterClass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.AdapterClasses.borderstyleInterface;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.CustomViews.CustomImage;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.CustomViews.EdgeLightView;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.CustomViews.SquareImageView;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.LivewallpapersAndPreferences.LiveWallpaperServicesClass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ModelClasses.Theme;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ModelClasses.bordermodelclass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ThemesDatabase.ThemeDataBase;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.WindowManagerClass.WallpaperWindowServicesClass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.Contants;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.MySharePreferences;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.ToastUtil;
import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Lifecycle and live-wallpaper state are tied together. onResume runs checkSetupLiveWallpaper,
 * which sends "stop" to this app's live wallpaper while the editor is open, and records the
 * preview size. onStop sends "run" again unless leaving without saving was confirmed. onStart
 * reapplies the full-screen flags each time the screen becomes visible. This includes returning
 * from the image picker, the overlay settings screen and the wallpaper preview, which this class
 * opens itself.
 */
public class MainActivity extends AppCompatActivity {

    // params for notch
    public int checkBackground;
    /**
     * Background colour as a '#'-prefixed hex string. updateDatabase and addTheme drop its first
     * character before saving, so the prefix must be present. pickColor builds it as "#" plus the
     * picker's hex code, keeping that form.
     */
    public String colorBg;
    /**
     * Notch corner radii in seek-bar units. notchRadiusBottom is also moved by both notch width
     * sliders and set in reverse by its own slider, so its value depends on notchBottom; see
     * eventSeebarNotch.
     */
    public int notchRadiusTop;
    public int notchRadiusBottom;
    /**
     * Notch geometry in seek-bar units. notchTop and notchBottom range up to half the screen width
     * minus 200 pixels, and notchHeight up to 150 (limits set in initNotch). The width listeners
     * try to keep notchBottom at or below notchTop.
     */
    public int notchTop, notchBottom, notchHeight;

    // params for hole
    public String holeShape;
    /**
     * Hole geometry. holeX and holeY are positions on sliders whose maximums are the display width
     * and height in pixels. holeRadius and holeRadiusY go up to 200 and holeCorner up to 70.
     * holeRadius is saved into the holeRadiusX column.
     */
    public int holeX, holeY, holeRadius, holeRadiusY, holeCorner;

    // params for infility
    public String infilityShape;
    /**
     * Infility size and radii. The width slider is capped at 150 and the height and both radius
     * sliders at 100. infilityBottom has a visible slider only when the V shape is selected.
     */
    public int infilityWidth, infilityHeight, infilityTop, infilityBottom;

    // params for border
    public int speed;
    /**
     * Border thickness, equal to sbSize progress and passed unchanged to the preview's changeSize.
     */
    public int size;
    public int cornerTop, cornerBottom;
    /**
     * Colour ints for the six swatches at indices 0 to 5. The whole array goes to
     * EdgeLightView.changeColor on every colour change. The first swatch's picker branch also
     * writes index 6.
     */
    public int[] color;
    /**
     * Border style name such as "line", "dot" or "heart". The six type icons and the style grid
     * share it, initType stores it as SHAPE, and it is saved in the theme's shape column.
     */
    public String type;

    // public active = add/update
    public String active = "";

    /**
     * Read only in onRequestPermissionsResult, where true redraws the background and false opens
     * the image picker.
     */
    public boolean checkWallpaper = false;
    Context context;
    /**
     * Row id that updateDatabase targets in its WHERE clause, taken from the incoming Theme.
     */
    private int themeId;
    /**
     * Background image path. After a crop it is the absolute path of a JPEG in the app cache
     * directory, written by saveBitmapToLocal.
     */
    public String linkBG;
    /**
     * Title saved with the theme. In update mode it keeps the loaded title, because that mode
     * never opens the name dialog. When creating, it is set from the text typed into dialogTheme.
     */
    public String nameTheme = "";
    /**
     * While false, back shows dialogUpdate instead of leaving. Saving through functionApply or
     * confirming exit in dialogBack sets it to true, and only then does onBackPressed reach the
     * default behaviour.
     */
    public boolean checkBack = false;
    /**
     * When true, onStop broadcasts "run" to the live wallpaper. Only the exit confirmation sets it
     * false, so leaving without saving skips that broadcast.
     */
    public boolean checkExit = true;
    public EditText edtTheme;
    public Dialog dialogTheme;
    public Dialog dialogUpdate;
    private Button txtCreateTheme, txtCancelTheme;

    // variable for app permission
    private Boolean enableOverlay;
    private ImageView imgTypeLine, imgTypeHeart, imgTypeDot, imgTypeSnow, imgTypeMoon, imgTypeSun;
    /**
     * Shared by the two notch width sliders. sbWidthTop sets it whenever it moves notchBottom.
     * sbWidthBottom then ignores changes until its own progress reaches notchBottom again, which
     * clears it.
     */
    public boolean checkBottom = false;
    public boolean checkPreview = false;
    private LinearLayout lnControlNotch, lnControlHole, lnRound, lnControlInfility;

    /**
     * Request code for a storage permission result, checked in onRequestPermissionsResult.
     */
    private static final int STORAGE_PERMISSION = 56789;
    /**
     * Request code for the overlay settings screen opened by checkPermission. onActivityResult
     * checks the permission itself on return rather than trusting the result code.
     */
    private static final int ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE = 5469;
    public boolean checkSwichWallpaper = true;

    /**
     * Target of the open colour picker: "color1" to "color6" for the swatches or "colorBG" for the
     * background. Each click handler sets it just before pickColor, and the picker's callback
     * switches on it.
     */
    public String checkColor = "";
    public boolean checkNotch = false;
    public boolean checkRadiusBottom = false;
    /**
     * Request code for the gallery pick started by chooseImage; a successful result opens the crop
     * panel.
     */
    private static final int PICK_IMAGE = 1234;
    private TextView txtYesCrop, txtNoCrop;
    private CropImageView imgCrop;
    private LinearLayout lnBottom, lnControl, lnPreview;
    private SeekBar sbHoleRadiusY, sbHoleRadius, sbWidthTop, sbWidthBottom, sbHeightNotch, sbNotchRadiusTop, sbNotchRadiusBottom, sbSize, sbSpeed, sbInfilityWidth, sbInfilityHeight, sbInfilityRadius, sbRadiusTop, sbRadiusBottom, sbInfilityRadiusB, sbHoleCorner, sbCenterX, sbCenterY;
    private SquareImageView imgColor1, imgColor2, imgColor3, imgColor4, imgColor5, imgColor6;
    private LinearLayout lnApply, lnCrop, lnBack;
    private CustomImage imgBackground;
    private CheckBox CheckPreview, checkInfilityU, checkInfilityV, checkRound, checkCircle;

    // user Borderstyle
    private borderstyleInterface borderInterface;
    /**
     * Switches for the overlay service, the live wallpaper and the three cutout kinds. Turning on
     * any one of the three cutout switches turns the other two off.
     */
    private SwitchCompat swEnableOverlayApp, swEnableWallpaper, swInfility, swNotch, swHole;
    private ConstraintLayout BorderConstraint;
    private LinearLayout BorderLinearStyle;
    private RecyclerView BorderRecylerview;
    private ArrayList<bordermodelclass> borderlist;

    /**
     * Built once in onCreate and shown by Apply when overlay permission is missing. onResume
     * dismisses it once the permission has been granted.
     */
    private Dialog overlayDialog;
    private EdgeLightView elvColorLight;
    /**
     * True while the full style grid is shown in place of the short style row. The arrow icon and
     * the "more" text toggle it the same way.
     */
    private Boolean SeeMore;
    private ImageView imgColorBg;
    private BorderStyleAdapterClass borderAdapter;
    private TextView txtApply, txtCorner, txtMoreType, txtRadiusX, txtInfilityRadiusB;
    AppCompatImageView imgMoreDrop;
    /**
     * Instance used only for setEdgeLightType; every other setting goes through the static
     * MySharePreferences methods.
     */
    MySharePreferences preferences;
    /**
     * Opened in init and used only by updateDatabase and addTheme when a theme is saved.
     */
    private ThemeDataBase themeDataBase;


    /**
     * The set-up order matters. Views come first, then the style grid and overlay dialog, then
     * getData fills everything from the theme. Listeners are attached last, so loading does not
     * trigger them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().hide();
        context = this;


        // Views must exist before getData, because getData sets txtApply's text and the init
        // methods fill seek bars, switches and the preview.
        initViews();
        preferences = new MySharePreferences(this);
        enableOverlay = SeeMore = false;
        // The full style grid starts hidden; imgMoreDrop and txtMoreType toggle it.
        BorderConstraint.setVisibility(View.GONE);

        // The style grid is looked up here instead of in initViews. It must exist before
        // BorderList sets its adapter.
        BorderRecylerview = findViewById(R.id.borderstyleRecyclerview);
        int numberOfColumns = 6;
        // Six columns, so the 17 styles from BorderList fill two full rows and five cells of a
        // third.
        BorderRecylerview.setLayoutManager(new GridLayoutManager(this, numberOfColumns));
        borderlist = new ArrayList<>();
        // Built before getData because Apply and onResume both use it and getData may already
        // trigger service checks.
        overlayDialog = getOverlayDialog();
        // Must be created before BorderList, which passes it to the adapter constructor. A tap in
        // the grid stores the style name in type and reruns initType, the same path the six type
        // icons use.
        borderInterface = new borderstyleInterface() {
            @Override
            public void StyleName(String Style) {
                type = Style;
                Log.d("TAG", "StyleName: " + Style);
                initType();
            }
        };
        // Loads the theme and pushes it into preferences, controls and preview. No listener is
        // attached yet, so these setProgress and setChecked calls write no preferences and send no
        // broadcasts through the handlers below.
        getData();
        BorderList();
        // Creates the theme database; until this runs, updateDatabase and addTheme cannot be used.
        init();
        // dialogBack must be built before dialogUpdate's Dismiss button can use it.
        // setupDialogUpdate reads active, which getData has already set.
        setupDialogBack();
        setupDialog();
        setupDialogUpdate();
        // From here on every control change updates field, preference and preview, and may
        // broadcast to the overlay.
        eventClick();
        eventSeebarNotch();
        eventSeebarHole();
        eventSeekbarInfility();
        eventSeekbarBorder();
        eventClickColor();
        eventChooseType();
        eventBackground();
    }

    /**
     * Looks up every control used later. imgWallpaperBG opens the gallery picker whose result
     * becomes the cropped background; imgPhotoBg gets no listener here.
     */
    private void initViews() {
        ImageView imgPhotoBg = findViewById(R.id.imgPhotoBg);
        ImageView imgWallpaperBG = findViewById(R.id.imgWallpaperBG);
        imgWallpaperBG.setOnClickListener(v -> {
            chooseImage();
        });
        BorderConstraint = findViewById(R.id.borderstyleparent);
        BorderLinearStyle = findViewById(R.id.linearborder);
        CheckPreview = findViewById(R.id.checkPreview);
        imgCrop = findViewById(R.id.imgCrop);
        imgColorBg = findViewById(R.id.imgColorBg);
        txtMoreType = findViewById(R.id.txtMoreType);
        imgMoreDrop = findViewById(R.id.moreDrop);
        lnApply = findViewById(R.id.lnApply);
        imgBackground = findViewById(R.id.imgBackground);
        txtYesCrop = findViewById(R.id.txtYesCrop);
        lnCrop = findViewById(R.id.lnCrop);
        txtNoCrop = findViewById(R.id.txtNoCrop);
        lnBack = findViewById(R.id.lnBack);
        lnControl = findViewById(R.id.lnControl);
        lnBottom = findViewById(R.id.lnBottom);
        lnPreview = findViewById(R.id.lnPreview);
        swEnableOverlayApp = findViewById(R.id.swEnableOverlayApp);
        swEnableWallpaper = findViewById(R.id.swEnableWallpaper);
        sbInfilityRadius = findViewById(R.id.sbInfilityRadius);
        sbInfilityHeight = findViewById(R.id.sbInfilityHeight);
        sbInfilityWidth = findViewById(R.id.sbInfilityWidth);
        sbInfilityRadiusB = findViewById(R.id.sbInfilityRadiusB);
        txtInfilityRadiusB = findViewById(R.id.txtInfilityRadiusB);
        checkInfilityU = findViewById(R.id.checkInfilityU);
        imgColor1 = findViewById(R.id.imgColor1);
        imgColor2 = findViewById(R.id.imgColor2);
        imgColor3 = findViewById(R.id.imgColor3);
        imgColor4 = findViewById(R.id.imgColor4);
        imgColor5 = findViewById(R.id.imgColor5);
        imgColor6 = findViewById(R.id.imgColor6);
        lnControlInfility = findViewById(R.id.lnControlInfility);
        txtApply = findViewById(R.id.txtApply);

        swInfility = findViewById(R.id.swInfility);
        sbHoleRadiusY = findViewById(R.id.sbHoleRadiusY);
        sbHoleRadius = findViewById(R.id.sbHoleRadius);
        sbCenterX = findViewById(R.id.sbCenterX);
        sbCenterY = findViewById(R.id.sbCenterY);
        sbHoleCorner = findViewById(R.id.sbHoleCorner);
        txtCorner = findViewById(R.id.txtCorner);
        txtRadiusX = findViewById(R.id.txtRadiusX);
        elvColorLight = findViewById(R.id.elvColorLight);
        sbSize = findViewById(R.id.sbSize);
        sbSpeed = findViewById(R.id.sbSpeed);
        sbRadiusTop = findViewById(R.id.sbRadiusTop);
        sbRadiusBottom = findViewById(R.id.sbRadiusBottom);
        imgTypeLine = findViewById(R.id.imgTypeLine);
        imgTypeDot = findViewById(R.id.imgTypeDot);
        imgTypeHeart = findViewById(R.id.imgTypeHeart);
        imgTypeSun = findViewById(R.id.imgTypeSun);
        imgTypeMoon = findViewById(R.id.imgTypeMoon);
        imgTypeSnow = findViewById(R.id.imgTypeSnow);
        swNotch = findViewById(R.id.swNotch);
        swHole = findViewById(R.id.swHole);
        lnControlNotch = findViewById(R.id.lnControlNotch);
        sbWidthTop = findViewById(R.id.sbWidthTop);
        sbWidthBottom = findViewById(R.id.sbWidthBottom);
        sbHeightNotch = findViewById(R.id.sbHeightNotch);
        sbNotchRadiusTop = findViewById(R.id.sbNotchRadiusTop);
        sbNotchRadiusBottom = findViewById(R.id.sbNotchRadiusBottom);
        checkInfilityV = findViewById(R.id.checkInfilityV);
        lnControlHole = findViewById(R.id.lnControlHole);
        checkRound = findViewById(R.id.checkRound);
        lnRound = findViewById(R.id.lnRound);
        checkCircle = findViewById(R.id.checkCircle);


    }

    /**
     * Builds the style grid. Each entry pairs a drawable with the name sent back through
     * borderInterface, and those names are what ends up in type, SHAPE and the saved theme.
     */
    private void BorderList() {
        bordermodelclass borderImg1 = new bordermodelclass(R.drawable.ic_line, "line");
        bordermodelclass borderImg3 = new bordermodelclass(R.drawable.dot, "dot");
        bordermodelclass borderImg5 = new bordermodelclass(R.drawable.heart, "heart");
        bordermodelclass borderImg7 = new bordermodelclass(R.drawable.dangrous, "dangrous");
        bordermodelclass borderImg9 = new bordermodelclass(R.drawable.corwn, "crown");
        bordermodelclass borderImg11 = new bordermodelclass(R.drawable.man, "man");
        bordermodelclass borderImg13 = new bordermodelclass(R.drawable.mosque, "mosque");
        bordermodelclass borderImg15 = new bordermodelclass(R.drawable.flower, "flower");
        bordermodelclass borderImg17 = new bordermodelclass(R.drawable.hearts, "hearts");
        bordermodelclass borderImg19 = new bordermodelclass(R.drawable.gflower, "gflower");
        bordermodelclass borderImg21 = new bordermodelclass(R.drawable.mount, "mount");
        bordermodelclass borderImg23 = new bordermodelclass(R.drawable.star, "star");
        bordermodelclass borderImg25 = new bordermodelclass(R.drawable.sperrow, "sperrow");
        bordermodelclass borderImg27 = new bordermodelclass(R.drawable.fish, "fish");
        bordermodelclass borderImg29 = new bordermodelclass(R.drawable.patta, "patta");
        bordermodelclass borderImg31 = new bordermodelclass(R.drawable.fire, "fire");
        bordermodelclass borderImg33 = new bordermodelclass(R.drawable.lion, "lion");


        // adding data to model class
        borderlist.add(borderImg1);
        // The order of adds is the grid order, six per row.
        borderlist.add(borderImg3);
        borderlist.add(borderImg5);
        borderlist.add(borderImg7);
        borderlist.add(borderImg9);
        borderlist.add(borderImg11);
        borderlist.add(borderImg13);
        borderlist.add(borderImg15);
        borderlist.add(borderImg17);
        borderlist.add(borderImg19);
        borderlist.add(borderImg21);
        borderlist.add(borderImg23);
        borderlist.add(borderImg25);
        borderlist.add(borderImg27);
        borderlist.add(borderImg29);
        borderlist.add(borderImg31);
        borderlist.add(borderImg33);

        // setup adapter
        borderAdapter = new BorderStyleAdapterClass(this, this.borderlist, borderInterface);
        // The adapter receives the list and the callback. A selection reaches this activity only
        // through borderInterface.StyleName.
        BorderRecylerview.setAdapter(borderAdapter);

    }

    /**
     * Runs on every start, not just the first, so returning from another activity puts the window
     * back into the same system UI state.
     */
    @Override
    public void onStart() {
        super.onStart();
        fullScreen();
    }

    private void fullScreen() {
        getWindow().getDecorView().setSystemUiVisibility(-256);
    }

    /**
     * Reads the Theme stored as a Serializable "theme" inside the "bundle" extra, and the mode
     * from the "active" extra. The fields filled here are the working copy that every control
     * edits and that saving writes back.
     */
    private void getData() {
        Intent intent = getIntent();
        Theme theme = null;
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            theme = (Theme) bundle.getSerializable("theme");
            active = intent.getStringExtra("active");

            // In update mode the button says update and the existing title is kept for
            // updateDatabase. Any other mode, including a missing extra, shows the create text.
            if (active != null && active.equals("update")) {
                txtApply.setText(getResources().getString(R.string.text_update));
                nameTheme = theme.getTitle();
            } else {
                txtApply.setText(getResources().getString(R.string.text_create));
            }
            themeId = theme.getId();
        }
        // Each group below copies one part of the theme: notch, hole, infility, border and
        // background. The names match the columns written back on save.
        checkNotch = theme.isNotchCheck();
        notchTop = theme.getNotchTop();
        notchBottom = theme.getNotchBottom();
        notchRadiusTop = theme.getNotchRadiusTop();
        notchRadiusBottom = theme.getNotchRadiusBottom();
        notchHeight = theme.getNotchHeight();
        //hole
        holeShape = theme.getHoleShape();
        holeX = theme.getHoleX();
        holeY = theme.getHoleY();
        holeRadius = theme.getHoleRadiusX();
        holeRadiusY = theme.getHoleRadiusY();
        holeCorner = theme.getHoleCorner();
        // infility
        infilityShape = theme.getInfilityShape();
        infilityWidth = theme.getInfilityWidth();
        infilityHeight = theme.getInfilityHeight();
        infilityTop = theme.getInfilityRadiusTop();
        infilityBottom = theme.getInfilityRadiusBottom();
        // border
        size = theme.getSize();
        speed = theme.getSpeed();
        cornerTop = theme.getCornerTop();
        cornerBottom = theme.getCornerBottom();
        color = theme.getColor();
        type = theme.getShape();
        // background
        checkBackground = theme.getCheckBackground();
        colorBg = theme.getColorBg();
        linkBG = theme.getLinkBg();

        // startApp writes these values into preferences first, so anything reading the preference
        // keys sees this theme. The init methods then mirror the same fields into controls and
        // preview.
        startApp();
        initColor();
        initType();
        initNotch();
        initHole();
        initInfility();
        initBorder();
    }

    /**
     * Each colour goes through convertIntToString, which drops alpha, before painting the swatch
     * and being stored as COLOR1 to COLOR6. For example 0x80FF0000 paints and stores "#FF0000",
     * shown fully opaque.
     */
    private void initColor() {
        imgColor1.setBackgroundColor(Color.parseColor(convertIntToString(color[0])));
        imgColor2.setBackgroundColor(Color.parseColor(convertIntToString(color[1])));
        imgColor3.setBackgroundColor(Color.parseColor(convertIntToString(color[2])));
        imgColor4.setBackgroundColor(Color.parseColor(convertIntToString(color[3])));
        imgColor5.setBackgroundColor(Color.parseColor(convertIntToString(color[4])));
        imgColor6.setBackgroundColor(Color.parseColor(convertIntToString(color[5])));
        MySharePreferences.setString(this, MySharePreferences.COLOR1, convertIntToString(color[0]));
        MySharePreferences.setString(this, MySharePreferences.COLOR2, convertIntToString(color[1]));
        MySharePreferences.setString(this, MySharePreferences.COLOR3, convertIntToString(color[2]));
        MySharePreferences.setString(this, MySharePreferences.COLOR4, convertIntToString(color[3]));
        MySharePreferences.setString(this, MySharePreferences.COLOR5, convertIntToString(color[4]));
        MySharePreferences.setString(this, MySharePreferences.COLOR6, convertIntToString(color[5]));
        // The preview gets the original ints, alpha included, while swatches and preferences get
        // the six-digit form.
        elvColorLight.changeColor(color);
    }

    /**
     * Mirrors size, speed and both corner radii into their sliders and the preview. Speed is shown
     * doubled to match the halving in the speed listener.
     */
    private void initBorder() {
        sbSize.setProgress(size);
        // sbSpeed runs at twice the stored speed: speed 4 sets progress 8, and the listener later
        // halves it back.
        sbSpeed.setProgress(2 * speed);
        sbRadiusTop.setProgress(cornerTop);
        sbRadiusBottom.setProgress(cornerBottom);
        elvColorLight.changeSize(size);
        elvColorLight.changeSpeed(speed);
        elvColorLight.changeBorder(cornerTop, cornerBottom);
    }

    /**
     * Shared by the type icons, the style grid callback and getData. It filters the icons,
     * switches the preview style, stores SHAPE, and asks a controlled overlay to reload its
     * border.
     */
    public void initType() {

        chooseType(type);
        elvColorLight.changeType(type);
        Log.d("TAG", "initType: " + type);

        MySharePreferences.setString(this, MySharePreferences.SHAPE, type);
        // ControlWindowManager is true while this screen has started or taken control of the
        // overlay service. checkPermission and startWindownmanager set it, and Apply and
        // startOverlayEdge clear it. When false, the change stays in preferences only.
        if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, this)) {
            Intent intent = new Intent(Contants.Action_ChangeWindownManager);
            intent.putExtra("ControlWindow", "Border");
            sendBroadcast(intent);
        }

    }

    /**
     * Sets a white filter on all six type icons, then sets one again on the icon matching shape.
     * Names from the style grid without an icon here, such as "star", match no case and leave all
     * six as reset.
     */
    private void chooseType(String shape) {
        imgTypeLine.setColorFilter(Color.parseColor("#FFFFFF"));
        imgTypeDot.setColorFilter(Color.parseColor("#FFFFFF"));
        imgTypeHeart.setColorFilter(Color.parseColor("#FFFFFF"));
        imgTypeSun.setColorFilter(Color.parseColor("#FFFFFF"));
        imgTypeMoon.setColorFilter(Color.parseColor("#FFFFFF"));
        imgTypeSnow.setColorFilter(Color.parseColor("#FFFFFF"));
        switch (shape) {
            case "dangrous":
                imgTypeSun.setColorFilter(Color.parseColor("#FFFFFF"));
                break;
            case "crown":
                imgTypeMoon.setColorFilter(Color.parseColor("#FFFFFF"));
                ToastUtil.showInfoLog("imageType", "ImageType crown");
                break;
            case "man":
                imgTypeSnow.setColorFilter(Color.parseColor("#FFFFFF"));
                break;
            case "heart":
                imgTypeHeart.setColorFilter(Color.parseColor("#FFFFFF"));
                break;
            case "line":
                imgTypeLine.setColorFilter(Color.parseColor("#FFFFFF"));
                ToastUtil.showInfoLog("imageType", "ImageType line");
                break;
            case "dot":
                imgTypeDot.setColorFilter(Color.parseColor("#FFFFFF"));
                break;
        }
    }

    /**
     * Shows the notch switch and sliders for the loaded theme and draws the notch on the preview.
     * The slider limits depend on the current display width.
     */
    private void initNotch() {

        swNotch.setChecked(checkNotch);

        lnControlNotch.setVisibility(View.VISIBLE);
        // setup max progress
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Width sliders max out at half the display width less 200 pixels. A 1080-pixel-wide
        // display gives 540 − 200 = 340.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        width /= 2;
        width -= 200;
        sbWidthTop.setMax(width);
        sbWidthBottom.setMax(width);
        sbHeightNotch.setMax(150);

        // SeekBar clamps progress to its max, so a stored width larger than the limit shows
        // clamped. notchTop and notchBottom keep the stored value until a slider moves.
        sbWidthTop.setProgress(notchTop);
        sbWidthBottom.setProgress(notchBottom);
        sbNotchRadiusTop.setProgress(notchRadiusTop);
        sbNotchRadiusBottom.setProgress(notchRadiusBottom);
        sbHeightNotch.setProgress(notchHeight);
        // The panel was made visible at the start, so this branch decides the final state from
        // checkNotch alone.
        if (!checkNotch) {
            lnControlNotch.setVisibility(View.GONE);
        } else {
            lnControlNotch.setVisibility(View.VISIBLE);
        }

        elvColorLight.changeNotch(checkNotch, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
    }

    /**
     * Matches the hole switch, shape checkboxes and slider limits to holeShape, then draws the
     * hole on the preview. Only "No", "circle" and "round" get special handling.
     */
    private void initHole() {

        // A null shape becomes "No" but leaves switch and panels untouched. An explicit "No" also
        // turns the switch off, hides both panels and preselects circle. Any other value turns the
        // switch on and shows the panel.
        if (holeShape == null) {
            holeShape = "No";
        } else if (holeShape.equals("No")) {
            swHole.setChecked(false);
            lnControlHole.setVisibility(View.GONE);
            if (checkRound.isChecked()) {
                checkRound.setChecked(false);
            }
            lnRound.setVisibility(View.GONE);
            checkCircle.setChecked(true);
        } else {
            swHole.setChecked(true);
            lnControlHole.setVisibility(View.VISIBLE);
            // Circle uses a single radius, so the round row and corner controls are hidden and the
            // first slider is labelled as the hole radius.
            if (holeShape.equals("circle")) {
                txtRadiusX.setText(getResources().getString(R.string.txt_hole_radius));
                checkCircle.setChecked(true);
                checkRound.setChecked(false);
                lnRound.setVisibility(View.GONE);
                txtCorner.setVisibility(View.GONE);
                sbHoleCorner.setVisibility(View.GONE);
            } else if (holeShape.equals("round")) {
                txtRadiusX.setText(getResources().getString(R.string.hole_width));
                lnRound.setVisibility(View.VISIBLE);
                txtCorner.setVisibility(View.VISIBLE);
                sbHoleCorner.setVisibility(View.VISIBLE);
                checkCircle.setChecked(false);
                checkRound.setChecked(true);
            }
        }

        //setup progress
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // The centre sliders span the whole display in pixels. On a 1080×2400 screen holeX runs
        // 0..1080 and holeY 0..2400. A stored value beyond that shows clamped while the field
        // keeps it.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        sbCenterX.setMax(width);
        sbCenterX.setProgress(holeX);
        sbCenterY.setMax(height);
        sbCenterY.setProgress(holeY);
        sbHoleRadius.setMax(200);
        sbHoleRadiusY.setMax(200);
        sbHoleRadiusY.setProgress(holeRadiusY);
        sbHoleRadius.setProgress(holeRadius);
        sbHoleCorner.setMax(70);
        sbHoleCorner.setProgress(holeCorner);
        // start location
        elvColorLight.changeHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
    }

    /**
     * Matches the infility switch, U/V checkboxes and sliders to infilityShape, then draws it on
     * the preview. A null shape becomes "No" without touching the controls.
     */
    private void initInfility() {

        if (infilityShape == null) {
            infilityShape = "No";
        } else if (infilityShape.equals("No")) {
            swInfility.setChecked(false);
            lnControlInfility.setVisibility(View.GONE);
            if (checkInfilityV.isChecked()) {
                checkInfilityV.setChecked(false);
            }
            checkInfilityU.setChecked(true);
        } else {
            swInfility.setChecked(true);
            lnControlInfility.setVisibility(View.VISIBLE);
            // U hides the bottom-radius slider and label. V shows them, so infilityBottom is
            // adjustable only for V.
            if (infilityShape.equals("infilityU")) {
                txtInfilityRadiusB.setVisibility(View.GONE);
                sbInfilityRadiusB.setVisibility(View.GONE);
                checkInfilityU.setChecked(true);
                checkInfilityV.setChecked(false);
            } else if (infilityShape.equals("infilityV")) {
                checkInfilityU.setChecked(false);
                checkInfilityV.setChecked(true);
                txtInfilityRadiusB.setVisibility(View.VISIBLE);
                sbInfilityRadiusB.setVisibility(View.VISIBLE);
            }
        }
        // Fixed limits, independent of the screen: width up to 150, height and both radii up to
        // 100.
        sbInfilityWidth.setMax(150);
        sbInfilityHeight.setMax(100);
        sbInfilityRadius.setMax(100);
        sbInfilityRadiusB.setMax(100);
        sbInfilityWidth.setProgress(infilityWidth);
        sbInfilityHeight.setProgress(infilityHeight);
        sbInfilityRadius.setProgress(infilityTop);
        sbInfilityRadiusB.setProgress(infilityBottom);
        elvColorLight.changeInfility(infilityShape, infilityWidth, infilityHeight, infilityTop, infilityBottom);

    }

    /**
     * Called from onResume. It checks whether the current wallpaper belongs to this app by
     * comparing package names and shows that on swEnableWallpaper. If so, it broadcasts "stop" so
     * that wallpaper pauses while editing; onStop later sends "run".
     */
    private void checkSetupLiveWallpaper() {

        final WallpaperInfo info = WallpaperManager.getInstance(this).getWallpaperInfo();
        if (info != null && info.getPackageName().equals(getPackageName())) {

            ToastUtil.showInfoLog("wallpaperLanded", "Landed Outside ");
            checkSwichWallpaper = false;
            swEnableWallpaper.setChecked(true);

            // call broadcast to stop livewallpaper
            Intent intent = new Intent(Contants.Action_SetLiveWallpaper);
            intent.putExtra(Contants.Action_StopLiveWallpaper, "stop");
            sendBroadcast(intent);

        } else {

            checkSwichWallpaper = true;
            swEnableWallpaper.setChecked(false);

            ToastUtil.showInfoLog("wallpaperLanded", "Landed inside ");
        }

        // swEnableOverlayApp follows whether the service is running. When that differs from the
        // switch, its listener fires: a running service with the switch off leads to
        // checkPermission, and a stopped service with the switch on leads to startOverlayEdge.
        swEnableOverlayApp.setChecked(isMyServiceRunning(WallpaperWindowServicesClass.class));
    }

    /**
     * Compares each running service's class name with the fully qualified name of the given class.
     * Integer.MAX_VALUE asks for the whole list rather than a capped number. An empty list gives
     * false.
     */
    public boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    private void eventClick() {

        // Checking asks for the overlay permission or, if already granted, starts the service
        // under control. Unchecking goes to startOverlayEdge, which clears ControlWindowManager
        // and stops the service if it runs.
        swEnableOverlayApp.setOnCheckedChangeListener((compoundButton, checked) -> {

            Log.d("TAG", "onCheckedChanged: " + checked);

            if (checked) {
                enableOverlay = true;
                checkPermission();

            } else {

                startOverlayEdge();
            }

        });

        // Preview mode slides the top and bottom bars and fades the centre controls over 500 ms,
        // using heights read at tap time. With lnPreview 200, lnControl 1000 and lnBottom 300
        // pixels, lnPreview moves 0 → 1000/2 − 200 = 300 and lnBottom 0 → −500 + 300 + 500 = 300.
        CheckPreview.setOnCheckedChangeListener((buttonView, isChecked) -> {

            if (isChecked) {
                ToastUtil.showInfoLog("CheckSwitch", "Checked inside" + isChecked);
                int topControlHeight = lnPreview.getHeight();
                int bottomControlHeight = lnBottom.getHeight();
                int centerControlHeight = lnControl.getHeight();
                checkPreview = true;

                move(lnPreview, 0, ((centerControlHeight / 2) - topControlHeight), 500);
                move(lnBottom, 0, (((-centerControlHeight) / 2) + bottomControlHeight + 500), 500);

                // After the fade the view becomes INVISIBLE, not GONE, so it keeps its layout
                // space and the translated bars do not shift.
                lnControl.animate().alpha(0f)
                        .setDuration(500)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                lnControl.setVisibility(View.INVISIBLE);
                            }
                        });
            } else {

                // Leaving preview runs the same moves from the computed offsets back to 0.
                // lnControl is made visible before it fades in.
                ToastUtil.showInfoLog("CheckSwitch", "Checked outside" + isChecked);
                int topControlHeight = lnPreview.getHeight();
                int bottomControlHeight = lnBottom.getHeight();
                int centerControlHeight = lnControl.getHeight();

                move(lnPreview, ((centerControlHeight / 2) - topControlHeight), 0, 500);
                move(lnBottom, ((-centerControlHeight) / 2) + bottomControlHeight + 500, 0, 500);

                lnControl.setVisibility(View.VISIBLE);
                // Clearing the listener matters because a view's animator keeps its listener.
                // Otherwise the earlier end callback would hide lnControl again when this fade
                // ends.
                lnControl.animate().alpha(1f)
                        .setDuration(500)
                        .setListener(null);
            }
        });

        // Back from the toolbar goes through onBackPressed, so the save prompt still applies.
        lnBack.setOnClickListener(v -> onBackPressed());

        // Discarding the crop only hides the panel; the background mode and path stay as they
        // were.
        txtNoCrop.setOnClickListener(v -> lnCrop.setVisibility(View.GONE));
        // Accepting the crop sets background mode 2, saves the cropped bitmap to the cache, stores
        // the path in BACKGROUNDLINK and linkBG, and redraws CustomImage. The same file is then
        // loaded as a Drawable for lnControl's background.
        txtYesCrop.setOnClickListener(v -> {
            MySharePreferences.setInt(MySharePreferences.BACKGROUND, 2, this);
            checkBackground = 2;
            String linkBitmap = saveBitmapToLocal(imgCrop.getCroppedImage(), this);
            MySharePreferences.setString(this, MySharePreferences.BACKGROUNDLINK, linkBitmap);
            linkBG = linkBitmap;
            imgBackground.changeBitmap(checkBackground, colorBg, linkBitmap);
            lnCrop.setVisibility(View.GONE);
            // The path is reopened through the content resolver as a file Uri. If opening or
            // reading fails, the launcher foreground drawable is used instead.
            Uri imageUri = Uri.fromFile(new File(linkBitmap));
            Drawable backgroundImage = null;
            try (InputStream stream = getContentResolver().openInputStream(imageUri)) {
                backgroundImage = Drawable.createFromStream(stream, imageUri.toString());
            } catch (IOException e) {
                backgroundImage = getResources().getDrawable(R.drawable.ic_launcher_foreground);

            }
            lnControl.setBackground(backgroundImage);
        });


        // With overlay permission, Apply only enables the overlay and moves to ThemesActivity; it
        // never calls functionApply, so nothing is saved here. ControlWindowManager is cleared
        // first. setChecked(true) runs the switch listener only if the switch was off, and that
        // path sets the flag back to true through checkPermission.
        lnApply.setOnClickListener(v -> {

            if (Settings.canDrawOverlays(this)) {

                Toast.makeText(this, "Created Overlay", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(this, ThemesActivity.class));

                preferences.setEdgeLightType(2);
                enableOverlay = true;

                MySharePreferences.putBoolean(MySharePreferences.ControlWindowManager, false, this);
                swEnableOverlayApp.setChecked(true);
                finish();

            } else {

                // Without permission the explanation dialog opens, and its button leads to the
                // overlay settings screen.
                overlayDialog.show();
            }

        });

        // The arrow and the "more" text toggle the same state. scaleY −1 flips the arrow while the
        // full grid replaces the short style row.
        imgMoreDrop.setOnClickListener(view -> {

            if (!SeeMore) {
                SeeMore = true;
                imgMoreDrop.setScaleY(-1);
                BorderConstraint.setVisibility(View.VISIBLE);
                BorderLinearStyle.setVisibility(View.GONE);
            } else {
                SeeMore = false;
                imgMoreDrop.setScaleY(1);
                BorderConstraint.setVisibility(View.GONE);
                BorderLinearStyle.setVisibility(View.VISIBLE);
            }

        });

        txtMoreType.setOnClickListener(v -> {

            if (!SeeMore) {
                SeeMore = true;
                imgMoreDrop.setScaleY(-1);
                BorderConstraint.setVisibility(View.VISIBLE);
                BorderLinearStyle.setVisibility(View.GONE);
            } else {
                SeeMore = false;
                imgMoreDrop.setScaleY(1);
                BorderConstraint.setVisibility(View.GONE);
                BorderLinearStyle.setVisibility(View.VISIBLE);
            }

        });

    }

    /**
     * Despite its name, this stops rather than starts. It sets edge light type 2, clears
     * ControlWindowManager so later edits stop broadcasting, and sends the stop action to the
     * overlay service only when it is running.
     */
    private void startOverlayEdge() {

        preferences.setEdgeLightType(2);
        enableOverlay = true;

        MySharePreferences.putBoolean(MySharePreferences.ControlWindowManager, false, this);
        if (isMyServiceRunning(WallpaperWindowServicesClass.class)) {
            Intent stopIntent = new Intent(this, WallpaperWindowServicesClass.class);
            stopIntent.setAction("test.action.stop");
            stopService(stopIntent);
        }

    }

    /**
     * Cancelable permission dialog with a transparent window background, so only the layout's own
     * background shows. Its button opens the overlay settings page for this package under request
     * code 101.
     */
    private Dialog getOverlayDialog() {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.custom_permission_dialog);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Request code 101 matches neither branch of onActivityResult. The dialog is closed by
        // onResume once permission is detected.
        dialog.findViewById(R.id.grantPermission_dialog_btn).setOnClickListener(view -> checkOverlayPermission(101));

        return dialog;
    }

    /**
     * Opens the system page for granting draw-over-other-apps to this package, identified by a
     * "package:" Uri.
     */
    public void checkOverlayPermission(int REQ_CODE) {
        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), REQ_CODE);
    }

    /**
     * Each swatch records its key in checkColor and then opens the shared picker, which uses that
     * key to choose the slot it updates.
     */
    private void eventClickColor() {

        imgColor1.setOnClickListener(v -> {
            checkColor = "color1";
            pickColor();
        });
        imgColor2.setOnClickListener(v -> {
            checkColor = "color2";
            pickColor();
        });
        imgColor3.setOnClickListener(v -> {
            checkColor = "color3";
            pickColor();
        });
        imgColor4.setOnClickListener(v -> {
            checkColor = "color4";
            pickColor();
        });
        imgColor5.setOnClickListener(v -> {
            checkColor = "color5";
            pickColor();
        });
        imgColor6.setOnClickListener(v -> {
            checkColor = "color6";
            pickColor();
        });
    }


    /**
     * Turns the wallpaper switch off and resets the device wallpaper through
     * WallpaperManager.clear(). onActivityResult calls it when the overlay is granted while the
     * live wallpaper is on, so the two are not both shown. Any exception from clear() is logged,
     * not rethrown.
     */
    public void turnOffWallpaper() {
        checkSwichWallpaper = true;
        swEnableWallpaper.setChecked(false);
        try {
            WallpaperManager.getInstance(this).clear();
        } catch (Exception e) {
            ToastUtil.showErrorLog("error", "Error in MainActivity -> turnOffWallpaper : " + e);
        }
    }

    /**
     * Writes the bitmap as a quality-100 JPEG into the app cache directory, named by the current
     * time in milliseconds, and returns the absolute path. Returns null if the file cannot be
     * created or written. Two saves in the same millisecond share a name, and the second
     * overwrites the first.
     */
    public String saveBitmapToLocal(Bitmap bitmap, Context context) {

        try {
            File cacheDir = context.getCacheDir();
            File file = new File(cacheDir, "" + Calendar.getInstance().getTimeInMillis() + ".jpg");
            if (!file.exists()) {
                file.createNewFile();
            }
            FileOutputStream fout = new FileOutputStream(file);
            // JPEG has no alpha channel, so transparent areas of the cropped image are not kept in
            // the saved file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.showErrorLog("error", "Error we got in MainActivity -> saveBitmapToLocal : " + e.getLocalizedMessage());
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.showErrorLog("error", "Error we got in MainActivity -> saveBitmapToLocal : " + e.getLocalizedMessage());
            return null;
        }
    }

    private void init() {

        // Database named "ThemeDataBase" at version 1, with no cursor factory. Both save paths
        // send their SQL through it.
        themeDataBase = new ThemeDataBase(this, "ThemeDataBase", null, 1);

        // status and navigation bar heights are looked up but not used
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int navigationBarId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        getResources().getDimensionPixelSize(statusBarId);
        getResources().getDimensionPixelSize(navigationBarId);

    }

    /**
     * Copies every working value into the preference keys the controls later update. Anything
     * reading those keys, including applyBorderLiveWallpaper and applyBackgroundLiveWallpaper,
     * sees the loaded theme even before a control is touched.
     */
    private void startApp() {
        MySharePreferences.setInt(MySharePreferences.SIZE, size, this);
        MySharePreferences.setInt(MySharePreferences.RADIUSTOP, cornerTop, this);
        MySharePreferences.setInt(MySharePreferences.RADIUSBOTTOM, cornerBottom, this);
        MySharePreferences.setInt(MySharePreferences.NOTCHTOP, notchTop, this);
        MySharePreferences.setInt(MySharePreferences.NOTCHRADIUSTOP, notchRadiusTop, this);
        MySharePreferences.setInt(MySharePreferences.NOTCHRADIUSBOTTOM, notchRadiusBottom, this);
        MySharePreferences.setInt(MySharePreferences.NOTCHBOTTOM, notchBottom, this);
        MySharePreferences.setInt(MySharePreferences.NOTCHHEIGHT, notchHeight, this);
        MySharePreferences.setInt(MySharePreferences.HOLEX, holeX, this);
        MySharePreferences.setInt(MySharePreferences.HOLEY, holeY, this);
        MySharePreferences.setInt(MySharePreferences.HOLERADIUS, holeRadius, this);
        MySharePreferences.setInt(MySharePreferences.HOLERADIUSY, holeRadiusY, this);
        MySharePreferences.setInt(MySharePreferences.HOLECORNER, holeCorner, this);
        MySharePreferences.setInt(MySharePreferences.INFILITYWIDTH, infilityWidth, this);
        MySharePreferences.setInt(MySharePreferences.INFILITYHEIGHT, infilityHeight, this);
        MySharePreferences.setInt(MySharePreferences.INFILITYRADIUS, infilityTop, this);
        MySharePreferences.setInt(MySharePreferences.INFILITYRADIUSB, infilityBottom, this);
        MySharePreferences.setString(this, MySharePreferences.HOLESHARP, holeShape);
        MySharePreferences.setString(this, MySharePreferences.INFILITYSHARP, infilityShape);
        MySharePreferences.setInt(MySharePreferences.SPEED, speed, this);
        MySharePreferences.putBoolean(MySharePreferences.CHECKNOTCH, checkNotch, this);
        MySharePreferences.setString(this, MySharePreferences.SHAPE, type);
        // background
        MySharePreferences.setInt(MySharePreferences.BACKGROUND, checkBackground, this);
        MySharePreferences.setString(this, MySharePreferences.BACKGROUNDCOLOR, colorBg);
        MySharePreferences.setString(this, MySharePreferences.BACKGROUNDLINK, linkBG);
        // Draws the background straight away from the loaded mode, colour and path, before any
        // control changes.
        imgBackground.changeBitmap(checkBackground, colorBg, linkBG);
        // send action
        // When no overlay service is running, nothing is sent. The values stay in preferences for
        // later.
        if (isMyServiceRunning(WallpaperWindowServicesClass.class)) {
            Intent intent = new Intent(Contants.Action_ChangeWindownManager);
            intent.putExtra("ControlWindow", "All");
            sendBroadcast(intent);
        }

    }

    /**
     * Without permission, opens the overlay settings page and leaves the rest to onActivityResult.
     * With permission, marks ControlWindowManager and starts the service immediately.
     */
    public void checkPermission() {

        if (!Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName())), ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE);
        } else {
            MySharePreferences.putBoolean(MySharePreferences.ControlWindowManager, true, this);
            startWindownmanager();
        }

    }

    /**
     * Runs each time the screen returns, including after the settings page, gallery or wallpaper
     * preview. It refreshes switch states, records the preview size and closes the permission
     * dialog once permission is present.
     */
    @Override
    public void onResume() {

        super.onResume();

        checkSetupLiveWallpaper();
        // Posting waits until the preview has been laid out, so width and height are its real size
        // rather than 0. onActivityResult reads these WIDTH and HEIGHT values as the crop aspect
        // ratio.
        elvColorLight.post(new Runnable() {
            @Override
            public void run() {

                int width = elvColorLight.getWidth();
                int height = elvColorLight.getHeight();
                MySharePreferences.setInt(MySharePreferences.WIDTH, width, MainActivity.this);
                MySharePreferences.setInt(MySharePreferences.HEIGHT, height, MainActivity.this);
                ToastUtil.showInfoLog("rgb", "Running : " + width + " :" + height);
            }
        });
        try {
            // Both conditions must hold, so the dialog is left alone when permission is still
            // missing. Any exception here is logged and ignored.
            if (Settings.canDrawOverlays(context) && overlayDialog.isShowing()) {

                overlayDialog.dismiss();

            }
        } catch (Exception e) {

            e.printStackTrace();
            ToastUtil.showErrorLog("error", "Error while setting ClockPreview : " + e.getLocalizedMessage());
        }


    }


    /**
     * Unless leaving without saving was confirmed, tells the live wallpaper to "run" again. This
     * undoes the "stop" sent from onResume, and also happens whenever the screen is merely hidden.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (checkExit) {
            Intent intent = new Intent(Contants.Action_SetLiveWallpaper);
            intent.putExtra(Contants.Action_StopLiveWallpaper, "run");
            sendBroadcast(intent);
        }

    }

    /**
     * Publishes the working border, notch, hole, infility and colour settings by copying each
     * preference to its FINISH_ key. functionApply calls this just before saving. Shape and
     * background are copied separately by applyBackgroundLiveWallpaper.
     */
    public void applyBorderLiveWallpaper() {
         String colors1 , colors2, colors3, colors4,
                colors5, colors6; // default colors initializing

        String color1 = MySharePreferences.getString(MySharePreferences.COLOR1, this);
        String color2 = MySharePreferences.getString(MySharePreferences.COLOR2, this);
        String color3 = MySharePreferences.getString(MySharePreferences.COLOR3, this);
        String color4 = MySharePreferences.getString(MySharePreferences.COLOR4, this);
        String color5 = MySharePreferences.getString(MySharePreferences.COLOR5, this);
        String color6 = MySharePreferences.getString(MySharePreferences.COLOR6, this);
        // A colour slot that has never been stored falls back to a fixed hex string, so every
        // FINISH_ colour key ends up with a value.
        if (color1 == null) {
            colors1 = "#EB1111";
        }
           else {
               colors1 = color1;
        }
        if(color2==null){
            colors2 = "#1A11EB";
        } else {
            colors2 = color2;
        }
        if (color3 == null) {
            colors3 = "#EB11DA";
        } else {
            colors3 = color3;
        }
        if (color4==null) {
            colors4 = "#11D6EB";
        } else {
            colors4 = color4;
        }
        if (color5 == null) {
            colors5 = "#EBDA11";
        } else {
            colors5 = color5;
        }
        if (color6 == null) {
            colors6 = "#11EB37";
        } else {
            colors6 = color6;
        }
        // The integer and boolean values are copied as read; no fallback is applied to them here.
        int speed = MySharePreferences.getInt(MySharePreferences.SPEED, this);
        int size = MySharePreferences.getInt(MySharePreferences.SIZE, this);
        int radiusTop = MySharePreferences.getInt(MySharePreferences.RADIUSTOP, this);
        int radiusBottom = MySharePreferences.getInt(MySharePreferences.RADIUSBOTTOM, this);
        boolean checkNotch = MySharePreferences.getBooleanValue(MySharePreferences.CHECKNOTCH, this);
        int notchTop = MySharePreferences.getInt(MySharePreferences.NOTCHTOP, this);
        int notchRadiusTop = MySharePreferences.getInt(MySharePreferences.NOTCHRADIUSTOP, this);
        int notchRadiusBottom = MySharePreferences.getInt(MySharePreferences.NOTCHRADIUSBOTTOM, this);
        int notchBottom = MySharePreferences.getInt(MySharePreferences.NOTCHBOTTOM, this);
        int notchHeight = MySharePreferences.getInt(MySharePreferences.NOTCHHEIGHT, this);
        String holeShape = MySharePreferences.getString(MySharePreferences.HOLESHARP, this);
        // Only a missing hole shape is replaced with "No". A missing infility shape is copied
        // through as read.
        if (holeShape == null) {
            holeShape = "No";
        }
        int holeX = MySharePreferences.getInt(MySharePreferences.HOLEX, this);
        int holeY = MySharePreferences.getInt(MySharePreferences.HOLEY, this);
        int holeRadius = MySharePreferences.getInt(MySharePreferences.HOLERADIUS, this);
        int holeRadiusY = MySharePreferences.getInt(MySharePreferences.HOLERADIUSY, this);
        int holeCorner = MySharePreferences.getInt(MySharePreferences.HOLECORNER, this);
        String infilityShape = MySharePreferences.getString(MySharePreferences.INFILITYSHARP, this);
        int infilityWidth = MySharePreferences.getInt(MySharePreferences.INFILITYWIDTH, this);
        int infilityHeight = MySharePreferences.getInt(MySharePreferences.INFILITYHEIGHT, this);
        int infilityTop = MySharePreferences.getInt(MySharePreferences.INFILITYRADIUS, this);
        int infilityBottom = MySharePreferences.getInt(MySharePreferences.INFILITYRADIUSB, this);

        // code to send data
        MySharePreferences.setInt(MySharePreferences.FINISH_SIZE, size, this);
        // These writes are plain copies; nothing is validated or clamped between the working key
        // and its FINISH_ key.
        MySharePreferences.setInt(MySharePreferences.FINISH_RADIUSTOP, radiusTop, this);
        MySharePreferences.setInt(MySharePreferences.FINISH_RADIUSBOTTOM, radiusBottom, this);
        MySharePreferences.setInt(MySharePreferences.FINISH_NOTCHTOP, notchTop, this);
        MySharePreferences.setInt(MySharePreferences.FINISH_NOTCHRADIUSTOP, notchRadiusTop, this);
        MySharePreferences.setInt(MySharePreferences.FINISH_NOTCHRADIUSBOTTOM, notchRadiusBottom, this);
        MySharePreferences.setInt(MySharePreferences.FINISH_NOTCHBOTTOM, notchBottom, this);
        MySharePreferences.setInt(MySharePreferences.FINISH_NOTCHHEIGHT, notchHeight, this);
        // hole
        MySharePreferences.setInt(MySharePreferences.FINISH_HOLEX, holeX, this);
        MySharePreferences.setInt(MySharePreferences.FINISH_HOLEY, holeY, this);
        MySharePreferences.setInt(MySharePreferences.FINISH_HOLERADIUS, holeRadius, this);
        MySharePreferences.setInt(MySharePreferences.FINISH_HOLERADIUSY, holeRadiusY, this);
        MySharePreferences.setInt(MySharePreferences.FINISH_HOLECORNER, holeCorner, this);
        // infility
        MySharePreferences.setInt(MySharePreferences.FINISH_INFILITYWIDTH, infilityWidth, this);
        MySharePreferences.setInt(MySharePreferences.FINISH_INFILITYHEIGHT, infilityHeight, this);
        MySharePreferences.setInt(MySharePreferences.FINISH_INFILITYRADIUS, infilityTop, this);
        MySharePreferences.setInt(MySharePreferences.FINISH_INFILITYRADIUSB, infilityBottom, this);
        // color
        MySharePreferences.setString(this, MySharePreferences.FINISH_COLOR1, colors1);
        MySharePreferences.setString(this, MySharePreferences.FINISH_COLOR2, colors2);
        MySharePreferences.setString(this, MySharePreferences.FINISH_COLOR3, colors3);
        MySharePreferences.setString(this, MySharePreferences.FINISH_COLOR4, colors4);
        MySharePreferences.setString(this, MySharePreferences.FINISH_COLOR5, colors5);
        MySharePreferences.setString(this, MySharePreferences.FINISH_COLOR6, colors6);
        MySharePreferences.setString(this, MySharePreferences.FINISH_HOLESHARP, holeShape);
        MySharePreferences.setString(this, MySharePreferences.FINISH_INFILITYSHARP, infilityShape);
        MySharePreferences.setInt(MySharePreferences.FINISH_SPEED, speed, this);
        MySharePreferences.putBoolean(MySharePreferences.FINISH_CHECKNOTCH, checkNotch, this);


    }

    /**
     * Copies the background mode, colour, image path and the border style name to their FINISH_
     * keys. Together with applyBorderLiveWallpaper this covers every value startApp writes.
     */
    public void applyBackgroundLiveWallpaper() {
        int PBackground = MySharePreferences.getInt(MySharePreferences.BACKGROUND, this);
        String PColor = MySharePreferences.getString(MySharePreferences.BACKGROUNDCOLOR, this);
        String PLink = MySharePreferences.getString(MySharePreferences.BACKGROUNDLINK, this);
        String shape = MySharePreferences.getString(MySharePreferences.SHAPE, this);
        MySharePreferences.setString(this, MySharePreferences.FINISH_SHAPE, shape);
        MySharePreferences.setInt(MySharePreferences.FINISH_BACKGROUND, PBackground, this);
        MySharePreferences.setString(this, MySharePreferences.FINISH_BACKGROUNDCOLOR, PColor);
        MySharePreferences.setString(this, MySharePreferences.FINISH_BACKGROUNDLINK, PLink);
    }

    /**
     * Starts the overlay service with the start action and the preview's current size, and marks
     * ControlWindowManager, but only when the service is not already running. A call made before
     * the preview is laid out sends 0 for both sizes.
     */
    public void startWindownmanager() {
        preferences.setEdgeLightType(2);
        Intent intent = new Intent(this, WallpaperWindowServicesClass.class);
        intent.setAction("test.action.start");
        intent.putExtra("width", elvColorLight.getWidth());
        intent.putExtra("height", elvColorLight.getHeight());
        if (!isMyServiceRunning(WallpaperWindowServicesClass.class)) {

            startService(intent);
            MySharePreferences.putBoolean(MySharePreferences.ControlWindowManager, true, this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // for manageroverlay permission
        if (requestCode == ACTION_MANAGE_OVERLAY_PERMISSION_REQUEST_CODE) {

            // Result from checkPermission's settings page; the result code is ignored and the
            // permission is checked directly. Denied: setting the switch off runs its listener,
            // which calls startOverlayEdge. Granted: a live wallpaper that is switched on is
            // cleared first, then the overlay starts.
            if (!Settings.canDrawOverlays(this)) {

                swEnableOverlayApp.setChecked(false);
            } else {
                if (swEnableWallpaper.isChecked()) {
                    turnOffWallpaper();
                }
                startWindownmanager();
            }
        }

        //choose image
        else if (requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
            // A picked image opens the crop panel with an aspect ratio equal to the preview size
            // stored by onResume. For example, 1080 by 2160 gives a 1:2 frame. The image loads
            // asynchronously into the crop view.
            Uri uri = data.getData();
            lnCrop.setVisibility(View.VISIBLE);
            imgCrop.setShowCropOverlay(true);
            int width = MySharePreferences.getInt(MySharePreferences.WIDTH, this);
            int height = MySharePreferences.getInt(MySharePreferences.HEIGHT, this);
            imgCrop.setAspectRatio(width, height);
            Log.d("tag", "onActivityResult: " + width + " :" + height);
            imgCrop.setImageUriAsync(uri);
        }
    }

    /**
     * Commits the edit. It copies preferences to FINISH_ keys, saves the theme as an update or a
     * new row, then either leaves or opens the system live-wallpaper preview for
     * LiveWallpaperServicesClass.
     */
    public void functionApply() {
        WallpaperInfo info = WallpaperManager.getInstance(this).getWallpaperInfo();

        boolean isOverlayRunning = isMyServiceRunning(WallpaperWindowServicesClass.class);
        applyBackgroundLiveWallpaper();
        applyBorderLiveWallpaper();
        // The border is already on screen when this app's live wallpaper is current or the overlay
        // service runs. In that case saving is followed by leaving, with a toast.
        if ((info != null && info.getPackageName()
                .equals(getPackageName())) || isOverlayRunning) {
            // checkBack is set before saving, so the onBackPressed call below finishes the
            // activity instead of reopening dialogUpdate.
            checkBack = true;
            if (active.equals("update")) {
                updateDatabase();
                ToastUtil.showToast("Update finished");
            } else {
                addTheme();
                ToastUtil.showToast("Create finished");
            }
            onBackPressed();
        } else {

            // The activity stays open behind the wallpaper preview. With checkBack set, the next
            // back press leaves at once.
            checkBack = true;
            if (active.equals("update")) {
                updateDatabase();
            } else {
                addTheme();
            }
            // CHANGE_LIVE_WALLPAPER with EXTRA_LIVE_WALLPAPER_COMPONENT opens the system preview
            // for that specific service rather than a general wallpaper list.
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(MainActivity.this, LiveWallpaperServicesClass.class));
            startActivity(intent);
        }


    }

    // doubles single quotes so a value can sit inside a quoted SQL literal
    private String escapeSql(String value) {
        // For example, it's becomes it''s, which SQL reads back as the original text inside single
        // quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Rewrites the row whose Id equals themeId with every working value. Colours are saved as six
     * hex digits without '#': 0xFF12AB34 becomes "#12AB34" and then "12AB34". The notch flag is
     * saved as 1 or 0.
     */
    private void updateDatabase() {

        int notchCheck = 0;
        if (checkNotch) {
            notchCheck = 1;
        }

        String color1 = convertIntToString(color[0]).substring(1);
        String color2 = convertIntToString(color[1]).substring(1);
        String color3 = convertIntToString(color[2]).substring(1);
        String color4 = convertIntToString(color[3]).substring(1);
        String color5 = convertIntToString(color[4]).substring(1);
        String color6 = convertIntToString(color[5]).substring(1);

        // substring(1) drops the leading '#', so colorBg must begin with it; an empty colorBg
        // would throw here.
        String bgColor = colorBg.substring(1);

        // Only the title goes through escapeSql. Each column name here must match the Themes
        // table, and holeRadius is written to the holeRadiusX column.
        themeDataBase.queryData("UPDATE Themes SET " +
                "title ='" + escapeSql(nameTheme) + "'," +
                "speed ='" + speed + "'," +
                "size ='" + size + "'," +
                "cornerTop ='" + cornerTop + "'," +
                "cornerBottom ='" + cornerBottom + "'," +
                "color1 ='" + color1 + "'," +
                "color2 ='" + color2 + "'," +
                "color3 ='" + color3 + "'," +
                "color4 ='" + color4 + "'," +
                "color5 ='" + color5 + "'," +
                "color6 ='" + color6 + "'," +
                "shape ='" + type + "'," +
                "checkBackground ='" + checkBackground + "'," +
                "colorBg ='" + bgColor + "'," +
                "linkBg ='" + linkBG + "'," +
                "notchTop ='" + notchTop + "'," +
                "notchBottom ='" + notchBottom + "'," +
                "notchHeight ='" + notchHeight + "'," +
                "notchRadiusBottom ='" + notchRadiusBottom + "'," +
                "notchRadiusTop ='" + notchRadiusTop + "'," +
                "notchCheck ='" + notchCheck + "'," +
                "holeX ='" + holeX + "'," +
                "holeY ='" + holeY + "'," +
                "holeRadiusX ='" + holeRadius + "'," +
                "holeRadiusY ='" + holeRadiusY + "'," +
                "holeCorner ='" + holeCorner + "'," +
                "holeShape ='" + holeShape + "'," +
                "infilityWidth ='" + infilityWidth + "'," +
                "infilityHeight ='" + infilityHeight + "'," +
                "infilityRadiusTop ='" + infilityTop + "'," +
                "infilityRadiusBottom ='" + infilityBottom + "'," +
                "infilityShape ='" + infilityShape + "'" +
                " WHERE Id ='" + themeId + "'");

    }

    /**
     * Inserts a new row with the same values and formats as updateDatabase. The VALUES list is
     * positional, so its order must match the Themes table's column order, starting with null in
     * the Id position.
     */
    private void addTheme() {

        int notchCheck = 0;
        if (checkNotch) {
            notchCheck = 1;
        }

        String color1 = convertIntToString(color[0]).substring(1);
        String color2 = convertIntToString(color[1]).substring(1);
        String color3 = convertIntToString(color[2]).substring(1);
        String color4 = convertIntToString(color[3]).substring(1);
        String color5 = convertIntToString(color[4]).substring(1);
        String color6 = convertIntToString(color[5]).substring(1);

        // As in updateDatabase, the '#' is removed so background and border colours share the same
        // stored form.
        String bgColor = colorBg.substring(1);

        // notchRadiusBottom comes before notchRadiusTop, the same order updateDatabase names them
        // in. Any change to this list must follow the table's column order.
        themeDataBase.queryData("INSERT INTO Themes VALUES(" +
                "null," +
                "'" + escapeSql(nameTheme) + "',"
                + "'" + speed + "',"
                + "'" + size + "',"
                + "'" + cornerTop + "',"
                + "'" + cornerBottom + "',"
                + "'" + color1 + "',"
                + "'" + color2 + "',"
                + "'" + color3 + "',"
                + "'" + color4 + "',"
                + "'" + color5 + "',"
                + "'" + color6 + "',"
                + "'" + type + "',"
                + "'" + checkBackground + "',"
                + "'" + bgColor + "',"
                + "'" + linkBG + "',"
                + "'" + notchTop + "',"
                + "'" + notchBottom + "',"
                + "'" + notchHeight + "',"
                + "'" + notchRadiusBottom + "',"
                + "'" + notchRadiusTop + "',"
                + "'" + notchCheck + "',"
                + "'" + holeX + "',"
                + "'" + holeY + "',"
                + "'" + holeRadius + "',"
                + "'" + holeRadiusY + "',"
                + "'" + holeCorner + "',"
                + "'" + holeShape + "',"
                + "'" + infilityWidth + "',"
                + "'" + infilityHeight + "',"
                + "'" + infilityTop + "',"
                + "'" + infilityBottom + "',"
                + "'" + infilityShape + "'"
                + ")");

    }

    @Override
    public void onBackPressed() {

        // Leaving is allowed once the theme is saved or the exit is confirmed; until then back asks
        // what to do with the theme.
        if (checkBack) {
            // Reached once saving or the exit confirmation has set checkBack; otherwise the save
            // prompt opens.
            super.onBackPressed();
        } else {
            dialogUpdate.show();
        }

    }

    /**
     * The builder is kept, and each show() creates a fresh confirmation dialog from it.
     */
    private AlertDialog.Builder dialogBack;

    private void setupDialogBack() {
        dialogBack = new AlertDialog.Builder(this);
        dialogBack.setTitle(R.string.text_exit_confirm);
        // Yes marks the activity as leaving without saving and calls onBackPressed again, which
        // now reaches the default behaviour. checkExit false also keeps onStop from broadcasting
        // "run".
        dialogBack.setPositiveButton(R.string.text_yes, (dialog, which) -> {
            checkBack = true;
            checkExit = false;
            dialog.dismiss();
            onBackPressed();
        });
        dialogBack.setNegativeButton(R.string.text_no, (dialog, which) -> {
            dialog.dismiss();
        });
    }

    /**
     * Save prompt shown on back before saving. Its title and button text depend on active, so it
     * must be built after getData. Dismiss moves on to the exit confirmation, Preview enters
     * preview mode, and the save button runs functionApply directly in update mode or asks for a
     * name first.
     */
    private void setupDialogUpdate() {
        dialogUpdate = new Dialog(this);
        dialogUpdate.setContentView(R.layout.dialog_update_theme);
        dialogUpdate.setCanceledOnTouchOutside(false);
        //widthHeight
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Ninety percent of the display width, so a 1080-pixel display gives a 972-pixel dialog;
        // the height wraps its content.
        int width = (int) (displayMetrics.widthPixels * 0.90);
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogUpdate.getWindow().setLayout(width, height);
        dialogUpdate.getWindow().setBackgroundDrawableResource(R.drawable.bg_black_10);
        TextView txtTitleUpdate, txtDismissUpdate, txtPreviewUpdate, txtUpdate;
        txtTitleUpdate = dialogUpdate.findViewById(R.id.txtTitleUpdate);
        txtDismissUpdate = dialogUpdate.findViewById(R.id.txtDismissUpdate);
        txtPreviewUpdate = dialogUpdate.findViewById(R.id.txtPreviewUpdate);
        txtUpdate = dialogUpdate.findViewById(R.id.txtUpdate);
        if (active.equals("update")) {
            txtTitleUpdate.setText(R.string.text_update_theme);
            txtUpdate.setText(R.string.text_update);
        } else {
            txtTitleUpdate.setText(R.string.text_add_theme);
            txtUpdate.setText(R.string.text_create);
        }
        txtDismissUpdate.setOnClickListener(v -> {
            dialogUpdate.dismiss();
            dialogBack.show();
        });
        txtPreviewUpdate.setOnClickListener(v -> {
            dialogUpdate.dismiss();
            int topControlHeight = lnPreview.getHeight();
            int bottomControlHeight = lnBottom.getHeight();
            int centerControlHeight = lnControl.getHeight();
            checkPreview = true;
            // setChecked(true) also runs the preview checkbox listener when it was unchecked, so
            // the same slide and fade is started from that listener too.
            CheckPreview.setChecked(true);
            move(lnPreview, 0, ((centerControlHeight / 2) - topControlHeight), 500);
            move(lnBottom, 0, (((-centerControlHeight) / 2) + bottomControlHeight + 500), 500);

            lnControl.animate().alpha(0f)
                    .setDuration(500)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            lnControl.setVisibility(View.INVISIBLE);
                        }
                    });
        });
        // Update mode already has a title and saves at once. Create mode must first collect a name
        // through dialogTheme.
        txtUpdate.setOnClickListener(v -> {
            dialogUpdate.dismiss();
            if (active.equals("update")) {
                functionApply();
            } else {
                dialogTheme.show();
            }
        });

    }

    /**
     * Name prompt for new themes, sized like the save prompt. It cannot be closed by touching
     * outside; only its two buttons close it.
     */
    private void setupDialog() {
        dialogTheme = new Dialog(this, R.style.Theme_AppCompat_DayNight_Dialog);
        dialogTheme.setContentView(R.layout.dialog_new_theme);
        dialogTheme.setCanceledOnTouchOutside(false);
        //widthHeight
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = (int) (displayMetrics.widthPixels * 0.90);
        int height = LinearLayout.LayoutParams.WRAP_CONTENT;
        dialogTheme.getWindow().setLayout(width, height);
        dialogTheme.getWindow().setBackgroundDrawableResource(R.drawable.bg_black_10);
        // The name field uses the edtFeedback id from the dialog layout.
        edtTheme = dialogTheme.findViewById(R.id.edtFeedback);
        txtCancelTheme = dialogTheme.findViewById(R.id.txtNO);
        txtCreateTheme = dialogTheme.findViewById(R.id.txtYes);
        eventClickDialog();
    }

    private void eventClickDialog() {
        txtCancelTheme.setOnClickListener(v -> {
            dialogTheme.dismiss();
        });

        txtCreateTheme.setOnClickListener(v -> {
            nameTheme = edtTheme.getText().toString();
            // An empty name is rejected with a toast and the dialog stays open. Whitespace-only
            // names pass this check and are saved.
            if (nameTheme.equals("")) {
                ToastUtil.showToast("Enter theme name!");
            } else {
                dialogTheme.dismiss();
                functionApply();
            }
        });

    }

    /**
     * Masks off the alpha byte and formats the rest as six uppercase hex digits after '#', padding
     * with zeros. 0xFF00A0FF gives "#00A0FF" and 0x0000000F gives "#00000F".
     */
    private String convertIntToString(int i) {
        return "#" + String.format("%06X", (0xFFFFFF & i));
    }

    /**
     * Animates translationY from one value to the other once, over duration milliseconds. The from
     * value is applied on the first frame, so the view jumps there if it was elsewhere.
     */
    public void move(LinearLayout linearLayout, float from, float to, int duration) {
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> linearLayout.setTranslationY((float) animation.getAnimatedValue()));
        animator.setRepeatCount(0);
        animator.start();
    }

    /**
     * Notch controls. The switch keeps notch, hole and infility mutually exclusive. The width
     * sliders drag notchBottom and notchRadiusBottom with notchTop, and the bottom-radius slider
     * works in reverse. Every handler refreshes the preview and broadcasts "Notch" when the
     * overlay is controlled.
     */
    private void eventSeebarNotch() {

        // Turning the notch on switches off hole and infility and redraws them as "No". The
        // setChecked(false) calls also run those switches' own off paths, which store "No" and
        // broadcast as well.
        swNotch.setOnCheckedChangeListener((button, checked) -> {

            if (checked) {

                if (swHole.isChecked()) {
                    swHole.setChecked(false);
                    lnControlHole.setVisibility(View.GONE);
                    MySharePreferences.setString(this, MySharePreferences.HOLESHARP, "No");
                    holeShape = "No";
                    elvColorLight.changeHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
                }
                if (swInfility.isChecked()) {
                    lnControlInfility.setVisibility(View.GONE);
                    swInfility.setChecked(false);
                    MySharePreferences.setString(this, MySharePreferences.INFILITYSHARP, "No");
                    infilityShape = "No";
                    elvColorLight.changeInfility(infilityShape, infilityWidth, infilityHeight, infilityTop, infilityBottom);
                }
                lnControlNotch.setVisibility(View.VISIBLE);
            } else {
                lnControlNotch.setVisibility(View.GONE);
            }
            // Stored and broadcast whether the notch was turned on or off.
            MySharePreferences.putBoolean(MySharePreferences.CHECKNOTCH, checked, this);
            checkNotch = checked;
            elvColorLight.changeNotch(checkNotch, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
            if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, this)) {
                Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                intent.putExtra("ControlWindow", "Notch");
                sendBroadcast(intent);
            }
        });

        // Changes notchTop and moves notchBottom and notchRadiusBottom with it so they keep their
        // distance from the top. Progress below 55 is ignored entirely, so no value changes for
        // those positions.
        sbWidthTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every notch slider stores the hole shape as "No" in preferences; the holeShape
                // field itself is not changed here.
                MySharePreferences.setString(MainActivity.this, MySharePreferences.HOLESHARP, "No");
                // top is the previous notchTop read from preferences, because NOTCHTOP is written
                // only at the end of this handler.
                int top = MySharePreferences.getInt(MySharePreferences.NOTCHTOP, MainActivity.this);
                if (progress >= 55) {
                    // A new top at or below notchBottom pulls the bottom down to the same value.
                    // Otherwise the bottom moves by the same amount as the top: top 100,
                    // notchBottom 80 and progress 110 give 110 − (100 − 80) = 90. A negative
                    // result leaves notchBottom as it was.
                    if (progress <= notchBottom) {
                        checkBottom = true;
                        MySharePreferences.setInt(MySharePreferences.NOTCHBOTTOM, progress, MainActivity.this);
                        notchBottom = progress;
                    } else {
                        int bottom = progress - (top - notchBottom);
                        if (bottom >= 0) {
                            checkBottom = true;
                            MySharePreferences.setInt(MySharePreferences.NOTCHBOTTOM, bottom, MainActivity.this);
                            notchBottom = bottom;
                        }
                    }

                    // The same rule is applied to notchRadiusBottom, measured against the previous
                    // top.
                    if (progress <= notchRadiusBottom) {
                        checkRadiusBottom = true;
                        MySharePreferences.setInt(MySharePreferences.NOTCHRADIUSBOTTOM, progress, MainActivity.this);
                        // setProgress(0) runs the sbNotchRadiusBottom listener at once when that
                        // slider's value changes. That listener stores notchBottom minus 0 in
                        // NOTCHRADIUSBOTTOM and the field, before the next line sets the field to
                        // progress.
                        sbNotchRadiusBottom.setProgress(0);
                        notchRadiusBottom = progress;
                    } else {
                        int radiusBottom = progress - (top - notchRadiusBottom);
                        if (radiusBottom >= 0) {
                            checkRadiusBottom = true;
                            MySharePreferences.setInt(MySharePreferences.NOTCHRADIUSBOTTOM, radiusBottom, MainActivity.this);
                            notchRadiusBottom = radiusBottom;
                        }
                    }

                    // NOTCHTOP is written only here, after both dependent values have been derived
                    // from its previous value.
                    MySharePreferences.setInt(MySharePreferences.NOTCHTOP, progress, MainActivity.this);
                    notchTop = progress;
                    elvColorLight.changeNotch(checkNotch, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                    if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                        Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                        intent.putExtra("ControlWindow", "Notch");
                        sendBroadcast(intent);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Moves notchBottom only between 50 and notchTop, and only while checkBottom is false.
        // Reaching or passing the current notchBottom clears checkBottom, so after the top slider
        // has moved the bottom, this slider must be dragged up to that value before it responds.
        sbWidthBottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MySharePreferences.setString(MainActivity.this, MySharePreferences.HOLESHARP, "No");
                if (progress >= notchBottom) {
                    checkBottom = false;
                }
                if (!checkBottom) {
                    if (progress >= 50) {
                        if (progress <= notchTop) {
                            if (progress <= notchRadiusBottom) {
                                checkRadiusBottom = true;
                                sbNotchRadiusBottom.setProgress(0);
                                MySharePreferences.setInt(MySharePreferences.NOTCHRADIUSBOTTOM, progress, MainActivity.this);
                                notchRadiusBottom = progress;
                            } else {
                                // Keeps the gap between notchBottom and notchRadiusBottom.
                                // notchBottom 120, notchRadiusBottom 100 and progress 110 give 110
                                // − 20 = 90. A negative result leaves the radius unchanged.
                                int radiusBottom = progress - (notchBottom - notchRadiusBottom);
                                if (radiusBottom >= 0) {
                                    checkRadiusBottom = true;
                                    MySharePreferences.setInt(MySharePreferences.NOTCHRADIUSBOTTOM, radiusBottom, MainActivity.this);
                                    notchRadiusBottom = radiusBottom;
                                }
                            }
                            // notchBottom is updated only after the radius has been derived from
                            // its previous value.
                            MySharePreferences.setInt(MySharePreferences.NOTCHBOTTOM, progress, MainActivity.this);
                            notchBottom = progress;
                            elvColorLight.changeNotch(checkNotch, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                            if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                                Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                                intent.putExtra("ControlWindow", "Notch");
                                sendBroadcast(intent);
                            }
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Height goes straight to notchHeight, from 0 up to the limit of 150 set in initNotch.
        sbHeightNotch.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MySharePreferences.setString(MainActivity.this, MySharePreferences.HOLESHARP, "No");
                MySharePreferences.setInt(MySharePreferences.NOTCHHEIGHT, progress, MainActivity.this);
                notchHeight = progress;

                elvColorLight.changeNotch(checkNotch, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The top corner radius is stored directly, with no coupling to other notch values.
        sbNotchRadiusTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MySharePreferences.setString(MainActivity.this, MySharePreferences.HOLESHARP, "No");

                MySharePreferences.setInt(MySharePreferences.NOTCHRADIUSTOP, progress, MainActivity.this);
                notchRadiusTop = progress;

                elvColorLight.changeNotch(checkNotch, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // This slider works in reverse: the stored radius is notchBottom minus progress. With
        // notchBottom 120, progress 30 stores 90, and moving right makes the radius smaller.
        // Progress above notchBottom is ignored.
        sbNotchRadiusBottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MySharePreferences.setString(MainActivity.this, MySharePreferences.HOLESHARP, "No");
                if (progress <= notchBottom) {
                    progress = notchBottom - progress;
                    if (progress >= 0) {
                        MySharePreferences.setInt(MySharePreferences.NOTCHRADIUSBOTTOM, progress, MainActivity.this);
                        notchRadiusBottom = progress;

                        elvColorLight.changeNotch(checkNotch, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                        if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                            Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                            intent.putExtra("ControlWindow", "Notch");
                            sendBroadcast(intent);
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Hole controls. The switch makes the hole exclusive with notch and infility. The checkboxes
     * pick circle or round, and the sliders set centre, radii and corner. Hole changes are
     * broadcast under the same "Notch" key as the notch sliders.
     */
    private void eventSeebarHole() {

        // Turning the hole on switches off notch and infility and always starts as a circle: round
        // is unchecked, its row hidden and the label reset. Turning it off stores "No" and hides
        // the panel.
        swHole.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (swNotch.isChecked()) {

                    lnControlNotch.setVisibility(View.GONE);
                    swNotch.setChecked(false);
                    MySharePreferences.putBoolean(MySharePreferences.CHECKNOTCH, false, this);
                    checkNotch = false;
                    elvColorLight.changeNotch(checkNotch, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                }
                // swInfility.setChecked(false) also runs the infility switch's off path, which
                // stores "No" and broadcasts.
                if (swInfility.isChecked()) {
                    swInfility.setChecked(false);
                    lnControlInfility.setVisibility(View.GONE);
                    MySharePreferences.setString(this, MySharePreferences.INFILITYSHARP, "No");
                    infilityShape = "No";
                    elvColorLight.changeInfility(infilityShape, infilityWidth, infilityHeight, infilityTop, infilityBottom);
                }
                lnControlHole.setVisibility(View.VISIBLE);
                if (checkRound.isChecked()) {
                    checkRound.setChecked(false);
                }
                lnRound.setVisibility(View.GONE);
                txtRadiusX.setText("Hole radius");
                checkCircle.setChecked(true);
                MySharePreferences.setString(this, MySharePreferences.HOLESHARP, "circle");
                holeShape = "circle";
            } else {
                lnControlHole.setVisibility(View.GONE);
                MySharePreferences.setString(this, MySharePreferences.HOLESHARP, "No");
                holeShape = "No";
            }
            elvColorLight.changeHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
            if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, this)) {
                Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                intent.putExtra("ControlWindow", "Notch");
                sendBroadcast(intent);
            }
        });

        // check round , circle
        checkCircle.setOnClickListener(v -> {

            // Selecting circle unchecks round and hides the round row. The preview and broadcast
            // then use the current hole values with the circle shape.
            if (checkRound.isChecked()) {
                checkRound.setChecked(false);
            }
            lnRound.setVisibility(View.GONE);
            txtRadiusX.setText("Hole radius");

            MySharePreferences.setString(this, MySharePreferences.HOLESHARP, "circle");
            holeShape = "circle";
            elvColorLight.changeHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
            if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, this)) {
                Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                intent.putExtra("ControlWindow", "Notch");
                sendBroadcast(intent);
            }
        });


        // Selecting round unchecks circle and shows the round row and corner slider. The first
        // radius is relabelled as the width.
        checkRound.setOnClickListener(v -> {


            if (checkCircle.isChecked()) {
                checkCircle.setChecked(false);
            }
            lnRound.setVisibility(View.VISIBLE);
            txtCorner.setVisibility(View.VISIBLE);
            sbHoleCorner.setVisibility(View.VISIBLE);
            txtRadiusX.setText("Hole width");
            MySharePreferences.setString(this, MySharePreferences.HOLESHARP, "round");
            holeShape = "round";
            elvColorLight.changeHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
            if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, this)) {
                Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                intent.putExtra("ControlWindow", "Notch");
                sendBroadcast(intent);
            }
        });

        // Hole centre X in display pixels. Every hole slider follows the same steps: preference,
        // field, preview redraw, then a broadcast if the overlay is controlled.
        sbCenterX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                MySharePreferences.setInt(MySharePreferences.HOLEX, progress, MainActivity.this);
                holeX = progress;
                elvColorLight.changeHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Notch");
                    sendBroadcast(intent);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Hole centre Y in display pixels, limited by the display height set in initHole.
        sbCenterY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                MySharePreferences.setInt(MySharePreferences.HOLEY, progress, MainActivity.this);
                holeY = progress;
                elvColorLight.changeHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // First hole radius, 0 to 200. For round it is labelled as the width, and it is saved in
        // the holeRadiusX column.
        sbHoleRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MySharePreferences.setInt(MySharePreferences.HOLERADIUS, progress, MainActivity.this);
                holeRadius = progress;
                elvColorLight.changeHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Second hole radius, 0 to 200, shown in the round row.
        sbHoleRadiusY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MySharePreferences.setInt(MySharePreferences.HOLERADIUSY, progress, MainActivity.this);
                holeRadiusY = progress;
                elvColorLight.changeHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Corner radius of the round hole, 0 to 70.
        sbHoleCorner.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MySharePreferences.setInt(MySharePreferences.HOLECORNER, progress, MainActivity.this);
                holeCorner = progress;
                elvColorLight.changeHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * Infility controls. The switch makes infility exclusive with notch and hole. The U and V
     * checkboxes pick the shape, and four sliders set width, height and the two radii. Every
     * change redraws the preview and is broadcast under "Notch".
     */
    private void eventSeekbarInfility() {

        // Turning infility on switches off notch and hole and always starts as the U shape.
        // Turning it off stores "No" and hides the panel.
        swInfility.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                if (swNotch.isChecked()) {

                    lnControlNotch.setVisibility(View.GONE);
                    swNotch.setChecked(false);
                    MySharePreferences.putBoolean(MySharePreferences.CHECKNOTCH, false, this);
                    checkNotch = false;
                    elvColorLight.changeNotch(checkNotch, notchTop, notchBottom, notchHeight, notchRadiusTop, notchRadiusBottom);
                }
                // swHole.setChecked(false) also runs the hole switch's off path, which stores "No"
                // and broadcasts.
                if (swHole.isChecked()) {
                    swHole.setChecked(false);
                    lnControlHole.setVisibility(View.GONE);
                    MySharePreferences.setString(this, MySharePreferences.HOLESHARP, "No");
                    lnControlHole.setVisibility(View.GONE);
                    holeShape = "No";
                    elvColorLight.changeHole(holeShape, holeX, holeY, holeRadius, holeRadiusY, holeCorner);
                }
                lnControlInfility.setVisibility(View.VISIBLE);
                MySharePreferences.setString(this, MySharePreferences.INFILITYSHARP, "infilityU");
                checkInfilityU.setChecked(true);
                checkInfilityV.setChecked(false);
                infilityShape = "infilityU";
            } else {
                lnControlInfility.setVisibility(View.GONE);
                MySharePreferences.setString(this, MySharePreferences.INFILITYSHARP, "No");
                infilityShape = "No";
            }
            elvColorLight.changeInfility(infilityShape, infilityWidth, infilityHeight, infilityTop, infilityBottom);
            if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, this)) {
                Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                intent.putExtra("ControlWindow", "Notch");
                sendBroadcast(intent);
            }
        });

        // U unchecks V and hides the bottom-radius slider, so the U shape is edited with width,
        // height and top radius only.
        checkInfilityU.setOnClickListener(v -> {
            if (checkInfilityV.isChecked()) {
                checkInfilityV.setChecked(false);
            }
            txtInfilityRadiusB.setVisibility(View.GONE);
            sbInfilityRadiusB.setVisibility(View.GONE);
            MySharePreferences.setString(this, MySharePreferences.INFILITYSHARP, "infilityU");
            infilityShape = "infilityU";
            elvColorLight.changeInfility(infilityShape, infilityWidth, infilityHeight, infilityTop, infilityBottom);
            if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, this)) {
                Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                intent.putExtra("ControlWindow", "Notch");
                sendBroadcast(intent);
            }
        });

        // V unchecks U and shows the bottom-radius slider, so infilityBottom becomes adjustable
        // again.
        checkInfilityV.setOnClickListener(v -> {
            if (checkInfilityU.isChecked()) {
                checkInfilityU.setChecked(false);
            }
            txtInfilityRadiusB.setVisibility(View.VISIBLE);
            sbInfilityRadiusB.setVisibility(View.VISIBLE);
            MySharePreferences.setString(this, MySharePreferences.INFILITYSHARP, "infilityV");
            infilityShape = "infilityV";
            elvColorLight.changeInfility(infilityShape, infilityWidth, infilityHeight, infilityTop, infilityBottom);
            if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, this)) {
                Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                intent.putExtra("ControlWindow", "Notch");
                sendBroadcast(intent);
            }
        });

        // Infility width, 0 to 150, stored as INFILITYWIDTH.
        sbInfilityWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                MySharePreferences.setInt(MySharePreferences.INFILITYWIDTH, progress, MainActivity.this);
                infilityWidth = progress;
                elvColorLight.changeInfility(infilityShape, infilityWidth, infilityHeight, infilityTop, infilityBottom);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Infility height, 0 to 100, stored as INFILITYHEIGHT.
        sbInfilityHeight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                MySharePreferences.setInt(MySharePreferences.INFILITYHEIGHT, progress, MainActivity.this);
                infilityHeight = progress;
                elvColorLight.changeInfility(infilityShape, infilityWidth, infilityHeight, infilityTop, infilityBottom);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Top radius, 0 to 100, stored under the INFILITYRADIUS key and saved as
        // infilityRadiusTop.
        sbInfilityRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MySharePreferences.setInt(MySharePreferences.INFILITYRADIUS, progress, MainActivity.this);
                infilityTop = progress;
                elvColorLight.changeInfility(infilityShape, infilityWidth, infilityHeight, infilityTop, infilityBottom);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Bottom radius, 0 to 100, visible only for the V shape.
        sbInfilityRadiusB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MySharePreferences.setInt(MySharePreferences.INFILITYRADIUSB, progress, MainActivity.this);
                infilityBottom = progress;
                elvColorLight.changeInfility(infilityShape, infilityWidth, infilityHeight, infilityTop, infilityBottom);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Notch");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * Border controls. Speed, size and the two corner radii update the preview and broadcast
     * "Border" when the overlay is controlled, the same key initType uses for style changes.
     */
    private void eventSeekbarBorder() {

        sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is halved with integer division, so 2k and 2k+1 both give speed k: 7
                // stores 3. initBorder writes 2 × speed back.
                progress = progress / 2;
                MySharePreferences.setInt(MySharePreferences.SPEED, progress, MainActivity.this);
                speed = progress;
                elvColorLight.changeSpeed(speed);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Border");
                    sendBroadcast(intent);
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Size is stored exactly as the slider reports it, with no scaling.
        sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MySharePreferences.setInt(MySharePreferences.SIZE, progress, MainActivity.this);
                size = progress;
                elvColorLight.changeSize(size);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Border");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Both corner sliders pass the pair to changeBorder, so each redraw also uses the current
        // value of the other corner.
        sbRadiusTop.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MySharePreferences.setInt(MySharePreferences.RADIUSTOP, progress, MainActivity.this);
                cornerTop = progress;
                elvColorLight.changeBorder(cornerTop, cornerBottom);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Border");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        sbRadiusBottom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MySharePreferences.setInt(MySharePreferences.RADIUSBOTTOM, progress, MainActivity.this);
                cornerBottom = progress;
                elvColorLight.changeBorder(cornerTop, cornerBottom);
                if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                    Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                    intent.putExtra("ControlWindow", "Border");
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    /**
     * The background swatch opens the same picker with "colorBG". Choosing a colour there replaces
     * any background image.
     */
    private void eventBackground() {
        imgColorBg.setOnClickListener(v -> {
            checkColor = "colorBG";
            pickColor();
        });
    }

    /**
     * Opens one picker for whichever target checkColor names. Choose updates that swatch or the
     * background, then repaints the preview with the whole colour array and broadcasts "Color" if
     * the overlay is controlled. Dismiss only closes the dialog.
     */
    public void pickColor() {

        new ColorPickerDialog.Builder(this, 4)
                .setTitle("Choose color")
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton("Choose", new ColorEnvelopeListener() {
                    @Override
                    public void onColorSelected(ColorEnvelope envelope, boolean fromUser) {


                        switch (checkColor) {
                            case "color1":
                                imgColor1.setBackgroundColor(envelope.getColor());
                                // Swatch preferences get "#" plus the picker's hex code, while
                                // color[] keeps the int that addTheme and updateDatabase later
                                // format.
                                MySharePreferences.setString(MainActivity.this, MySharePreferences.COLOR1, "#" + envelope.getHexCode());
                                color[0] = envelope.getColor();
                                // The first colour is also written into index 6 of the array.
                                color[6] = envelope.getColor();
                                break;
                            case "color2":
                                imgColor2.setBackgroundColor(envelope.getColor());
                                MySharePreferences.setString(MainActivity.this, MySharePreferences.COLOR2, "#" + envelope.getHexCode());
                                color[1] = envelope.getColor();
                                break;
                            case "color3":
                                imgColor3.setBackgroundColor(envelope.getColor());
                                MySharePreferences.setString(MainActivity.this, MySharePreferences.COLOR3, "#" + envelope.getHexCode());
                                color[2] = envelope.getColor();
                                break;
                            case "color4":
                                imgColor4.setBackgroundColor(envelope.getColor());
                                MySharePreferences.setString(MainActivity.this, MySharePreferences.COLOR4, "#" + envelope.getHexCode());
                                color[3] = envelope.getColor();
                                break;
                            case "color5":
                                imgColor5.setBackgroundColor(envelope.getColor());
                                MySharePreferences.setString(MainActivity.this, MySharePreferences.COLOR5, "#" + envelope.getHexCode());
                                color[4] = envelope.getColor();
                                break;
                            case "color6":
                                imgColor6.setBackgroundColor(envelope.getColor());
                                MySharePreferences.setString(MainActivity.this, MySharePreferences.COLOR6, "#" + envelope.getHexCode());
                                color[5] = envelope.getColor();
                                break;
                            case "colorBG":
                                // Picking a background colour sets mode 0 and stores the colour.
                                // It clears lnControl's background, so an image set by the crop
                                // step no longer shows there, and redraws CustomImage with the
                                // colour.
                                MySharePreferences.setString(MainActivity.this, MySharePreferences.BACKGROUNDCOLOR, "#" + envelope.getHexCode());
                                MySharePreferences.setInt(MySharePreferences.BACKGROUND, 0, MainActivity.this);
                                checkBackground = 0;
                                colorBg = "#" + envelope.getHexCode();
                                findViewById(R.id.lnControl).setBackgroundColor(Color.TRANSPARENT);
                                imgBackground.changeBitmap(checkBackground, colorBg, linkBG);


                                break;
                        }

                        // Runs for every target, including the background, so a background pick
                        // also resends the unchanged border colours.
                        elvColorLight.changeColor(color);
                        if (MySharePreferences.getBooleanValue(MySharePreferences.ControlWindowManager, MainActivity.this)) {
                            Intent intent = new Intent(Contants.Action_ChangeWindownManager);
                            intent.putExtra("ControlWindow", "Color");
                            sendBroadcast(intent);

                            ToastUtil.showInfoLog("selectedColor", "Selected color from chooser : " + color);
                        }
                    }
                })
                .setNegativeButton("Dismiss", (dialogInterface, i) -> dialogInterface.dismiss())
                .attachAlphaSlideBar(true)
                .attachBrightnessSlideBar(true)
                .show();
    }


    /**
     * Six fixed icons map to style names, each going through initType. The sun, moon and snow
     * icons select "dangrous", "crown" and "man".
     */
    private void eventChooseType() {
        imgTypeLine.setOnClickListener(v -> {
            type = "line";
            initType();
        });

        imgTypeHeart.setOnClickListener(v -> {
            type = "heart";
            initType();
        });

        imgTypeDot.setOnClickListener(v -> {
            type = "dot";
            initType();
        });
        imgTypeSun.setOnClickListener(v -> {
            type = "dangrous";
            initType();
        });
        imgTypeMoon.setOnClickListener(v -> {
            type = "crown";
            initType();
        });
        imgTypeSnow.setOnClickListener(v -> {
            type = "man";
            initType();
        });

    }

    /**
     * ACTION_PICK for any image type, wrapped in a chooser. The result arrives in onActivityResult
     * under PICK_IMAGE and opens the crop panel.
     */
    private void chooseImage() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Acts only when the storage request came back granted. checkWallpaper chooses between
        // redrawing the current background and opening the image picker.
        if (requestCode == STORAGE_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            if (checkWallpaper) {
                imgBackground.changeBitmap(checkBackground, colorBg, linkBG);
            } else {
                chooseImage();
            }
            if (requestCode == 101) {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startOverlayEdge();
                    if (overlayDialog.isShowing()) {
                        overlayDialog.dismiss();
                    }
                } else {
                    com.example.clocklivewallpaper.util.ToastUtil.showToast("Permission Denied !!");
                }
            }
        }

    }

}
