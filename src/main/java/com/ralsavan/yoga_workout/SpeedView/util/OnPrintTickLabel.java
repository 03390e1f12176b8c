package com.ralsavan.yoga_workout.SpeedView.util;

/**
 * Callback a gauge uses to replace each tick's printed text with whatever CharSequence is
 * returned.
 */
public interface OnPrintTickLabel {
    /**
     * Change how gauge print the {@link com.ralsavan.yoga_workout.SpeedView.Tick tick labels}.
     *
     * @param tickPosition of this {@link com.ralsavan.yoga_workout.SpeedView.Tick Tick}
     * @param tickValue    original value of this Tick
     * @return the new value that will be printed for this {@link com.ralsavan.yoga_workout.SpeedView.Tick Tick}
     */
    CharSequence getTickLabel(int tickPosition, float tickValue);

}
