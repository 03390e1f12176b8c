/*
 * Robolectric test of ActivityMain's home screen. It builds the activity and lays out its single
 * list, then checks the category rows. Clicking a category swaps that same list to the category's
 * exercises. It then drives the bottom navigation to start the custom workouts screen, show the
 * BMI fragment and return home. CustomWorkoutsTest reuses the two static helpers.
 */
package com.ralsavan.yoga_workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    /**
     * Throws a ClassCastException if the id is not a TextView, and a NullPointerException if the
     * row has no such id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // Lays every row out, as on a tall screen.
    static RecyclerView laidOut(RecyclerView rec) {
        // Runs pending main-thread work, such as adapter updates, first, so the layout below sees
        // the current data.
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 1080 by 5000 size leaves room for every row. Without this,
        // findViewHolderForAdapterPosition and getChildAt return null for rows that were never
        // bound.
        rec.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rec.layout(0, 0, 1080, 5000);
        return rec;
    }

    @Test
    public void homeShowsCategoriesAndTheirExercisesAndOpensWorkoutsAndBmi() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        RecyclerView rec = laidOut(activity.findViewById(R.id.rec_main));

        // The home list starts with three category rows.
        assertEquals(3, rec.getAdapter().getItemCount());
        View flexibility = rec.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Flexibility", text(flexibility, R.id.tvWorkout));
        assertEquals("5 workouts", text(flexibility, R.id.tvTotalWorkout));
        assertEquals("4 minutes", text(flexibility, R.id.tvTotalDuration));
        // Position 0 is a different category, so its total duration differs from Flexibility's 4
        // minutes.
        assertEquals("3 minutes", text(rec.findViewHolderForAdapterPosition(0).itemView, R.id.tvTotalDuration));

        // The click reuses the same RecyclerView with new content. It must be laid out again
        // before the new rows can be read.
        flexibility.performClick();
        laidOut(rec);
        assertEquals(5, rec.getAdapter().getItemCount());
        View first = rec.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Child's Pose", text(first, R.id.tvAllExerciseName));
        // The detail text keeps its line break between the two instructions.
        assertEquals("Kneel and sit back on the heels.\nRest the forehead on the floor.", text(first, R.id.tvAllExerciseDetail));

        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        navigation.setSelectedItemId(R.id.nav_workouts);
        // getNextStartedActivity removes the intent it returns, so each later check sees only
        // newer starts.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityCustomWorkouts.class.getName(), started.getComponent().getClassName());

        navigation.setSelectedItemId(R.id.nav_bmi);
        // Lets the fragment transaction commit before the container is queried.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof ActivityCalender);
        assertEquals("BMI", text(activity.getWindow().getDecorView(), R.id.tvToolbarTitle));
        // The home list is hidden while the BMI fragment fills the screen.
        assertEquals(View.GONE, rec.getVisibility());

        navigation.setSelectedItemId(R.id.nav_home);
        shadowOf(Looper.getMainLooper()).idle();
        // Going home shows the three categories again, not the five Flexibility exercises still
        // loaded earlier.
        assertEquals(3, rec.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, rec.getVisibility());
    }
}
