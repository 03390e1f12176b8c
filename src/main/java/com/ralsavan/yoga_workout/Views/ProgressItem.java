/*
 * Plain holder pairing a percentage share with a color value.
 */
package com.ralsavan.yoga_workout.Views;

public class ProgressItem {
	public float progressItemPercentage;
	public int color;

}
