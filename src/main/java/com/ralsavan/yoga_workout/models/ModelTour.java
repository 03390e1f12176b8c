/*
 * Tour page data with int image, background and color fields plus text.
 */
package com.ralsavan.yoga_workout.models;

public class ModelTour {
    public int tourimg;
    public int tourBgimg;
    public String tourTitle;
    public String tourDesc;
    public int tourBtnColor;
}
