/*
 * Lists the topics stored as favourites in the local database, opens a topic's detail screen on
 * tap and removes a topic after confirmation on long press. onCreate reads the favourites through
 * DataBaseHelper into maps keyed "ftopic_name" and "ftopic_id", binds the names to the list with a
 * SimpleAdapter, and attaches both listeners through itemClickListener. A removal deletes the
 * entry from the database and from AppDefaults, then opens MainActivity and finishes this screen
 * instead of refreshing the list.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.jalrivo.free_designofsteelstructure.utilities.AppDefaults;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class FavouriteActivity extends AppCompatActivity {

    /**
     * adbfav is used only to read favourites and alarmDB only to delete them; both are separate
     * instances of the same helper class on this context.
     */
    private DataBaseHelper adbfav;

    DataBaseHelper alarmDB;

    /**
     * Filled once in onCreate and indexed by list position in the listeners; it stays null if
     * loading throws.
     */
    private ArrayList<HashMap<String, String>> favourite = null;
    private ListAdapter hadapter = null;
    private ListView favouriteList = null;
    Tracker mTracker;
    LinearLayout back_layout_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        back_layout_btn = (LinearLayout) findViewById(R.id.back_layout_btn);

        back_layout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FavouriteActivity.this.finish();
            }
        });






        mTracker = ((MyApplication) getApplication())
                .getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name)
                + ": Favourite Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // The empty-list message becomes visible only through the catch below.
        TextView emptyFAV = (TextView) findViewById(R.id.empty_fav_text);
        // A CursorIndexOutOfBoundsException from the lookup is treated as having no favourites:
        // the list gets no adapter or listeners and the empty text is shown. Other exceptions are
        // not caught here.
        try {


            alarmDB = new DataBaseHelper(this);
            adbfav = new DataBaseHelper(this);
            favourite = adbfav.getallFavourite(this);
            hadapter = new SimpleAdapter(this, favourite,
                    R.layout.favourite_list_item, new String[] { "ftopic_name" },
                    new int[] { R.id.favouritename });
            favouriteList = (ListView) findViewById(R.id.fav_list);
            // Listeners are attached before the adapter; the order does not matter, since neither
            // can fire until rows exist.
            itemClickListener(favouriteList);
            favouriteList.setAdapter(hadapter);

        }catch (CursorIndexOutOfBoundsException e){
            emptyFAV.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Wires both click behaviours onto the given list. The callbacks read the favourite field, so
     * it must already be loaded before any row can be touched.
     */
    public void itemClickListener(ListView FavouriteListview) {

        FavouriteListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    final int position, long id) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("favourite list Clicked (Favourite Activity)")
                        .build());
                Intent intent = new Intent(FavouriteActivity.this, TopicDetail.class);
                // The topic name and id are passed under the extra keys "job_name" and "job_id".
                intent.putExtra("job_name", favourite.get(position).get("ftopic_name"));
                intent.putExtra("job_id", favourite.get(position).get("ftopic_id"));
                startActivity(intent);
            }

        });

        FavouriteListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           final int position, long id) {

                // The dialog title quotes the topic name, for example "Do You Really Want To
                // Remove 'Beams' From Favourites".
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        FavouriteActivity.this);

                // set title
                alertDialogBuilder.setTitle("Do You Really Want To Remove '"
                        + favourite.get(position).get("ftopic_name")
                        + "' From Favourites");

                // set dialog message
                alertDialogBuilder
                        .setMessage("To Remove Click yes");

                alertDialogBuilder.setPositiveButton("yes",
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Action")
                                        .setAction("Remove topic(Favourite Activity)")
                                        .build());

                                // ftopic_id must parse as an int; a non-numeric id throws
                                // NumberFormatException here before anything is removed.
                                alarmDB.deletefav(favourite.get(position).get(
                                        "ftopic_name"), Integer.parseInt(favourite.get(position).get(
                                        "ftopic_id")));
                                AppDefaults.removeFavTopic(getApplicationContext(), favourite.get(position).get(
                                        "ftopic_name"));
                                // Instead of updating the adapter, the screen hands over to
                                // MainActivity and closes, so the out-of-date list is never shown
                                // again.
                                Intent intent = new Intent(FavouriteActivity.this, MainActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        });

                alertDialogBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Action")
                                        .setAction("No Remove topic(Favourite Activity)")
                                        .build());
                                dialog.dismiss();
                            }

                        });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

                // Returning true consumes the long press, so the ordinary click handler does not
                // also open the topic.
                return true;
            }

        });

    }
}
