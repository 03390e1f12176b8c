/*
 * Plain holder of three strings for a voice language choice.
 */
package com.ralsavan.yoga_workout.models;

public class ModelVoiceLanguage {
    public String languageCode, languageName, countryCode;
}
