/*
 * Shows the outcome of a finished quiz and remembers it for the next visit. onCreate reads the
 * score and question count from the starting intent and fills the right, wrong and total views. It
 * first shows the previous result and date from AppDefaults, then overwrites them in storage with
 * this test's score and the current time. A button starts a new QuizActivity, and leaving by Up or
 * Back asks AdManager to create an ad before finishing. On entry, an interstitial from
 * AdManager.getAd() is shown when one exists.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.jalrivo.free_designofsteelstructure.utilities.AdManager;
import com.jalrivo.free_designofsteelstructure.utilities.AppDefaults;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Date;

public class ResultActivity extends BannerActivity {

    TextView  Score, LastResult , Date ,RightAnswer ,WrongAnswer;
    Button Test   ;
    Tracker mTracker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        Intent intent = getIntent();
        mTracker = ((MyApplication) getApplication()).getTracker(
                MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name)+": "+"Result Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        setupAdAtBottom();

        // Missing extras default to 0, so with neither extra the screen reads 0/0.
        int score = intent.getIntExtra("score", 0);
        int questions = intent.getIntExtra("No. of Question", 0);
        // Example: a score of 7 with 10 questions gives wrong = 3, shown as "7 Out of 10", "3 Out
        // of 10" and "7/10".
        int wrong = questions - score ;
        String Scored = String.valueOf(score);

        InterstitialAd ad = AdManager.getAd();
        if(ad != null){
            ad.show();
        }

        RightAnswer = (TextView)findViewById(R.id.right_answer);
        WrongAnswer = (TextView)findViewById(R.id.wrong_answer);
        Score = (TextView) findViewById(R.id.result);
        LastResult = (TextView)findViewById(R.id.last_score);
        Date = (TextView) findViewById(R.id.date);
        Test = (Button)findViewById(R.id.test);

        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("My Test Result");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction( "Another Test Clicked")
                        .build());
                Intent i = new Intent(ResultActivity.this , QuizActivity.class);
                startActivity(i);
            }
        });

        LastResult.setText(AppDefaults.getResult(ResultActivity.this , AppDefaults.RESULT ));
        Date.setText(AppDefaults.getResult(ResultActivity.this ,AppDefaults.DATE));

        // Formatted with the device's default locale and time zone.
        String currentDateTimeString = java.text.DateFormat.getDateTimeInstance().format(new Date());

        LastResult.setText(AppDefaults.getResult(ResultActivity.this , AppDefaults.RESULT ));
        Date.setText(AppDefaults.getResult(ResultActivity.this ,AppDefaults.DATE));
        RightAnswer.setText(score + " Out of " + questions);
        WrongAnswer.setText(wrong + " Out of " + questions);
        Score.setText(score +"/"+ questions );

        // Saving comes after the reads above, so the last-result views show the previous test, and
        // the next visit shows this score and time.
        AppDefaults.saveResult(ResultActivity.this , AppDefaults.RESULT ,Scored);
        AppDefaults.saveResult(ResultActivity.this , AppDefaults.DATE ,currentDateTimeString);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Runs for any menu item, including Up.
        AdManager adManager=new AdManager(this,"ca-app-pub-0000000000000000/0000000000");
        adManager.createAd();
        finish();
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Back requests an ad and then ends the screen with finish() instead of calling super.
        AdManager adManager=new AdManager(this,"ca-app-pub-0000000000000000/0000000000");
        adManager.createAd();
        finish();
    }
}
