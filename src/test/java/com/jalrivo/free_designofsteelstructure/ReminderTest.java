/*
 * Drives study reminders end to end: from a topic row's reminder button to SetNotification, where
 * a date and time are picked in the real picker dialogs, then through the AlarmManager schedule,
 * the ReminderActivity list, editing and removal, and the notification a fired alarm posts.
 * storeATopic keeps the alarm manager's shadow and stores one offline topic, 201 under subject
 * 796, so TopicActivity has a row to show. setReminder is the shared first step: it picks 07:30 on
 * the fixed date and saves, which the tests expect to give one alarm with request code 1.
 */
package com.jalrivo.free_designofsteelstructure;

import static com.jalrivo.free_designofsteelstructure.Screens.next;
import static com.jalrivo.free_designofsteelstructure.Screens.nextIntent;
import static com.jalrivo.free_designofsteelstructure.Screens.press;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrivo.free_designofsteelstructure.activity.EditNotification;
import com.jalrivo.free_designofsteelstructure.activity.ReminderActivity;
import com.jalrivo.free_designofsteelstructure.activity.SetNotification;
import com.jalrivo.free_designofsteelstructure.activity.TopicActivity;
import com.jalrivo.free_designofsteelstructure.activity.TopicDetail;
import com.jalrivo.free_designofsteelstructure.db.DataBaseHelper;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private ShadowAlarmManager alarms;

    @Before
    public void storeATopic() {
        Context app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Topic 201 in subject 796 is the row that tapReminderOfTheTopic reaches through the subid
        // extra.
        new DataBaseHelper(app).inOffTopic(201, 796, "Tension Members", "Members carrying axial pull");
    }

    private static void tapReminderOfTheTopic() {
        Intent unit = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra("subid", "796").putExtra("unitno", "2");
        // Row 0 is bound straight from the adapter, so its button can be clicked without a layout
        // pass.
        ListView list = Robolectric.buildActivity(TopicActivity.class, unit).setup().get().findViewById(R.id.notes_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.reminder_btn).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks 15 Jan 2030 at the given time on a SetNotification screen, as the user does. */
    private static void pick(SetNotification screen, int hour, int minute) {
        screen.findViewById(R.id.tvsetdate).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 0 is January.
        date.updateDate(2030, 0, 15);
        press(date, DialogInterface.BUTTON_POSITIVE);
        screen.findViewById(R.id.tvsettime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Hours are given on a 24-hour clock, so 21 gives the 21:45 checked in the edit test.
        time.updateTime(hour, minute);
        press(time, DialogInterface.BUTTON_POSITIVE);
    }

    private static Intent alarmIntent(ShadowAlarmManager.ScheduledAlarm alarm) {
        // The alarm's PendingIntent keeps the intent it was made from, and the shadow exposes it
        // so its extras can be read.
        return shadowOf(alarm.operation).getSavedIntent();
    }

    private void setReminder() {
        tapReminderOfTheTopic();
        SetNotification screen = next(SetNotification.class);
        assertEquals("Tension Members", text(screen, R.id.topic_name));
        pick(screen, 7, 30);
        // The picked values are shown as day-month-year and as zero-padded 24-hour time.
        assertEquals("15-01-2030", text(screen, R.id.tvsetdate));
        assertEquals("07:30", text(screen, R.id.tvsettime));
        screen.findViewById(R.id.btnsave).performClick();
    }

    @Test
    public void setSchedulesTheAlarmAndListsTheReminder() {
        setReminder();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // Reads the trigger time back in the default time zone so year, hour and minute can be
        // compared with the picked values.
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(2030, when.get(Calendar.YEAR));
        assertEquals(7, when.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, when.get(Calendar.MINUTE));
        assertEquals(201, alarmIntent(alarm).getIntExtra("topic_id", 0));
        assertEquals(1, alarmIntent(alarm).getIntExtra("request_code", 0));

        // A second tap on the same topic does not open the editor again; it only shows a toast
        // saying an alarm exists.
        tapReminderOfTheTopic();
        assertEquals("Alarm is already set for Tension Members for edit or delete go to Reminders",
                ShadowToast.getTextOfLatestToast());
        ListView list = next(ReminderActivity.class).findViewById(R.id.reminder_list);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Tension Members", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The row text starts with the date and time in another format, and startsWith ignores
        // whatever follows.
        assertTrue(((TextView) row.findViewById(R.id.btalarm_time)).getText().toString().startsWith("15 Jan 2030 07:30"));
    }

    @Test
    public void editMovesTheTimeUnderTheSameRequestCodeAndRemoveCancels() {
        setReminder();
        ReminderActivity reminders = Robolectric.setupActivity(ReminderActivity.class);
        Screens.tap(reminders.findViewById(R.id.reminder_list), 0);
        // The positive button on the row's dialog leads to EditNotification, which carries the
        // topic name.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent edit = nextIntent(EditNotification.class);
        assertEquals("Tension Members", edit.getStringExtra("topic_name"));

        EditNotification screen = Robolectric.buildActivity(EditNotification.class, edit).setup().get();
        pick(screen, 21, 45);
        screen.findViewById(R.id.btnsave).performClick();
        ShadowAlarmManager.ScheduledAlarm moved = alarms.getScheduledAlarms().get(0);
        // One scheduled alarm with request code 1 after saving shows that the edit replaced the
        // first alarm: a PendingIntent with the same request code and an equal intent matches the
        // earlier one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(1, alarmIntent(moved).getIntExtra("request_code", 0));
        Calendar when = Calendar.getInstance();
        when.setTimeInMillis(moved.triggerAtTime);
        assertEquals(21, when.get(Calendar.HOUR_OF_DAY));
        assertTrue(new DataBaseHelper(screen).getAllAlarms(screen).get(0).get("btalarm_time").startsWith("15 Jan 2030 21:45"));

        reminders = Robolectric.setupActivity(ReminderActivity.class);
        Screens.tap(reminders.findViewById(R.id.reminder_list), 0);
        // The negative button on the same dialog removes the reminder, so no alarm is left and the
        // reloaded list shows its empty text.
        press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, alarms.getScheduledAlarms().size());
        ReminderActivity reloaded = next(ReminderActivity.class);
        assertEquals(View.VISIBLE, reloaded.findViewById(R.id.empty_alarm_txt).getVisibility());
    }

    @Test
    public void firedAlarmNotifiesAndTheNotificationOpensTheTopic() throws Exception {
        setReminder();
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Idling the main looper runs the work the fired alarm posts, including posting the
        // notification.
        Screens.idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The notification's tap intent opens TopicDetail with the topic id as a string extra.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(TopicDetail.class.getName(), open.getComponent().getClassName());
        assertEquals("201", open.getStringExtra("job_id"));
        assertEquals("Tension Members", open.getStringExtra("job_name"));
    }
}
