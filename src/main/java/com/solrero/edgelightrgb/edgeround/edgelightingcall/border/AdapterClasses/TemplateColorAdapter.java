/*
 * Lists colour templates, each shown as a title and an EdgeLightView preview set from the
 * template's speed, size, corner and colour. selectedPosition marks one row: its title is red and
 * all others are white. Tapping a preview makes that row the selection, sends its position to
 * GetPostionLisener, and rebinds every row so the colours update. changeId lets outside code move
 * the selection the same way.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.AdapterClasses;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.CustomViews.EdgeLightView;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ModelClasses.TemplateColor;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.WallpaperAndPositionListener.GetPostionLisener;

import java.util.ArrayList;

public class TemplateColorAdapter extends RecyclerView.Adapter<TemplateColorAdapter.GetViewHolder> {

    private final ArrayList<TemplateColor> templateColors;

    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    public int selectedPosition = 0;

    public GetPostionLisener getPostionLisener;


    public TemplateColorAdapter(ArrayList<TemplateColor> templateColors, GetPostionLisener getPostionLisener) {
        this.templateColors = templateColors;
        this.getPostionLisener = getPostionLisener;

    }

    /**
     * Rebinds all rows so the old and new selections both recolour. There is no range check, so a
     * position outside the list leaves every title white.
     */
    public void changeId(int pos){
        selectedPosition = pos;
        notifyDataSetChanged();
    }

    @Override
    public GetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new GetViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_template_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GetViewHolder holder, final int position) {
        final TemplateColor template = templateColors.get(position);

        holder.txtTitle.setText(template.getTitle());

        // Every bind passes this template's four values to the preview, so a recycled view shows
        // the current row's settings.
        holder.edgeLightView.changeCustomTemplate(template.getSpeed(), template.getSize(), template.getCorner(), template.getColor());

        // The colour is set on both branches so a recycled holder does not keep red from a row it
        // showed earlier.
        if (selectedPosition == position) {
            holder.txtTitle.setTextColor(Color.RED);
        } else {
            holder.txtTitle.setTextColor(Color.WHITE);
        }


        // The colours set in this listener are overwritten by the rebind that notifyDataSetChanged
        // triggers. The final colour comes from onBindViewHolder, using the updated
        // selectedPosition.
        holder.edgeLightView.setOnClickListener(v -> {
            if (selectedPosition == position) {
                holder.txtTitle.setTextColor(Color.RED);
            } else {
                holder.txtTitle.setTextColor(Color.WHITE);
                selectedPosition = position;
            }
            // Called even when the tapped row was already selected, so the listener may receive
            // the same position twice in a row.
            getPostionLisener.getPosition(position);
            notifyDataSetChanged();
        });


    }


    @Override
    public int getItemCount() {
        return templateColors.size();
    }


    public class GetViewHolder extends RecyclerView.ViewHolder {
        public EdgeLightView edgeLightView;
        public TextView txtTitle;

        public GetViewHolder(View itemView) {
            super(itemView);

            edgeLightView = itemView.findViewById(R.id.itemEdlight);
            txtTitle = itemView.findViewById(R.id.txtTitle);
        }
    }

}
