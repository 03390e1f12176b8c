/*
 * Plain reminder record with an id and time, repeat and ison text.
 */
package com.ralsavan.yoga_workout.models;

public class ReminderModel {
    public int id;
    //On,Off
    public String time,repeat,ison;
}
