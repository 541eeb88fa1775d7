package com.jalrivo.free_designofsteelstructure.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;
import com.jalrivo.free_designofsteelstructure.services.Receiver;

/**
 * Opened by ReminderActivity's Edit with topic_id, topic_name and request_code. The date and time
 * are picked as in SetNotification; save moves the stored alarm and schedules it again under the
 * same request code.
 */
public class EditNotification extends SetNotification {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        final int topic_id = intent.getIntExtra("topic_id", 0);
        final String topic_name = intent.getStringExtra("topic_name");
        final int request_code = intent.getIntExtra("request_code", 0);

        findViewById(R.id.btnsave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                long alarmTime = myCalendar.getTimeInMillis();
                new DataBaseHelper(getApplicationContext()).editinsert(topic_name, alarmTime, request_code, topic_id);

                Intent alarmIntent = new Intent(getBaseContext(), Receiver.class);
                alarmIntent.putExtra("topic_id", topic_id);
                alarmIntent.putExtra("topic_name", topic_name);
                alarmIntent.putExtra("request_code", request_code);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getBaseContext(), request_code, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, alarmTime, pendingIntent);
                Toast.makeText(EditNotification.this, "Alarm set for " + myCalendar.getTime(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Uses only the given context, as ReminderActivity calls it on an instance that is never
     * started: cancels the alarm of that request code and deletes its row.
     */
    public void CancelAlarm(Context context, int request_code) {
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, request_code, new Intent(context, Receiver.class), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        pendingIntent.cancel();
        new DataBaseHelper(context).delete(request_code);
    }
}
