/*
 * Exercises the home screen: its ten-tile grid, where each tile leads, which tiles refuse to open
 * offline, the rate-us dialog chain, the share invite, the launch-time registration service and a
 * topic_id extra that jumps straight to a topic. launch builds a fresh MainActivity before each
 * test and keeps its grid. tapTile clicks a position and drains the main looper, so any dialog or
 * intent the click produces is ready to inspect. Started activities and services are read from the
 * application's Robolectric shadow queues, and each read consumes one entry in order.
 */
package com.jalrivo.free_designofsteelstructure;

import static com.jalrivo.free_designofsteelstructure.Screens.nextIntent;
import static com.jalrivo.free_designofsteelstructure.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrivo.free_designofsteelstructure.activity.FavouriteActivity;
import com.jalrivo.free_designofsteelstructure.activity.FeedbackActivity;
import com.jalrivo.free_designofsteelstructure.activity.MainActivity;
import com.jalrivo.free_designofsteelstructure.activity.MoreBooksActivity;
import com.jalrivo.free_designofsteelstructure.activity.ProgressActivity;
import com.jalrivo.free_designofsteelstructure.activity.QuizActivity;
import com.jalrivo.free_designofsteelstructure.activity.ReminderActivity;
import com.jalrivo.free_designofsteelstructure.activity.StudyAbroad;
import com.jalrivo.free_designofsteelstructure.activity.SubjectActivity;
import com.jalrivo.free_designofsteelstructure.activity.TopicDetail;
import com.jalrivo.free_designofsteelstructure.activity.YoutubeVideoListActivity;
import com.jalrivo.free_designofsteelstructure.services.FirebaseRegistrationIntentService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Application app;
    private MainActivity main;
    private GridView grid;

    @Before
    public void launch() {
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.setupActivity(MainActivity.class);
        grid = main.findViewById(R.id.grid);
    }

    private void tapTile(int position) {
        // performItemClick with a null view still fires the grid's item listener for the position;
        // the id argument just mirrors the position.
        grid.performItemClick(null, position, position);
        // Without draining the main looper, work the click posts, such as a dialog, would not
        // exist yet when the test inspects it.
        Screens.idle();
    }

    @Test
    public void gridShowsTheTenTilesWithLabelsAndIcons() throws Exception {
        assertEquals("Design of Steel Structure", main.getSupportActionBar().getTitle());
        assertEquals(10, grid.getAdapter().getCount());
        // Binding position 9 through the adapter checks its label even if that tile is not laid
        // out as a child of the grid.
        TextView last = grid.getAdapter().getView(9, null, grid).findViewById(R.id.grid_text);
        assertEquals("Study Abroad", last.getText().toString());
        // waitFor is given the condition that the last laid-out tile has an image; the loop then
        // checks every laid-out child, not every adapter item.
        StandIn.waitFor(() -> grid.getChildCount() > 0
                && ((ImageView) grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.grid_image)).getDrawable() != null);
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertNotNull(((ImageView) grid.getChildAt(i).findViewById(R.id.grid_image)).getDrawable());
        }
    }

    @Test
    public void tilesOpenTheirScreensAndEveryTapIsTracked() {
        // Positions 0 to 6 map in order to these screens; 7 and 8 are the invite and rate-us
        // tiles, which are tested separately.
        Class<?>[] screens = {SubjectActivity.class, QuizActivity.class, YoutubeVideoListActivity.class,
                ReminderActivity.class, ProgressActivity.class, FavouriteActivity.class, MoreBooksActivity.class};
        for (int i = 0; i < screens.length; i++) {
            tapTile(i);
            nextIntent(screens[i]);
        }
        tapTile(9);
        nextIntent(StudyAbroad.class);
        // Tracking is observed through Robolectric's captured log for the Tracker tag; the
        // trailing comma in each match ties it to the whole action value.
        String hits = ShadowLog.getLogsForTag("Tracker").toString();
        for (String action : new String[]{"Subject Activity", "Quiz Activity", "Youtube Video List Activity",
                "Reminder Activity", "Progress Activity", "Favourite Activity", "More Books Activity", "Study Abroad"}) {
            assertTrue(action, hits.contains("action=" + action + ","));
        }
    }

    @Test
    public void firstLaunchStartsRegistrationUntilItRecordsAToken() {
        // The launch before each test has already started MainActivity once, so the registration
        // service is queued by now.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(FirebaseRegistrationIntentService.class.getName(), service.getComponent().getClassName());

        Robolectric.setupActivity(MainActivity.class);
        // A second launch queues the service again, because no token has been recorded yet.
        assertNotNull("not recorded yet, so started again", shadowOf(app).getNextStartedService());

        // Running the service's handler is what records the token; after that, a third launch
        // queues no service.
        Robolectric.buildIntentService(FirebaseRegistrationIntentService.class, service).create().handleIntent();
        Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void notificationTopicIdOpensThatTopic() {
        // Clears what the launch before the test started, so nextIntent sees only the activity
        // this launch starts.
        shadowOf(app).clearNextStartedActivities();
        Intent launch = new Intent(app, MainActivity.class).putExtra("topic_id", "202");
        Robolectric.buildActivity(MainActivity.class, launch).setup();
        // The topic_id extra is passed on as TopicDetail's job_id extra.
        assertEquals("202", nextIntent(TopicDetail.class).getStringExtra("job_id"));
    }

    @Test
    public void inviteFriendSharesTheStoreLink() {
        // Tile 7 is the invite; the share intent is wrapped in a chooser, so the actual share
        // intent is the chooser's EXTRA_INTENT.
        tapTile(7);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
                "https://play.google.com/store/apps/details?id=com.jalrivo.free_designofsteelstructure"));
    }

    @Test
    public void rateUsYesOpensStoreNoThenOkOpensFeedbackLaterCloses() {
        tapTile(8);
        // The first rate-us dialog is read as a plain Dialog, and Yes opens the store page with
        // ACTION_VIEW.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jalrivo.free_designofsteelstructure",
                store.getDataString());

        tapTile(8);
        // No leads to a second AlertDialog whose neutral button opens feedback and whose negative
        // button only closes it.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        nextIntent(FeedbackActivity.class);

        tapTile(8);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        AlertDialog later = ShadowAlertDialog.getLatestAlertDialog();
        press(later, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(later.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        // Later starts nothing but is still tracked.
        assertTrue(ShadowLog.getLogsForTag("Tracker").toString().contains("action=Later (Rate us)"));
    }

    @Test
    public void offlineTilesShowTheOfflineDialog() {
        // Clearing the active network keeps the app offline for the rest of this test.
        Screens.offline();
        // Tiles 1, 2 and 9 (quiz, videos and study abroad) each show the same offline dialog
        // instead of starting a screen.
        for (int tile : new int[]{1, 2, 9}) {
            tapTile(tile);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals("It seems that you are offline", shadowOf(dialog).getMessage().toString());
            press(dialog, DialogInterface.BUTTON_NEUTRAL);
        }
        // The feedback path from rate-us is guarded too: choosing it offline shows a dialog titled
        // You are offline and starts nothing.
        tapTile(8);
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals("You are offline", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
