/*
 * Lets the user pick a date and time for a reminder on one topic, then stores the reminder and
 * schedules a system alarm for it. The topic id and name arrive as intent extras. Both pickers
 * write into the single shared Calendar, which the save handler later reads as the alarm moment.
 * Saving takes the next request code from the database, inserts the row, and registers a broadcast
 * to Receiver under that same code, so the stored row and the pending alarm share one number.
 */
package com.jalrivo.free_designofsteelstructure.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;
import com.jalrivo.free_designofsteelstructure.services.MyApplication;
import com.jalrivo.free_designofsteelstructure.services.Receiver;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class SetNotification extends Activity {

    private TextView tvdate;
    private TextView tvtime;
    private TextView tvtname;

    private Button save;
    private Button cancel;
    /**
     * Starts at the moment the screen opens and is only changed field by field, so seconds and
     * milliseconds keep that opening value and an untouched picker leaves today's date or the
     * current time in place.
     */
    Calendar myCalendar;

    private String topic_name;
    private int topic_id;


    /**
     * Request code of the most recent save, used both as the stored row's code and as the
     * PendingIntent request code.
     */
    private int count;
    Tracker mTracker;

    private DataBaseHelper alarmdbhelperdatabase = null;
    private AlarmManager alarmManager = null;


    /**
     * Holds the PendingIntents scheduled from this activity instance, and lives only as long as
     * the instance.
     */
    ArrayList<PendingIntent> intentArray = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_set_notification);

        mTracker = ((MyApplication)getApplication()).getTracker(MyApplication.TrackerName.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name)+": SetAlarm Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


        myCalendar = Calendar.getInstance();

        tvdate = (TextView) findViewById(R.id.tvsetdate);
        tvtime = (TextView) findViewById(R.id.tvsettime);
        tvtname = (TextView) findViewById(R.id.topic_name);
        save = (Button) findViewById(R.id.btnsave);
        cancel = (Button) findViewById(R.id.btncancel);

        Bundle mBundle = getIntent().getExtras();
        assert mBundle != null;
        // topic_id must be put as an int extra, because getInt returns 0 when the key is absent or
        // holds another type.
        topic_id = mBundle.getInt("topic_id");
        topic_name = mBundle.getString("topic_name");
        tvtname.setText(topic_name);

        final DatePickerDialog.OnDateSetListener mydate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                // DatePicker months are zero-based like Calendar.MONTH, so the value passes
                // through unchanged; March arrives as 2.
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateLabel();
            }
        };
        final TimePickerDialog.OnTimeSetListener mytime = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                myCalendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                myCalendar.set(Calendar.MINUTE, minute);
                updateTimeLabel();
            }
        };

        tvdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(SetNotification.this,mydate,myCalendar.get(Calendar.YEAR),myCalendar.get(Calendar.MONTH),myCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        tvtime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final true shows the picker in 24-hour mode, matching the HH:mm label.
                new TimePickerDialog(SetNotification.this,mytime,myCalendar.get(Calendar.HOUR_OF_DAY),myCalendar.get(Calendar.MINUTE),true).show();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Cancel Alarm (SetAlarm Activity)").build());
                finish();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Save Alarm (SetAlarm Activity)").build());

                    // finish() only marks the activity to close once this handler returns, so the
                    // steps below still run.
                    finish();

                    long alarmTime = myCalendar.getTimeInMillis();
                    if (alarmdbhelperdatabase == null) {
                        alarmdbhelperdatabase = new DataBaseHelper(getApplicationContext());
                    }
                        // The next code is one above the last one stored, so a last code of 7
                        // gives 8. The long result is narrowed to int.
                        count = (int) alarmdbhelperdatabase.retrievelast();
                        count++;
                        // insert returns -1 on failure, and the alarm below is still scheduled
                        // even then.
                        if (-1 == alarmdbhelperdatabase.insert(topic_name, alarmTime,count,topic_id)){
                        Toast t = Toast.makeText(SetNotification.this, "Alarm not saved", Toast.LENGTH_LONG);
                        t.show();
                    }

                    alarmManager = (AlarmManager) getBaseContext().getSystemService(ALARM_SERVICE);

                    Toast t = Toast.makeText(SetNotification.this, "Alarm set for " + myCalendar.getTime(), Toast.LENGTH_LONG);
                    t.show();

                    Intent intent = new Intent(getBaseContext(), Receiver.class);
                    intent.putExtra("topic_id",topic_id);
                    intent.putExtra("topic_name",topic_name);
                    intent.putExtra("request_code",count);
                    // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request
                    // code and an equal intent, so each code maps to one live alarm.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), count, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    // RTC_WAKEUP uses wall-clock time and wakes the device, and a moment already
                    // past is delivered at once.
                    alarmManager.set(AlarmManager.RTC_WAKEUP, myCalendar.getTimeInMillis(), pendingIntent);

                    intentArray.add(pendingIntent);
                }
            });
    }
    private void updateDateLabel() {

        // MM is one-based in the output, so day 5 of month index 2 shows as 05-03 followed by the
        // four-digit year.
        String myFormat = "dd-MM-yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        tvdate.setText(sdf.format(myCalendar.getTime()));
    }

    private void updateTimeLabel() {

        // HH is the 0–23 hour, so 9:05 PM shows as 21:05.
        String myFormat = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

        tvtime.setText(sdf.format(myCalendar.getTime()));
    }
}
