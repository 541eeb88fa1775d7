/*
 * Covers screens that get their content over the network: the app list reached from More Books,
 * the video list, the Study Abroad web page and feedback submission. The class extends StandIn and
 * passes conditions to its waitFor for data that shows up after a view is built. appList also lets
 * a test check that opening the list again starts no more Volley dispatcher threads. nextView
 * takes the intent the app fires to view a link from the application's started-activity queue.
 */
package com.jalrivo.free_designofsteelstructure;

import static com.jalrivo.free_designofsteelstructure.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.NetworkDispatcher;
import com.android.volley.toolbox.NetworkImageView;
import com.jalrivo.free_designofsteelstructure.activity.AppList;
import com.jalrivo.free_designofsteelstructure.activity.FeedbackActivity;
import com.jalrivo.free_designofsteelstructure.activity.MoreBooksActivity;
import com.jalrivo.free_designofsteelstructure.activity.StudyAbroad;
import com.jalrivo.free_designofsteelstructure.activity.YoutubeVideoListActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest extends StandIn {

    /** The view an activity set as its whole content. */
    private static View contentOf(Activity activity) {
        // android.R.id.content is the frame that holds the view given to setContentView, so its
        // first child is the activity's own root view.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Intent nextView() {
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Asserting ACTION_VIEW here means callers only need to check the data URI.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view;
    }

    private static ListView appList() throws Exception {
        // Tile 6 opens MoreBooksActivity, and its civil button then starts AppList.
        Screens.fromHome(6, MoreBooksActivity.class).findViewById(R.id.civil).performClick();
        final ListView list = next(AppList.class).findViewById(R.id.notes_list);
        // The list counts as loaded once it shows exactly two rows and both thumbnails have
        // drawables.
        waitFor(() -> list.getChildCount() == 2
                && ((NetworkImageView) list.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable() != null
                && ((NetworkImageView) list.getChildAt(1).findViewById(R.id.thumbnail)).getDrawable() != null);
        return list;
    }

    private static long volleyDispatchers() {
        // Counts live Volley NetworkDispatcher threads across the JVM; comparing the count before
        // and after a second appList shows whether another request queue was started.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void aBranchListsItsAppsWithIconsAndATapOpensTheStorePage() throws Exception {
        ListView list = appList();
        list.getChildAt(1).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.books.surveying", nextView().getDataString());

        long dispatchers = volleyDispatchers();
        appList();
        assertEquals("opening the list again starts no more request threads", dispatchers, volleyDispatchers());
    }

    @Test
    public void videosAreListedAndATapOpensOne() throws Exception {
        // The video screen's whole content is the ListView itself, and its adapter is only present
        // once the data is in, hence the wait.
        final ListView videos = (ListView) contentOf(Screens.fromHome(2, YoutubeVideoListActivity.class));
        waitFor(() -> videos.getAdapter() != null);
        assertEquals(3, videos.getAdapter().getCount());
        Screens.tap(videos, 1);
        assertEquals("https://videos.example/watch?v=tension-members", nextView().getDataString());
    }

    @Test
    public void studyAbroadShowsItsPage() throws Exception {
        // The shadow WebView only records the URL, so the page is fetched here directly to check
        // its content.
        String url = shadowOf((WebView) contentOf(Screens.fromHome(9, StudyAbroad.class))).getLastLoadedUrl();
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h2>Study Abroad</h2>"));
        }
    }

    @Test
    public void feedbackIsSentAndItsReplyShownEmptyOrOfflineOnlyToasts() throws Exception {
        final FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);
        // Submitting with empty fields only shows a toast and keeps the screen open.
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("Please fill the both titile and message", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.message)).setText("More solved examples, please");
        feedback.findViewById(R.id.submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("Thank you: feedback no. 1 received", ShadowToast.getTextOfLatestToast());

        // Offline, the submit is refused with a toast asking to connect.
        Screens.offline();
        feedback.findViewById(R.id.submit).performClick();
        assertEquals("Please Connect to the Internet", ShadowToast.getTextOfLatestToast());
    }
}
