/*
 * Shows a fixed list of course units and opens the topic list for the one tapped, and on first use
 * it fills the local topic table from a web service. The five unit entries are built in code, not
 * loaded, and a tap passes the chosen unit's values to TopicActivity as extras. When the database
 * holds no topics and a connection exists, one POST request fetches the topics and writes each one
 * into the database, which TopicActivity later reads by unit id. The request goes through the
 * shared Volley queue held by the application object. Its response is handled after onCreate has
 * returned.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.adapter.CustomAdapter;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;
import com.jalrivo.free_designofsteelstructure.model.DataModel;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.jalrivo.free_designofsteelstructure.utilities.CommonUtilities;
import com.jalrivo.free_designofsteelstructure.utilities.InternetConnection;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectActivity extends BannerActivity {
    CustomAdapter adapter;
    ArrayList<DataModel> dataModels;
    ListView listView;
    Tracker mTracker;
    ArrayList<HashMap<String, String>> topicDataList = null;
    DataBaseHelper db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        listView=(ListView)findViewById(R.id.subject_list);

        mTracker = ((MyApplication)getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name)+": Subject Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        setupAdAtBottom();

        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Search Bar(Subject Activity)").build());

                Intent intent = new Intent(SubjectActivity.this,SearchActivity.class);
                startActivity(intent);
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Design Of Steel Structure ");
            getSupportActionBar().setSubtitle("Unit List");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        dataModels= new ArrayList<>();
        // The list is static, so adding a unit means adding a row here. The value later passed as
        // subid must parse as an int in TopicActivity.
        dataModels.add(new DataModel("795","Introduction of  Design of steel structures","30","1"));
        dataModels.add(new DataModel("796","Analysis and Design of Tension Members","40","2"));
        dataModels.add(new DataModel("797","Design of Concrete Compression Members","36","3"));
        dataModels.add(new DataModel("798","Design of Bending Members","40","4"));
        dataModels.add(new DataModel("799","Structural SystemsMembersConstruction Materials","17","5"));
        adapter= new CustomAdapter(dataModels,getApplicationContext());
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                // position indexes dataModels directly because the adapter was built from this
                // same list in this order.
                DataModel dataModel= dataModels.get(position);
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction(dataModel.getUnitName()+ " clicked (Subject Activity)").build());

                Intent i = new Intent(SubjectActivity.this, TopicActivity.class);
                // TopicActivity reads subid as the unit id and parses it as an int, topicid as its
                // subtitle and unitno as its title number, so these key names must stay in step
                // with it.
                i.putExtra("subid", dataModel.getID());
                i.putExtra("topicid", dataModel.getUnitName());
                i.putExtra("unitno", dataModel.getUnitno());
                startActivity(i);
            }
        });

        topicDataList = new ArrayList<>();
        db = new DataBaseHelper(this);
        // Topics are requested only while the table is empty, for example a count of 0 on first
        // launch. Once any row exists, no further request is made from here.
        int topicCount = db.TopicCount();
        if (topicCount<=0) {
            if (InternetConnection.checkConnection(this)) {
                sendTopicRequest();
            } else {
                Toast.makeText(this, "Please connect internet to load chapters first time", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void sendTopicRequest() {
        String url = "https://www.api-host.example/webservices/rest.php?";
        StringRequest subjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            // Volley delivers this on the main thread, so the database writes below run there.
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject reader = new JSONObject(response);
                    // The body must be a JSON object whose Response field is an array. Otherwise a
                    // JSONException is raised and caught below.
                    JSONArray data = reader.getJSONArray("Response");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject c = data.getJSONObject(i);
                        HashMap<String, String> map1 = new HashMap<>();
                        map1.put("offineTopicId", c.getString("ID"));
                        map1.put("offineTopicName", c.getString("title"));
                        // Field names are read as the server spells them, including descripition.
                        // The map keys match the ones TopicAdapter reads.
                        map1.put("description", c.getString("descripition"));
                        map1.put("offineUnitIdTp", c.getString("unit_id"));

                        // Each topic is stored with its numeric id and unit id, so both strings
                        // must hold integers.
                        db.inOffTopic(Integer.parseInt(c.getString("ID")),
                                Integer.parseInt(c.getString("unit_id")),
                                c.getString("title"),
                                c.getString("descripition"));
                        // In this activity the list is only logged. Other screens read the topics
                        // from the database.
                        topicDataList.add(map1);
                    }
                    Log.d("All subject ids", "=========>"+ topicDataList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged and nothing is stored, so the count stays zero and the
                // next launch with a connection requests again.
                Log.d("VolleyError", "====>" + error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley sends these as a form-encoded POST body. subId, api_key and method come
                // from CommonUtilities constants.
                Map<String, String> parms = new HashMap<>();
                parms.put("subId", CommonUtilities.MY_APP_ID);
                parms.put("api_key", CommonUtilities.API_KEY);
                parms.put("method", CommonUtilities.GET_TOPIC);
                return parms;
            }

        };
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(subjectRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the Up arrow included, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
