/*
 * Shows a three-column grid of wallpaper hits fetched through RetrofitClient, and requests further
 * pages when the scroll view reaches its bottom. onReady sets up the grid and asks for page 1 with
 * a limit of 30. Each later bottom-of-scroll event raises pageNumber and asks for 25 more. The
 * first response builds an ImageAdapter over a shuffled hit list, and later responses are shuffled
 * and appended to that adapter. Tapping a tile opens FullscreenDisplayActivity with the tile's
 * position and the hit's large image URL.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.base.BaseActivity;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.databinding.ActivityMainWallpaperBinding;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.ultis.ToastUtil;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Adapter.ImageAdapter;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.ApiClient.RetrofitClient;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Model.Response;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Model.WallpaperModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;

public class MainActivity extends BaseActivity<ActivityMainWallpaperBinding> implements ImageAdapter.Listener {
    /**
     * Page sent to the API. It starts at 1 and rises by one on each bottom-of-scroll event.
     */
    int pageNumber = 1;
    /**
     * 30 for the first request, then set to 25 for every later page.
     */
    int wallpaperLimit = 30;

    /**
     * wallpaperList backs the adapter and the click lookup. moreWallpaperList holds only the most
     * recent extra page.
     */
    private List<WallpaperModel> wallpaperList, moreWallpaperList;
    private ImageAdapter staticWallpaperAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_wallpaper;
    }

    @Override
    protected void onReady() {
        wallpaperList = new ArrayList<>();
        moreWallpaperList = new ArrayList<>();
        // Built with the no-argument constructor and never attached to the grid. getWallpapers
        // replaces it when the first page has hits.
        staticWallpaperAdapter = new ImageAdapter();

        binding.rvGallery.setHasFixedSize(true);
        // Three tiles per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        binding.rvGallery.setLayoutManager(gridLayoutManager);
        // The bottom is reached when scrollY equals the content height minus the viewport height.
        // For example, content 3000 px tall in an 1800 px view triggers at scrollY 1200. Nothing
        // checks for a pending request, so each landing on that value sends another one.
        binding.nestedSScroll.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
                pageNumber++;
                wallpaperLimit = 25;
                binding.pbGallery.setVisibility(View.VISIBLE);
                getMoreWallpaper(pageNumber, wallpaperLimit);
            }
        });
        // First page uses the initial limit of 30.
        getWallpapers(pageNumber,wallpaperLimit);
    }

    /**
     * The parameters shadow the fields of the same names.
     */
    private void getWallpapers(int pageNumber, int wallpaperLimit){
        RetrofitClient.getInstance()
                .getMyApi()
                .getImages(pageNumber, wallpaperLimit, "vertical", true)
                .enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                        if (response.isSuccessful()) {
                            Response dataResponse = response.body();
                            if (dataResponse != null) {
                                // Replaces the list with this page's hits, then shuffles it in
                                // place, so tile order differs on every launch.
                                wallpaperList = dataResponse.getHits();
                                Collections.shuffle(wallpaperList);
                                if (wallpaperList != null && wallpaperList.size() > 0) {
                                    // The new adapter is attached only when there is at least one
                                    // hit. An empty page leaves the grid without an adapter.
                                    staticWallpaperAdapter = new ImageAdapter(MainActivity.this, wallpaperList, 0, MainActivity.this);
                                    binding.rvGallery.setAdapter(staticWallpaperAdapter);
                                }
                            }
                            // The progress bar is hidden on every outcome: success, error status,
                            // or failure.
                            binding.pbGallery.setVisibility(View.GONE);
                        } else {
                            // An error status shows its status line, as a failure shows its message.
                            Toast.makeText(MainActivity.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                            binding.pbGallery.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        // Retrofit calls this when no response could be obtained or processed. The
                        // message is shown as a toast and logged.
                        Toast.makeText(MainActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        binding.pbGallery.setVisibility(View.GONE);
                        ToastUtil.showInfoLog("pickerApi", "onFailure Called !! : " + t.getLocalizedMessage());

                    }
                });
    }

    /**
     * Sends the same request as getWallpapers with the later page number and limit. The only
     * difference is that it appends hits instead of replacing them.
     */
    private void getMoreWallpaper(int pageNumber, int wallpaperLimit) {
        RetrofitClient.getInstance()
                .getMyApi()
                .getImages(pageNumber, wallpaperLimit, "vertical", true)
                .enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                        if (response.isSuccessful()) {
                            Response dataResponse = response.body();
                            if (dataResponse != null) {
                                moreWallpaperList = dataResponse.getHits();
                                // Logs how many hits this page returned.
                                ToastUtil.showInfoLog("secondList", "SecondList : " + moreWallpaperList.size());
                                // Each new page is shuffled on its own; the tiles already shown keep their places.
                                Collections.shuffle(moreWallpaperList);
                                // Appends only when the first page had hits, which means the
                                // adapter built in getWallpapers exists. Otherwise this page is
                                // dropped.
                                if (wallpaperList != null && wallpaperList.size() > 0) {
                                    // The adapter holds wallpaperList itself, so this also appends the
                                    // new hits to it, where onItemClicked looks up their URLs.
                                    staticWallpaperAdapter.addMoreDataCurrentList(moreWallpaperList);
                                }
                            }
                            binding.pbGallery.setVisibility(View.GONE);
                        } else {
                            // Error statuses are reported the same way as in getWallpapers.
                            Toast.makeText(MainActivity.this, response.code() + " " + response.message(), Toast.LENGTH_SHORT).show();
                            binding.pbGallery.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(Call<Response> call, Throwable t) {
                        Toast.makeText(MainActivity.this, t.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        binding.pbGallery.setVisibility(View.GONE);
                        ToastUtil.showInfoLog("api", "onFailure Called !! : " + t.getLocalizedMessage());
                    }
                });
    }

    @Override
    public void onItemClicked(int position) {
        // The position must be a valid index into wallpaperList. Its large image URL goes out as
        // the "url" extra that FullscreenDisplayActivity reads, and "position" travels alongside
        // it.
        Intent intent = new Intent(this, FullscreenDisplayActivity.class);
        intent.putExtra("position",position);
        intent.putExtra("url", wallpaperList.get(position).getLargeImageURL());
        startActivity(intent);
    }
}
