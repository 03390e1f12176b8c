/*
 * Plain data holder with three int ids and a duration string.
 */
package com.ralsavan.yoga_workout.models;

public class ModelCategoryData {
    public int id, cat_id, exercise_id;
    public String duration;
}
