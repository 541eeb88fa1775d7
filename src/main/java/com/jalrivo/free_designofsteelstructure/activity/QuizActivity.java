/*
 * Runs a ten-question multiple-choice quiz that draws questions at random from the local database
 * and reports the score to ResultActivity. When the database has no questions, onCreate posts one
 * Volley request to the web service; the response handler saves every returned question and then
 * starts the quiz through getOfflineQuestion. Each round follows a fixed order: setQuestionView
 * shows a question with only Submit visible, Submit locks the options and shows right-or-wrong
 * feedback, and Next scores the choice and then picks the next question or finishes. The counters
 * score, qid and i, together with currentQ and quesList, are shared by these handlers. Leaving
 * through Back or any menu item calls AdManager.createAd before finishing.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;
import com.jalrivo.free_designofsteelstructure.model.Question;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.jalrivo.free_designofsteelstructure.utilities.AdManager;
import com.jalrivo.free_designofsteelstructure.utilities.CommonUtilities;
import com.jalrivo.free_designofsteelstructure.utilities.InternetConnection;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizActivity extends BannerActivity {

    DataBaseHelper db;
    List<Question> quesList;
    /**
     * Number of questions answered correctly; only the Next handler increases it.
     */
    int score = 0;
    /**
     * Questions shown so far; setQuestionView raises it by one, and Next ends the quiz when it
     * reaches 10.
     */
    int qid = 0;
    Question currentQ;
    TextView txtQuestion, wrong, right, empty_sub, QNo;
    RadioButton rda, rdb, rdc, rdd;
    RadioGroup rg;
    RadioButton answer;
    Button butNext, butSubmit;
    /**
     * i is the 1-based label for the question on screen; questionCount is the stored question
     * count and the upper bound for random picks.
     */
    int i = 1, questionCount = 0;
    ScrollView sv;
    LinearLayout layout;
    ProgressBar Apptitude_progressBar;
    Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        db = new DataBaseHelper(this);

        // Read before any views are used, because it decides below whether to load stored
        // questions or download them.
        questionCount = db.QuestionCount();

        setupAdAtBottom();

        mTracker = ((MyApplication) getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name) + ": Quiz Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Shows whatever interstitial AdManager.getAd returns; when it returns null, no ad is
        // shown.
        InterstitialAd interstitial = AdManager.getAd();
        if (interstitial != null) {
            interstitial.show();
        }

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

        txtQuestion = (TextView) findViewById(R.id.textView1);
        rg = (RadioGroup) findViewById(R.id.radioGroup1);
        rda = (RadioButton) findViewById(R.id.radio0);
        rdb = (RadioButton) findViewById(R.id.radio1);
        rdc = (RadioButton) findViewById(R.id.radio2);
        rdd = (RadioButton) findViewById(R.id.radio3);
        butNext = (Button) findViewById(R.id.next);
        butSubmit = (Button) findViewById(R.id.submit);
        wrong = (TextView) findViewById(R.id.wrong);
        right = (TextView) findViewById(R.id.right);
        sv = (ScrollView) findViewById(R.id.scroll);
        layout = (LinearLayout) findViewById(R.id.layout);
        empty_sub = (TextView) findViewById(R.id.empty_subjects);
        QNo = (TextView) findViewById(R.id.QNo);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Test Quiz");
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Stored questions are used whenever any exist; the network is only used when the table is
        // empty.
        if (questionCount > 0) {
            getOfflineQuestion();
        } else {

            if (InternetConnection.checkConnection(this)) {
                // The request is only queued here, and its callbacks run after onCreate has
                // returned, so the progress bar assigned just below is already set when they hide
                // it.
                sendQuestionRequest();
                Apptitude_progressBar = (ProgressBar) findViewById(R.id.apptitude_progressBar);
                Apptitude_progressBar.setVisibility(View.VISIBLE);
                Apptitude_progressBar.setProgress(4);

            } else {
                // With no stored questions and no connection nothing is loaded, and only this
                // toast is shown.
                Toast.makeText(this, "Need Internet Connection for the first time", Toast.LENGTH_LONG).show();
            }
        }

        // next button click event
        butNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // -1 means that no option is checked; Next does nothing until one is chosen.
                if (rg.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(QuizActivity.this, "Seclect an Option", Toast.LENGTH_SHORT).show();
                } else {
                    // Re-enables the options that Submit disabled, so the next question can be
                    // answered.
                    for (int i = 0; i < rg.getChildCount(); i++) {
                        ((RadioButton) rg.getChildAt(i)).setEnabled(true);
                    }
                    sv.scrollTo(10, sv.getTop());
                    RadioButton answer = (RadioButton) findViewById(rg.getCheckedRadioButtonId());

                    // Scoring happens here rather than in Submit; a choice counts when its text
                    // equals the stored answer text.
                    if (currentQ.getANSWER().equals(answer.getText())) {
                        score++;
                        Log.d("score", "Your score" + score);
                    }
                    // Trace: the first question sets qid to 1, and after the tenth question qid is
                    // 10, so pressing Next then opens the results instead of another question.
                    if (qid < 10) {
                        // The bound comes from the stored count, as in getOfflineQuestion.
                        Random r = new Random();
                        // Draws an index in [0, questionCount) with replacement, so the same
                        // question can come up more than once in one quiz.
                        int randomIndex = r.nextInt(questionCount);
                        currentQ = quesList.get(randomIndex);
                        setQuestionView();
                    } else {
                        Intent intent = new Intent(
                                QuizActivity.this, ResultActivity.class);
                        Bundle b = new Bundle();
                        // The score and the number of questions asked go to ResultActivity under
                        // the keys "score" and "No. of Question".
                        b.putInt("score", score); // Your score
                        b.putInt("No. of Question", qid);
                        intent.putExtras(b); // Put your score to your next
                        // Intent
                        startActivity(intent);
                        finish();
                        qid = 0;
                    }
                }

            }
        });

        butSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (rg.getCheckedRadioButtonId() == -1) {
                    Toast.makeText(QuizActivity.this, "Seclect an Option Button", Toast.LENGTH_SHORT).show();
                } else {
                    // Locks the options so the answer cannot be changed after feedback is shown;
                    // Next unlocks them again.
                    for (int i = 0; i < rg.getChildCount(); i++) {
                        ((RadioButton) rg.getChildAt(i)).setEnabled(false);
                    }
                    sv.scrollTo(0, sv.getBottom());
                    // Swaps Submit for Next, so each question must be submitted before the quiz
                    // can move on.
                    butNext.setVisibility(View.VISIBLE);
                    butSubmit.setVisibility(View.GONE);
                    answer = (RadioButton) findViewById(rg.getCheckedRadioButtonId());
                    Log.d("yourans", currentQ.getANSWER() + " actuall ==>  "
                            + answer.getText());
                    // Wrong choices get red and blue HTML feedback naming the right answer; a
                    // correct choice shows only the "right" view.
                    if (!(currentQ.getANSWER().equals(answer.getText()))) {

                        wrong.setVisibility(View.VISIBLE);
                        wrong.setText(Html
                                .fromHtml("<font color=\"#EE0000\">Ooppps, Wrong Answer.</font> <font color=\"#00008b\"><br>Right Answer is :  "
                                        + currentQ.getANSWER() + "</font>"));
                        right.setVisibility(View.GONE);

                    } else {
                        wrong.setVisibility(View.GONE);
                        wrong.setText("Ooppps, Wrong Answer.Right Answer is : "
                                + currentQ.getANSWER());
                        right.setVisibility(View.VISIBLE);
                    }
                }

            }

        });

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Search Bar(Quiz Activity)")
                        .build());
                Intent search = new Intent(QuizActivity.this, SearchActivity.class);
                startActivity(search);
            }
        });

    }

    /**
     * Shows currentQ and resets the round: it clears the choice, hides the feedback and Next, and
     * shows Submit.
     */
    private void setQuestionView() {
        layout.setVisibility(View.VISIBLE);
        // The question text is parsed as HTML, so markup or entities from the service are rendered
        // rather than shown raw.
        txtQuestion.setText("Q." + i + " " + Html.fromHtml(currentQ.getQUESTION()));
        rda.setText(currentQ.getOPTA());
        rdb.setText(currentQ.getOPTB());
        rdc.setText(currentQ.getOPTC());
        rdd.setText(currentQ.getOPTD());
        QNo.setText(i + "/10");
        // Both counters advance as the question is shown, so qid counts questions displayed, not
        // questions answered.
        qid++;
        i = i + 1;
        rg.clearCheck();
        rg.setBackgroundResource(R.color.white);
        wrong.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        butNext.setVisibility(View.GONE);
        butSubmit.setVisibility(View.VISIBLE);

    }

    /**
     * Starts the quiz from stored questions, or shows the offline dialog when the table is still
     * empty.
     */
    public void getOfflineQuestion() {
        quesList = db.getAllQuestions();
        if (quesList.isEmpty()) {
            empty_sub.setVisibility(View.VISIBLE);
            showDialog(this, "You are currently offline", "It seems that you are offline please connect to internet to load the data");
        } else {
            // The count is read again because a download may have added rows since onCreate read
            // it.
            questionCount = db.QuestionCount();
            Random r = new Random();
            int randomIndex = r.nextInt(questionCount);
            currentQ = quesList.get(randomIndex);
            setQuestionView();
        }
    }

    public void showDialog(Context context, String title, String description) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set dialog message
        alertDialogBuilder.setMessage(description);
        alertDialogBuilder.setTitle(title);
        alertDialogBuilder.setNeutralButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Sends a POST to the question service; on success every returned question is stored, and then
     * the quiz starts from the database.
     */
    private void sendQuestionRequest() {
        String QUESTION_URL = "https://www.quizservice.example/webservices/rest.php";

        StringRequest subjectRequest = new StringRequest(Request.Method.POST, QUESTION_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        try {
                            JSONObject data = new JSONObject(response);
                            int updated_needed = data.getInt("ResponseCode");
                            JSONArray words = data.getJSONArray("Response");

                            // Each element needs topic_id, question and an options object; a
                            // missing key throws JSONException and stops the loop, leaving earlier
                            // rows saved.
                            for (int i = 0; i < words.length(); i++) {
                                JSONObject c = words.getJSONObject(i);
                                String Topic_Id = c.getString("topic_id");
                                String Questions = c.getString("question");
                                JSONObject Options = c.getJSONObject("options");
                                // The options object holds the four choices under the keys "0" to
                                // "3", and the correct answer text under "ans".
                                String Option_A = Options.getString("0");
                                String Option_B = Options.getString("1");
                                String Option_C = Options.getString("2");
                                String Option_D = Options.getString("3");
                                String Answer = Options.getString("ans");

                                db = new DataBaseHelper(QuizActivity.this);
                                db.saveApptitudeQuestion(new Question(Topic_Id, Questions, Option_A, Option_B, Option_C, Option_D, Answer));

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a JSONException; getOfflineQuestion then shows the
                        // offline dialog if no row was saved.
                        Apptitude_progressBar.setVisibility(View.GONE);
                        getOfflineQuestion();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error the spinner is hidden and the error logged; no
                        // question is shown and nothing is retried.
                        Apptitude_progressBar.setVisibility(View.GONE);
                        Log.d("VolleyError", "====>" + error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                //sending request data in body
                Map<String, String> parms = new HashMap<String, String>();
                // These three fields are sent as the form body of the POST.
                parms.put("sub_id", CommonUtilities.MY_APP_ID);
                parms.put("api_key", CommonUtilities.API_KEY);
                parms.put("method", CommonUtilities.NOTES_METHOD_GET_Question);
                return parms;
            }
        };

        //to execute the request we need to initialise the and send the object of request to the queue

        RequestQueue requestQueue = ((MyApplication) getApplication()).getRequestQueue();
        requestQueue.add(subjectRequest);
    }

    /**
     * Any menu item, not only the up arrow, calls createAd and then closes the quiz.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AdManager adManager;
        adManager =new AdManager(QuizActivity.this,"ca-app-pub-0000000000000000/0000000000");
             adManager.createAd();
        finish();
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
       // Back behaves like the menu path: it calls createAd and then finishes the quiz.
       AdManager adManager;
        adManager =new AdManager(QuizActivity.this,"ca-app-pub-0000000000000000/0000000000");
            adManager.createAd();
        finish();
    }

}
