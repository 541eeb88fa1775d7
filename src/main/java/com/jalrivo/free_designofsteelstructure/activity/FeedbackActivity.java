/*
 * Collects a free-text feedback message, posts it to the backend, then shows the server's reply
 * and closes. The submit listener stores the text in the Message field and checks that it is
 * non-empty and that a connection exists; only then does it call sendRequest. getParams later
 * reads that same field to build the POST body, together with the API key, method name and app id.
 * Any menu item closes the screen without sending.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.jalrivo.free_designofsteelstructure.utilities.CommonUtilities;
import com.jalrivo.free_designofsteelstructure.utilities.InternetConnection;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackActivity extends AppCompatActivity {
    EditText message;
    Button Submit;

    /**
     * Holds the text from the last press of submit; getParams reads it when the request is sent,
     * so it must be set before sendRequest runs.
     */
    String Message;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        // The title is set only when an action bar exists for this theme.
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("FeedBack");
        }

        mTracker = ((MyApplication) getApplication())
                .getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name)
                + ": FeedBack Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        message = (EditText) findViewById(R.id.message);
        Submit = (Button) findViewById(R.id.submit);

        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Feedback Submit Click ")
                        .build());

                // The text is read at click time, so edits made after an earlier submit are picked
                // up on the next press.
                Message = message.getText().toString();

                // Only an exact empty string is rejected; text made only of spaces passes and is
                // sent.
                if (Message.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please fill the both titile and message", Toast.LENGTH_LONG).show();
                } else if (InternetConnection.checkConnection(FeedbackActivity.this)) {

                    sendRequest();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Connect to the Internet", Toast.LENGTH_LONG).show();
                }

            }
        });

    }

    private void sendRequest() {
        String url = "https://backend.example/webservices/rest.php?";
        StringRequest subjectRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // The "Message" value of the reply is shown as a toast. If the reply is
                        // not JSON or lacks that key, the toast is skipped, but the activity still
                        // finishes at the end.
                        try {
                            JSONObject jsonResponse = new JSONObject(response);
                            String responseMessage = jsonResponse.getString("Message");
                            Toast.makeText(getApplicationContext(), responseMessage, Toast.LENGTH_LONG).show();
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        finish();
                    }
                }, new Response.ErrorListener() {
            // Errors are ignored: the screen stays open with the text intact, so the user can
            // press submit again.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> parms = new HashMap<String, String>();
                parms.put("api_key", CommonUtilities.API_KEY);
                parms.put("message", Message);
                parms.put("method", CommonUtilities.METHOD_FEEDBACK);
                parms.put("sub_id", CommonUtilities.MY_APP_ID);
                return parms;
            }
        };

        // Each press of submit sends a separate request.
        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(subjectRequest);

    }

    /**
     * Any menu item, including home, closes the screen without sending anything.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return super.onOptionsItemSelected(item);
    }

}
