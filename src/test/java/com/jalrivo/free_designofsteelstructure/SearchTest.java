package com.jalrivo.free_designofsteelstructure;

import static com.jalrivo.free_designofsteelstructure.Screens.next;
import static com.jalrivo.free_designofsteelstructure.Screens.nextIntent;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.jalrivo.free_designofsteelstructure.activity.SearchActivity;
import com.jalrivo.free_designofsteelstructure.activity.SubjectActivity;
import com.jalrivo.free_designofsteelstructure.activity.TopicDetail;
import com.jalrivo.free_designofsteelstructure.utilities.AppDefaults;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends StandIn {

    private static SearchActivity openSearch() {
        Robolectric.setupActivity(SubjectActivity.class).findViewById(R.id.fab).performClick();
        return next(SearchActivity.class);
    }

    private static void search(SearchActivity activity, String query) {
        ((AutoCompleteTextView) activity.findViewById(R.id.searchbox)).setText(query);
        activity.findViewById(R.id.submit).performClick();
    }

    @Test
    public void queryListsTheMatchingTopicsAndATapOpensOne() throws Exception {
        SearchActivity activity = openSearch();
        search(activity, "BOLT");
        final RecyclerView list = activity.findViewById(R.id.notes_list1);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        assertEquals(3, list.getAdapter().getItemCount());
        TextView heading = list.getChildAt(0).findViewById(R.id.topic_list_item);
        assertEquals("Net Area of Bolted Members", heading.getText().toString());

        heading.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals("202", nextIntent(TopicDetail.class).getStringExtra("job_id"));
    }

    @Test
    public void noMatchShowsTheNoDataTextAndAnEmptyQueryItsToast() throws Exception {
        final SearchActivity activity = openSearch();
        search(activity, "timber");
        waitFor(() -> activity.findViewById(R.id.noData).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.notes_list1)).getAdapter().getItemCount());

        search(activity, "");
        assertEquals("Enter some Topic here", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void keywordsAreFetchedOnLaterVisitsAndSuggestedFromTheCache() throws Exception {
        final SearchActivity first = openSearch();
        assertEquals(0, AppDefaults.loadArray("KeywordArray", first).length);
        Robolectric.setupActivity(SearchActivity.class);
        waitFor(() -> AppDefaults.loadArray("KeywordArray", first).length == 15);
        AutoCompleteTextView box = Robolectric.setupActivity(SearchActivity.class).findViewById(R.id.searchbox);
        assertEquals(15, box.getAdapter().getCount());
    }
}
