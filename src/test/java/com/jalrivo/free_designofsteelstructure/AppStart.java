/*
 * Runs the home screen in Robolectric, prints what it shows and saves a picture of it. Everything
 * sits between StandIn.start and a StandIn.stop in finally, so StandIn goes down even when a
 * lookup, wait or write throws.
 */
package com.jalrivo.free_designofsteelstructure;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrivo.free_designofsteelstructure.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command, not a test (mvn test -Dtest=AppStart): launches MainActivity under
 * Robolectric with the web service stand-in running, prints the title and the ten tiles, and
 * writes a screenshot of the home screen to target/home-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandIn.start();
        try {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            final GridView grid = activity.findViewById(R.id.grid);
            System.out.println(activity.getSupportActionBar().getTitle());
            // Tiles are built from the adapter with no recycled view, so every tile prints, even
            // ones not laid out on screen.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                View tile = grid.getAdapter().getView(i, null, grid);
                System.out.println("  " + ((TextView) tile.findViewById(R.id.grid_text)).getText());
            }
            // Waits until the last laid-out tile has an image drawable, so the picture is taken
            // after the images arrive.
            StandIn.waitFor(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(grid.getChildCount() - 1)
                    .findViewById(R.id.grid_image)).getDrawable() != null);

            View screen = activity.getWindow().getDecorView();
            // Sized to the decor view as laid out; the NATIVE graphics mode makes draw produce
            // real pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // Needs the target directory to exist; PNG is lossless, so the quality argument 100 is
            // ignored.
            try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: target/home-screen.png");
        } finally {
            StandIn.stop();
        }
    }
}
