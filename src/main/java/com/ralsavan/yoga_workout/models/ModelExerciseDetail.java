/*
 * Exercise fields the adapter reads for type, name, detail and image.
 */
package com.ralsavan.yoga_workout.models;

public class ModelExerciseDetail {
    public int id;     //exerciseid
    public String duration_type, exercise_name, exercise_detail, exercise_img;
}
