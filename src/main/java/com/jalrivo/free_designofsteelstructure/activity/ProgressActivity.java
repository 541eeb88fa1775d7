/*
 * Shows the user's saved topic history as a list and lets them open a topic or delete entries.
 * onCreate wires the views and calls populateHistoryList, which reads rows from DataBaseHelper
 * into two parallel lists: history holds the raw rows and stateList holds one unselected States
 * per row for HistoryListadapter. A long press flips the static isLongPressed flag and redraws the
 * rows. A plain tap opens TopicDetail for the tapped row, but only when InternetConnection reports
 * a connection. Both delete buttons change the database and then relaunch this activity from its
 * own intent, so the list is rebuilt from the database.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.adapter.HistoryListadapter;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;
import com.jalrivo.free_designofsteelstructure.model.States;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.jalrivo.free_designofsteelstructure.utilities.InternetConnection;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class ProgressActivity extends AppCompatActivity {

    static final String KEY_ID = "id";
    static final String KEY_TITLE = "title";
    //UI
    LinearLayout back_layout_btn;
    ListView historyList;
    TextView noHistory;
    View line;
    LinearLayout downLayout;
    Button btnDel, btnDelSel;
    /**
     * Raw list of States, filled in the same order as history, so the same position refers to the
     * same topic in both lists.
     */
    ArrayList stateList;
    /**
     * Rows from getAllHistory; each map is read by the keys "topic_id" and "topic_name".
     */
    private ArrayList<HashMap<String, String>> history = null;
    DataBaseHelper adb;
    private HistoryListadapter hadapter = null;
    /**
     * Flipped by a long press on any row. It is public and static, so HistoryListadapter can read
     * it; onCreate clears it, so each new screen starts out of selection mode.
     */
    public static boolean isLongPressed = false;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_progress);
        // The static flag outlives the activity, so it must be cleared here or a relaunched screen
        // would open still in selection mode.
        isLongPressed = false;

        mTracker = ((MyApplication) getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);

        mTracker.setScreenName(getResources().getString(
                R.string.app_name) + ": Progress Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        back_layout_btn = (LinearLayout) findViewById(R.id.back_layout_btn);
        back_layout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        historyList = (ListView) findViewById(R.id.history_list);
        line = findViewById(R.id.view2);
        noHistory = (TextView) findViewById(R.id.textView4);
        downLayout = (LinearLayout) findViewById(R.id.linTop);
        // Visible by default; populateHistoryList hides it again when loading the history fails.
        downLayout.setVisibility(View.VISIBLE);
        btnDel = (Button) findViewById(R.id.deleteAll);
        btnDelSel = (Button) findViewById(R.id.deleteSelected);

        adb = new DataBaseHelper(this);

        stateList = new ArrayList();

        // Must run before the delete listeners can fire, because it creates hadapter, which the
        // delete-selected handler reads.
        populateHistoryList();

        btnDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Delete All topic(Progress Activity)")
                        .build());

                // Clears the whole history table, then relaunches the screen so that onCreate
                // reloads the now empty list.
                adb.setSqlDeleteHistory();

                // restart the activity to show the emptied list
                Intent coursesList = getIntent();
                // Finishing and then starting the same intent gives a fresh instance; the loop and
                // listeners are rebuilt from the database.
                finish();
                startActivity(coursesList);
            }

        });

        btnDelSel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Delete Selected topic(Progress Activity)")
                        .build());

                StringBuffer responseText = new StringBuffer();
                responseText.append("The following were Deleted...\n");

                // Reads the adapter's list, which holds each row's selected flag, and not the
                // stateList field of this activity.
                ArrayList<States> stateList = hadapter.stateList;

                for (int i = 0; i < stateList.size(); i++) {
                    States state = stateList.get(i);

                    if (state.isSelected()) {
                        responseText.append("\n" + state.getName());
                        // The code is the topic_id string stored by populateHistoryList, so "12"
                        // deletes history row 12; a non-numeric code throws NumberFormatException
                        // here.
                        int del_id = Integer.parseInt(state.getCode());
                        adb.deleteHistory(del_id);
                    }
                }

                // The same toast is shown even when no row was selected and nothing was deleted.
                Toast.makeText(ProgressActivity.this, "Deleted successfully", Toast.LENGTH_LONG).show();
                Intent coursesList = getIntent();
                finish();
                startActivity(coursesList);
            }

        });
    }


    /**
     * Loads the history, builds the adapter and attaches both click listeners; when the load
     * throws CursorIndexOutOfBoundsException it switches the screen to its empty state instead.
     */
    public void populateHistoryList() {
        try {
            this.history = adb.getAllHistory(this);
            int hist_len = this.history.size();

            for (int i = 0; i < hist_len; i++) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(KEY_ID, history.get(i).get("topic_id"));
                map.put(KEY_TITLE, history.get(i).get("topic_name"));

                // Every row starts unselected; for example, the row {topic_id "7", topic_name
                // "Beams"} becomes States("7", "Beams", false).
                States _states = new States(history.get(i).get("topic_id"), history.get(i).get("topic_name"), false);
                stateList.add(_states);

            }

            historyList = (ListView) findViewById(R.id.history_list);
            // Getting adapter by passing xml data ArrayList
            hadapter = new HistoryListadapter(this, R.layout.history_list_row_item, stateList);

            // Long click toggles the selection mode
            historyList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    // Each long press switches selection mode on or off, so a second long press on
                    // any row leaves the mode.
                    isLongPressed = !isLongPressed;
                    onResume();
                    // Tells the ListView to rebind its rows after the flag flip.
                    hadapter.notifyDataSetChanged();
                    // Returning true consumes the long press, so the plain item click does not
                    // fire as well.
                    return true;
                }
            });
            historyList.setAdapter(hadapter);
            hadapter.notifyDataSetChanged();
            itemClickListener(historyList);

        } catch (CursorIndexOutOfBoundsException e) {

            // No list is shown: the "no history" text appears, the delete buttons are hidden and
            // the divider is removed.
            Toast toast = Toast.makeText(this, "No History available", Toast.LENGTH_LONG);
            toast.show();
            noHistory.setVisibility(View.VISIBLE);
            downLayout.setVisibility(View.INVISIBLE);
            line.setVisibility(View.GONE);
        }

    }

    /**
     * The click position indexes history directly, which only works because history and the
     * adapter's rows are built in the same order.
     */
    public void itemClickListener(ListView HistoryList) {

        HistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Topic List Clicked (Progress Activity)")
                        .build());

                if (InternetConnection.checkConnection(ProgressActivity.this)) {

                    Intent viewInfo = new Intent(ProgressActivity.this, TopicDetail.class);
                    viewInfo.putExtra("job_id", history.get(position).get("topic_id"));
                    viewInfo.putExtra("job_name", history.get(position).get("topic_name"));
                    startActivity(viewInfo);

                } else {
                    // When offline the tap only shows a dialog, and no activity is started.
                    showDialog(ProgressActivity.this, "You are offline", "It seems that you are offline");
                }

            }
        });

    }

    /**
     * A plain dialog whose single "ok" button dismisses it; it changes no state.
     */
    public void showDialog(Context context, String title, String description) {
        AlertDialog.Builder alertDialogBuilder =

                new AlertDialog.Builder(context);
        // set dialog message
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


}
