/*
 * Shows one topic's HTML content, fetched from a web service, and offers favourite, share, rate
 * and back actions around it. onCreate reads the topic id and name from the launching intent and
 * starts sendRequest. When the request succeeds, its callback overwrites topic_name and desc,
 * renders desc in the WebView and refreshes the heading. The favourite toggle keeps two stores in
 * step: the DataBaseHelper table and the AppDefaults entry keyed by topic name, which onCreate
 * reads to choose the heart icon. Analytics hits are sent for the screen and for each button.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.jalrivo.free_designofsteelstructure.utilities.AdManager;
import com.jalrivo.free_designofsteelstructure.utilities.AppDefaults;
import com.jalrivo.free_designofsteelstructure.utilities.CommonUtilities;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopicDetail extends AppCompatActivity {
    /**
     * Application-wide analytics tracker, used by onCreate and by every click handler to send
     * screen and event hits.
     */
    Tracker mTracker;

    WebView webview;

    TextView heading;
    DataBaseHelper adb1;
    Button favourite_btn;
    LinearLayout rating_layout_btn, favourite_layout_btn, back_layout_btn, share_layout_btn;

    /**
     * topic_id and topic_name start from the intent extras; a successful response replaces
     * topic_name and fills desc with the HTML to display.
     */
    String topic_name, topic_id, desc;

    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        // Obtain the shared Tracker instance.
        MyApplication application = (MyApplication) getApplication();
        // One screen-view hit is sent per onCreate, so recreating the activity, for example on
        // rotation, logs the screen again.
        mTracker = application.getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name) +": Topic Detail Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        Intent intent = getIntent();
        // The extras use the keys "job_id" and "job_name"; topic_id must be a decimal integer
        // string because Integer.parseInt reads it both here in onCreate and in the favourite
        // handler.
        topic_id = intent.getStringExtra("job_id");
        topic_name = intent.getStringExtra("job_name");


        webview = (WebView) findViewById(R.id.webview);

        // The response callbacks use progressBar and heading, which are assigned below, so they
        // rely on the response arriving after onCreate has finished.
        sendRequest();

        adb1 = new DataBaseHelper(this);

        heading = (TextView) findViewById(R.id.detail_heading);
        favourite_btn = (Button) findViewById(R.id.fav_btn);
        favourite_layout_btn = (LinearLayout) findViewById(R.id.fav_layout_btn);
        share_layout_btn = (LinearLayout) findViewById(R.id.share_layout_btn);
        back_layout_btn = (LinearLayout) findViewById(R.id.back_layout_btn);
        rating_layout_btn = (LinearLayout) findViewById(R.id.rating_layout_btn);
        heading.setText("Topic : " + topic_name );


        progressBar = (ProgressBar) findViewById(R.id.video_progressBar);
        // The bar stays visible until the success callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(4);

        // Shows an interstitial only if AdManager already holds one; getAd returns null when none
        // is ready.
        final InterstitialAd ad = AdManager.getAd();
        if (ad != null) {
            ad.show();
        }

        // A topic counts as a favourite when the id that AppDefaults stores under its name equals
        // this topic's id; for example, topic_id "12" with a stored value of 12 gives the filled
        // heart.
        if (AppDefaults.getFavTopic(this, topic_name) == Integer.parseInt(topic_id)) {
            favourite_btn.setBackgroundResource(R.drawable.favorite_fill);
        } else {
            favourite_btn.setBackgroundResource(R.drawable.heart);
        }


        //BACK BUTTON
        back_layout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds an AdManager and calls createAd before finishing, exactly as
                // onBackPressed does, so both ways of leaving behave the same.
                AdManager adManager = new AdManager(TopicDetail.this,
                        "ca-app-pub-0000000000000000/0000000000");
                adManager.createAd();
                finish();

            }
        });


        // SHARE BUTTON
        share_layout_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Google Analytics
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction(" Share click (Topic Detail)")
                        .build());
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // For a topic named "Beams" the text is "Beams read at... " followed by the app
                // name and a store link built from this package name.
                String shareBody = topic_name + " read at... " + getResources().getString(R.string.app_name) + "\n https://play.google.com/store/apps/details?id=" + getPackageName();

                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Share with your friends");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share :"));
            }
        });


        //Favourite button clicked
        favourite_layout_btn.setOnClickListener(new View.OnClickListener() {

            // These fields belong to the listener object and live across clicks, but every click
            // reassigns them before use.
            int associated_topicId = -1;
            String associated_topic_name = null;
            String associated_topic_content = null;

            @Override
            public void onClick(View v) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction(" Favourite click (Topic Detail)")
                        .build());


                Log.i("Edit Button Clicked", "**********");
                try {

                    associated_topicId=Integer.parseInt(topic_id);
                    associated_topic_name = topic_name;
                    associated_topic_content = topic_id;

                    // selectFav reports whether this id is already in the favourites table, so
                    // each click toggles between adding and removing.
                    boolean fav_result = adb1.selectFav(associated_topicId);

                    if (fav_result == false) {

                        // The insert, the AppDefaults save and the icon change run together so
                        // that the check in onCreate agrees with the database the next time this
                        // topic opens.
                        adb1.insertFav(associated_topic_name, associated_topicId, associated_topic_content);
                        Toast.makeText(TopicDetail.this, associated_topic_name + " is marked as Favourite", Toast.LENGTH_SHORT).show();
                        AppDefaults.saveFavTopic(TopicDetail.this, associated_topic_name, associated_topicId);
                        favourite_btn.setBackgroundResource(R.drawable.favorite_fill);

                    } else {
                        // deletefav returns -1 on failure; in that case AppDefaults and the icon
                        // are left unchanged, so both stores still mark the topic as a favourite.
                        int result = adb1.deletefav(associated_topic_name, associated_topicId);
                        if (result == -1)
                            Toast.makeText(TopicDetail.this, "Unable to remove from favourite list", Toast.LENGTH_SHORT).show();
                        else {


                            Toast.makeText(TopicDetail.this, associated_topic_name + " removed from favourites", Toast.LENGTH_SHORT).show();
                            AppDefaults.removeFavTopic(TopicDetail.this, associated_topic_name);
                            favourite_btn.setBackgroundResource(R.drawable.heart);
                        }
                    }

                } catch (NullPointerException e) {
                    // Only a NullPointerException is caught here; any other exception from parsing
                    // or the database is not handled by this block.
                    Toast t = Toast.makeText(TopicDetail.this, "something went wrong", Toast.LENGTH_SHORT);
                    t.show();

                }

            }
        });
// Rating dialog popup
        rating_layout_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction(" Rate us click (Topic Detail)")
                        .build());

                // Two-step flow: "yes" opens the store page, while "No" opens a second dialog
                // whose OK button goes to FeedbackActivity and whose Later button just dismisses
                // it.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TopicDetail.this);
                alertDialogBuilder.setTitle("Are you happy with the application");
                alertDialogBuilder.setMessage("Please Rate us, it will take less then a minute");
                alertDialogBuilder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(intent);
                    }
                });
                alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("Action")
                                .setAction(" No (Topic Detail)")
                                .build());

                        // The second dialog uses the framework AlertDialog and sets its buttons
                        // directly, rather than going through the support Builder used for the
                        // first dialog.
                        android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(TopicDetail.this).create();
                        alertDialog.setTitle("Please help us improve");
                        alertDialog.setMessage("write to us...");

                        alertDialog.setButton(android.app.AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Action")
                                        .setAction(" Ok click (Topic Detail)")
                                        .build());
                                Intent i = new Intent(TopicDetail.this, FeedbackActivity.class);
                                startActivity(i);


                            }
                        });

                        alertDialog.setButton(android.app.AlertDialog.BUTTON_NEGATIVE, "Later", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mTracker.send(new HitBuilders.EventBuilder()
                                        .setCategory("Action")
                                        .setAction(" Later click (Topic Detail)")
                                        .build());
                                dialog.dismiss();


                            }
                        });
                        alertDialog.show();
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Posts a form request with the topic id. The success listener expects a JSON object with an
     * array "Response" and reads the content and topic fields from each element. Because every
     * element overwrites desc and topic_name, the last element wins: with two elements, the second
     * one's HTML is shown.
     */
    public void sendRequest() {
        String Url ="https://www.webservice.example/webservices/rest.php?";
        StringRequest request = new StringRequest(Request.Method.POST, Url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Reset and hidden as soon as any success response arrives, before parsing, so a
                // malformed body still removes the spinner.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                try {

                    JSONObject jsonObj = new JSONObject(response);
                    JSONArray contacts = jsonObj.getJSONArray("Response");

                    for (int i = 0; i < contacts.length(); i++) {

                        JSONObject c = contacts.getJSONObject(i);
                        // The content key is read exactly as the service names it; a missing key
                        // throws JSONException, which ends the loop early.
                        desc = c.getString("contenxxt");
                        topic_name=c.getString("topic");

                        Log.d("getContent ", "=======>" + desc);


                    }


                } catch (JSONException e) {
                    // On a parse failure desc and topic_name keep whatever they held before, and
                    // the rendering below still runs with those values.
                    Log.d("Volley Error ", "=======>" + e.getMessage());
                    e.printStackTrace();
                }


                // Zoom controls, JavaScript and single-column layout are set on every response,
                // just before the HTML is loaded.
                WebSettings webSettings = webview.getSettings();
                webSettings.setBuiltInZoomControls(true);
                webSettings.setDisplayZoomControls(true);
                webview.getSettings().setJavaScriptEnabled(true);
                webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                // The response string is parsed as UTF-8 text and desc is loaded as HTML with that
                // encoding.
                webview.loadData(desc, "text/html", "utf-8");


                // Replaces the intent-supplied name with the one the server returned.
                heading.setText("Topic : " + topic_name );



            }


        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Log error message

                Log.d("Volley Error ", "=======>" + error.getMessage());
                // Shows Volley's error message in a toast.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams()
            {

                // Volley calls getParams when it builds the POST body, so the request carries
                // whatever topic_id holds at that moment.
                Map<String, String> parms = new HashMap<String, String>();


                parms.put("topicId",topic_id);
                // The API key and the method name come from CommonUtilities constants, and the
                // server uses them to choose the content lookup.
                parms.put("api_key",CommonUtilities.API_KEY);
                parms.put("method",CommonUtilities.GET_CONTENT);

                return parms;
            }

        };

        // Uses the single request queue held by the application object instead of creating one for
        // each activity.
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(request);

    }

    /**
     * Overrides the system back action to match the on-screen back button; super is not called, so
     * finish() is the only step that closes the activity.
     */
    @Override
    public void onBackPressed() {
        AdManager adManager = new AdManager(TopicDetail.this,
                "ca-app-pub-0000000000000000/0000000000");
        adManager.createAd();
        finish();
    }
}
