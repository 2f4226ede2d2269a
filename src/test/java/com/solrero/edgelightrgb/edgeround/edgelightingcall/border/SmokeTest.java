package com.solrero.edgelightrgb.edgeround.edgelightingcall.border;

import static org.junit.Assert.*;

import android.view.View;
import com.solrero.edgelightrgb.edgeround.edgelightingcall.border.Activities.ThemesActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test
  public void start() {
    ThemesActivity a = Robolectric.buildActivity(ThemesActivity.class).setup().get();
    assertEquals(View.VISIBLE, a.findViewById(R.id.addTheme).getVisibility());
  }
}
