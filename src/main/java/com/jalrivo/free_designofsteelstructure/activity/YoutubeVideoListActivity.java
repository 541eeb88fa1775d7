/*
 * Fetches a list of videos from the web service with one POST through the application's shared
 * Volley queue, turns the JSON reply into title/url maps and shows the titles in a ListView built
 * in code. The list view's adapter and the click handler share videoDataList, so a tapped position
 * indexes straight into it to get the address to open and the title to log. Until the reply
 * arrives, and for good if the request fails, the list shows no rows.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.jalrivo.free_designofsteelstructure.utilities.CommonUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the subject's videos from the web service; a tap opens the video's address. MainActivity
 * opens it only when online.
 */
public class YoutubeVideoListActivity extends AppCompatActivity {

    ListView videoList;
    /**
     * Filled only by the response listener; each map has the keys title and url, in the order of
     * the reply's array.
     */
    ArrayList<HashMap<String, String>> videoDataList = new ArrayList<>();
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoList = new ListView(this);
        setContentView(videoList);

        mTracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name) + ": Youtube Video List Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Videos");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        videoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event's action carries the tapped title, such as "Intro Clicked (Video
                // List)" for a title Intro.
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction(videoDataList.get(position).get("title") + " Clicked (Video List)").build());
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(videoDataList.get(position).get("url"))));
            }
        });
        sendVideoRequest();
    }

    /**
     * Adds one map per entry of the "Response" array, with the keys "title" and "url".
     */
    private void sendVideoRequest() {
        String url = "https://www.api-host.example/webservices/rest.php?";
        StringRequest videoRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The reply must be an object whose Response member is an array; any other
                    // shape throws straight into the catch and leaves the list empty.
                    JSONArray data = new JSONObject(response).getJSONArray("Response");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject c = data.getJSONObject(i);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("title", c.getString("title"));
                        // If a later entry lacks title or url, the throw stops the loop but the
                        // maps added before it stay, so a reply of three entries whose third
                        // breaks still shows two rows.
                        map.put("url", c.getString("url"));
                        videoDataList.add(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set after the catch, so the adapter is attached whether or not parsing finished;
                // Volley calls this listener on the main thread, where views may be touched.
                videoList.setAdapter(new SimpleAdapter(YoutubeVideoListActivity.this, videoDataList,
                        android.R.layout.simple_list_item_1, new String[]{"title"}, new int[]{android.R.id.text1}));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("VolleyError", "====>" + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as form fields of the POST body: the app id, the key and the service method
                // name.
                Map<String, String> parms = new HashMap<>();
                parms.put("sub_id", CommonUtilities.MY_APP_ID);
                parms.put("api_key", CommonUtilities.API_KEY);
                parms.put("method", CommonUtilities.GET_VIDEOS);
                return parms;
            }
        };
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(videoRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }
}
