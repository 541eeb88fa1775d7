/*
 * Tests the reading-history screen reached from home tile 4. readThreeTopics resets
 * ProgressActivity's static long-press flag and stores three history rows in a known order through
 * DataBaseHelper. The tests then open a topic from a row, both online and offline, clear
 * everything with delete all, and remove one checked row in selection mode. Each delete makes the
 * activity start a fresh ProgressActivity, which next builds so the reloaded list can be checked.
 */
package com.jalrivo.free_designofsteelstructure;

import static com.jalrivo.free_designofsteelstructure.Screens.next;
import static com.jalrivo.free_designofsteelstructure.Screens.nextIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.jalrivo.free_designofsteelstructure.activity.ProgressActivity;
import com.jalrivo.free_designofsteelstructure.activity.TopicDetail;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    private DataBaseHelper db;

    /** Three topics read, as TopicActivity records them. */
    @Before
    public void readThreeTopics() {
        // The flag is static, so a long press in one test would leak into later tests without this
        // reset.
        ProgressActivity.isLongPressed = false;
        db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.insertHistory("Tension Members", 201);
        db.insertHistory("Net Area of Bolted Members", 202);
        db.insertHistory("Block Shear Failure", 203);
    }

    private static ProgressActivity openProgress() {
        return Screens.fromHome(4, ProgressActivity.class);
    }

    @Test
    public void listsTheTopicsReadAndOpensOneOnlyOnline() {
        ListView list = openProgress().findViewById(R.id.history_list);
        assertEquals(3, list.getAdapter().getCount());
        // Row 1 is the second inserted topic, 202, so its id and name are passed on as job_id and
        // job_name.
        Screens.tap(list, 1);
        Intent topic = nextIntent(TopicDetail.class);
        assertEquals("202", topic.getStringExtra("job_id"));
        assertEquals("Net Area of Bolted Members", topic.getStringExtra("job_name"));

        Screens.offline();
        // Offline, a row tap shows a dialog titled You are offline and starts no activity.
        Screens.tap(list, 0);
        assertEquals("You are offline", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deleteAllLeavesNoHistory() {
        openProgress().findViewById(R.id.deleteAll).performClick();
        // Delete all restarts the screen; the new instance shows its empty text view and a toast
        // saying no history is left.
        ProgressActivity reloaded = next(ProgressActivity.class);
        assertEquals(View.VISIBLE, reloaded.findViewById(R.id.textView4).getVisibility());
        assertEquals("No History available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void longPressShowsCheckBoxesAndDeleteSelectedRemovesOnlyThem() {
        ProgressActivity progress = openProgress();
        ListView list = progress.findViewById(R.id.history_list);
        // Before a long press, rows are bound with their checkbox hidden.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.history_check).getVisibility());

        // A long press turns on selection mode, after which newly bound rows show the checkbox.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        View check = list.getAdapter().getView(1, null, list).findViewById(R.id.history_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        // Checking row 1 selects the middle topic, so delete selected must leave the first and
        // third, still in insertion order.
        check.performClick();
        progress.findViewById(R.id.deleteSelected).performClick();

        List<HashMap<String, String>> left = db.getAllHistory(progress);
        assertEquals(2, left.size());
        assertEquals("Tension Members", left.get(0).get("topic_name"));
        assertEquals("Block Shear Failure", left.get(1).get("topic_name"));
        assertEquals(2, ((ListView) next(ProgressActivity.class).findViewById(R.id.history_list)).getAdapter().getCount());
    }
}
