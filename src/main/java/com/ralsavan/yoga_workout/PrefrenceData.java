/*
 * Reads and writes the BMI screen's unit choices and last values in one private SharedPreferences
 * file. Each getter gives a default when nothing is stored yet: kilograms, no inches, 70 kg, 1.75
 * m and a BMI of 0.
 */
package com.ralsavan.yoga_workout;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The BMI screen's choices and values. Weight is kept in kg and height in metres, whatever unit
 * is shown.
 */
public class PrefrenceData {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("yoga_workout", Context.MODE_PRIVATE);
    }

    public static boolean checkIsKg(Context context) {
        return preferences(context).getBoolean("is_kg", true);
    }

    public static void setIsKg(Context context, boolean isKg) {
        // apply writes to disk in the background, but the new value is readable from the same
        // preferences at once. The other setters work the same way.
        preferences(context).edit().putBoolean("is_kg", isKg).apply();
    }

    public static float getWeight(Context context) {
        return preferences(context).getFloat("weight", 70);
    }

    public static void setWeight(Context context, float kg) {
        preferences(context).edit().putFloat("weight", kg).apply();
    }

    public static boolean checkIsInch(Context context) {
        return preferences(context).getBoolean("is_inch", false);
    }

    public static void setIsInch(Context context, boolean isInch) {
        preferences(context).edit().putBoolean("is_inch", isInch).apply();
    }

    public static float getHeight(Context context) {
        return preferences(context).getFloat("height", 1.75f);
    }

    public static void setHeight(Context context, float metre) {
        preferences(context).edit().putFloat("height", metre).apply();
    }

    public static float getBmi(Context context) {
        return preferences(context).getFloat("bmi", 0);
    }

    public static void setBmi(Context context, float bmi) {
        preferences(context).edit().putFloat("bmi", bmi).apply();
    }
}
