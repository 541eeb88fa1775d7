/*
 * Home screen: a grid of ten tiles, where each click logs an analytics event and then opens a
 * screen, a share chooser, a rating dialog or an offline notice. onCreate runs a fixed sequence:
 * it loads the question count from the local database, handles first launch by starting the
 * Firebase registration service, creates an ad and stamps the static date. It then forwards a
 * "topic_id" launch extra to TopicDetail, records a screen view and binds the grid. The tile
 * listener reads questionCount and mTracker set earlier in onCreate, so those steps must stay
 * ahead of the grid wiring. Tiles that need the network are guarded by InternetConnection and fall
 * back to showDialog.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.adapter.gridAdapter;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;
import com.jalrivo.free_designofsteelstructure.services.FirebaseRegistrationIntentService;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.jalrivo.free_designofsteelstructure.utilities.AdManager;
import com.jalrivo.free_designofsteelstructure.utilities.AppDefaults;
import com.jalrivo.free_designofsteelstructure.utilities.InternetConnection;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    GridView grid;
    DataBaseHelper db;
    /**
     * Number of questions stored locally; it stays 0 when the database query throws, which makes
     * the Test tile require a connection.
     */
    int questionCount = 0;
    /**
     * Static, so it keeps the time of the latest MainActivity creation across instances, on the
     * 24-hour clock.
     */
    public static String date;
    /**
     * Tile captions in grid order; index n is handled by case n of the click switch, so adding or
     * reordering a label means changing imageId and the switch as well.
     */
    String[] tileLabels = {
            "Study Materials",
            "Test",
            "Videos",
            "Study Reminder",
            "My Progress",
            "My Favourite",
            "More Books",
            "Invite Friend",
            "Rate Us",
            "Study Abroad",
    };

    /**
     * Tile icons, parallel to tileLabels: same length and same order, or labels and icons drift
     * apart.
     */
    int[] imageId = {R.drawable.chapter, R.drawable.test, R.drawable.videos, R.drawable.reminder, R.drawable.progress, R.drawable.favorite, R.drawable.more_book, R.drawable.share, R.drawable.rating, R.drawable.study,};

    /**
     * Analytics tracker shared by the screen view and by every tile and dialog event; it is
     * assigned in onCreate before the grid listener can fire.
     */
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the grid is looked up by id later in onCreate, or that
        // lookup finds nothing.
        setContentView(R.layout.activity_main);

        // The action bar can be absent depending on the theme, so the title is set only when one
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Design of Steel Structure");

        }

        db = new DataBaseHelper(this);

        // A database failure does not stop the screen: the exception message is shown as a long
        // toast and questionCount keeps its default of 0.
        try {
            questionCount = db.QuestionCount();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }

        //Check if this is the first time the app is brought into the foreground
        if (AppDefaults.getFirstLaunch(this)) {
            //Obtain Firebase TOKEN
            startService(new Intent(this, FirebaseRegistrationIntentService.class));
            // After the registration service is started, the entry status is stored as false.
            AppDefaults.setEntryStatus(this, false);
        } else {
            // On later launches the stored entry status is read and written back unchanged.
            AppDefaults.setEntryStatus(this, AppDefaults.getEntryStatus(this));
        }

        // Runs on every onCreate, so a recreated activity, for example after a rotation, builds
        // and requests a new ad.
        AdManager adManager = new AdManager(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adManager.createAd();

        // Pattern with a four-digit year, slash-separated date and HH, so hours run 0 to 23; the
        // formatted result goes into the static date field.
        DateFormat dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        dateFormatter.setLenient(false);

        Date today = new Date();
        date = dateFormatter.format(today);


        // Only the "topic_id" key acts: its string value is forwarded to TopicDetail under the
        // different key "job_id", and this screen stays beneath it in the back stack. Other keys
        // are ignored, and with no extras nothing is started.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {

                if (key.equals("topic_id")) {
                    Intent intent = new Intent(this, TopicDetail.class);
                    String job_id = getIntent().getExtras().getString(key);
                    intent.putExtra("job_id", job_id);
                    startActivity(intent);
                }
            }
        }

        // The cast requires the application object to be MyApplication; the screen name is the app
        // name followed by ": MainActivity ".
        mTracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name) + ": MainActivity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // The adapter receives both parallel arrays, and the grid shows one cell per entry.
        gridAdapter adapter = new gridAdapter(MainActivity.this, tileLabels, imageId);
        grid = (GridView) findViewById(R.id.grid);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                // Positions follow the tileLabels/imageId order. A position with no case, for
                // example from a longer array, does nothing.
                switch (position) {


                    // Tiles 0, 3, 4, 5 and 6 open a local screen with no connectivity check; each
                    // first sends an "Action" event naming its target.
                    case 0:

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Subject Activity")
                                .build());


                        Intent SubjectIntent = new Intent(MainActivity.this, SubjectActivity.class);
                        startActivity(SubjectIntent);

                        break;

                    case 1:

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Quiz Activity")
                                .build());

                        // The quiz opens offline only when local questions exist. With
                        // questionCount at 0, from an empty table or a failed query, it needs a
                        // connection, and otherwise the offline dialog is shown instead.
                        if(questionCount>0) {

                            Intent quizIntent = new Intent(MainActivity.this, QuizActivity.class);
                            startActivity(quizIntent);
                        }
                        else
                        {
                            if (InternetConnection.checkConnection(MainActivity.this)) {

                                Intent QuizIntent = new Intent(MainActivity.this, QuizActivity.class);
                                startActivity(QuizIntent);
                            } else {
                                showDialog(MainActivity.this, "You are offline", "It seems that you are offline");
                            }

                        }

                        break;

                    case 2:

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Youtube Video List Activity")
                                .build());


                        // The video list always needs the network; when offline, only the dialog
                        // appears.
                        if (InternetConnection.checkConnection(MainActivity.this)) {

                            Intent videoIntent = new Intent(MainActivity.this, YoutubeVideoListActivity.class);
                            startActivity(videoIntent);
                        } else {
                            showDialog(MainActivity.this, "You are offline", "It seems that you are offline");
                        }




                        break;

                    case 3:

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Reminder Activity")
                                .build());

                        Intent reminderIntent = new Intent(MainActivity.this, ReminderActivity.class);
                        startActivity(reminderIntent);

                        break;


                    case 4:

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Progress Activity")
                                .build());

                        Intent ProgressIntent = new Intent(MainActivity.this, ProgressActivity.class);
                        startActivity(ProgressIntent);

                        break;
                    case 5:

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Favourite Activity")
                                .build());

                        Intent favouriteIntent = new Intent(MainActivity.this, FavouriteActivity.class);
                        startActivity(favouriteIntent);

                        break;

                    case 6:

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("More Books Activity")
                                .build());

                        Intent moreBooksIntent = new Intent(MainActivity.this, MoreBooksActivity.class);
                        startActivity(moreBooksIntent);

                        break;

                    case 7:

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Share Activity (Main Activity)")
                                .build());

                        // Plain-text share: the body ends with a Play Store link built from this
                        // app's package name, and a chooser titled "Share via" lets the user pick
                        // the target app.
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");

                        // app_name is read from resources so the invitation carries the displayed
                        // app name.
                        String shareBody = "You are invited to study " + MainActivity.this.getResources().getString(R.string.app_name) + " by engineering apps.\nDownload here:";
                        String ShareFinalBody = shareBody + " https://play.google.com/store/apps/details?id=" + MainActivity.this.getPackageName();

                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Just Check This Amazing App");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, ShareFinalBody);
                        MainActivity.this.startActivity(Intent.createChooser(sharingIntent, "Share via"));

                        break;
                    case 8:

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Rate us (Main Activity)")
                                .build());

                        // Two-level rating flow: Yes opens this package's Play Store page, while
                        // No opens a second dialog whose OK goes to FeedbackActivity when online
                        // and whose Later just dismisses. Every button logs its own event before
                        // acting.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainActivity.this);

                        alertDialogBuilder.setTitle("Are you happy with the application");
                        alertDialogBuilder.setMessage("Please Rate us, it will take less then a minute");

                        alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int which) {

                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Action")
                                        .setAction("Yes (Rate us)")
                                        .build());

                                Intent appStore = new Intent(Intent.ACTION_VIEW);
                                appStore.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                                MainActivity.this.startActivity(appStore);

                            }
                        });

                        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Action")
                                        .setAction("No (Rate us)")
                                        .build());

                                // The follow-up uses the framework AlertDialog rather than the
                                // support one, with its buttons set directly on the created dialog
                                // instead of through a builder.
                                final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(MainActivity.this).create();

                                alertDialog.setTitle("Please help us improve");
                                alertDialog.setMessage("write to us...");
                                alertDialog.setButton(android.app.AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                                    // RequiresApi marks this handler for lint as needing API level
                                    // 21; it does not change what runs.
                                    @Override
                                    @RequiresApi(api = 21)
                                    public void onClick(DialogInterface dialog, int which) {

                                        mTracker.send(new HitBuilders.EventBuilder()
                                                .setCategory("Action")
                                                .setAction("OK (Rate us)")
                                                .build());
                                        // Feedback needs a connection, the same guard and dialog
                                        // as the other online tiles.
                                        if (InternetConnection.checkConnection(MainActivity.this)) {
                                            Intent FeedbackIntent = new Intent(MainActivity.this, FeedbackActivity.class);
                                            startActivity(FeedbackIntent);
                                        } else {
                                            showDialog(MainActivity.this, "You are offline", "It seems that you are offline");
                                        }

                                    }
                                });

                                alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "Later", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mTracker.send(new HitBuilders.EventBuilder()
                                                .setCategory("Action")
                                                .setAction("Later (Rate us)")
                                                .build());
                                        dialog.dismiss();
                                    }
                                });
                                alertDialog.show();


                            }
                        });


                        AlertDialog alertDialog = alertDialogBuilder.create();

                        alertDialog.show();

                        break;

                    case 9:

                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction("Study Abroad")
                                .build());

                        // Study Abroad needs the network, guarded the same way as the video tile.
                        if (InternetConnection.checkConnection(MainActivity.this)) {
                            Intent intent = new Intent(MainActivity.this, StudyAbroad.class);
                            startActivity(intent);
                        } else {
                            showDialog(MainActivity.this, "You are offline", "It seems that you are offline");
                        }

                        break;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the Up/home item finishes this activity; every item is still passed to super.
        if (item.getItemId() == android.R.id.home) {

            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Shows a framework AlertDialog on the given context with a single neutral "ok" button that
     * dismisses it; every offline notice here calls it with MainActivity.this as the context.
     */
    public void showDialog(Context context, String title, String text) {

        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(text);
        alertDialogBuilder.setTitle(title);

        alertDialogBuilder.setNeutralButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Same shape as showDialog but with two choices: "Upgrade Now" opens this app's Play Store
     * page by package name, and "Later" dismisses.
     */
    public void showUpdateDialog(Context context, String title, String text) {

        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(context);
        alertDialogBuilder.setMessage(text);
        alertDialogBuilder.setTitle(title);

        alertDialogBuilder.setPositiveButton("Upgrade Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent appStore = new Intent(Intent.ACTION_VIEW);
                appStore.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(appStore);

            }
        });

        alertDialogBuilder.setNegativeButton("Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        android.app.AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
