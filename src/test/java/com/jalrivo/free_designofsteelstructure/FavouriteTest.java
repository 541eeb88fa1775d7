/*
 * Checks the favourite toggle on a topic's detail screen against the favourites list. Marking
 * switches the heart icon and is stored, so the list shows the topic and a newly opened detail
 * screen shows it filled. Unmarking, or a confirmed long-press removal from the list, clears it
 * again. Each step reopens TopicDetail through openTopic, so the icon reflects what was stored
 * rather than what an earlier activity kept in its views.
 */
package com.jalrivo.free_designofsteelstructure;

import static com.jalrivo.free_designofsteelstructure.Screens.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalrivo.free_designofsteelstructure.activity.FavouriteActivity;
import com.jalrivo.free_designofsteelstructure.activity.MainActivity;
import com.jalrivo.free_designofsteelstructure.activity.TopicDetail;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    /** TopicDetail as TopicActivity and the favourites list open it. */
    private static TopicDetail openTopic() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetail.class)
                .putExtra("job_id", "202").putExtra("job_name", "Net Area of Bolted Members");
        return Robolectric.buildActivity(TopicDetail.class, intent).setup().get();
    }

    private static int favouriteIcon(TopicDetail detail) {
        // Reads which drawable resource the button background was inflated from, through its
        // Robolectric shadow, so tests compare resource ids instead of Drawable instances.
        return shadowOf(detail.findViewById(R.id.fav_btn).getBackground()).getCreatedFromResId();
    }

    private static FavouriteActivity openFavourites() {
        // Home tile 5 opens the favourites screen, and fromHome asserts that FavouriteActivity is
        // what starts.
        return Screens.fromHome(5, FavouriteActivity.class);
    }

    @Test
    public void markListOpenAndUnmark() {
        TopicDetail detail = openTopic();
        assertEquals(R.drawable.heart, favouriteIcon(detail));
        detail.findViewById(R.id.fav_layout_btn).performClick();
        assertEquals(R.drawable.favorite_fill, favouriteIcon(detail));

        // A fresh FavouriteActivity is built each time, so its list reflects what is stored at
        // that moment.
        ListView list = openFavourites().findViewById(R.id.fav_list);
        assertEquals(1, list.getAdapter().getCount());
        Screens.tap(list, 0);
        assertEquals("202", nextIntent(TopicDetail.class).getStringExtra("job_id"));

        // A new TopicDetail instance must show the filled icon, which proves the mark was read
        // back from storage and not kept in the old views.
        detail = openTopic();
        assertEquals(R.drawable.favorite_fill, favouriteIcon(detail));
        detail.findViewById(R.id.fav_layout_btn).performClick();
        assertEquals(R.drawable.heart, favouriteIcon(detail));
        assertEquals("unmarked stays unmarked when opened again", R.drawable.heart, favouriteIcon(openTopic()));
        assertEquals(View.VISIBLE, openFavourites().findViewById(R.id.empty_fav_text).getVisibility());
    }

    @Test
    public void longPressThenYesRemovesTheFavourite() {
        openTopic().findViewById(R.id.fav_layout_btn).performClick();
        FavouriteActivity favourites = openFavourites();
        ListView list = favourites.findViewById(R.id.fav_list);
        // The listener is called directly with a null view, so the removal path must not need the
        // row view.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        Screens.press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);

        // 202 is the job_id extra that openTopic passes, here given as a number.
        assertFalse(new DataBaseHelper(favourites).selectFav(202));
        // The positive button starts MainActivity and finishes the favourites screen; nextIntent
        // asserts and consumes that start.
        nextIntent(MainActivity.class);
        assertTrue(favourites.isFinishing());
        assertEquals(R.drawable.heart, favouriteIcon(openTopic()));
    }
}
