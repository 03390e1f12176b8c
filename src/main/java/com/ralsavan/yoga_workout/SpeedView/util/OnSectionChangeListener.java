package com.ralsavan.yoga_workout.SpeedView.util;

/**
 * Similar {@link OnSpeedChangeListener} but with {@link com.ralsavan.yoga_workout.SpeedView.Section Section} indexes
 * On Speed change
 */
public interface OnSectionChangeListener {
    /**
     * Similar {@link OnSpeedChangeListener} but with
     * {@link com.ralsavan.yoga_workout.SpeedView.Section Section}
     * indexes.
     *
     * @param prevSectionIndex  Previous Section index
     *
     * @param currSectionIndex  Current Section index
     *
     */
     void onSectionChangeListener(byte prevSectionIndex,byte currSectionIndex);

}
