/*
 * Plain holder for an id with image and title strings.
 */
package com.ralsavan.yoga_workout.models;

public class ModelMainCategory {
    public int id;
    public String image, title;
}
