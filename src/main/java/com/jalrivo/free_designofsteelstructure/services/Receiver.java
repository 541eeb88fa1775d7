/*
 * Runs when a scheduled reminder fires, reading the topic and request code from the alarm's extras
 * and turning them into one notification.
 */
package com.jalrivo.free_designofsteelstructure.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.jalrivo.free_designofsteelstructure.R;
import com.jalrivo.free_designofsteelstructure.activity.TopicDetail;

/**
 * The alarm that SetNotification and EditNotification schedule: posts a notification for the
 * topic, whose tap opens TopicDetail for it.
 */
public class Receiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "study_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras read as 0 and null.
        int topicId = intent.getIntExtra("topic_id", 0);
        String topicName = intent.getStringExtra("topic_name");
        int requestCode = intent.getIntExtra("request_code", 0);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 and later drop notifications that name no existing channel; registering the
        // same id again does not make a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Study Reminder", NotificationManager.IMPORTANCE_DEFAULT));
        }

        // TopicDetail reads the id as a String under "job_id".
        Intent topicIntent = new Intent(context, TopicDetail.class);
        topicIntent.putExtra("job_id", String.valueOf(topicId));
        topicIntent.putExtra("job_name", topicName);
        // Needed because the activity is started from a receiver's context, outside any task.
        topicIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code keeps each reminder's PendingIntent apart; FLAG_UPDATE_CURRENT swaps in
        // the new extras when one with that code already exists.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestCode, topicIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.reminder)
                .setContentTitle("Study Reminder")
                .setContentText("Time to study " + topicName)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Using the request code as the id means a later alarm with the same code replaces this
        // notification instead of adding one.
        manager.notify(requestCode, builder.build());
    }
}
