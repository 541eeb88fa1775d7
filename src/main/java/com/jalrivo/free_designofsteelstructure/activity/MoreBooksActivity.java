/*
 * Lists seven engineering branches as text views; tapping one logs an analytics event and opens
 * AppList with that branch's display title in the "branch_name" extra. All seven listeners reuse
 * one Intent built in onCreate. They rely on putExtra replacing the previous value under the same
 * key before each launch. The screen view is recorded and the inherited banner setup runs before
 * the views are bound.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class MoreBooksActivity extends BannerActivity {

   /**
    * One field per branch view, each bound by id in onCreate; an id missing from
    * activity_more_books leaves a null that fails at setOnClickListener.
    */
   TextView Com,Mech,Civil,Electro,Electrical,Tele,Machine;

    Tracker mTracker;
    /**
     * Shared by every listener: each click overwrites "branch_name" and then starts the Intent, so
     * the extra always matches the last tapped branch.
     */
    Intent branchIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_books);

        mTracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name)+": More Books Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Banner setup is inherited from BannerActivity and runs after the layout has been set.
        setupAdAtBottom();

        // Up navigation is enabled only when the theme provides an action bar; its press reaches
        // onOptionsItemSelected, which finishes.
        if(getSupportActionBar() !=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        Com=(TextView)findViewById(R.id.computer);
        Mech=(TextView)findViewById(R.id.mechanical);
        Civil=(TextView)findViewById(R.id.civil);
        Electro=(TextView)findViewById(R.id.electronics);
        Electrical=(TextView)findViewById(R.id.electrical);
        Tele=(TextView)findViewById(R.id.tele);
        Machine=(TextView)findViewById(R.id.machine);

        branchIntent = new Intent(MoreBooksActivity.this,AppList.class);


        // Each listener logs an event naming its branch, then launches; the event label and the
        // extra title are separate strings, so renaming one does not change the other.
        Com.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Computer Branch (More Books Activity)")
                        .build());

                // Several titles, this one included, end with a trailing space, which AppList
                // receives as is.
                branchIntent.putExtra("branch_name", "BASIC COMPUTER SCIENCE ");
                startActivity(branchIntent);

            }

        });


        Mech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("MECHANICAL Branch (More Books Activity)")
                        .build());


                branchIntent.putExtra("branch_name", "TOTAL MECHANICAL ENGINEERING ");
                startActivity(branchIntent);

            }

        });

        Civil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("CIVIL Branch (More Books Activity)")
                        .build());


                branchIntent.putExtra("branch_name", "TOTAL CIVIL ENGINEERING");
                startActivity(branchIntent);

            }

        });

        Electro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("ELECTRONIC Branch (More Books Activity)")
                        .build());


                branchIntent.putExtra("branch_name", "TOTAL ELECTRONIC ENGINEERING");
                startActivity(branchIntent);

            }

        });

        Electrical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("ELECTRICAL Branch (More Books Activity)")
                        .build());

                branchIntent.putExtra("branch_name", "TOTAL ELECTRICAL ENGINEERING");
                startActivity(branchIntent);

            }

        });

        Tele.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("TELECOMMUNICATIONS Branch (More Books Activity)")
                        .build());

                branchIntent.putExtra("branch_name", "TELECOMMUNICATIONS");
                startActivity(branchIntent);

            }

        });

        Machine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("MACHINE Branch (More Books Activity)")
                        .build());

                branchIntent.putExtra("branch_name", "MACHINE LEARNING ");
                startActivity(branchIntent);

            }

        });


    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // There is no id check, so every menu item finishes this activity, not just Up; super
        // still receives the item.
        finish();
        return super.onOptionsItemSelected(item);
    }

}
