/*
 * Plain data holder with an id and four text fields.
 */
package com.ralsavan.yoga_workout.models;

public class ModelCustomExercise {
    public int id;
    public String title, exercise, duration, description;
}
