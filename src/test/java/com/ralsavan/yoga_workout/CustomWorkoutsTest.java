/*
 * Robolectric tests of the custom workout flow. A workout is created through a dialog, exercises
 * are picked with rest changes in ActivitySelectExercise, and the result is saved and listed in
 * ActivitySelectedWorkoutList. Test data is seeded and checked through a DataManager, and the
 * static selectedIdslist is read to see the picks. A final test covers pressing back with nothing
 * chosen.
 */
package com.ralsavan.yoga_workout;

import static com.ralsavan.yoga_workout.ActivityMainTest.laidOut;
import static com.ralsavan.yoga_workout.ActivityMainTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.yoga_workout.databasehelper.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomWorkoutsTest {

    /**
     * Taken from getInstance with the test application. Workouts and rest rows are seeded through
     * it, and what the screens stored is read back.
     */
    private final DataManager manager = DataManager.getInstance(RuntimeEnvironment.getApplication());

    private ActivitySelectExercise selectExercise(int workoutId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySelectExercise.class);
        // The workout id rides in the SELECT_EDT_ID extra, which the screen uses to know which
        // workout it edits.
        return Robolectric.buildActivity(ActivitySelectExercise.class, intent.putExtra(Constants.SELECT_EDT_ID, workoutId)).setup().get();
    }

    @Test
    public void addsAWorkoutWithATitleOnly() {
        ActivityCustomWorkouts activity = Robolectric.buildActivity(ActivityCustomWorkouts.class).setup().get();
        activity.findViewById(R.id.btn_add_workout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button is fetched once and clicked twice. It must check input itself rather
        // than always dismissing.
        View save = dialog.getButton(DialogInterface.BUTTON_POSITIVE);

        save.performClick();
        assertEquals("Please enter a title", ShadowToast.getTextOfLatestToast());
        // An empty title shows a toast and keeps the dialog open.
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edt_title)).setText("Morning");
        ((EditText) dialog.findViewById(R.id.edt_description)).setText("Easy\\nstart");
        // The description holds a backslash followed by n, not a line break.
        save.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySelectExercise.class.getName(), started.getComponent().getClassName());
        // The -1 default would show up as a failed lookup if the extra were missing.
        int workoutId = started.getIntExtra(Constants.SELECT_EDT_ID, -1);
        assertEquals("Morning", manager.getCustomExerciseById(workoutId).title);

        // A fresh activity, so its list is loaded after the workout was saved.
        activity = Robolectric.buildActivity(ActivityCustomWorkouts.class).setup().get();
        RecyclerView workouts = laidOut(activity.findViewById(R.id.rec_workouts));
        View row = workouts.getChildAt(0);
        // The badge is the title's first letter, "M" from "Morning".
        assertEquals("M", text(row, R.id.tv_no));
        assertEquals("Workout 1 : Morning", text(row, R.id.tv_title));
        assertEquals("0 Exercises", text(row, R.id.tv_exercise_counts));
        assertEquals("Easy\nstart", text(row, R.id.tv_desc));
        row.performClick();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySelectedWorkoutList.class.getName(), started.getComponent().getClassName());
        workouts.getAdapter().notifyDataSetChanged();
        row.performClick();
        // After notifyDataSetChanged, a click on the previously bound row view starts nothing. The
        // test pins that behaviour, while the row's more_opt button below still opens the exercise
        // picker.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row.findViewById(R.id.more_opt).performClick();
        assertEquals(ActivitySelectExercise.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosesExercisesAndShowsTheirDurations() {
        int workoutId = manager.addCustomExercise("Evening", "");
        int other = manager.addCustomExercise("Other", "");
        // Exercise 5 gets a rest of 20 in a different workout, to show later that edits in
        // "Evening" leave it alone.
        manager.addRestData(5, 20, other);
        ActivitySelectExercise activity = selectExercise(workoutId);
        RecyclerView exercises = laidOut(activity.findViewById(R.id.rec_main_layout));
        RecyclerView strip = activity.findViewById(R.id.recSelectedExercise);

        // Rows map to exercise ids as position plus one, so row 0 is id 1 and row 2 is id 3.
        exercises.getChildAt(0).findViewById(R.id.checkExercise).performClick();
        exercises.getChildAt(2).findViewById(R.id.btnAddRest).performClick();
        exercises.getChildAt(2).findViewById(R.id.checkExercise).performClick();
        exercises.getChildAt(0).findViewById(R.id.btnRemoveRest).performClick();
        // A new holder is bound to position 0 and then to 1. It must show position 1's duration,
        // 30, with nothing left over from position 0.
        RecyclerView.ViewHolder recycled = exercises.getAdapter().createViewHolder(exercises, 0);
        exercises.getAdapter().bindViewHolder(recycled, 0);
        exercises.getAdapter().bindViewHolder(recycled, 1);
        assertEquals("30", text(recycled.itemView, R.id.tv_duration));
        exercises.getChildAt(4).findViewById(R.id.checkExercise).performClick();
        exercises.getChildAt(5).findViewById(R.id.checkExercise).performClick();
        // Rows 4 and 5 add ids 5 and 6. Clicking row 4 again after a fresh layout removes id 5,
        // which leaves [1, 3, 6].
        laidOut(exercises).getChildAt(4).findViewById(R.id.checkExercise).performClick();
        // selectedIdslist is static, so the checked ids can be read without going through the
        // activity.
        assertEquals("[1, 3, 6]", ActivitySelectExercise.selectedIdslist.toString());
        assertEquals("Chair Pose", text(laidOut(strip).getChildAt(2), R.id.tv_title));
        strip.getChildAt(2).findViewById(R.id.imgRemove).performClick();
        // Removing id 6 from the selected strip also drops it from the selection, leaving two
        // entries.
        assertEquals(2, laidOut(strip).getChildCount());

        shadowOf(activity).clickMenuItem(R.id.menuDone);
        // Done stores the chosen ids as "[1,3]", with no spaces, on the workout's row.
        assertEquals("[1,3]", manager.getCustomExerciseById(workoutId).exercise);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivitySelectedWorkoutList.class.getName(), started.getComponent().getClassName());

        // Opens the list screen from the exact intent Done produced, so the workout id extra is
        // carried along.
        ActivitySelectedWorkoutList list = Robolectric.buildActivity(ActivitySelectedWorkoutList.class, started).setup().get();
        assertEquals("Evening", list.getTitle().toString());
        RecyclerView rows = laidOut(list.findViewById(R.id.rec_selected));
        assertEquals("Mountain Pose", text(rows.getChildAt(0), R.id.tv_exercise));
        // Exercise 1, whose rest was removed, shows "25 sec". Exercise 3, whose rest was added,
        // shows "35 reps" on the next row.
        assertEquals("25 sec", text(rows.getChildAt(0), R.id.tv_rest_time));
        assertEquals("35 reps", text(rows.getChildAt(1), R.id.tv_rest_time));
        // The rest value of 20 set for the other workout is unchanged.
        assertEquals("20", manager.getRestByExercise(5, other).duration);
    }

    @Test
    public void backWithNoneChosenOpensTheWorkouts() {
        ActivitySelectExercise activity = selectExercise(manager.addCustomExercise("Empty", ""));
        activity.onBackPressed();
        // With no exercises chosen, back opens the workouts screen and finishes this one.
        assertEquals(ActivityCustomWorkouts.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
