/*
 * Holds shared keys and small stateless helpers.
 */
package com.ralsavan.yoga_workout;

import java.util.Arrays;
import java.util.List;

/**
 * Values and helpers shared by the screens and adapters.
 */
public class Constants {

    public static final String ASSET_PATH = "file:///android_asset/";
    // ModelExerciseDetail.duration_type of an exercise counted in repetitions; any other is seconds.
    public static final String DURATION_REPS = "reps";
    // Intent extra holding the id of a custom workout.
    public static final String SELECT_EDT_ID = "select_edt_id";

    public static int convertToMinutes(int seconds) {
        // Integer division drops the remainder: 90 seconds gives 1, and 59 gives 0.
        return seconds / 60;
    }

    /**
     * One background per category, in the order of the categories.
     */
    public static List<Integer> getDrawableList() {
        return Arrays.asList(R.drawable.bg_category1, R.drawable.bg_category2, R.drawable.bg_category3);
    }

    /**
     * Real line breaks and the written two-character backslash-n both become br tags.
     */
    public static String getHtmlFormattedTxts(String text) {
        // Real newlines are replaced first, then the two characters backslash and n, so text
        // mixing both gets one br tag for each.
        return text.replace("\n", "<br/>").replace("\\n", "<br/>");
    }
}
