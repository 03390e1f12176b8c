/*
 * Holds a gauge's value, called its speed, between 0 and a maximum, and redraws the view whenever
 * it changes; subclasses read it in onDraw. setSpeedAt jumps to a value and speedTo animates
 * towards it. Both, like setMaxSpeed, cancel any animation still running, so only one writer
 * changes the speed at a time.
 */
package com.ralsavan.yoga_workout.SpeedView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A speed from 0 to the max speed, shown with {@link #unit}; subclasses draw it.
 */
public abstract class Gauge extends View {

    // Shared by every gauge: the unit drawn after the speed.
    public static String unit = "kg";
    private float maxSpeed = 100;
    private float speed;
    private boolean unitUnderSpeedText;
    private ValueAnimator animator;

    public Gauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getSpeed() {
        return speed;
    }

    protected float getMaxSpeed() {
        return maxSpeed;
    }

    protected boolean isUnitUnderSpeedText() {
        return unitUnderSpeedText;
    }

    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
        // Re-clamps the current speed to the new maximum: a speed of 120 becomes 80 when the
        // maximum drops to 80.
        setSpeedAt(speed);
    }

    public void setUnitUnderSpeedText(boolean unitUnderSpeedText) {
        this.unitUnderSpeedText = unitUnderSpeedText;
        invalidate();
    }

    // At once, kept within 0..max speed.
    public void setSpeedAt(float speed) {
        if (animator != null) {
            animator.cancel();
        }
        this.speed = Math.max(0, Math.min(speed, maxSpeed));
        invalidate();
    }

    // Moves the needle to the speed, kept within 0..max speed.
    public void speedTo(float speed) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the speed shown now, so an interrupted move continues from
        // where the needle is. The target is clamped here, so -5 becomes 0.
        animator = ValueAnimator.ofFloat(this.speed, Math.max(0, Math.min(speed, maxSpeed)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame writes the field directly rather than through setSpeedAt, which would
                // cancel this animator.
                Gauge.this.speed = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }
}
