/*
 * Plain record of ids, week and day numbers, and a date.
 */
package com.ralsavan.yoga_workout.models;

public class ModelHistory {
    public int id, week, day, exercise_id;
    public String date;
}
