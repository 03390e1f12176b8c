/*
 * Tests DataManager's rest values, which are stored per pair of exercise id and workout id, and
 * its category totals for an id with no exercises.
 */
package com.ralsavan.yoga_workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ralsavan.yoga_workout.databasehelper.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataManagerTest {

    private final DataManager manager = DataManager.getInstance(RuntimeEnvironment.getApplication());

    @Test
    public void restDataIsKeptPerWorkoutAndExercise() {
        // Arguments are exercise id, duration and workout id. Two workouts hold separate values
        // for exercise 3.
        manager.addRestData(3, 20, 1);
        manager.addRestData(3, 30, 2);
        // Here the duration comes first and the exercise id second. Only the pair with workout 1
        // changes.
        manager.updateWorkoutRestData(25, 3, 1);
        assertEquals("25", manager.getRestByExercise(3, 1).duration);
        assertEquals("30", manager.getRestByExercise(3, 2).duration);

        manager.addRestData(3, 40, 1);
        // Adding again for an existing pair replaces the value rather than keeping the old one.
        assertEquals("40", manager.getRestByExercise(3, 1).duration);
        assertNull(manager.getRestByExercise(4, 1));

        manager.deleteRestDataByExercise(3, 1);
        // Deleting a pair makes the read return null, the same as a pair never stored.
        assertNull(manager.getRestByExercise(3, 1));
    }

    @Test
    public void aCategoryWithoutExercisesCountsNone() {
        // An unknown category yields zeros rather than an error.
        assertEquals(0, manager.getTotalWorkoutCount(99));
        assertEquals(0, manager.getAllCategoryDuration(99));
    }
}
