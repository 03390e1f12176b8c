package com.ralsavan.yoga_workout.SpeedView.util;

import com.ralsavan.yoga_workout.SpeedView.Gauge;

/**
 * Callback fired on each gauge speed change; the flags give the direction and whether a limit was
 * reached.
 */
public interface OnSpeedChangeListener {
    /**
     * @param gauge     the gauge whose speed changed
     *
     * @param isSpeedAtEnd    shows that we reaches highest or lowest speed
     *
     * @param isSpeedIncreased shows that Speeds increased (going forward)
     */
     void onSpeedChange(Gauge gauge,boolean isSpeedAtEnd,boolean isSpeedIncreased);

}
