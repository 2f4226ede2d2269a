/*
 * Lists theme previews and keeps positions 2 and 7 as ad slots. getItemViewType picks the row kind
 * from the position, and onCreateViewHolder inflates a theme row or an ad placeholder to match.
 * onBindViewHolder loads the theme image with Glide and wires a tap that reports the theme name
 * and position to ThemSelectionInterface. Ad rows only write a log line. The ad slots still count
 * entries of themlist, so the themes at indices 2 and 7 are not shown.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.AdapterClasses;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ModelClasses.CustomThemeModelClass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.ToastUtil;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CustomThemeAdapterclass extends RecyclerView.Adapter<CustomThemeAdapterclass.ThemeViewHoler> {

    private final Context context;
    private final ArrayList<CustomThemeModelClass> themlist;
    private final ThemSelectionInterface selectionInterface;

    /**
     * View type codes that getItemViewType returns and both switch statements branch on.
     */
    private static final int AD_TYPE = 1;
    private static final int CONTENT_TYPE = 0;

    public CustomThemeAdapterclass(Context context, ArrayList<CustomThemeModelClass> themlist, ThemSelectionInterface selectionInterface) {
        this.context = context;
        this.themlist = themlist;
        this.selectionInterface = selectionInterface;
    }

    @Override
    public ThemeViewHoler onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only returns CONTENT_TYPE or AD_TYPE, so one case below always replaces
        // this null.
        View view = null;

        switch (viewType) {
            case CONTENT_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.themlistitems, parent, false);
                break;
            case AD_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_placer, parent, false);
                break;
        }


        return new ThemeViewHoler(view);

    }

    @Override
    public void onBindViewHolder(ThemeViewHoler holer, int position) {

        // The type is worked out again from the position with the same rule used at creation, so a
        // content holder always gets content binding here.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case CONTENT_TYPE:

                // Bind content data
                CustomThemeModelClass themodel = themlist.get(position);
                Glide.with(context)
                        .load(themodel.getTheme())
                        .into(holer.themlayout);

                // The reported position is the raw list index, ad slots included: the theme tapped
                // at position 3 reports 3, not 2.
                holer.itemView.setOnClickListener(v -> selectionInterface.ThemeSelection(themodel.getThemename(), position));
                break;
            case AD_TYPE:
                ToastUtil.showInfoLog("ad", "Show something in zone 3 on " + "BindViewholder ");
                break;
        }


    }

    @Override
    public int getItemCount() {

        // Ad slots are not added on top of the list. With 5 themes, row 2 is an ad and 4 themes
        // show; with 8 or more, both slots apply.
        return themlist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed slots, for example the third and eighth rows. A list shorter than 3 never shows an
        // ad.
        if (position == 2 || position == 7) return AD_TYPE;
        return CONTENT_TYPE;
    }

    public class ThemeViewHoler extends RecyclerView.ViewHolder {


        private final ImageView themlayout;


        public ThemeViewHoler(View itemView) {
            super(itemView);
            themlayout = itemView.findViewById(R.id.themelayout);
        }
    }

}
