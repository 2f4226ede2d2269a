/*
 * Shows border styles as a list of images and reports which one the user taps. For each row, the
 * adapter inflates borderstyle_items and has Glide load the item's image into the row's ImageView.
 * A tap passes that item's image name to the borderstyleInterface given to the constructor. The
 * list is kept by reference and read on every bind and count.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.AdapterClasses;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ModelClasses.bordermodelclass;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BorderStyleAdapterClass extends RecyclerView.Adapter<BorderStyleAdapterClass.BorderStyleViewHolder> {
    private Context context;

    /**
     * Public and read directly by onBindViewHolder and getItemCount, so edits to it must be
     * followed by a notify call before rows reflect them.
     */
    public ArrayList<bordermodelclass> borderList;

    public borderstyleInterface borderInterface;

    public BorderStyleAdapterClass(Context context, ArrayList<bordermodelclass> borderList, borderstyleInterface borderInterface) {
        this.context = context;

        this.borderList = borderList;

        this.borderInterface = borderInterface;
    }

    @NonNull

    @Override

    public BorderStyleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.borderstyle_items, parent, false);

        return new BorderStyleViewHolder(view);

    }

    @Override

    public void onBindViewHolder(@NonNull BorderStyleViewHolder holder, int position) {

        final bordermodelclass border = borderList.get(position);

        Glide.with(context)

                .load(border.getImage())

                .into(holder.borderImage);

        // Logs the image source on every bind, including rebinds of recycled rows.
        Log.d("ContentValues", "onBindViewHolder: " + border.getImage());


        // The lambda captures border, so a rebound holder reports the item it was most recently
        // bound to.
        holder.itemView.setOnClickListener(v -> borderInterface.StyleName(border.getImageName()));


    }

    @Override

    public int getItemCount() {

        return borderList.size();

    }

    /**
     * Looks up the image view once per holder, so binds do not repeat findViewById.
     */
    public static class BorderStyleViewHolder extends RecyclerView.ViewHolder {
        private final ImageView borderImage;

        public BorderStyleViewHolder(@NonNull View itemView) {

            super(itemView);

            borderImage = itemView.findViewById(R.id.borderitemimage);

        }


    }
}
