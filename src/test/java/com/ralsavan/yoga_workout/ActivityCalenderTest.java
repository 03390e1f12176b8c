/*
 * Robolectric tests of the BMI screen, which ActivityMain shows as a fragment under the BMI tab,
 * and of the reminders reached from it. Each test opens the screen through bmiScreen, types into
 * its fields and taps its buttons. It then checks both the text on screen and what PrefrenceData
 * stored. Together they cover unit conversion, refused and empty input, the history-based Done
 * mark, and the reminder's alarm and notification.
 */
package com.ralsavan.yoga_workout;

import static com.ralsavan.yoga_workout.ActivityMainTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralsavan.yoga_workout.SpeedView.Gauge;
import com.ralsavan.yoga_workout.SpeedView.SpeedView;
import com.ralsavan.yoga_workout.databasehelper.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ActivityCalenderTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityMain activity;

    // The BMI screen as the launcher shows it.
    private View bmiScreen() {
        // The launcher activity is built and the BMI tab is selected as a user would. Idling the
        // main looper lets the fragment transaction commit before its view is read.
        activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_bmi);
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
    }

    private static void type(View screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    @Test
    public void bmiFromKgAndCm() {
        View screen = bmiScreen();
        // The defaults, 70 kg and 1.75 m shown as 175.0 cm, read as a healthy weight.
        assertEquals(70, Float.parseFloat(text(screen, R.id.edt_kg)), 0);
        assertEquals("175.0", text(screen, R.id.edt_cm));
        assertEquals("Healthy weight", text(screen, R.id.tv_bmi_type));

        type(screen, R.id.edt_kg, "80");
        type(screen, R.id.edt_cm, "160");
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        // Idling a second lets the gauge's needle finish moving. 80 kg at 1.6 m gives 80 / 2.56 =
        // 31.25, which the screen calls obese, and the gauge shows the weight.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(80, PrefrenceData.getWeight(app), 0.001);
        assertEquals(1.6, PrefrenceData.getHeight(app), 0.001);
        assertEquals(31.25, PrefrenceData.getBmi(app), 0.01);
        assertEquals("Obese", text(screen, R.id.tv_bmi_type));
        assertEquals(80, ((SpeedView) screen.findViewById(R.id.speedView)).getSpeed(), 0.01);
    }

    @Test
    public void bmiFromPoundAndFeetAndInch() {
        View screen = bmiScreen();
        // Switching units converts what is shown: 70 kg is 154.35 lb, a ratio of 2.205, and
        // switching back reads 70. The stored 1.75 m is about 68.9 inches, shown as 5 feet 9.
        screen.findViewById(R.id.btn_pound).performClick();
        assertEquals("154.35", text(screen, R.id.edt_weight));
        screen.findViewById(R.id.btn_kg).performClick();
        assertEquals("70", text(screen, R.id.edt_kg));
        screen.findViewById(R.id.btn_pound).performClick();
        screen.findViewById(R.id.btn_in).performClick();
        assertEquals("5", text(screen, R.id.edt_feet));
        assertEquals("9", text(screen, R.id.edt_in));

        // 132.3 lb is 60 kg, and 5 feet 5 inches is 65 inches, about 1.65 m, so the BMI is about
        // 22, a healthy weight. The chosen units are saved with the values, and the unit shared by
        // every gauge becomes LB.
        type(screen, R.id.edt_weight, "132.3");
        type(screen, R.id.edt_feet, "5");
        type(screen, R.id.edt_in, "5");
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(PrefrenceData.checkIsKg(app));
        assertTrue(PrefrenceData.checkIsInch(app));
        assertEquals(60, PrefrenceData.getWeight(app), 0.01);
        assertEquals(1.65, PrefrenceData.getHeight(app), 0.001);
        assertEquals("Healthy weight", text(screen, R.id.tv_bmi_type));
        assertEquals("LB", Gauge.unit);
        assertEquals(132.3, ((SpeedView) screen.findViewById(R.id.speedView)).getSpeed(), 0.01);

        ((SeekBar) screen.findViewById(R.id.seekBar)).setProgress(80);
        assertEquals(176.4, ((SpeedView) screen.findViewById(R.id.speedView)).getSpeed(), 0.01);
        screen.findViewById(R.id.ok).performClick();
        assertEquals(176.4, ((SpeedView) screen.findViewById(R.id.speedView)).getSpeed(), 0.01);
    }

    @Test
    public void emptyFieldsKeepTheStoredWeightAndHeight() {
        View screen = bmiScreen();
        // An empty field stores nothing new. Switching units afterwards still converts the stored
        // 70 kg and 1.75 m, and neither stored value changes.
        type(screen, R.id.edt_kg, "");
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        screen.findViewById(R.id.btn_pound).performClick();
        assertEquals("154.35", text(screen, R.id.edt_weight));
        type(screen, R.id.edt_weight, "");
        screen.findViewById(R.id.btn_kg).performClick();
        assertEquals("70", text(screen, R.id.edt_kg));

        type(screen, R.id.edt_cm, "");
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        screen.findViewById(R.id.btn_in).performClick();
        assertEquals("5", text(screen, R.id.edt_feet));
        type(screen, R.id.edt_feet, "");
        screen.findViewById(R.id.btn_cm).performClick();
        assertEquals("175.0", text(screen, R.id.edt_cm));
        assertEquals(70, PrefrenceData.getWeight(app), 0);
        assertEquals(1.75, PrefrenceData.getHeight(app), 0.001);
    }

    @Test
    public void heightOutOfRangeIsRefused() {
        View screen = bmiScreen();
        screen.findViewById(R.id.btn_in).performClick();
        // 13 inches is refused: the toast shows, the stored height stays 1.75 m, and the inch
        // choice is not saved.
        type(screen, R.id.edt_in, "13");
        screen.findViewById(R.id.btn_cal_bmi).performClick();
        assertEquals("Please enter a valid height", ShadowToast.getTextOfLatestToast());
        assertEquals(1.75, PrefrenceData.getHeight(app), 0.001);
        assertFalse(PrefrenceData.checkIsInch(app));
    }

    @Test
    public void aDateWithTenHistoryRowsIsDone() {
        // The date uses the same zero-padded dd/MM/yyyy form that the history rows are matched by.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date());
        // Ten rows are dated today and nine are dated 01/02/2020, so today is marked Done and the
        // other date is not.
        for (int i = 0; i < 19; i++) {
            ContentValues row = new ContentValues();
            row.put("exercise_id", 1);
            row.put("date", i < 10 ? today : "01/02/2020");
            DataManager.getInstance(app).getWritableDatabase().insert("history", null, row);
        }
        View screen = bmiScreen();
        assertEquals(today, text(screen, R.id.tv_date));
        assertEquals("Done", text(screen, R.id.tv_done));

        CalendarView calender = screen.findViewById(R.id.calender);
        // The date-change listener is read out of the CalendarView's delegate and called as a tap
        // would call it. The month is zero based, so 1 is February and the date shown is
        // 01/02/2020.
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(
                ReflectionHelpers.getField(calender, "mDelegate"), "mOnDateChangeListener");
        listener.onSelectedDayChange(calender, 2020, 1, 1);
        assertEquals("01/02/2020", text(screen, R.id.tv_date));
        assertEquals("Not done", text(screen, R.id.tv_done));
    }

    @Test
    public void remindersSetAndCancelDailyAlarmsThatNotify() {
        // The add-reminder icon on the BMI screen starts ActivityReminder, and the started intent
        // is used to build that activity.
        bmiScreen().findViewById(R.id.img_add_reminder).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        ActivityReminder reminders = Robolectric.buildActivity(ActivityReminder.class, started).setup().get();
        reminders.findViewById(R.id.btn_add_reminder).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 30);
        // Saving 08:30 adds an On row and schedules a repeating daily alarm.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ListView list = reminders.findViewById(R.id.list_reminder);
        assertEquals("08:30   Every day   On", list.getAdapter().getItem(0));
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Application.ALARM_SERVICE);
        assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarmManager).peekNextScheduledAlarm().interval);

        // The alarm's PendingIntent targets ReminderReceiver, and calling it directly posts the
        // reminder notification.
        Intent alarm = shadowOf(shadowOf(alarmManager).peekNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(ActivityReminder.ReminderReceiver.class.getName(), alarm.getComponent().getClassName());
        new ActivityReminder.ReminderReceiver().onReceive(app, alarm);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        assertEquals("Time for your yoga workout",
                shadowOf(notifications).getAllNotifications().get(0).extras.getString("android.text"));

        // Tapping the row turns it Off and cancels its alarm, leaving none scheduled.
        shadowOf(list).performItemClick(0);
        assertEquals("08:30   Every day   Off", list.getAdapter().getItem(0));
        assertTrue(shadowOf(alarmManager).getScheduledAlarms().isEmpty());
    }
}
