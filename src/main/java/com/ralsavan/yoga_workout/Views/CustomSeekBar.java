/*
 * Paints a segmented background bar and its labels, then lets SeekBar draw its own track and thumb
 * on top. initData sets the parts and labels, which are used at the next draw.
 */
package com.ralsavan.yoga_workout.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * A SeekBar drawn over a bar of coloured parts, each its percentage of the width, with a label at
 * the end of each part.
 */
public class CustomSeekBar extends SeekBar {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<ProgressItem> progressItemList = new ArrayList<>();
    private String[] labels = new String[0];

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initData(List<ProgressItem> progressItemList, String[] labels) {
        this.progressItemList = progressItemList;
        this.labels = labels;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float barBottom = getHeight() / 2f;
        float left = getPaddingLeft();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getHeight() / 4f);
        for (int i = 0; i < progressItemList.size(); i++) {
            ProgressItem item = progressItemList.get(i);
            // Each part starts where the last one ended. With 400 pixels and parts of 20, 30 and
            // 50 percent, they end 80, 200 and 400 pixels past the left padding.
            float right = left + width * item.progressItemPercentage / 100;
            paint.setColor(ContextCompat.getColor(getContext(), item.color));
            canvas.drawRect(left, getHeight() / 4f, right, barBottom, paint);
            // Labels beyond the number of parts are never drawn, and parts beyond the labels get
            // none.
            if (i < labels.length) {
                paint.setColor(Color.DKGRAY);
                // Each label is centred on its part's end, kept one text size from the right edge
                // so the last one is not cut off, and set at the bottom of the view.
                canvas.drawText(labels[i], Math.min(right, getWidth() - paint.getTextSize()), getHeight() - paint.descent(), paint);
            }
            left = right;
        }
        // Called last so the thumb is drawn over the coloured parts.
        super.onDraw(canvas);
    }
}
