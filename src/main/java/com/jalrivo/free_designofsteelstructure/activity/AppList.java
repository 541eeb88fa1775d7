/*
 * Shows a list of apps for one branch, fetched from a backend, and opens the store page of
 * whichever row is tapped. onCreate reads the branch name from the launching intent, logs a screen
 * view, then sendAppListRequest posts the branch with an API key and method name. The response
 * listener parses the "Response" array into maps keyed "icon", "app_name" and "package_id" and
 * adds them to appDataList, which the inner adapter reads by position. Leaving through the back
 * key or any menu item builds an interstitial through AdManager and finishes the activity.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.android.volley.toolbox.StringRequest;
import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.jalrivo.free_designofsteelstructure.utilities.AdManager;
import com.jalrivo.free_designofsteelstructure.utilities.AppControler;
import com.jalrivo.free_designofsteelstructure.utilities.CommonUtilities;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppList extends BannerActivity {

    ProgressDialog pDialog;
    AppListAdapter appListAdapter;
    ListView applist;
    TextView Branch;

    String branch_name;

    /**
     * The response listener appends to this list and the adapter holds the same list reference, so
     * notifyDataSetChanged is enough to show new rows.
     */
    ArrayList<HashMap<String, String>> appDataList = null;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        mTracker = ((MyApplication) getApplication())
                .getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name)
                + ": AppList Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // The extra may be absent; branch_name is then null, and that null is both shown in the
        // header and sent as the "branch" parameter.
        branch_name = getIntent().getStringExtra("branch_name");
        appDataList = new ArrayList<HashMap<String, String>>();
        applist = (ListView) findViewById(R.id.notes_list);
        pDialog = new ProgressDialog(this);
        setupAdAtBottom();
        // The request is queued before the header is filled in; the loading dialog it shows is the
        // one hidden below when an interstitial is ready.
        sendAppListRequest();
        Branch = (TextView) findViewById(R.id.branch);
        Branch.setText(branch_name);
        // If AdManager holds an interstitial, it is shown over this screen and the loading dialog
        // is hidden, so the dialog does not sit behind the ad while the list loads.
        InterstitialAd ad = AdManager.getAd();
        if (ad != null) {
            ad.show();
            pDialog.hide();
        }


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

    }

    private void sendAppListRequest() {

        pDialog.setMessage("Loading...");
        pDialog.show();
        String url = "https://backend.example/webservices/rest.php?";
        StringRequest subjectRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.hide();

                        HashMap<String, String> map;
                        // Each element of "Response" becomes one map; for example, a two-element
                        // array adds two maps and so two rows. A missing key or bad JSON jumps to
                        // the catch, but any maps added before the failure stay in the list and
                        // are still shown.
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            JSONArray response_array = jsonResponse.getJSONArray("Response");

                            for (int i = 0; i < response_array.length(); i++) {

                                JSONObject c = response_array.getJSONObject(i);

                                map = new HashMap<String, String>();
                                map.put("icon", c.getString("icon"));
                                map.put("app_name", c.getString("app_name"));
                                map.put("package_id", c.getString("package_id"));

                                appDataList.add(map);
                            }
                            Log.d("All subject ids", "=========>" + appDataList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                applist.setVisibility(View.VISIBLE);
                                // The adapter is created only on the first response and keeps a
                                // reference to appDataList, so later responses only need
                                // notifyDataSetChanged.
                                if (appListAdapter == null) {
                                    appListAdapter = new AppListAdapter(AppList.this, appDataList);
                                }
                                Log.d("this Subject List", "====>" + appDataList);
                                applist.setAdapter(appListAdapter);
                                appListAdapter.notifyDataSetChanged();
                            }
                        });
                        appListAdapter.notifyDataSetChanged();
                        pDialog.hide();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error only the dialog is dismissed; the list stays empty
                // and no retry is made.
                pDialog.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> parms = new HashMap<String, String>();
                parms.put("branch", branch_name);
                parms.put("api_key", CommonUtilities.API_KEY);
                parms.put("method", CommonUtilities.GET_AppList);
                return parms;
            }
        };

            RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
            requestQueue.add(subjectRequest);


    }

    /**
     * Binds each map in appDataList to one row showing the app name and a network-loaded icon;
     * getItem and getItemId both return the position itself, not the map.
     */
    public class AppListAdapter extends BaseAdapter {


        private ArrayList<HashMap<String, String>> appListData;
        HashMap<String, String> appListMap;

        private LayoutInflater inflater = null;
        ImageLoader imageLoader = AppControler.getInstance().getImageLoader();

        public AppListAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
            appListData = data;
            inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public int getCount() {
            return appListData.size();
        }

        @Override
        public Object getItem(int position) {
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
            // A row is inflated only when the ListView has no recycled view to offer; a recycled
            // row is rebound below with the new position's data.
            if (convertView == null) {
                vi = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.applist_row_item, null);
            }
            final UserHolder holder = new UserHolder();
            // A fresh holder is filled on every call rather than kept in the view's tag, and the
            // image loader is fetched again if the field initializer got null.
            if (imageLoader == null)
                imageLoader = AppControler.getInstance().getImageLoader();

            holder.icon = (NetworkImageView) vi.findViewById(R.id.thumbnail);
            holder.appName = (TextView) vi.findViewById(R.id.appName);
            holder.linearLayout = (LinearLayout) vi.findViewById(R.id.app_list_layout);
            appListMap = appListData.get(position);

            holder.appName.setText(appListData.get(position).get("app_name"));
            holder.icon.setImageUrl(appListData.get(position).get("icon"), imageLoader);

            // The listener is set again on every bind, so the position it captures matches the row
            // now shown and not the one the recycled view first showed.
            holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("Action")
                            .setAction(appListData.get(position).get("app_name") + " Clicked (AppList Activity)")
                            .build());
                    // package_id is appended to a Play Store details URL; for example,
                    // "com.example.tool" gives details?id=com.example.tool, which is opened by
                    // whichever app handles ACTION_VIEW.
                    String Packageid = appListData.get(position).get("package_id");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + Packageid));
                    startActivity(intent);
                }
            });
            return vi;
        }

        class UserHolder {
            NetworkImageView icon;
            TextView appName;
            String Package_id;
            LinearLayout linearLayout;
        }


    }

    /**
     * Every menu item, not only home, builds an ad and finishes this screen.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AdManager adManager = new AdManager(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adManager.createAd();
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        AdManager adManager = new AdManager(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adManager.createAd();
        finish();
    }
}
