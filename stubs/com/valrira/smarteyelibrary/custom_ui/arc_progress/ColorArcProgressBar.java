package com.valrira.smarteyelibrary.custom_ui.arc_progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the box maker's arc gauge (com.valrira.smarteyelibrary, not in this tree): a 270°
 * arc filled up to the current value out of 200 (the speed in km/h), with the value written in
 * its middle and given as the view's content description.
 */
public class ColorArcProgressBar extends View {
    private static final float MAX = 200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arc = new RectF();
    private float current;

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentValues(float value) {
        current = Math.max(0, Math.min(MAX, value));
        setContentDescription(String.valueOf(Math.round(current)));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        arc.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(arc, 135, 270, false, paint);
        paint.setColor(Color.rgb(0x38, 0xc2, 0xfb));
        canvas.drawArc(arc, 135, 270 * current / MAX, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(stroke * 3);
        canvas.drawText(String.valueOf(Math.round(current)), getWidth() / 2f, getHeight() / 2f + stroke, paint);
    }
}
