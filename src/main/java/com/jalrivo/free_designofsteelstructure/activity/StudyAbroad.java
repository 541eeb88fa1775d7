/*
 * Shows a web page full-screen in a WebView built in code, with no layout file, after logging one
 * analytics screen view. The action bar gets a title and an Up arrow, and any options item closes
 * the screen.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.jalrivo.free_designofsteelstructure.utilities.CommonUtilities;

/**
 * Shows the study-abroad page of the app's web service. MainActivity opens it only when online.
 */
public class StudyAbroad extends AppCompatActivity {

    WebView webview;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webview = new WebView(this);
        setContentView(webview);

        // The tracker comes from MyApplication, which makes it on the first request and hands the
        // same one back afterwards, so every screen reports to one property.
        mTracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name) + ": Study Abroad ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Study Abroad");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Links open inside this WebView rather than in a browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(CommonUtilities.STUDY_ABROAD_URL);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item ends the activity, the Up arrow included, before the default handling runs.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
