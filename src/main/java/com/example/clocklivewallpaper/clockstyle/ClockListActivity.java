/*
 * Shows a vertical list of clock-style preview drawables and, when one is tapped, opens a preview
 * screen for that entry while saving its index as the chosen clock. onCreate builds the drawable
 * list in a fixed order, and the adapter reports taps back through the Listener callback with the
 * list index. That index is handed to the preview screen as intent extras, stored through
 * Sharedprefrence, and followed by a restart of IntentService.
 */
package com.example.clocklivewallpaper.clockstyle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.clocklivewallpaper.R;
import com.example.clocklivewallpaper.adapter.CustomAdapter;
import com.example.clocklivewallpaper.clockpreview.ClockPreviewActivity;
import com.example.clocklivewallpaper.prefrence.Sharedprefrence;
import com.example.clocklivewallpaper.service.IntentService;

import java.util.ArrayList;
import java.util.List;

public class ClockListActivity extends AppCompatActivity implements CustomAdapter.Listener {
    RecyclerView recyclerView;
    List<Integer> listImage;
    CustomAdapter customAdapter;

    /**
     * Convenience launcher that opens this screen from the given context with no extra flags or
     * data.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, ClockListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_list);
        recyclerView = findViewById(R.id.recyclerview);
        // The index of each entry is the position saved on click, so reordering these adds changes
        // which drawable a stored position refers to.
        listImage = new ArrayList<>();
        listImage.add(0, R.drawable._clock_display_1);
        listImage.add(1, R.drawable._clock_display_2);
        listImage.add(2, R.drawable._clock_display_2);
        listImage.add(3, R.drawable._clock_display_3);
        listImage.add(4, R.drawable._clock_display_4);
        listImage.add(5, R.drawable._clock_display_5);
        listImage.add(6, R.drawable._clock_display_6);
        listImage.add(7, R.drawable._clock_display_7);
        listImage.add(8, R.drawable._clock_display_8);
        listImage.add(9, R.drawable._clock_display_9);
        listImage.add(10, R.drawable._clock_display_10);
        listImage.add(11, R.drawable._clock_display_11);
        listImage.add(12, R.drawable._clock_display_12);
        listImage.add(13, R.drawable._clock_display_13);
        listImage.add(14, R.drawable._clock_display_14);
        listImage.add(15, R.drawable._clock_display_15);
        listImage.add(16, R.drawable._clock_display_16);
        listImage.add(17, R.drawable._clock_display_17);


        // The activity is passed both as context and as the click listener that receives
        // onItemClicked.
        customAdapter = new CustomAdapter(ClockListActivity.this, this, listImage);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        // Declares that adapter changes never resize the RecyclerView itself, so it can skip
        // re-measuring on item updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(customAdapter);

    }

    private void itemClickPreview(int position) {
        Intent intent = new Intent(ClockListActivity.this, ClockPreviewActivity.class);
        // The same index goes under two keys, and visibility is sent as the string "true" rather
        // than a boolean.
        intent.putExtra("EXTRA_POSTION", position);
        intent.putExtra("position", position);
        intent.putExtra("visibility", "true");
        startActivity(intent);
        // The service is started before the preferences below are written; its start callbacks run
        // later on the main thread, after this method returns, by which time apply() has already
        // updated the in-memory values.
        stopService(new Intent(this, IntentService.class));
        startService(new Intent(this, IntentService.class));
        // The tapped index is stored as both the general and the analog position, and the digital
        // flag is cleared, so getDigitalCheck returns false afterwards.
        Sharedprefrence.saveClockPosition(position);
        Sharedprefrence.saveClockPostionAnalog(position);
        Sharedprefrence.saveDigitalCheck(false);

    }

    /**
     * Adapter callback; position is the index into listImage, for example 0 for the first
     * drawable.
     */
    @Override
    public void onItemClicked(int position) {
        itemClickPreview(position);
    }
}
