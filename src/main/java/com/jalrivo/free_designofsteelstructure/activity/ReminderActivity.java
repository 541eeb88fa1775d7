/*
 * Lists stored reminders and lets the user edit or remove one. onCreate loads every alarm row from
 * DataBaseHelper into a list of string maps, binds it to the ListView through a SimpleAdapter, and
 * opens a three-button dialog when a row is tapped. The dialog handlers read that same alarms list
 * by the tapped position. Edit starts EditNotification with the row's topic and request code.
 * Remove cancels the alarm and relaunches this screen so the list is reloaded from the database.
 * Screen views and each button press are reported to the analytics Tracker.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class ReminderActivity extends AppCompatActivity {

    /**
     * One map per alarm row, using the keys checkBox (topic name), btalarm_time, topic_id and
     * request_code. It stays null when loading throws.
     */
    private ArrayList<HashMap<String, String>> alarms = null;
    private ListAdapter adapter = null;
    ListView myList = null;
    DataBaseHelper adb;
    TextView emptyAlarm;
    Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);

        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Set Reminder Topics");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        mTracker = ((MyApplication) getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name)+": "+"Reminder Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        adb = new DataBaseHelper(this);
        emptyAlarm = (TextView) findViewById(R.id.empty_alarm_txt);
        try {
            // A CursorIndexOutOfBoundsException from this load counts as having no reminders: the
            // catch below shows the empty-state text, and the list gets no adapter or click
            // listener.
            alarms = adb.getAllAlarms(ReminderActivity.this);
            // Each row puts its checkBox value into R.id.name and its btalarm_time value into
            // R.id.btalarm_time.
            adapter = new SimpleAdapter(ReminderActivity.this, alarms, R.layout.reminder_list_item, new String[] {"checkBox", "btalarm_time" }, new int[] {
                    R.id.name,
                    R.id.btalarm_time});

            myList = (ListView) findViewById(R.id.reminder_list);
            myList.setAdapter(adapter);
            myList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction("List Clicked (Reminder Activity)")
                            .build());
                    // The handlers below capture position, so when they run later they act on the
                    // row that was tapped.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ReminderActivity.this);
                    alertDialogBuilder.setMessage("Do you want to edit or remove reminder");
                    alertDialogBuilder.setPositiveButton("Edit",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    mTracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("Action")
                                            .setAction( " Edit Clicked (Reminder Activity)")
                                            .build());
                                            Intent intent = new Intent(ReminderActivity.this, EditNotification.class);
                                            // topic_id and request_code are stored as strings and
                                            // parsed here; a non-numeric value makes
                                            // Integer.parseInt throw NumberFormatException.
                                            intent.putExtra("topic_id",Integer.parseInt(alarms.get(position).get("topic_id")));
                                            intent.putExtra("topic_name",alarms.get(position).get("checkBox"));
                                            intent.putExtra("request_code",Integer.parseInt(alarms.get(position).get("request_code")));
                                            startActivity(intent);

                                }
                            });
                    alertDialogBuilder.setNegativeButton("Remove",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mTracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("Action")
                                            .setAction( " Remove Clicked (Reminder Activity)")
                                            .build());
                                         EditNotification e = new EditNotification();
                                         // The alarm is cancelled by its request code alone,
                                         // through an EditNotification built directly instead of
                                         // started as an activity.
                                         e.CancelAlarm(ReminderActivity.this,Integer.parseInt(alarms.get(position).get("request_code")));
                                        // Finishing and then starting the same intent rebuilds the
                                        // screen, which re-reads the alarms so the removed one no
                                        // longer appears.
                                        Intent intent = getIntent();
                                         finish();
                                         startActivity(intent);
                                }
                            });
                    alertDialogBuilder.setNeutralButton("Later",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mTracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("Action")
                                            .setAction( " Later Clicked (Reminder Activity)")
                                            .build());
                                                dialog.dismiss();

                                }
                            });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            });
        } catch (CursorIndexOutOfBoundsException ex) {
            emptyAlarm.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item closes the screen, including the Up button enabled in onCreate.
        finish();
        return super.onOptionsItemSelected(item);
    }


}
