/*
 * Lists the topics of one unit from the local database and lets the user open a topic or set a
 * reminder for it. The unit id, name and number arrive as extras from the unit list. The id
 * selects rows from the database, which SubjectActivity fills on first launch. The inner adapter
 * binds each topic map to a card row and attaches two listeners. The reminder button checks for an
 * existing alarm and opens either SetNotification or ReminderActivity, while a card tap records a
 * history entry and then opens TopicDetail. Opening a topic needs a connection, and without one a
 * dialog explains why.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.jalrivo.free_designofsteelstructure.utilities.InternetConnection;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class TopicActivity extends BannerActivity {
    TextView unitHeading;
    String unit_id;
    String topicName;
    ListView topicList;
    String UnitNo;
    TopicAdapter topicAdapter;
    private DataBaseHelper db;
    /**
     * A second helper used only for history inserts from row clicks. It is separate from db but
     * opened on the same context.
     */
    private DataBaseHelper topic_history_db;
    /**
     * Starts as an empty list so that, if loading fails, the adapter still gets a list to count.
     */
    ArrayList<HashMap<String, String>> topicDataList = null;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic);
        setupAdAtBottom();
        db = new DataBaseHelper(this);

        topicList = (ListView) findViewById(R.id.notes_list);

        Intent intent = getIntent();
        // subid carries the unit id as a string and must hold an integer for the parse below.
        unit_id = intent.getStringExtra("subid");
        topicName = intent.getStringExtra("topicid");
        UnitNo = intent.getStringExtra("unitno");
        topic_history_db = new DataBaseHelper(this);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        mTracker = ((MyApplication)getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name)+": Topic Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        topicDataList = new ArrayList<>();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Unit : " + UnitNo);
            getSupportActionBar().setSubtitle(topicName);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Rows exist only after SubjectActivity has downloaded them, and this screen never
        // requests them itself.
        int topicCount = db.TopicCount();
        if (topicCount>0) {
            try {
                topicDataList = db.getAllOffTopics(this,Integer.parseInt(unit_id));
            } catch (CursorIndexOutOfBoundsException excp) {
                excp.printStackTrace();
            }
            topicList.setVisibility(View.VISIBLE);
            topicAdapter = new TopicAdapter(this, topicDataList);
            topicList.setAdapter(topicAdapter);
            topicAdapter.notifyDataSetChanged();
        } else {
            // With a connection but no rows, nothing is shown and no message appears.
            if (!InternetConnection.checkConnection(this)) {
                Toast.makeText(this, "Please connect internet to load chapters first time", Toast.LENGTH_SHORT).show();
            }
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Search Bar(Topic Activity)").build());

                Intent intent = new Intent(TopicActivity.this, SearchActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Used by the adapter for the offline notice. The single ok button only dismisses it.
     */
    public void showDialog(Context context, String title, String description) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        alertDialogBuilder.setMessage(description);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setNeutralButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the Up arrow included, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds topic maps to card rows. The maps use the keys offineTopicId, offineTopicName and
     * description, as written by SubjectActivity.
     */
    public class TopicAdapter extends BaseAdapter {
        private ArrayList<HashMap<String, String>> topicData;
        HashMap<String, String> topicListMap;

        private LayoutInflater inflater = null;

        public TopicAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
            topicData = data;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return topicData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the map, so code that needs the data indexes
            // topicData directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.M)
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // A recycled row is reused as it is, and only a new row is inflated, with no parent
            // passed.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                assert inflater != null;
                vi = inflater.inflate(R.layout.topic_list_row_item, null);
            }

            // Child views are looked up again on every bind, since the holder is not stored on the
            // row.
            UserHolder holder = new UserHolder();
            holder.headingText = (TextView) vi.findViewById(R.id.topic_list_item);
            holder.views = (TextView) vi.findViewById(R.id.topic_views);
            holder.reminder = (TextView) vi.findViewById(R.id.reminder_btn);
            holder.topicLayout = (CardView) vi.findViewById(R.id.topic_list_layout);

            topicListMap = topicData.get(position);

            holder.headingText.setText(topicData.get(position).get("offineTopicName"));
            holder.views.setText(topicData.get(position).get("description"));
            // The marker is appended after the description on each bind. setText above resets the
            // text first, so the marker does not pile up on recycled rows.
            holder.views.append(Html.fromHtml("<b><medium><font color=\"#00007f\">   ...Read More " +
                    "</font></medium></b>"));

            // Listeners are set again on each bind, so a recycled row acts on the position it now
            // shows.
            holder.reminder.setOnClickListener(new View.OnClickListener() {
                int associated_topicId = -1;
                String associated_topic_name = null;

                @Override
                public void onClick(View v) {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Alarm Clicked (Topic Activity)").build());

                    DataBaseHelper adb2 = new DataBaseHelper(TopicActivity.this);
                    // The id is held as a string and must parse as an int. SetNotification reads
                    // it with getInt, so it is sent as an int extra.
                    associated_topicId = Integer.parseInt(topicData.get(position).get("offineTopicId"));
                    associated_topic_name = topicData.get(position).get("offineTopicName");
                    Log.i("Edit Button Clicked", "**********");

                    // selectAlarmCheck reports whether a reminder already exists for this topic
                    // id, and the picker opens only when none does.
                    if (!adb2.selectAlarmCheck(associated_topicId)) {
                        Intent intent = new Intent(TopicActivity.this, SetNotification.class);
                        intent.putExtra("topic_id", associated_topicId);
                        intent.putExtra("topic_name", associated_topic_name);
                        startActivity(intent);
                        notifyDataSetChanged();
                    } else {
                        // When a reminder already exists, the user is sent to ReminderActivity
                        // instead of the picker.
                        Toast.makeText(TopicActivity.this, "Alarm is already set for " + associated_topic_name + " for edit or delete go to Reminders", Toast.LENGTH_SHORT).show();
                        Intent i1 = new Intent(TopicActivity.this, ReminderActivity.class);
                        startActivity(i1);
                    }
                }
            });

            // Even positions get the tinted colour and odd ones white. Both branches set a colour,
            // so a recycled row never keeps its previous one.
            if (position % 2 == 0) {
                holder.topicLayout.setBackgroundColor(ContextCompat.getColor(TopicActivity.this, R.color.topic_background));
            } else {
                holder.topicLayout.setBackgroundColor(ContextCompat.getColor(TopicActivity.this, R.color.white));
            }
            holder.topicLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The connection is checked first, so an offline tap neither logs history nor
                    // opens the detail.
                    if (InternetConnection.checkConnection(TopicActivity.this)) {
                        String jobId = topicData.get(position).get("offineTopicId");
                        String title = topicData.get(position).get("offineTopicName");
                        mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction(title+"Clicked(Topic Fragment)").build());


                        Intent intent = new Intent(TopicActivity.this, TopicDetail.class);
                        intent.putExtra("job_id", jobId);
                        intent.putExtra("job_name", title);
                        int aInt = Integer.parseInt(jobId);
                        // The history row is written before the detail screen starts, and only for
                        // taps made while online.
                        topic_history_db.insertHistory(title, aInt);
                        startActivity(intent);

                    } else {
                        showDialog(TopicActivity.this, "You are currently offline", "It seems that you are offline please connect to internet to see the Topic Detail");
                    }
                }
            });

            return vi;
        }

        class UserHolder {
            TextView headingText, views, reminder;
            CardView topicLayout;
        }
    }
}
