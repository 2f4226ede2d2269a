/*
 * Drives the wallpaper gallery MainActivity against ImageApiServer on a loopback port picked when
 * it starts. Before each test the server starts, its base URL goes into the image_api_base_url
 * system property, and RetrofitClient's static instance is cleared by reflection so no client
 * cached by an earlier test, holding that test's port, is reused. After each test the server stops
 * and the property is removed. Results arrive asynchronously, so waitFor alternates idling the
 * main looper with short sleeps until a condition holds, and the adapter's private imgList is read
 * to compare which images appear and in what order.
 */
package com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.R;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Activity.FullscreenDisplayActivity;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Activity.MainActivity;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.ApiClient.RetrofitClient;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.wallpaper.Model.WallpaperModel;
import com.sun.net.httpserver.HttpServer;

import imageapi.ImageApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The gallery against the image API stand-in, started here on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    private HttpServer server;
    private int port;

    @Before
    public void startServer() throws Exception {
        server = ImageApiServer.start(0);
        port = server.getAddress().getPort();
        System.setProperty("image_api_base_url", "http://localhost:" + port + "/");
        Field instance = RetrofitClient.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("image_api_base_url");
    }

    /**
     * Polls for up to 30 seconds of wall-clock time: each round runs queued main-looper work, so
     * callbacks posted from network threads execute, then checks the condition and sleeps 20 ms;
     * running out of time fails with a timed out assertion.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the adapter is set and the grid has laid out at least one child, so the first
     * page has loaded and been bound.
     */
    private MainActivity openGallery() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rvGallery);
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static List<WallpaperModel> items(RecyclerView grid) throws Exception {
        // Reflection returns the adapter's own list object, so items appended by a later load are
        // visible through it.
        Field list = grid.getAdapter().getClass().getDeclaredField("imgList");
        list.setAccessible(true);
        return (List<WallpaperModel>) list.get(grid.getAdapter());
    }

    private static List<String> names(RecyclerView grid) throws Exception {
        List<String> names = new ArrayList<>();
        // Keeps only the part of each large image URL after the last slash, so a URL ending in
        // /images/3.png gives 3.png.
        for (WallpaperModel item : items(grid)) names.add(item.getLargeImageURL().substring(item.getLargeImageURL().lastIndexOf('/') + 1));
        return names;
    }

    @Test
    public void firstPageShowsThirtyImagesInThreeColumns() throws Exception {
        MainActivity activity = openGallery();
        RecyclerView grid = activity.findViewById(R.id.rvGallery);
        assertEquals(30, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // A hidden progress bar shows that the first load has finished.
        assertEquals(View.GONE, activity.findViewById(R.id.pbGallery).getVisibility());
    }

    private static void scrollToEnd(MainActivity activity) {
        NestedScrollView scroll = activity.findViewById(R.id.nestedSScroll_);
        // Scrolls the outer NestedScrollView to its bottom, its content's measured height minus
        // its own, which is what the next-page tests use to request more.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPage() throws Exception {
        MainActivity activity = openGallery();
        RecyclerView grid = activity.findViewById(R.id.rvGallery);
        List<String> firstPage = names(grid);
        scrollToEnd(activity);
        // The progress bar must already be visible before any idling, and then hide once the page
        // has arrived.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pbGallery).getVisibility());
        waitFor(() -> activity.findViewById(R.id.pbGallery).getVisibility() == View.GONE);
        assertEquals(55, grid.getAdapter().getItemCount());
        List<String> all = names(grid);
        // The first 30 names must match in order, so the new page is appended without replacing or
        // reordering earlier tiles.
        assertEquals("the tiles already shown keep their places", firstPage, all.subList(0, 30));
        // page 2 of 25 is catalogue images 26 to 50, appended after the 30 of page 1
        for (int image = 26; image <= 50; image++) assertTrue(all.subList(30, 55).contains(image + ".png"));
    }

    @Test
    public void serverGoneWhenScrollingKeepsTheFirstPageAndShowsTheError() throws Exception {
        MainActivity activity = openGallery();
        // Stopping the server after the first page means only the request for the second page
        // fails.
        server.stop(0);
        scrollToEnd(activity);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast must contain the port, so the error text carries the address that failed.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(port)));
        assertEquals(View.GONE, activity.findViewById(R.id.pbGallery).getVisibility());
        assertEquals(30, ((RecyclerView) activity.findViewById(R.id.rvGallery)).getAdapter().getItemCount());
    }

    @Test
    public void serverDownShowsTheErrorAndHidesTheProgressBar() throws Exception {
        // Stopping before the activity is built makes the very first request fail.
        server.stop(0);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains(String.valueOf(port)));
        assertEquals(View.GONE, activity.findViewById(R.id.pbGallery).getVisibility());
        // With no successful page the adapter is never set.
        assertNull(((RecyclerView) activity.findViewById(R.id.rvGallery)).getAdapter());
    }

    @Test
    public void tappingAnImageOpensItFullScreen() throws Exception {
        MainActivity activity = openGallery();
        RecyclerView grid = activity.findViewById(R.id.rvGallery);
        // The tapped tile's position must match the item whose large image URL is expected in the
        // started intent's url extra.
        grid.findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullscreenDisplayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(items(grid).get(4).getLargeImageURL(), started.getStringExtra("url"));
    }
}
