/*
 * Holds one exercise's duration for one workout, which the adapter displays.
 */
package com.ralsavan.yoga_workout.models;

public class ModelCustomExerciseRest {
    public int id, exercise_id, workout_id;
    public String duration;
}
