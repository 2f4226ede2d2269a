/*
 * Feeds a list of drawable resource IDs into a RecyclerView and reports row taps through Listener.
 * Position 1 always uses the ad placeholder layout, and every other position loads its image with
 * Glide. On each bind, the row whose position equals the stored highlighted position from
 * Sharedprefrence gets a grey background, and every other row is painted black. The highlight is
 * read fresh on each bind, so calling notifyDataSetChanged after saving a new position moves the
 * highlight.
 */
package com.example.clocklivewallpaper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.clocklivewallpaper.R;
import com.example.clocklivewallpaper.prefrence.Sharedprefrence;
import com.example.clocklivewallpaper.util.ToastUtil;

import java.util.List;

public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.MyViewHolder>  {
    private static final int CONTENT_TYPE = 0;
    private static final int AD_TYPE = 1;
    private List<Integer> imagelist;
    private Listener listener;
    private Context context;

    public interface Listener {
        void onItemClicked(int pos);
    }


    public CustomAdapter(Context context , Listener listener, List<Integer> imagelist) {
        this.context = context;
        this.imagelist = imagelist;
        this.listener = listener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View itemView ;
        if (viewType == AD_TYPE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_ad_placer, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clock, parent, false);
        }



        return new MyViewHolder(itemView);
    }
 /**
  * Shared by every bind of this adapter; set to true on the first bind of the highlighted row and
  * never reset.
  */
 boolean colored = false;

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if (getItemViewType(position) == CONTENT_TYPE) {


        // Glide treats the Integer as a drawable resource ID and loads it into the row's image.
        Glide.with(context).load(imagelist.get(position)).into(holder.imageView);


        }
        else {

            ToastUtil.showInfoLog("ad", "Show something in zone 3 on BindViewholder ");

        }

        ToastUtil.showInfoLog("position", "CustomAdapter outside pos : "+Sharedprefrence.getHighLightedPosition());

        // Rows are recycled, so every bind must set a background; otherwise a reused row could
        // keep an old highlight.
        if (Sharedprefrence.getHighLightedPosition() == position && colored ==false) {

           colored = true;
            holder.itemView.setBackgroundColor(Color.parseColor("#474545"));
            ToastUtil.showInfoLog("position", "CustomAdapter inside pos : "+Sharedprefrence.getHighLightedPosition() + "boolean : "+ colored);
        } else if(Sharedprefrence.getHighLightedPosition() == position){
            colored = true;
            holder.itemView.setBackgroundColor(Color.parseColor("#474545"));

        } else {
            holder.itemView.setBackgroundColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size, so the ad slot at position 1 takes that index's place rather
        // than adding a row.
        return imagelist.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 1 is an ad slot, so the list entry at index 1 is never loaded as an image.
        if (position == 1) {
            return AD_TYPE;
        }

        return CONTENT_TYPE;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);

            imageView=view.findViewById(R.id.imageView);

            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed; the listener receives the value as is.
            view.setOnClickListener(v -> listener.onItemClicked(getAdapterPosition()));
        }

    }
}
