/*
 * Shows a vertical list of preset edge-light themes and, when a row is picked, builds a Theme
 * whose seven colours come from that preset and opens MainActivity with it. onCreate reads the
 * screen width first and then fills the list, so the width used in each Theme's geometry is set
 * before any click can arrive. The adapter reports clicks through the selection lambda. The lambda
 * passes the row's name to GoMainActivityWithColor, which picks a colour set, and
 * GoCustomizingWithColor packs the Theme into a Bundle under "theme", with the "active" extra set
 * to "create".
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.Activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.AdapterClasses.CustomThemeAdapterclass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.AdapterClasses.ThemSelectionInterface;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ModelClasses.CustomThemeModelClass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ModelClasses.Theme;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;

import java.util.ArrayList;

public class CustomThemes extends AppCompatActivity {
    private RecyclerView RecTheme;
    private ArrayList<CustomThemeModelClass> ThemeList;
    private ThemSelectionInterface themSelectionInterface;
    /**
     * The screen width, set in onCreate: the Theme built here gets both notch widths as width / 2
     * - 200, the editor's maximum, and the hole at the centre, width / 2.
     */
    public int width = 0;

    /**
     * Opens this screen from any caller holding a Context and passes no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CustomThemes.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_custom_themes);
        // The click paths read this field later when they build a Theme, so it has to be set
        // before the list can be tapped.
        width = getResources().getDisplayMetrics().widthPixels;

        initToolbar();
        RecTheme = findViewById(R.id.RecCustomThem);
        RecTheme.setLayoutManager(new LinearLayoutManager(this));
        // The adapter calls this with the clicked row's name and index. Rows 2 and 7 are dropped:
        // they are the first of the two "Theme3" rows and the second of the two "Theme6" rows, so
        // each of those names still opens from its other copy at index 3 or 6.
        themSelectionInterface = (themeName, position) -> {
            // if got click select theme than go to main activity
            if (position != 2 && position != 7) {
                GoMainActivityWithColor(themeName);
            }
        };
        ThemeList = new ArrayList<>();
        // This must run after RecTheme and themSelectionInterface are assigned, because it hands
        // both to the adapter.
        ThemeList();
    }

    /**
     * Colour slot 6 repeats slot 0 here, so the fixed sequence starts and ends on the same colour.
     */
    public void GoMainActivity() {
        int ImageSize = 200;
        int[] array = new int[7];
        array[0] = Color.parseColor("#EB1111");
        array[1] = Color.parseColor("#1A11EB");
        array[2] = Color.parseColor("#EB11DA");
        array[3] = Color.parseColor("#11D6EB");
        array[4] = Color.parseColor("#EBDA11");
        array[5] = Color.parseColor("#11EB37");
        array[6] = Color.parseColor("#EB1111");
        // On a 1080-pixel-wide screen the two width-based notch arguments are 1080 / 2 - 200 = 340
        // and the centre argument is 1080 / 2 = 540. Integer division drops the half pixel on odd
        // widths, so 1081 also gives 540.
        Theme mTheme = new Theme(0, "Custem color  ", 5, 20, 0, 0, array, "line", 0, "#000000", "", this.width / 2 - ImageSize, this.width / 2 - ImageSize, 150, 50, 50, false, this.width / 2, 100, 60, 60, 50, "No", 100, 50, 30, 30, "No");
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        // The Theme travels as a Serializable inside a nested Bundle, so a receiver reads the
        // "bundle" extra first and then "theme" from it.
        bundle.putSerializable("theme", mTheme);
        intent.putExtra("bundle", bundle);
        intent.putExtra("active", "create");
        this.startActivity(intent);
    }

    /**
     * Row order fixes the indexes that the selection lambda filters on. Inserting or removing an
     * entry here shifts which rows are skipped.
     */
    private void ThemeList() {
        // addmodelclass
        ThemeList.add(new CustomThemeModelClass(R.drawable.theme1, "Theme1"));
        ThemeList.add(new CustomThemeModelClass(R.drawable.theme2, "Theme2"));
        ThemeList.add(new CustomThemeModelClass(R.drawable.theme3, "Theme3"));
        ThemeList.add(new CustomThemeModelClass(R.drawable.theme3, "Theme3"));
        ThemeList.add(new CustomThemeModelClass(R.drawable.theme4, "Theme4"));
        ThemeList.add(new CustomThemeModelClass(R.drawable.theme5, "Theme5"));
        ThemeList.add(new CustomThemeModelClass(R.drawable.theme6, "Theme6"));
        ThemeList.add(new CustomThemeModelClass(R.drawable.theme6, "Theme6"));
        ThemeList.add(new CustomThemeModelClass(R.drawable.theme7, "Theme7"));
        ThemeList.add(new CustomThemeModelClass(R.drawable.theme8, "Theme8"));
        ThemeList.add(new CustomThemeModelClass(R.drawable.theme9, "Theme9"));
        ThemeList.add(new CustomThemeModelClass(R.drawable.theme10, "Theme10"));
        CustomThemeAdapterclass customThemeAdapterclass = new CustomThemeAdapterclass(this, ThemeList, themSelectionInterface);
        RecTheme.setAdapter(customThemeAdapterclass);
    }

    /**
     * The String switch compares with equals, so the row name must match a case exactly, including
     * case. A name with no matching case falls through and nothing opens, and a null name would
     * throw NullPointerException.
     */
    private void GoMainActivityWithColor(String theme) {
        // with color and select cases
        switch (theme) {
            case "Theme1":
                GoCustomizingWithColor("#FF0000", "#FF0000", "#FF00FF", "#FFCC00", "#EBDA11", "#00FFFF", "#FFCC00");
                break;
            case "Theme2":
                GoCustomizingWithColor("#CC02FF", "#CC02FF", "#7E00FF", "#FFCC00", "#F000FF", "#7E00FF", "#F000FF");
                break;
            case "Theme3":
                GoCustomizingWithColor("#6F156C", "#6F156C", "#00601B", "#FD7C00", "#FD7C00", "#00601B", "#FD7C00");
                break;
            case "Theme4":
                GoCustomizingWithColor("#02FFFC", "#02FFFC", "#0078FF", "#0078FF", "#0078FF", "#0078FF", "#02FFFC");
                break;
            case "Theme5":
                GoCustomizingWithColor("#0397FF", "#0397FF", "#71FD00", "#71FD00", "#71FD00", "#71FD00", "#0397FF");
                break;
            case "Theme6":
                GoCustomizingWithColor("#FF0000", "#FF0000", "#0000FF", "#152EEC", "#152EEC", "#FF00FF", "#0000FF");
                break;
            case "Theme7":
                GoCustomizingWithColor("#AE00FF", "#AE00FF", "#FFC400", "#FFC400", "#FFC400", "#FFC400", "#AE00FF");
                break;
            case "Theme8":
                GoCustomizingWithColor("#00E4FF", "#00E4FF", "#FF3600", "#FF3600", "#FF3600", "#FF3600", "#00E4FF");
                break;
            case "Theme9":
                GoCustomizingWithColor("#FF0000", "#FF0000", "#FF0096", "#FF0096", "#FF0096", "#FF0096", "#FF0000");
                break;
            case "Theme10":
                GoCustomizingWithColor("#8A00FF", "#8A00FF", "#00BAFF", "#00BAFF", "#00BAFF", "#00BAFF", "#8A00FF");
                break;
        }
    }

    /**
     * The seven arguments fill the colour array in order. Every preset passes the same value for
     * the first two, so slots 0 and 1 are equal. Color.parseColor throws IllegalArgumentException
     * on a string it can't parse, and that would abort the launch.
     */
    private void GoCustomizingWithColor(String iniLigh, String endLigh, String firstGradient, String secondGradient, String thirdGradient, String fourGradient, String fiveGradient) {
        int ImageSize = 200;
        int[] array = new int[7];
        array[0] = Color.parseColor(iniLigh);
        array[1] = Color.parseColor(endLigh);
        array[2] = Color.parseColor(firstGradient);
        array[3] = Color.parseColor(secondGradient);
        array[4] = Color.parseColor(thirdGradient);
        array[5] = Color.parseColor(fourGradient);
        array[6] = Color.parseColor(fiveGradient);
        // Only the colour array differs from GoMainActivity.
        Theme mTheme = new Theme(0, "Custem color  ", 5, 20, 0, 0, array, "line", 0, "#000000", "", this.width / 2 - ImageSize, this.width / 2 - ImageSize, 150, 50, 50, false, this.width / 2, 100, 60, 60, 50, "No", 100, 50, 30, 30, "No");
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("theme", mTheme);
        intent.putExtra("bundle", bundle);
        intent.putExtra("active", "create");
        this.startActivity(intent);
    }

    private void initToolbar() {
        // The zoom animation keeps running because the repeat count is Animation.INFINITE.
        Animation toolbarAdImageAnim = AnimationUtils.loadAnimation(this, R.anim.zoom_inout);
        toolbarAdImageAnim.setRepeatMode(Animation.INFINITE);
        toolbarAdImageAnim.setRepeatCount(Animation.INFINITE);
        // back To theme Activity
        findViewById(R.id.toolbarBackButton).setOnClickListener(v -> super.onBackPressed());
        AppCompatImageView toolbarAdImage = findViewById(R.id.toolbarAdImage);
        toolbarAdImage.startAnimation(toolbarAdImageAnim);
        // The URL comes from the videoEditorAdUrl string resource and is opened with ACTION_VIEW.
        // If no installed app handles it, startActivity throws ActivityNotFoundException.
        toolbarAdImage.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.videoEditorAdUrl)))));
    }

}
