package com.jalrivo.free_designofsteelstructure;

import static com.jalrivo.free_designofsteelstructure.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrivo.free_designofsteelstructure.activity.SubjectActivity;
import com.jalrivo.free_designofsteelstructure.activity.TopicActivity;
import com.jalrivo.free_designofsteelstructure.activity.TopicDetail;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StudyTest extends StandIn {

    private static SubjectActivity openStudyMaterials() {
        return Screens.fromHome(0, SubjectActivity.class);
    }

    /** Opens the second unit, downloading the topics on the way. */
    private static TopicActivity openUnitTwo() throws Exception {
        SubjectActivity subject = openStudyMaterials();
        final DataBaseHelper db = new DataBaseHelper(subject);
        waitFor(() -> db.TopicCount() == 15);
        ListView units = subject.findViewById(R.id.subject_list);
        assertEquals(5, units.getAdapter().getCount());
        Screens.tap(units, 1);
        return next(TopicActivity.class);
    }

    private static View topicRow(TopicActivity activity, int position) {
        ListView topics = activity.findViewById(R.id.notes_list);
        return topics.getAdapter().getView(position, null, topics);
    }

    @Test
    public void firstRunDownloadsTopicsAndAUnitListsItsOwn() throws Exception {
        TopicActivity unit = openUnitTwo();
        assertEquals("Unit : 2", unit.getSupportActionBar().getTitle());
        ListView topics = unit.findViewById(R.id.notes_list);
        assertEquals(3, topics.getAdapter().getCount());
        assertEquals("Tension Members", ((TextView) topicRow(unit, 0).findViewById(R.id.topic_list_item)).getText().toString());
    }

    @Test
    public void topicOpensWithHistoryContentHeadingShareAndBack() throws Exception {
        TopicActivity unit = openUnitTwo();
        topicRow(unit, 1).findViewById(R.id.topic_list_layout).performClick();
        assertEquals("Net Area of Bolted Members", new DataBaseHelper(unit).getAllHistory(unit).get(0).get("topic_name"));

        final TopicDetail detail = next(TopicDetail.class);
        final WebView webview = detail.findViewById(R.id.webview);
        waitFor(() -> shadowOf(webview).getLastLoadData() != null);
        assertTrue(shadowOf(webview).getLastLoadData().data.contains("gross area less the area of the holes"));
        assertEquals("Topic : Net Area of Bolted Members", ((TextView) detail.findViewById(R.id.detail_heading)).getText().toString());

        detail.findViewById(R.id.share_layout_btn).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Net Area of Bolted Members read at..."));

        detail.findViewById(R.id.back_layout_btn).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void offlineFirstRunShowsItsToastAndATopicTapItsDialog() {
        Screens.offline();
        openStudyMaterials();
        assertEquals("Please connect internet to load chapters first time", ShadowToast.getTextOfLatestToast());

        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.inOffTopic(101, 795, "Steel as a Structural Material", "Properties of structural steel");
        TopicActivity unit = Robolectric.buildActivity(TopicActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                TopicActivity.class).putExtra("subid", "795").putExtra("unitno", "1")).setup().get();
        topicRow(unit, 0).findViewById(R.id.topic_list_layout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You are currently offline", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
