/*
 * Draws a Gauge in one pass of onDraw: a grey 270 degree track, the same arc in the primary colour
 * up to the speed, a needle from the centre, and the speed as whole-number text with the shared
 * unit. Every size scales with the smaller side of the view.
 */
package com.ralsavan.yoga_workout.SpeedView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.ralsavan.yoga_workout.R;

import java.util.Locale;

/**
 * Draws the gauge as a 270 degree arc, filled up to the speed, with a needle and the speed text.
 */
public class SpeedView extends Gauge {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();

    public SpeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The arc's box is the centred square inset by one stroke on each side, so the thick line
        // stays inside the view. A 240 pixel side gives a stroke of 20.
        arc.set(cx - size / 2 + stroke, cy - size / 2 + stroke, cx + size / 2 - stroke, cy + size / 2 - stroke);
        // A speed of 50 out of a maximum of 100 gives 135 degrees of sweep.
        float angle = 270 * getSpeed() / getMaxSpeed();

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        // Angles run clockwise from 3 o'clock, so the track goes from lower left at 135 degrees
        // over the top to lower right.
        canvas.drawArc(arc, 135, 270, false, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
        canvas.drawArc(arc, 135, angle, false, paint);

        // The needle points where the filled arc ends: at 135 + 135 = 270 degrees it points
        // straight up.
        double needle = Math.toRadians(135 + angle);
        float length = arc.width() / 2 - stroke;
        paint.setStrokeWidth(stroke / 3);
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(cx, cy, cx + length * (float) Math.cos(needle), cy + length * (float) Math.sin(needle), paint);

        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 8);
        // The speed is rounded to a whole number with English digits, so 132.3 shows as 132.
        String speed = String.format(Locale.ENGLISH, "%.0f", getSpeed());
        float y = cy + size / 3;
        if (isUnitUnderSpeedText()) {
            canvas.drawText(speed, cx, y, paint);
            canvas.drawText(unit, cx, y + paint.getTextSize(), paint);
        } else {
            canvas.drawText(speed + " " + unit, cx, y, paint);
        }
    }
}
