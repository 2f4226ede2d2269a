/*
 * Acts as a RecyclerView adapter that shows WallpaperModel images in one of two layouts chosen by
 * adapterType: 0 gives thumbnail rows and any other value gives full-screen rows. Both view
 * holders load the model's large image URL with Glide and report taps to the Listener with the
 * item's adapter position. The adapter stores the caller's list reference itself, and
 * addMoreDataCurrentList appends to it and redraws every row.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Model.WallpaperModel;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<WallpaperModel> imgList;
    /**
     * Fixed for the adapter's lifetime, so every row uses the same layout.
     */
    private int adapterType;

    private Listener listener;

    /**
     * The context is used both for inflation and for Glide requests.
     */
    public ImageAdapter(Context context, List<WallpaperModel> imgList, int adapterType, Listener listener) {
        this.context = context;
        this.imgList = imgList;
        this.adapterType = adapterType;
        this.listener = listener;
    }
    /**
     * Leaves every field at its default: null references and adapterType 0.
     */
    public ImageAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType argument is ignored; only adapterType picks the layout.
        LayoutInflater inflater = LayoutInflater.from(context);
        if (adapterType == 0) {
            View view = inflater.inflate(R.layout.image_row_layout, parent, false);
            return new ImageThumbnailViewHolder(view );
        } else {
            View view = inflater.inflate(R.layout.image_full_screen_row_layout, parent, false);
            return new ImageFullScreenViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (adapterType == 0) {
            // This cast matches the holder created in onCreateViewHolder because both methods
            // branch on the same field.
            ImageThumbnailViewHolder imageThumbnailViewHolder = (ImageThumbnailViewHolder) holder;
            imageThumbnailViewHolder.bidData(imgList.get(position));
        } else {
            ImageFullScreenViewHolder imageFullScreenViewHolder = (ImageFullScreenViewHolder) holder;
            imageFullScreenViewHolder.bidData(imgList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    public void addMoreDataCurrentList(List<WallpaperModel> moreList) {
        // Because the list is shared, the caller's list grows as well; notifyDataSetChanged
        // rebinds all rows instead of signalling only the inserted range.
        imgList.addAll(moreList);
        notifyDataSetChanged();
    }

    public class ImageThumbnailViewHolder extends RecyclerView.ViewHolder {
        ImageView ivThumbnail;

        public ImageThumbnailViewHolder(@NonNull View itemView ) {
            super(itemView);

            ivThumbnail = itemView.findViewById(R.id.ivThumbnail);

            // The whole row is clickable; getBindingAdapterPosition can return
            // RecyclerView.NO_POSITION (-1) when the item is no longer bound.
            itemView.setOnClickListener(v -> listener.onItemClicked(getBindingAdapterPosition()));
        }

        public void bidData(WallpaperModel wallpaperModel) {
            // The placeholder colour fills the view until the image arrives.
            Glide.with(context).load(wallpaperModel.getLargeImageURL()).placeholder(R.color.placeholder).into(ivThumbnail);
        }
    }

    public class ImageFullScreenViewHolder extends RecyclerView.ViewHolder {
        ImageView ivFullScreenImage;

        public ImageFullScreenViewHolder(@NonNull View itemView) {
            super(itemView);

            ivFullScreenImage = itemView.findViewById(R.id.ivFullScreenImg);

            // In full-screen rows only the image view reacts to taps.
            ivFullScreenImage.setOnClickListener(v -> listener.onItemClicked(getBindingAdapterPosition()));
        }

        public void bidData(WallpaperModel wallpaperModel) {
            Glide.with(context).load(wallpaperModel.getLargeImageURL()).into(ivFullScreenImage);
        }
    }

    public interface Listener {
        void onItemClicked(int position);
    }
}
