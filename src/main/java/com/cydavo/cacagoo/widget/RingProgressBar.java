/*
 * Draws a progress ring: a faint full circle as the track and an opaque arc that runs clockwise
 * from the top, its sweep set by the percent. setProgress stores the value and asks for a redraw.
 * The sizes are taken from the view's current bounds on each draw.
 */
package com.cydavo.cacagoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring shown while a video downloads, its arc the percent done; tapping it offers to cancel.
 */
public class RingProgressBar extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public RingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FF38C2FB"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side, and the radius leaves a stroke's width inside
        // the bounds. For a 100 by 80 view this gives a stroke of 8 and a radius of 32.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke;
        // The same paint draws both shapes, so the faint alpha of 64 must be set back to 255
        // before the arc.
        paint.setAlpha(64);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
        paint.setAlpha(255);
        // The arc starts at -90 degrees, which is the top, and sweeps 3.6 degrees per percent, so
        // 50 gives 180 degrees and 100 closes the ring.
        canvas.drawArc(new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius,
                getHeight() / 2f + radius), -90, 3.6f * progress, false, paint);
    }

    public void setProgress(int percent) {
        progress = percent;
        invalidate();
    }
}
