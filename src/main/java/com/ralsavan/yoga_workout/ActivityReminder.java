/*
 * Shows the saved reminders as plain text rows and keeps one repeating alarm per reminder in step
 * with its On or Off state. Adding picks a time, inserts the row, sets its alarm and reloads the
 * list. Tapping a row flips its state in the model and the database before setAlarm acts on it.
 * reminderList is the list on screen, so a row's position is its index there. The nested
 * ReminderReceiver is the alarm's target and posts the notification.
 */
package com.ralsavan.yoga_workout;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.ralsavan.yoga_workout.databasehelper.DataManager;
import com.ralsavan.yoga_workout.models.ReminderModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The saved reminders. Each one that is On has a daily alarm that posts a notification.
 */
public class ActivityReminder extends AppCompatActivity {

    DataManager manager;
    ListView listReminder;
    List<ReminderModel> reminderList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);
        manager = DataManager.getInstance(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle(getResources().getString(R.string.reminder));
        // From Android 13 the reminders' notifications show only once the user allows them.
        if (Build.VERSION.SDK_INT >= 33) {
            // This is asked on every creation. On older versions the permission does not exist and
            // notifications need no request.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
        }
        listReminder = findViewById(R.id.list_reminder);
        listReminder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReminderModel reminder = reminderList.get(position);
                // Anything other than "On" counts as off, so the flip always yields exactly "On"
                // or "Off". The new value is stored before setAlarm, which reads it.
                reminder.ison = "On".equals(reminder.ison) ? "Off" : "On";
                manager.updateReminder(reminder.id, reminder.ison);
                setAlarm(reminder);
                showReminders();
            }
        });
        findViewById(R.id.btn_add_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at 07:00 in 24-hour mode. A reminder is created only when a
                // time is set; cancelling the picker adds nothing.
                new TimePickerDialog(ActivityReminder.this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        ReminderModel reminder = new ReminderModel();
                        // The time is zero padded with US digits so setAlarm can split and parse
                        // it back and rows read the same: hour 8 and minute 30 become 08:30.
                        reminder.time = String.format(Locale.US, "%02d:%02d", hourOfDay, minute);
                        reminder.repeat = getResources().getString(R.string.every_day);
                        reminder.ison = "On";
                        // The insert's row id becomes the reminder's id, which setAlarm uses as
                        // the alarm's request code.
                        reminder.id = manager.addReminder(reminder.time, reminder.repeat, reminder.ison);
                        setAlarm(reminder);
                        showReminders();
                    }
                }, 7, 0, true).show();
            }
        });
        showReminders();
    }

    private void showReminders() {
        reminderList = manager.getAllReminder();
        List<String> rows = new ArrayList<>();
        for (ReminderModel reminder : reminderList) {
            // Fields are joined by three spaces, for example 08:30   Every day   On.
            rows.add(reminder.time + "   " + reminder.repeat + "   " + reminder.ison);
        }
        listReminder.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }

    // Sets the reminder's daily alarm when it is On, else cancels it.
    private void setAlarm(ReminderModel reminder) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // The request code is the reminder's id, so each reminder owns one alarm, and a later call
        // for the same id, including the cancel, matches it. FLAG_UPDATE_CURRENT reuses that
        // PendingIntent, and a mutability flag such as FLAG_IMMUTABLE is required from Android 12.
        PendingIntent alarm = PendingIntent.getBroadcast(this, reminder.id, new Intent(this, ReminderReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (!"On".equals(reminder.ison)) {
            alarmManager.cancel(alarm);
            return;
        }
        String[] time = reminder.time.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        calendar.set(Calendar.SECOND, 0);
        // A time already past today moves to tomorrow. For example, 08:30 set at 09:00 first fires
        // at 08:30 the next day, then every day after.
        if (calendar.before(Calendar.getInstance())) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        // RTC_WAKEUP fires by wall-clock time and wakes the device. setRepeating with the same
        // PendingIntent replaces any earlier alarm for this reminder.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarm);
    }

    public static class ReminderReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // The channel is created on every broadcast, but creating a channel whose id already
            // exists does not make a second one.
            notificationManager.createNotificationChannel(new NotificationChannelCompat.Builder("reminder",
                    NotificationManagerCompat.IMPORTANCE_DEFAULT).setName(context.getString(R.string.reminder)).build());
            // The fixed id 1 means a new reminder notification replaces one still showing, and
            // auto-cancel clears it when tapped.
            notificationManager.notify(1, new NotificationCompat.Builder(context, "reminder")
                    .setSmallIcon(R.drawable.ic_reminder)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(context.getString(R.string.reminder_text))
                    .setAutoCancel(true)
                    .build());
        }
    }
}
