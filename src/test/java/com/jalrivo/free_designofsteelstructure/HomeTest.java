package com.jalrivo.free_designofsteelstructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrivo.free_designofsteelstructure.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void gridShowsTheTenTilesWithLabelsAndIcons() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final GridView grid = activity.findViewById(R.id.grid);
        assertEquals("Design of Steel Structure", activity.getSupportActionBar().getTitle());
        assertEquals(10, grid.getAdapter().getCount());
        StandIn.waitFor(() -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.grid_image)).getDrawable() != null);
        for (int i = 0; i < grid.getChildCount(); i++) {
            System.out.println(((TextView) grid.getChildAt(i).findViewById(R.id.grid_text)).getText());
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.grid_image)).getDrawable());
        }
    }
}
