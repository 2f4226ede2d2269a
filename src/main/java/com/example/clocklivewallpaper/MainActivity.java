package com.example.clocklivewallpaper;

import com.example.clocklivewallpaper.clockstyle.ClockListActivity;

/**
 * The clock screen that the overlay service's notification opens: the clock list.
 */
public class MainActivity extends ClockListActivity {
}
