/*
 * Searches topics on a remote web service and lists the matches. onCreate sets up an
 * AutoCompleteTextView whose suggestions come from a keyword array kept in AppDefaults; depending
 * on isFirstTime's flag and the network, it fetches that array with Volley. The submit button, the
 * Enter key and picking a suggestion all call submit, which checks the query, clears mtopicList
 * and calls sendSearchRequest. That request's response handler fills the same list that
 * TopicAdapter shows in the RecyclerView. Both requests are form-encoded POSTs added to the
 * application's shared request queue, and user actions are reported to the analytics Tracker.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.adapter.TopicAdapter;
import com.jalrivo.free_designofsteelstructure.model.TopicModel;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.jalrivo.free_designofsteelstructure.utilities.AdManager;
import com.jalrivo.free_designofsteelstructure.utilities.AppDefaults;
import com.jalrivo.free_designofsteelstructure.utilities.CommonUtilities;
import com.jalrivo.free_designofsteelstructure.utilities.InternetConnection;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity {
    LinearLayout SearchLayout;
    TextView submit, searchHeading, noText;
    TopicAdapter mAdapter;
    /**
     * Holds the ResponseCode of the latest search response; a value of 202 shows the no-data text.
     */
    public int TOPIC_RESPONSE_CODE;
    ProgressBar topic_progressBar;
    AutoCompleteTextView search;
    RelativeLayout list_layout;
    ArrayAdapter<String> adapter;
    String url ;
    ArrayList<TopicModel> mtopicList;
    RecyclerView topicList;
    Tracker mTracker;

    /**
     * Starts empty so the suggestion adapter has an array even when nothing has been stored.
     */
    String [] Keyword = new String[0];

    /**
     * The key under which keyword suggestions are saved to and loaded from AppDefaults.
     */
    String keywordArray = "KeywordArray";
    /**
     * Filled with titles by sendKeywordRequest and then saved under keywordArray.
     */
    String [] topics =new String[0] ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // sendKeywordRequest posts to this field, so it must be set before the branch below can
        // call that method.
        url = "https://www.api-host.example/webservices/rest.php?";
             mTracker = ((MyApplication) getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name)+": "+"Search Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // isFirstTime returns the RunBefore flag as it was before the call. False loads the stored
        // keywords; true fetches them when the device is online.
        if (!isFirstTime()){
          Keyword  = AppDefaults.loadArray(keywordArray,SearchActivity.this);
        }
        else{
            if (InternetConnection.checkConnection(SearchActivity.this)) {
                sendKeywordRequest();
            }
            else {
                Toast.makeText(getApplicationContext(), "Need Internet Connection", Toast.LENGTH_LONG).show();

            }
        }

        InterstitialAd ad = AdManager.getAd();
        if(ad != null){
            ad.show();
        }
        submit = (TextView) findViewById(R.id.submit);
        search = (AutoCompleteTextView) findViewById(R.id.searchbox);
        topic_progressBar = (ProgressBar) findViewById(R.id.notes_progressBar);
        noText = (TextView) findViewById(R.id.noData);
        SearchLayout = (LinearLayout) findViewById(R.id.search_layout);
        list_layout = (RelativeLayout) findViewById(R.id.listLayout);
        searchHeading = (TextView) findViewById(R.id.notes_heading_text);
        topicList = (RecyclerView) findViewById(R.id.notes_list1);
        mtopicList = new ArrayList<>();
        topicList.setFocusable(false);
        mAdapter = new TopicAdapter(mtopicList, SearchActivity.this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SearchActivity.this, 1);
        topicList.setLayoutManager(gridLayoutManager);

        // This reload always runs. A fetch started above saves its keywords only one second after
        // its response arrives, so this adapter holds what was stored earlier, and newly fetched
        // keywords appear on a later visit.
        Keyword  = AppDefaults.loadArray(keywordArray,SearchActivity.this);
        // This local adapter shadows the field of the same name, and the text watcher below reuses
        // it.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(SearchActivity.this,R.layout.list_item,R.id.product_name,Keyword);
        search.setThreshold(0);
        search.setAdapter(adapter);
        search.setTextColor(Color.BLUE);
        search.addTextChangedListener(new TextWatcher() { @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Reattaches the same keyword adapter before every edit.
            search.setThreshold(0);
            search.setAdapter(adapter);
        }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction( "Search icon Submit (Search Activity)")
                        .build());
                submit();
            }
        });
        search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter submits, so one press runs one search.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction( "Keypad Submit(Search Activity)")
                            .build());
                    submit();
                }
                // Returning false lets the text view handle the key as well.
                return false;
            }
        });

        search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction( "Suggesstion Submit(Search Activity)")
                        .build());
                submit();
            }
        });
        }

    public void submit() {
        // Focus is captured so the keyboard can be hidden from whichever view holds it.
        View vi = getCurrentFocus();
        String query = search.getText().toString();
        topic_progressBar.setVisibility(View.VISIBLE);
        topic_progressBar.setProgress(4);
        if (vi != null) {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
                assert inputManager != null;
                inputManager.hideSoftInputFromWindow(vi.getWindowToken(),
                        0);
        }
        // matches("") is true only for an empty string, so a query made of spaces is still sent.
        if (query.matches("")) {
            Toast.makeText(SearchActivity.this,"Enter some Topic here",Toast.LENGTH_LONG).show();
            } else {
            if (InternetConnection.checkConnection(SearchActivity.this)) {
                // The query is already held in the local variable, which fills searchHeading after
                // the box is cleared.
                search.setText("");
                list_layout.setVisibility(View.VISIBLE);
                searchHeading.setText(query);
                // Clearing here makes each search replace the previous results instead of adding
                // to them.
                mtopicList.clear();
                sendSearchRequest(query);
                // Hidden before the reply arrives; the response handler shows it again on code 202
                // or on unparsable JSON.
                noText.setVisibility(View.INVISIBLE);
            } else {
                Toast.makeText(SearchActivity.this, "Please connect internet to get Search Result", Toast.LENGTH_SHORT).show();
            }
        }
    }


    private void sendSearchRequest(final String query) {

        String url = "https://www.api-host.example/webservices/rest.php?";

        StringRequest SubjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Hides the spinner that submit showed, whether or not parsing then succeeds.
                if (topic_progressBar.getVisibility() == View.VISIBLE) {
                    topic_progressBar.setProgress(0);
                    topic_progressBar.setVisibility(View.INVISIBLE);
                }
                try {
                    JSONObject data = new JSONObject(response);
                    JSONArray jsonArray = data.getJSONArray("Response");
                    // Example: {"ResponseCode":202,"Response":[]} shows the no-data text and adds
                    // nothing. A missing Response or ResponseCode key jumps to the catch.
                    TOPIC_RESPONSE_CODE = data.getInt("ResponseCode");
                    if (TOPIC_RESPONSE_CODE == 202) {
                        noText.setVisibility(View.VISIBLE);
                    }
                    // Each entry needs ID, title and views. One missing key ends the loop through
                    // the catch, and entries already added stay in the list.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject parentObject = jsonArray.getJSONObject(i);
                        String id = parentObject.getString("ID");
                        String title = parentObject.getString("title");
                        String views = parentObject.getString("views");

                        TopicModel model = new TopicModel();
                        model.setTitle(title);
                        model.setId(id);
                        model.setViews(views);

                        mtopicList.add(model);
                    }
                    if (TOPIC_RESPONSE_CODE != 200) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                topic_progressBar.setVisibility(View.INVISIBLE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    noText.setVisibility(View.VISIBLE);
                    e.printStackTrace();

                }
                // Runs after both success and parse failure, so the list shows whatever entries
                // were added.
                topicList.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();

            }
        },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        topic_progressBar.setVisibility(View.INVISIBLE);
                        // Shows the Volley error message and leaves the list as submit cleared it.
                        Toast.makeText(SearchActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                // Sent as form fields in the POST body; query is the raw text the user typed.
                Map<String, String> parms = new HashMap<>();

                parms.put("sub_id", CommonUtilities.MY_APP_ID);
                parms.put("branch_id", CommonUtilities.Branch_ID);
                parms.put("query", query);
                parms.put("api_key", CommonUtilities.API_KEY);
                parms.put("method", CommonUtilities.NOTES_METHOD_GET_Search2);
                return parms;

            }
        };

        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(SubjectRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void sendKeywordRequest() {

        // Posts to the url field set in onCreate.
        StringRequest SubjectRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject data = new JSONObject(response);
                    JSONArray jsonArray = data.getJSONArray("Response");
                    // Replaces topics with one title per Response entry, kept in response order.
                    topics = new String[jsonArray.length()];
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        topics[i] = c.getString("title");
                    }
                    // The Handler is bound to the thread running this listener, and the save runs
                    // one second later.
                    Handler h = new Handler();
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AppDefaults.saveArrayData(topics , keywordArray , SearchActivity.this  );
                        }
                    }, 1000);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("MYAPP", "unexpected JSON exception", e);
                } } },
                new Response.ErrorListener(){
                            // Failures are ignored: nothing is saved, and the suggestions stay as
                            // loaded.
                            @Override
                            public void onErrorResponse(VolleyError error) {


                            }
                        })
        {

            @Override
            protected Map<String, String> getParams()
            {

                Map<String, String> parms = new HashMap<>();

                parms.put("sub_id", CommonUtilities.MY_APP_ID);
                parms.put("api_key", CommonUtilities.API_KEY);
                parms.put("method", CommonUtilities.METHOD_GET_SEARCHED_kEYWORD);
                return parms;

            }
        };

        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(SubjectRequest);



    }

    boolean isFirstTime()
    {
        SharedPreferences preferences = getSharedPreferences(AppDefaults.sharedPrefrence, MODE_PRIVATE);
        // Reads false when the key has never been written.
        boolean ranBefore = preferences.getBoolean("RunBefore", false);
        if (!ranBefore) {
            // first time
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("RunBefore", true);
            editor.apply();
        }
        // Returns the value read before the write: false on the first call ever, true on every
        // later call.
        return ranBefore;
    }
    @Override
    public void onBackPressed() {

        // Back requests an ad and then finishes without calling super.
        AdManager adManager=new AdManager(this,"ca-app-pub-0000000000000000/0000000000");
        adManager.createAd();
        finish();

    }
}
